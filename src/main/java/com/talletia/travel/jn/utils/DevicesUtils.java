/*
 * Static helpers that read app, device, telephony, storage and display details, convert between dp
 * and pixels, and start a phone call. Most telephony reads go through one TelephonyManager that
 * getTelephonyManager caches in a static field on first use; getCarrier and getCombinedDeviceID
 * look up their own instead. getCombinedDeviceID joins several hardware and system identifiers and
 * hashes the result with MD5 into a 32-character uppercase hex string.
 */
package com.talletia.travel.jn.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class DevicesUtils {

	/**
	 * Filled by the first call to getTelephonyManager and reused for every later call, whatever
	 * Context is passed.
	 */
	private static TelephonyManager telephonyManager = null;

	/**
	 * 获取app程序名称
	 * 
	 * @throws PackageManager.NameNotFoundException
	 */
	public static CharSequence getAppName(Context context)
			throws PackageManager.NameNotFoundException {
		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0);
		ApplicationInfo aInfo = packageInfo.applicationInfo;
		return aInfo.loadLabel(context.getPackageManager());
	}

	/**
	 * 获取app版本code
	 * 
	 * @throws PackageManager.NameNotFoundException
	 */
	public static int getVersionCode(Context context)
			throws PackageManager.NameNotFoundException {
		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0);
		return packageInfo.versionCode;
	}

	/**
	 * 用于获取手机可用内存
	 */
	public static String getAvailMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is a byte count; formatFileSize turns it into readable text with a size unit.
		return Formatter.formatFileSize(context, mi.availMem);// 将获取的内存大小规格化
	}

	/**
	 * 获取手机型号
	 */
	public static String getModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * 获取手机系统版本
	 */
	public static String getSysRelease() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取系统语言
	 */
	public static String getSysLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 获取设备软件版本号
	 */
	public static String getDeviceSoftVersion(Context context) {
		String version = getTelephonyManager(context).getDeviceSoftwareVersion();
		// TextUtils.isEmpty treats both null and an empty string as not available.
		if (TextUtils.isEmpty(version))
			version = "not available";
		return version;
	}

	/**
	 * 获取手机所在基站位置
	 */
	public static CellLocation getPhoneLoaction(Context context) {
		return getTelephonyManager(context).getCellLocation();
	}

	/**
	 * 读取手机的IMEI号
	 */
	public static String readTelephoneSerialNum(Context context) {
		String str = getTelephonyManager(context).getDeviceId();
		// A null device ID is replaced by a fixed placeholder string, so callers never receive
		// null.
		if (str == null)
			str = "000000000000000";
		return str;
	}

	/**
	 * 获取SubscriberId，能够唯一标识一个用户
	 */
	public static String getUserPhoneId(Context context) {
		String userPhoneId = getTelephonyManager(context).getSubscriberId();
		return userPhoneId;
	}

	/**
	 * 是否有sd卡
	 */
	public static boolean hasSdCard(Context context) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			return false;
		} else {
			return true;
		}

	}

	/**
	 * 获取app缓存路径 sdcard
	 */
	public static String getFileCachePath(Context context) {
		// Uses the external storage root when it is mounted, otherwise the app's internal cache
		// directory; either way the path ends with a separator.
		String cachePath = "";
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cachePath = context.getCacheDir().getAbsolutePath() + File.separator;
			LOG.w(DevicesUtils.class.getName(), "无sd卡 ："+ cachePath);
		} else {
			cachePath = Environment.getExternalStorageDirectory().getPath() + File.separator;
			LOG.v(DevicesUtils.class.getName(), "cachepath sd卡 ："+ cachePath);

		}
		return cachePath;

	}

	public static long getSDSize() {

		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Free bytes equal block size times free blocks; for example, 4096 bytes × 1000 blocks
		// gives 4,096,000.
		long size = blockSize * availableBlocks;
		return size;
	}

	/**
	 * 获取当前连接电话运营商名称
	 */
	public static String getCarrier(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telephonyManager.getSubscriberId();
		// A null or empty subscriber ID returns fixed "unknown" text. A few known prefixes map to
		// fixed operator names, and any other ID is returned unchanged.
		if (!TextUtils.isEmpty(IMSI)) {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				return "China Mobile";
			}
			if (IMSI.startsWith("46001"))
				return "China Unicom";
			if (IMSI.startsWith("46003"))
				return "China Telecom";
		} else {
			return "未能识别";
		}

		return IMSI;
	}

	private static TelephonyManager getTelephonyManager(Context context) {
		// Later calls return the cached instance, so the Context passed then is not used.
		if (telephonyManager != null)
			return telephonyManager;
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager;
	}

	/**
	 * 获取屏幕的高，宽
	 */
	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics localDisplayMetrics = null;
		if (0 == 0)
			localDisplayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		return localDisplayMetrics;
	}

	public static int dip2px(Context context, float dpValue) {

		final float scale = context.getResources().getDisplayMetrics().density;

		// Adding 0.5 before the cast truncates to the nearest whole pixel: 3 dp at density 1.5 is
		// 4.5, plus 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f);

	}

	public static int px2dip(Context context, float pxValue) {

		final float scale = context.getResources().getDisplayMetrics().density;

		// Rounds the same way: 5 px at density 1.5 is about 3.33, plus 0.5 gives 3.83, which
		// becomes 3.
		return (int) (pxValue / scale + 0.5f);

	}

	/**
	 * 获取SIM卡运营商代码，SIM卡不可用时返回空串
	 */
	public static String getSimCode(Context context) {
		int code = getTelephonyManager(context).getSimState();
		// An empty string stands for both a SIM that is not ready and a null operator code.
		if (code != TelephonyManager.SIM_STATE_READY)
			return "";
		else {
			String str = getTelephonyManager(context).getSimOperator();
			if (str == null)
				return "";
			else
				return str;
		}
	}

	/**
	 * 得到SIM卡的运营商信息
	 */
	public static String getSimPrivatorName(Context context) {
		int code = getTelephonyManager(context).getSimState();
		if (code != TelephonyManager.SIM_STATE_READY)
			return "";
		else {
			String str = getTelephonyManager(context).getSimOperatorName();
			if (str == null)
				return "";
			else
				return str;
		}
	}

	/**
	 * 得到电话SIM卡的序列号
	 */
	public static String readSimSerialNum(Context context) {
		String str = getTelephonyManager(context).getSimSerialNumber();
		// A null serial number becomes an empty string.
		if (str == null)
			str = "";
		return str;
	}

	/**
	 * 获取电话号码
	 */
	public static String getPhoneNumber(Context context) {
		return getTelephonyManager(context).getLine1Number();
	}

	/**
	 * 获取通话状态
	 */
	public static int getPhoneState(Context context) {
		return getTelephonyManager(context).getCallState();
	}

	/**
	 * 由多项设备信息组合生成MD5设备标识
	 */
	public static String getCombinedDeviceID(Context context) {

		// IMEI
		TelephonyManager TelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String mImei = null;
		mImei = TelephonyMgr.getDeviceId();
		// 以“35”开头，拼接Build中各项信息长度对10取余的结果
		String mszDevIDShort = "35" + (Build.BOARD.length() % 10)
				+ (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
				+ (Build.HOST.length() % 10) + (Build.ID.length() % 10)
				+ (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10);
		// ANDROID_ID
		String mAndroidID = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// WLAN MAC地址
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		String mWLANMAC = wm.getConnectionInfo().getMacAddress();
		// 蓝牙 MAC 地址，获取失败时以IMEI拼接默认值代替
		String mBTMAC = null;
		try {
			mBTMAC = BluetoothAdapter.getDefaultAdapter().getAddress();

		} catch (Exception e) {
			LOG.e("SystInfo", "getCombinedDeviceID:" + e.toString()
					+ "/user default buletooth value is " + mImei + "mBTMAC");
			// If reading the Bluetooth address throws, the IMEI plus a fixed suffix stands in, so
			// the joined string still has that part.
			mBTMAC = mImei + "mBTMAC";
		}

		// The order and content of the parts fix the hash, so changing either produces a different
		// ID. A null part is joined as the text "null".
		String mLongID = mImei + mszDevIDShort + mAndroidID + mWLANMAC
				+ mBTMAC;
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		m.update(mLongID.getBytes(), 0, mLongID.length());
		// get md5 bytes
		byte md5Data[] = m.digest();
		// create a hex string
		StringBuffer mszUniqueID = new StringBuffer();
		for (int i = 0; i < md5Data.length; i++) {
			// Masking to 0–255 keeps negative bytes from sign-extending: byte -1 becomes 255,
			// which is "ff".
			int b = (0xFF & md5Data[i]);
			// if it is a single digit, make sure it have 0 is front (nice by
			// not necessary)
			if (b <= 0xF) {
				// Values 0–15 give only one hex digit, so they are padded with a zero (10 becomes
				// "0a"); the 16 digest bytes therefore always yield 32 characters.
				mszUniqueID.append("0");
			}
			mszUniqueID.append(Integer.toHexString(b));
		}
		// hex string to uppercase
		String md5uuID = mszUniqueID.toString();
		return md5uuID.toUpperCase();

	}

	public static void callPhoneNum(Context context, String phoneNum) {
		// Hyphens are removed and the number trimmed, so "010-1234" becomes "tel:0101234".
		// ACTION_CALL dials at once instead of opening the dialer, which requires the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + phoneNum.replace("-", "").trim()));
		context.startActivity(intent);
	}
}
