/*
 * Uploads one file as a multipart POST to the back-end service and keeps the fields of the JSON
 * reply. The constructor fixes the URL up to "?type="; upload() appends the type, sends through
 * CustomNetInfo.toServer and, on HTTP 200, hands the parsed body to dealWithResponse, which fills
 * the result fields. The getters only read what the last upload() stored, so they return null
 * until a reply with SERVICE_FLAG "Y" has been parsed.
 */
package com.talletia.travel.jn.net;

import com.talletia.travel.jn.utils.LOG;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpMultipartUploadPost {
	private final String TAG = "HttpMultipartUploadPost";
	private File file;
	private  String url;

	public static final String FILE_UPLOAD_PATH = "serviceUploadFile";
	/**
	 * The string value serves as both the query value and the multipart part name: TYPE_IMAGE
	 * gives "...?type=image" and a part named "image".
	 */
	public enum UploadFileType {
		TYPE_VIDEO("video"), TYPE_IMAGE("image"), TYPE_AFFIX("affix");
	final private String strType;
		private UploadFileType(String str) {
			strType = str;
		}
		public String toString() {
			return strType;
		}
	};
	
	private UploadFileType type;
	private String resultCode;
	private final String SUCCESS = "Y";
	private String resultMsg;
	private String relativeUrl;
	private String absoluteUrl;
	private String size;
	private String fileName;
	private String originalName;
	
	public HttpMultipartUploadPost(File file, UploadFileType type, String postName){
		this.file = file;
		this.type = type;
		// Example: postName "serviceUploadFile" gives APP_BACK_URL + "serviceUploadFile?type=",
		// completed by the type inside upload().
		url = CustomNetInfo.APP_BACK_URL + postName + "?type=";
	}
	
	public boolean upload(){
		boolean ret = false;
		// Each call builds its own client rather than using the shared one in NetRequest.
		HttpClient httpClient = new DefaultHttpClient();
		HttpContext httpContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(CustomNetInfo.toServer(url + type));

		try {
			CustomMultipartEntity multipartContent = new CustomMultipartEntity();
			multipartContent.addPart(type.toString(), new FileBody(file));
	        httpPost.setEntity(multipartContent);
			HttpResponse response = httpClient.execute(httpPost, httpContext);
			// Any other status returns false and leaves the result fields untouched.
			if (response.getStatusLine().getStatusCode() == 200) {
				ret = true;
				String serverResponse = EntityUtils.toString(response.getEntity());
				JSONObject responseJSONObject = new JSONObject(serverResponse);
				dealWithResponse(responseJSONObject);

			}
		} catch (Exception e) {
			// ret is set true before parsing, so a JSON failure after a 200 lands here and turns
			// the result back to false.
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}
	
	private void dealWithResponse(JSONObject jsonObj) throws JSONException{
		if(jsonObj != null){
			LOG.i(TAG,jsonObj.toString());

			resultCode = jsonObj.getString("SERVICE_FLAG");
			resultMsg = jsonObj.getString("SERVICE_MESSAGE");
			// The file fields are read only on success; a missing key throws JSONException, which
			// upload() catches and reports as false.
			if (resultCode.equals(SUCCESS)) {
				relativeUrl = jsonObj.getString("path");
				absoluteUrl = jsonObj.getString("url");
				size = jsonObj.getString("size");
				fileName = jsonObj.getString("fileName");
				originalName = jsonObj.getString("originalName");
			}
		}
	}

	public String getAbsoluteUrl() {
		return absoluteUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public String getOriginalName() {
		return originalName;
	}

	public String getRelativeUrl() {
		return relativeUrl;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public String getSize() {
		return size;
	}
	
	/**
	 * Reads the SERVICE_FLAG left by the last upload(), so it is meaningful only after a 200 reply
	 * was parsed.
	 */
	public boolean isReqSuccess(){
		return resultCode.equals(SUCCESS);
	}
	
}
