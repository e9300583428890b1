package com.talletia.travel.jn.utils.encoder;

import android.util.Base64;

/**
 * Base64 encoder in the form BASE64Encrypt uses: the output is split into lines of 76 characters,
 * each ended by a line feed.
 */
public class BASE64Encoder {

	public String encodeBuffer(byte[] data) {
		if (data == null) {
			// Null input gives an empty string rather than an exception.
			return "";
		}
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
}
