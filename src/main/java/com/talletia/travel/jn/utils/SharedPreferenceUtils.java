package com.talletia.travel.jn.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.talletia.travel.jn.AppConfig;
import com.talletia.travel.jn.home.bean.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Everything the app keeps on the device between runs:
 * <ul>
 * <li>prefs "users" (shared with LoginActivity, LastRegisterActivity and LoginServer, which write
 * it directly): USER_ACCOUNT and USER_PASSWORD, the remembered login;</li>
 * <li>prefs "jn_account": the login token with its TIME_OUT, the signed-in user's profile and the
 * login type;</li>
 * <li>prefs "jn_settings": picture upload/download quality and the loading-image record;</li>
 * <li>prefs "jn_travelnote": the unsent travel-note draft.</li>
 * </ul>
 */
public class SharedPreferenceUtils {

	private static final String TAG = "SharedPreferenceUtils";

	/** Same file and keys as LoginActivity's getSharedPreferences("users"). */
	private static final String PREFS_USERS = "users";
	private static final String KEY_USER_ACCOUNT = "USER_ACCOUNT";
	private static final String KEY_USER_PASSWORD = "USER_PASSWORD";

	private static final String PREFS_ACCOUNT = "jn_account";
	private static final String KEY_TOKEN = "TOKEN";
	private static final String KEY_TIME_OUT = "TIME_OUT";
	private static final String KEY_USER_INFO = "USER_INFO";
	private static final String KEY_LOGIN_TYPE = "LOGIN_TYPE";

	private static final String PREFS_SETTINGS = "jn_settings";
	private static final String KEY_UPLOAD_QUALITY = "UP_LOAD_Q";
	private static final String KEY_DOWNLOAD_QUALITY = "DOWN_LOAD_Q";
	private static final String KEY_LOADING_IMAGE_URL = "LOADING_IMAGE_URL";
	private static final String KEY_LOADING_IMAGE_PATH = "LOADING_IMAGE_PATH";
	/** Quality used until the user picks one: "H", "M" or "L". */
	private static final String DEFAULT_QUALITY = "M";

	private static final String PREFS_TRAVEL_NOTE = "jn_travelnote";
	private static final String KEY_NOTE_TITLE = "TITLE";
	private static final String KEY_NOTE_CONTENT = "CONTENT";
	private static final String KEY_NOTE_IMAGES = "IMAGE_PATHS";
	private static final String KEY_NOTE_TEXTS = "PARAGRAPH_TEXTS";

	/**
	 * Created lazily by getInstance; the constructor stays public for callers with their own
	 * context.
	 */
	private static SharedPreferenceUtils mInstance;

	private final Context mContext;

	public SharedPreferenceUtils(Context context) {
		// Prefers the application context so a long-lived instance never holds an Activity. It
		// falls back to the given context, or to AppConfig's when context is null.
		Context app = context != null ? context.getApplicationContext() : null;
		if (app == null) {
			app = context != null ? context : AppConfig.getAppContext();
		}
		mContext = app;
	}

	/** Shared instance on the application context (AppConfig.initialization must have run). */
	public static synchronized SharedPreferenceUtils getInstance() {
		if (mInstance == null) {
			mInstance = new SharedPreferenceUtils(AppConfig.getAppContext());
		}
		return mInstance;
	}

	private SharedPreferences prefs(String name) {
		return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	// ---------------------------------------------------------------- token

	/**
	 * Stores the login token and its time-out as the login reply gives them; (null, null) logs
	 * out.
	 */
	public void saveToken(String token, String timeOut) {
		// commit writes synchronously. A null value removes the key, so (null, null) leaves
		// getToken returning null.
		prefs(PREFS_ACCOUNT).edit().putString(KEY_TOKEN, token).putString(KEY_TIME_OUT, timeOut).commit();
	}

	/**
	 * The stored token, or null when there is none or its time-out has passed. A time-out that is
	 * not a date ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss" or "yyyy-MM-dd") never expires the
	 * token.
	 */
	public String getToken() {
		SharedPreferences sp = prefs(PREFS_ACCOUNT);
		String token = sp.getString(KEY_TOKEN, null);
		// An empty token is treated as none.
		if (token == null || token.length() == 0) {
			return null;
		}
		Date expiry = parseTime(sp.getString(KEY_TIME_OUT, null));
		// Compared with the device clock, so a wrong clock expires the token early or late.
		if (expiry != null && expiry.before(new Date())) {
			LOG.i(TAG, "token timed out at " + expiry);
			return null;
		}
		return token;
	}

	private static Date parseTime(String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		// parse does not need to use up the whole text, so "yyyy-MM-dd" would also accept a full
		// timestamp and drop its time. It must stay last.
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd" };
		for (String pattern : patterns) {
			// A new formatter on every call, since SimpleDateFormat is not thread-safe. The text
			// is read in the device's default time zone.
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
			// them over.
			format.setLenient(false);
			try {
				return format.parse(text.trim());
			} catch (ParseException e) {
				// next pattern
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- user

	/** Stores the whole profile (Java serialization, Base64 text); null removes it. */
	public void saveUserInfo(UserInfo userInfo) {
		SharedPreferences.Editor editor = prefs(PREFS_ACCOUNT).edit();
		if (userInfo == null) {
			editor.remove(KEY_USER_INFO);
		} else {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(bytes);
				out.writeObject(userInfo);
				// Closed before toByteArray so the stream's buffered data is in the bytes.
				out.close();
				editor.putString(KEY_USER_INFO, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
			} catch (IOException e) {
				LOG.e(TAG, e);
				// Returns without commit, so the previously stored profile stays.
				return;
			}
		}
		editor.commit();
	}

	/** The stored profile; an empty UserInfo (all fields null) when none is stored, never null. */
	public UserInfo getUserInfo() {
		String text = prefs(PREFS_ACCOUNT).getString(KEY_USER_INFO, null);
		if (text != null) {
			try {
				ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
						Base64.decode(text, Base64.NO_WRAP)));
				try {
					Object obj = in.readObject();
					// Changing UserInfo incompatibly makes stored profiles unreadable. They then
					// come back as an empty UserInfo, as does any object of another type.
					if (obj instanceof UserInfo) {
						return (UserInfo) obj;
					}
				} finally {
					in.close();
				}
			} catch (Exception e) {
				LOG.e(TAG, "stored user info unreadable: " + e);
			}
		}
		return new UserInfo();
	}

	public void saveLoginType(String type) {
		prefs(PREFS_ACCOUNT).edit().putString(KEY_LOGIN_TYPE, type).commit();
	}

	/** "" when never saved. */
	public String getLoginType() {
		return prefs(PREFS_ACCOUNT).getString(KEY_LOGIN_TYPE, "");
	}

	/** Writes prefs "users"/USER_ACCOUNT, the key LoginActivity stores and reads. */
	public void saveUserAccount(String account) {
		// The file and key names must stay identical to LoginActivity's, or the remembered login
		// splits in two.
		prefs(PREFS_USERS).edit().putString(KEY_USER_ACCOUNT, account).commit();
	}

	/** prefs "users"/USER_ACCOUNT, as LoginActivity stored it; "" when never saved. */
	public String getUserAccount() {
		return prefs(PREFS_USERS).getString(KEY_USER_ACCOUNT, "");
	}

	/** Writes prefs "users"/USER_PASSWORD, the key LoginActivity stores and reads. */
	public void saveUserPwd(String pwd) {
		prefs(PREFS_USERS).edit().putString(KEY_USER_PASSWORD, pwd).commit();
	}

	/** prefs "users"/USER_PASSWORD, as LoginActivity stored it; "" when never saved. */
	public String getUserPwd() {
		return prefs(PREFS_USERS).getString(KEY_USER_PASSWORD, "");
	}

	// ---------------------------------------------------------------- settings

	public void saveUploadQuality(String quality) {
		prefs(PREFS_SETTINGS).edit().putString(KEY_UPLOAD_QUALITY, quality).commit();
	}

	/** "H", "M" or "L"; "M" until one is saved. */
	public String getUploadQuality() {
		return prefs(PREFS_SETTINGS).getString(KEY_UPLOAD_QUALITY, DEFAULT_QUALITY);
	}

	public void saveDownloadQuality(String quality) {
		prefs(PREFS_SETTINGS).edit().putString(KEY_DOWNLOAD_QUALITY, quality).commit();
	}

	/** "H", "M" or "L"; "M" until one is saved. */
	public String getDownloadQuality() {
		return prefs(PREFS_SETTINGS).getString(KEY_DOWNLOAD_QUALITY, DEFAULT_QUALITY);
	}

	/** Records the loading (splash) image: its server URL and local file; (null, null) forgets it. */
	public void saveLoadingImage(String url, String localPath) {
		// A null value removes its key.
		prefs(PREFS_SETTINGS).edit().putString(KEY_LOADING_IMAGE_URL, url)
				.putString(KEY_LOADING_IMAGE_PATH, localPath).commit();
	}

	/**
	 * Logout: drops the settings (qualities, loading image) and the login type. The remembered
	 * account and password in prefs "users" stay, as LoginActivity's "remember" box wants.
	 */
	public void clearSettings() {
		// Clears every key in "jn_settings", including any added there later.
		prefs(PREFS_SETTINGS).edit().clear().commit();
		// The token and profile are untouched here; saveToken(null, null) and saveUserInfo(null)
		// remove them.
		prefs(PREFS_ACCOUNT).edit().remove(KEY_LOGIN_TYPE).commit();
	}

	// ---------------------------------------------------------------- travel-note draft

	/**
	 * Keeps the draft: title, first text, the image groups (JSON array of path arrays) and the
	 * paragraph texts (JSON array, one per image group).
	 */
	public void saveTravelNote(String title, String content, String imagePathsJson, String textsJson) {
		prefs(PREFS_TRAVEL_NOTE).edit().putString(KEY_NOTE_TITLE, title).putString(KEY_NOTE_CONTENT, content)
				.putString(KEY_NOTE_IMAGES, imagePathsJson).putString(KEY_NOTE_TEXTS, textsJson).commit();
	}

	/**
	 * The draft as {title, content, imagePathsJson, textsJson}; "" for each part not saved.
	 */
	public String[] getTravelNote() {
		SharedPreferences sp = prefs(PREFS_TRAVEL_NOTE);
		// The order of this array is the contract with callers: title, content, images, texts.
		return new String[] { sp.getString(KEY_NOTE_TITLE, ""), sp.getString(KEY_NOTE_CONTENT, ""),
				sp.getString(KEY_NOTE_IMAGES, ""), sp.getString(KEY_NOTE_TEXTS, "") };
	}

	public void removeTravelNote() {
		// Removes all four draft keys at once.
		prefs(PREFS_TRAVEL_NOTE).edit().clear().commit();
	}
}
