package com.talletia.travel.jn.utils.encoder;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 decoder in the form BASE64Encrypt uses; line breaks and other white space in the input
 * are ignored, and malformed input is reported as an IOException.
 */
public class BASE64Decoder {

	public byte[] decodeBuffer(String text) throws IOException {
		// Null input gives an empty array rather than an exception.
		if (text == null) {
			return new byte[0];
		}
		try {
			return Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException("bad base64 input", e);
		}
	}
}
