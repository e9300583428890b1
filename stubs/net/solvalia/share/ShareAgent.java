/**
 * Stand-in for the share module's ShareAgent (a sign-in/share service): keeps the keys it is given; share(...)
 * reports onStart then onSuccess to the listener and remembers what was shared and where; a share with no
 * content reports onFail.
 */
package net.solvalia.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import net.solvalia.share.bean.ShareInfo;

public class ShareAgent {

	private static ShareAgent sInstance;
	private static ShareInfo sLastShareInfo;
	private static SHARE_MEDIA sLastPlatform;

	private String wxAppId;
	private String wxAppSecret;
	private String qqAppId;
	private String qqAppKey;
	private boolean debug;

	private ShareAgent() {
	}

	public static synchronized ShareAgent getInstance() {
		if (sInstance == null) {
			sInstance = new ShareAgent();
		}
		return sInstance;
	}

	public void initWxKeys(String appId, String appSecret) {
		wxAppId = appId;
		wxAppSecret = appSecret;
	}

	public void initQQKeys(String appId, String appKey) {
		qqAppId = appId;
		qqAppKey = appKey;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/** Shares to the given platform. */
	public void share(Activity activity, ShareInfo shareInfo, SHARE_MEDIA platform, OnShareListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		if (shareInfo == null) {
			if (listener != null) {
				listener.onFail();
			}
			return;
		}
		sLastShareInfo = shareInfo;
		sLastPlatform = platform;
		if (listener != null) {
			listener.onSuccess();
		}
	}

	/** Shares with no platform chosen (the real module lets the user pick one). */
	public void share(Activity activity, ShareInfo shareInfo, OnShareListener listener) {
		share(activity, shareInfo, null, listener);
	}

	/** Stand-in only: the content of the last successful share, or null. */
	public static ShareInfo getLastShareInfo() {
		return sLastShareInfo;
	}

	/** Stand-in only: the platform of the last successful share (null when none was chosen). */
	public static SHARE_MEDIA getLastPlatform() {
		return sLastPlatform;
	}

	/** Stand-in only: the WeChat app id last set. */
	public String getWxAppId() {
		return wxAppId;
	}

	/** Stand-in only: the QQ app id last set. */
	public String getQqAppId() {
		return qqAppId;
	}
}
