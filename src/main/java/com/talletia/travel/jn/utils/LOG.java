package com.talletia.travel.jn.utils;

import android.util.Log;

/**
 * App logger: every call goes to android.util.Log while isDebug is true (set by
 * AppConfig.initLogState) and is dropped otherwise. A null message is logged as "null".
 */
public class LOG {

	/**
	 * Public and mutable. It starts true, so everything is logged until AppConfig.initLogState
	 * turns it off.
	 */
	public static boolean isDebug = true;

	private LOG() {
	}

	public static void v(String tag, String msg) {
		if (isDebug) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (isDebug) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, Throwable tr) {
		if (isDebug) {
			// The message may be null, but the stack trace is still logged.
			Log.e(tag, String.valueOf(tr == null ? null : tr.getMessage()), tr);
		}
	}
}
