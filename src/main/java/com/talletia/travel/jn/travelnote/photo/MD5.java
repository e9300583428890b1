package com.talletia.travel.jn.travelnote.photo;

import com.talletia.travel.jn.utils.MD5Util;

/**
 * MD5 of a text as 32 lower-case hex digits; the same digest as MD5Util.getMD5String.
 */
public class MD5 {

	private MD5() {
	}

	/**
	 * Returns exactly what MD5Util.getMD5String returns for the same text.
	 */
	public static String Md5(String text) {
		return MD5Util.getMD5String(text);
	}
}
