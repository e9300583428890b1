/*
 * Turns push messages delivered to this Handler into a system notification. handleMessage reads
 * the message object as a JSON string, and decodeJsonString takes its title and description. getId
 * reads "url" from the nested customContent JSON string. notification then posts an alert that
 * opens TravelInformationDetailActivity with that value as the "ID" extra and a PUSH flag. Every
 * message uses the same notification id, so each new push replaces the one still shown.
 */
package com.talletia.travel.jn.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.convenient.TravelInformationDetailActivity;

public class MsgHandler extends Handler
{
	/**
	 * The application context is held, so the handler does not keep the constructing Activity
	 * alive.
	 */
	private Context mAppContext;
	/**
	 * Fixed id passed to notify; reusing it keeps at most one push notification visible.
	 */
	private static final int NOTIFICATION_FLAG = 1;

	public MsgHandler(Context mContext)
	{
		super();
		mAppContext = mContext.getApplicationContext();
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Expects msg.obj to be set; its string form is the JSON payload, and an empty string is
		// ignored.
		if (!TextUtils.isEmpty(msg.obj.toString()))
		{
			try
			{
				decodeJsonString(msg.obj.toString());
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析msg的内容
	 * 
	 * @param jsonString
	 */
	private void decodeJsonString(String jsonString)
	{
		JSONObject mJsonObject = JSONObject.parseObject(jsonString);
		String title = mJsonObject.getString("title");
		String content = mJsonObject.getString("description");
		// customContent is itself a JSON string, so it is parsed a second time to reach its "url"
		// field.
		String id = getId(mJsonObject.getString("customContent"));
		notification(title, content, id);
	}

	private String getId(String jsonString)
	{
		JSONObject mJsonObject = JSONObject.parseObject(jsonString);
		String id = mJsonObject.getString("url");
		return id;
	}

	/**
	 * 发送通知
	 * 
	 * @param title
	 * @param content
	 * @param id
	 *            获取titile 发送通知 当点击通知时打开相应的页面
	 */
	@SuppressWarnings("deprecation")
	private void notification(String title, String content, String id)
	{
		NotificationManager manager = (NotificationManager) mAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent();
		intent.setClass(mAppContext, TravelInformationDetailActivity.class);
		// NEW_TASK is required because the activity is started from the application context, not
		// from an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("ID", id);
		intent.putExtra("PUSH", true);
		// Request code 0 with FLAG_UPDATE_CURRENT overwrites the extras of the existing
		// PendingIntent, so tapping always opens the latest pushed id.
		PendingIntent pendingIntent = PendingIntent.getActivity(mAppContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notify1 = new Notification();
		notify1.icon = R.drawable.ic_launcher;
		notify1.when = System.currentTimeMillis();
		notify1.setLatestEventInfo(mAppContext, title, content, pendingIntent);
		// 点击后自动清除通知
		notify1.flags |= Notification.FLAG_AUTO_CANCEL;
		// 通知时发声
		notify1.defaults = Notification.DEFAULT_SOUND;
		// 通知
		manager.notify(NOTIFICATION_FLAG, notify1);

	}
}
