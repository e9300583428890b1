/*
 * Holds a caller's JSON body and optional form map, and turns them into the single form field
 * Volley sends. getMapParms stamps a fresh header (system, user, token, submit time, paging) into
 * the body as the string "MsgHeader", then stores the whole body as text under "para". Host URL
 * and server name are carried only for NetRequest, which joins them into the request URL. Paging
 * defaults come from CustomNetInfo; token, user id and name come from field initializers.
 */
package com.talletia.travel.jn.net;

import com.talletia.travel.jn.utils.DateUtils;
import com.talletia.travel.jn.utils.LOG;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建请求参数：把公共头参数（MsgHeader）放入用户提供的参数中
 */
public class HttpParams {
	private static final String TAG = HttpParams.class.getName();
	private  String serverName = null;
	private  String hostUrl = null;
	private HashMap<String,String> mMapParams;
	private JSONObject mHeadObject;
	private JSONObject mJsonObject;
	private int mCurrentPage = CustomNetInfo.CURRENT_PAGE;
	private  int mPageSize = CustomNetInfo.PAGE_SIZE;
	/**
	 * Leaves map, body and header null; getHttpPublicParamsJSON and getMapParms create them on
	 * demand.
	 */
	public HttpParams(){
	}
	public HttpParams(JSONObject jsonObject){
		mMapParams = new HashMap<String,String>();
		this.mJsonObject = jsonObject;
		// The field is still null inside any constructor, so this always creates the header
		// object.
		if(mHeadObject == null){
			this.mHeadObject = new JSONObject();
		}
	}
	public HttpParams(HashMap<String,String> mapParams,JSONObject jsonObject){
		this.mMapParams = mapParams;
		this.mJsonObject = jsonObject;
		if(mHeadObject == null){
			this.mHeadObject = new JSONObject();
		}
	}
	/**
	 * Overrides the defaults of page 1 and size 1000.
	 */
	public HttpParams(JSONObject jsonObject,int pageIndex,int pageSize){
		mMapParams = new HashMap<String,String>();
		this.mJsonObject = jsonObject;
		if(mHeadObject == null){
			this.mHeadObject = new JSONObject();
		}
		mCurrentPage = pageIndex;
		mPageSize = pageSize;
	}
	/**
	 * The body starts empty, so the final "para" holds only the MsgHeader entry.
	 */
	public HttpParams(HashMap<String,String> mapParams){
		this.mMapParams = mapParams;
		this.mJsonObject = new JSONObject();
		if(mHeadObject == null){
			this.mHeadObject = new JSONObject();
		}
	}
	public String getHostUrl() {
		return hostUrl;
	}
	public void setHostUrl(String hostUrl) {
		this.hostUrl = hostUrl;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String server) {
		this.serverName = server;
	}
	public JSONObject getJsonObject() {
		return mJsonObject;
	}
	public void setJsonObject(JSONObject jsonObject) {
		this.mJsonObject = jsonObject;
	}

	/**
	 * Rebuilt on every call, so SUBMIT_DATE is the time of the call. The header goes in as text,
	 * not a nested object: body {"a":1} becomes
	 * {"a":1,"MsgHeader":"{\"SOURCE_SYSTEM_ID\":\"1\",...}"}.
	 */
	private JSONObject getHttpPublicParamsJSON() {
		if (mHeadObject == null) {
			mHeadObject = new JSONObject();
		}
		try {

			mHeadObject.put("SOURCE_SYSTEM_ID", CustomNetInfo.SOURCE_SYSTEM_ID);
			mHeadObject.put("SOURCE_SYSTEM_NAME", CustomNetInfo.SOURCE_SYSTEM_NAME);
			mHeadObject.put("USER_ID", mUserID);
			mHeadObject.put("USER_NAME", mUserName);
			mHeadObject.put("SUBMIT_DATE", DateUtils.dateToTString(new Date()));
			mHeadObject.put("PAGE_SIZE", mPageSize);
			mHeadObject.put("CURRENT_PAGE", mCurrentPage);
			mHeadObject.put("TOKEN", mToken);
			if (mJsonObject == null) {
				mJsonObject = new JSONObject();
			}
			// put replaces any earlier MsgHeader, so repeated calls do not stack headers.
			mJsonObject.put("MsgHeader", mHeadObject.toString());

		} catch (JSONException e) {
			LOG.e(TAG, e);
		}
		return mJsonObject;
	}

  /**
   * These setters only take effect if called before getMapParms.
   */
  public  void setPageIndexParams(int currentPage){
		this.mCurrentPage   = currentPage;
	}
	public  void setPageSizeParams(int pageSize){
		this.mPageSize = pageSize;
	}
	  public void setToken(String token) {
		  this.mToken = token;
	  }
	public void setUserName(String name) {
		mUserName = name;
	}
	public void setUserID(String id) {
		mUserID = id;
	}

    /**
     * When a map was passed in, that same object is changed and returned; any existing "para" key
     * is overwritten.
     */
    public Map<String,String> getMapParms(){
		getHttpPublicParamsJSON();
		if(mMapParams == null){
			mMapParams = new HashMap<String,String>();
		}
		// mJsonObject cannot be null here, because getHttpPublicParamsJSON creates it.
		mMapParams.put("para", mJsonObject.toString());
		return  mMapParams;
	}

	/**
	 * Field initializers run before every constructor body, so each new HttpParams reads the token
	 * through CustomNetInfo.getUserToken.
	 */
	private  String mToken = CustomNetInfo.getUserToken();
    private String mUserID  =CustomNetInfo.USER_ID;
	private String mUserName = CustomNetInfo.USER_NAME;
}
