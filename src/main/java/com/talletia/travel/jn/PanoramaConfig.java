/*
 * Creates the shared BMapManager on the first call and initializes it on every call. Its listener
 * logs whether key authorization returned 0 (success) or an error code, and a false init result is
 * only logged.
 */
package com.talletia.travel.jn;

import android.content.Context;
import android.util.Log;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;

public class PanoramaConfig {
	protected static final String TAG = PanoramaConfig.class.getSimpleName();
	public static BMapManager mBMapManager = null;

	public static void initEngineManager(Context context) {
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}

		if (!mBMapManager.init(new MKGeneralListener() {
			@Override
			public void onGetPermissionState(int iError) {
				if (iError != 0) {
					Log.e(TAG, "请在AndoridManifest.xml中输入正确的授权Key,并检查您的网络连接是否正常！error: "+iError);
				}else {
					Log.e(TAG, "PanoramaConfig key认证成功");
				}
			}
		})) {
			Log.e(TAG, "BMapManager  初始化错误!");
		}
		Log.d("dbg", "initEngineManager");
	}
}
