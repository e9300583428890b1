/*
 * Encodes and decodes Base64 text with the project's encoder classes, converting between
 * characters and bytes in a chosen charset. A null or empty charset name falls back to UTF-8, and
 * a null input is treated as an empty string. When the charset is not supported, both directions
 * print the error and return null.
 */
package com.talletia.travel.jn.utils;

import com.talletia.travel.jn.utils.encoder.BASE64Decoder;
import com.talletia.travel.jn.utils.encoder.BASE64Encoder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 *
 * 基于BASE64的加密 和 解密 工具
 *
 */
public class BASE64Encrypt {

    private static final String ENCODING = "UTF-8";

    /**
     * BASE64格式解码，未指定编码格式时使用UTF-8
     */
    public static String decryptBASE64(String str, String encodingFormat) {
        String result = null;
        try {
            String encoding = null;
            if (encodingFormat == null || "".equals(encodingFormat)) {
                encoding = ENCODING;
            } else {
                encoding = encodingFormat;
            }
            // Decoded bytes are turned back into text with the same charset choice.
            // UnsupportedEncodingException is an IOException, so a bad charset name also returns
            // null.
            result = new String(new BASE64Decoder().decodeBuffer(validate(str)), encoding);
        } catch (IOException ex) {
            ex.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * BASE64格式进行编码，未指定编码格式时使用UTF-8
     */
    public static String encryptBASE64(String str, String encodingFormat) {
        String result = null;
        try {
            String encoding = null;
            if (encodingFormat == null || "".equals(encodingFormat)) {
                encoding = ENCODING;
            } else {
                encoding = encodingFormat;
            }
            result = new BASE64Encoder().encodeBuffer(validate(str).getBytes(encoding));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            result = null;
        }

        return result;
    }

    private static String validate(String source) {
        // Leading and trailing whitespace is dropped before encoding or decoding.
        return source != null ? source.trim() : "";
    }
}
