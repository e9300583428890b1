/**
 * Stand-in for the Baidu Cloud Push SDK's PushManager, i.e. the push service: startWork records the app context
 * and API key and answers with a bind result broadcast (action ACTION_RECEIVE, method "method_bind") to the app's
 * own package, where a PushMessageReceiver turns it into onBind. deliverMessage (stand-in only) is how the service
 * hands the app a pushed message (action ACTION_MESSAGE, turned into onMessage), and clickNotification (stand-in
 * only) how it reports a tapped notification (action ACTION_NOTIFICATION_CLICK, turned into onNotificationClicked).
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {

	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	public static final String EXTRA_METHOD = "method";
	public static final String METHOD_BIND = "method_bind";
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String EXTRA_MESSAGE = "message_string";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_TITLE = "notification_title";
	public static final String EXTRA_DESCRIPTION = "notification_content";

	/** Bind error code when no API key was given (this stand-in's own code). */
	public static final int ERROR_NO_API_KEY = 1;

	private static Context sContext;
	private static String sApiKey;
	private static int sRequestCount;

	private PushManager() {
	}

	/** loginType 0 = log in with an API key. */
	public static void startWork(Context context, int loginType, String apiKey) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		sApiKey = apiKey;
		sRequestCount++;
		boolean ok = apiKey != null && apiKey.length() > 0;
		Intent intent = new Intent(ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_METHOD, METHOD_BIND);
		intent.putExtra(EXTRA_ERROR_CODE, ok ? 0 : ERROR_NO_API_KEY);
		intent.putExtra(EXTRA_REQUEST_ID, String.valueOf(sRequestCount));
		if (ok) {
			intent.putExtra(EXTRA_APP_ID, "app-" + Integer.toHexString(apiKey.hashCode()));
			intent.putExtra(EXTRA_USER_ID, "user-" + Integer.toHexString(context.getPackageName().hashCode()));
			intent.putExtra(EXTRA_CHANNEL_ID, "channel-" + Integer.toHexString((apiKey + context.getPackageName()).hashCode()));
		}
		context.sendBroadcast(intent);
	}

	/** Stand-in only: the push service delivers a message to the app's receiver. */
	public static void deliverMessage(Context context, String message, String customContent) {
		Intent intent = new Intent(ACTION_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
		context.sendBroadcast(intent);
	}

	/** Stand-in only: the user taps a notification the push service showed for the app. */
	public static void clickNotification(Context context, String title, String description, String customContent) {
		Intent intent = new Intent(ACTION_NOTIFICATION_CLICK);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_DESCRIPTION, description);
		intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
		context.sendBroadcast(intent);
	}

	/** Stand-in only: the API key given to the last startWork, or null before any. */
	public static String getApiKey() {
		return sApiKey;
	}

	/** Stand-in only: the context recorded by the last startWork, or null before any. */
	public static Context getWorkContext() {
		return sContext;
	}
}
