package com.talletia.travel.jn.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Form checks for the booking screens: mobile numbers and resident ID card numbers.
 */
public class FormartUtil {

	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] ID_CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	private FormartUtil() {
	}

	public static boolean isMobileNO(String mobile) {
		return JNUtil.isMobileNO(mobile);
	}

	/**
	 * Checks a resident ID card number: 18 characters (17 digits, a valid birth date, and the
	 * check character, digit or X), or the old 15-digit form. Returns "" when valid, otherwise the
	 * reason it is not.
	 */
	public static String checkIDNumValid(String idNum) {
		if (idNum == null || idNum.trim().length() == 0) {
			return "身份证号码不能为空";
		}
		// The number is trimmed and upper-cased, so a trailing lowercase x passes as X.
		String id = idNum.trim().toUpperCase(Locale.US);
		if (id.length() == 15) {
			if (!id.matches("\\d{15}")) {
				return "身份证号码应为数字";
			}
			// A 15-digit number holds a two-digit birth year at positions 6 to 11: "800101" is
			// checked as 19800101.
			if (!isDate("19" + id.substring(6, 12))) {
				return "身份证号码中的出生日期无效";
			}
			return "";
		}
		if (id.length() != 18) {
			return "身份证号码应为15位或18位";
		}
		if (!id.matches("\\d{17}[0-9X]")) {
			return "身份证号码格式错误";
		}
		if (!isDate(id.substring(6, 14))) {
			return "身份证号码中的出生日期无效";
		}
		// This is only reached after the regex, so the first 17 characters are digits. A remainder
		// of 0 gives '1', 2 gives 'X', and 10 gives '2'.
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		if (ID_CHECK_CODES[sum % 11] != id.charAt(17)) {
			return "身份证号码校验位错误";
		}
		return "";
	}

	/** yyyyMMdd that is a real day, not in the future. */
	private static boolean isDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Strict parsing rejects 19990230; a birth date of today still passes.
		format.setLenient(false);
		try {
			Date date = format.parse(yyyyMMdd);
			return !date.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
