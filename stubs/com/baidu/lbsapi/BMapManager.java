/** Stand-in for the Baidu panorama SDK's BMapManager: init always succeeds and reports permission state 0 (key accepted). */
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {

	private final Context context;
	private boolean initialized;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(MKGeneralListener listener) {
		initialized = true;
		if (listener != null) {
			listener.onGetPermissionState(0);
		}
		return true;
	}

	/** Stand-in only: init has been called. */
	public boolean isInitialized() {
		return initialized;
	}
}
