package com.talletia.travel.jn.net;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.nio.charset.Charset;

/**
 * The multipart/form-data body of an upload (HttpMultipartUploadPost): browser-compatible parts
 * with UTF-8 names, so file names that are not ASCII arrive intact.
 */
@SuppressWarnings("deprecation")
public class CustomMultipartEntity extends MultipartEntity {

	public CustomMultipartEntity() {
		// A null boundary lets the library generate one; UTF-8 applies to part headers such as
		// file names.
		super(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
	}
}
