package com.talletia.travel.jn.utils;

import android.content.Context;
import android.widget.Toast;

import com.talletia.travel.jn.AppConfig;

/**
 * Shows short toasts with the application context, so callers need no Context of their own.
 * Must be called on the main thread, after AppConfig.initialization.
 */
public class ToastManager {

	private static ToastManager mInstance;

	private ToastManager() {
	}

	/**
	 * The instance holds no state; all calls share it.
	 */
	public static synchronized ToastManager getInstance() {
		if (mInstance == null) {
			mInstance = new ToastManager();
		}
		return mInstance;
	}

	/** Tells the user that an action succeeded. */
	public void showSuc(String msg) {
		// showSuc and showFail show the same short toast; nothing tells them apart.
		show(msg);
	}

	/** Tells the user that an action failed. */
	public void showFail(String msg) {
		show(msg);
	}

	private void show(String msg) {
		Context context = AppConfig.getAppContext();
		if (context == null) {
			LOG.w("ToastManager", "no app context for toast: " + msg);
			return;
		}
		// A null message shows an empty toast.
		Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
	}
}
