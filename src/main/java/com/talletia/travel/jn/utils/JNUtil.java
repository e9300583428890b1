package com.talletia.travel.jn.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.talletia.travel.jn.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Input checks (phone, e-mail, password), keyboard hiding and the local cache: its size and
 * clearing it.
 */
public class JNUtil {

	/** Mainland mobile number: 11 digits starting with 13-19. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * The domain needs a final part of at least two letters after a dot. Input is trimmed before
	 * matching.
	 */
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	/** 6 to 20 characters, no white space. */
	private static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");

	private JNUtil() {
	}

	public static boolean isMobileNO(String mobile) {
		// Surrounding white space is ignored here, so untrimmed text from a field still passes.
		return mobile != null && MOBILE.matcher(mobile.trim()).matches();
	}

	/** Same check as isMobileNO; the context is not needed. */
	public static boolean isValidPhone(Context context, String phone) {
		return isMobileNO(phone);
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/** Same check as isEmail; the context is not needed. */
	public static boolean isValidEmail(Context context, String email) {
		return isEmail(email);
	}

	public static boolean isValidPassword(String password) {
		// Not trimmed: a space anywhere, even at the ends, fails the check.
		return password != null && PASSWORD.matcher(password).matches();
	}

	public static void hideKeyboard(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** Bytes held in the cache folders (app cache, external app cache, downloaded images). */
	public static long getCacheSize(Context context) {
		long size = 0;
		for (File dir : cacheDirs(context)) {
			size += sizeOf(dir);
		}
		return size;
	}

	/** Empties every cache folder and the image loader's memory cache; run off the main thread. */
	public static void clearAllCache(Context context) {
		for (File dir : cacheDirs(context)) {
			deleteContents(dir);
		}
		try {
			ImageLoader.getInstance().clearMemoryCache();
		} catch (RuntimeException e) {
			LOG.w("JNUtil", "image loader not ready: " + e.getMessage());
		}
	}

	/** clearAllCache with the application context. */
	public static void clearCache() {
		Context context = AppConfig.getAppContext();
		if (context != null) {
			clearAllCache(context);
		}
	}

	private static List<File> cacheDirs(Context context) {
		List<File> dirs = new ArrayList<File>();
		// Uses the application context so the folders are the same whichever context is passed.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		addDir(dirs, app.getCacheDir());
		addDir(dirs, app.getExternalCacheDir());
		// the image loader's disc cache, located as AppConfig.initImageLoader locates it
		addDir(dirs, StorageUtils.getOwnCacheDirectory(app, AppConfig.IMAGE_CACHE_DIR));
		// IMAGE_CACHE_DIR is also taken as a literal path. addDir drops it when it repeats or sits
		// inside a folder already listed.
		addDir(dirs, new File(AppConfig.IMAGE_CACHE_DIR));
		return dirs;
	}

	private static void addDir(List<File> dirs, File dir) {
		if (dir == null) {
			return;
		}
		String path = dir.getAbsolutePath();
		for (File f : dirs) {
			// a folder inside one already listed would be counted twice
			if (path.equals(f.getAbsolutePath()) || path.startsWith(f.getAbsolutePath() + File.separator)) {
				return;
			}
		}
		dirs.add(dir);
	}

	private static long sizeOf(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		// listFiles gives null on an I/O error or a missing permission; such a folder counts as 0.
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// A directory is emptied first because File.delete fails on a non-empty one.
			if (child.isDirectory()) {
				deleteContents(child);
			}
			if (!child.delete()) {
				LOG.w("JNUtil", "could not delete " + child);
			}
		}
	}
}
