/** Stand-in for the umeng social SDK's Log utility: passes messages on to android.util.Log. */
package com.umeng.socialize.utils;

public final class Log {

	private Log() {
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
