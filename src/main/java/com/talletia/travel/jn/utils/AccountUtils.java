/*
 * Static access to saved login state: a token, user info, account, password and login type, all
 * read and written through one SharedPreferenceUtils instance, plus helpers that read the service
 * flag and message from JSON responses. initialize must run before any other method, because it
 * builds that instance; until then every other call hits a null store. A user counts as logged in
 * only while the stored token is non-empty.
 */
package com.talletia.travel.jn.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talletia.travel.jn.home.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountUtils {

	/**
	 * Value of SERVICE_FLAG that marks a successful response.
	 */
	public static final String SUCCESS = "Y";
	private static SharedPreferenceUtils sp;
	private static Context mAppContext;

	private AccountUtils() {

	}

	public static final void initialize(final Context context) {
		mAppContext = context.getApplicationContext();
		sp = new SharedPreferenceUtils(mAppContext);
	}

	public static boolean isAccountVail() {
		return checkLoginState();
	}

	/**
	 * Returns null, not an empty string, when no non-empty token is stored.
	 */
	public static String getToken() {
		String result = null;
		if (isAccountVail()) {
			result = sp.getToken();
		}
		return result;
	}

	public static void saveToken(String token, String expiredStr) {
		sp.saveToken(token, expiredStr);
	}

	public static void saveUserInfo(UserInfo userInfo) {
		sp.saveUserInfo(userInfo);
	}

	public static UserInfo getUserInfo() {
		return sp.getUserInfo();
	}

	public static boolean isLoginSuccess(JSONObject jonObj) {
		try {
			// JSONObject.get throws JSONException when the key is missing, so a missing flag
			// returns false through the catch and never reaches the null check.
			if (jonObj.get("SERVICE_FLAG") != null) {
				if (jonObj.get("SERVICE_FLAG").equals(SUCCESS)) {
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;

	}
	
	public static boolean isLoginSuccess(String jonStr) {
		try {
			// Text that is not valid JSON also ends in false.
			JSONObject jonObj = new JSONObject(jonStr);
			if (jonObj.get("SERVICE_FLAG") != null) {
				if (jonObj.get("SERVICE_FLAG").equals(SUCCESS)) {
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getHttpSerMsg(String jsonString) {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			if (jsonObj != null) {
				// optString gives an empty string when the key is absent, and invalid JSON also
				// leaves the empty result.
				result = jsonObj.optString("SERVICE_MESSAGE");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getUserAccount() {
		return sp.getUserAccount();
	}
	public static void saveUserAccount(String account) {
		sp.saveUserAccount(account) ;
	}

	protected static boolean checkLoginState() {
		String token = sp.getToken();
		return token != null && !TextUtils.isEmpty(token);
	}
	
	public static String getLoginType() {
		return sp.getLoginType();
	}
	
	public static void saveLoginType(String type) {
		sp.saveLoginType(type);
	}

    public static String getUserPassword() {
        return sp.getUserPwd();
    }

    public static void saveUserPassword(String pwd) {
        sp.saveUserPwd(pwd);
    }
}
