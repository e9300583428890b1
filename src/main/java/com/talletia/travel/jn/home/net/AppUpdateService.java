/*
 * Handles each start request on its own: it checks the address, picks a file name, makes sure the
 * target folder exists, then hands the transfer to DownLoadUtil with a main-looper Handler that
 * shows the outcome and stops the service for that start id.
 */
package com.talletia.travel.jn.home.net;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.talletia.travel.jn.AppConfig;
import com.talletia.travel.jn.utils.DownLoadUtil;

import java.io.File;

/**
 * Downloads the new app package: extra "game_url" (package address) into AppConfig.UPDATE_DIR as
 * "<game_name>.apk", then stops itself (after the last download started has ended).
 */
public class AppUpdateService extends Service {

	public static final String EXTRA_URL = "game_url";
	public static final String EXTRA_NAME = "game_name";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// A null intent or a missing or empty address ends this start at once, without touching
		// the disk.
		String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
		if (url == null || url.length() == 0) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		String name = intent.getStringExtra(EXTRA_NAME);
		if (name == null || name.length() == 0) {
			name = "update";
		}
		File dir = new File(AppConfig.UPDATE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		final File file = new File(dir, name + ".apk");
		final String appName = name;
		Toast.makeText(getApplicationContext(), "开始下载" + appName, Toast.LENGTH_SHORT).show();
		DownLoadUtil.downloadFile(url, file, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == DownLoadUtil.DOWNLOAD_SUCCESS) {
					Toast.makeText(getApplicationContext(), appName + "下载完成：" + file.getAbsolutePath(),
							Toast.LENGTH_LONG).show();
				} else if (msg.what == DownLoadUtil.DOWNLOAD_ERROR) {
					Toast.makeText(getApplicationContext(), appName + "下载失败", Toast.LENGTH_SHORT).show();
				}
				// Runs for every message the handler receives, not only success or error, and
				// passes this start's id, so stopSelf stops the service only when this was the
				// most recent start.
				stopSelf(startId);
			}
		});
		return START_NOT_STICKY;
	}
}
