package com.talletia.travel.jn.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.talletia.travel.jn.convenient.TravelInformationDetailActivity;
import com.talletia.travel.jn.utils.LOG;

/**
 * Receives what the Baidu push service sends the app: a pushed message (JSON text {title,
 * description, customContent:{url}}) goes to MsgHandler, which turns it into a notification that
 * opens the news item; a tapped notification of the push service opens the news item named by its
 * custom content's url.
 */
public class PushMsgReceiver extends PushMessageReceiver {

	private static final String TAG = "PushMsgReceiver";

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		LOG.i(TAG, "bind " + errorCode + " app " + appid + " user " + userId + " channel " + channelId);
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		// An empty push gives no notification.
		if (TextUtils.isEmpty(message)) {
			return;
		}
		MsgHandler handler = new MsgHandler(context);
		// The JSON text goes to MsgHandler as the message object, with what 0.
		handler.sendMessage(handler.obtainMessage(0, message));
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContentString) {
		if (TextUtils.isEmpty(customContentString)) {
			return;
		}
		// A custom content without "url" gives a null ID; text that is not JSON makes parseObject
		// throw.
		String id = JSONObject.parseObject(customContentString).getString("url");
		Intent intent = new Intent(context.getApplicationContext(), TravelInformationDetailActivity.class);
		// Required because the activity is started from the application context, not from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("ID", id);
		// Marks the start as coming from a push notification.
		intent.putExtra("PUSH", true);
		context.getApplicationContext().startActivity(intent);
	}
}
