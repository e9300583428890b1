package com.talletia.travel.jn.net;

import com.talletia.travel.jn.CustomApplication;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;

import org.apache.http.client.HttpClient;

/**
 * Holds the server addresses and the fixed header values that HttpParams copies into every
 * request.
 */
public class CustomNetInfo {
	//测试环境
    public static  final String APP_BACK_URL_TEST = "http://10.17.81.34:9010/qhdweb/srv/services/";
    public static  final String APP_FRONT_URL_TEST = "http://10.17.81.34:9010/iuqhdweb/srv/services/";
    public static  final String FILE_URL_TEST = "http://10.17.81.34:9089/";
	public static  final String EC_URL_TEST="http://shop.ticket-vendor.example/ectrip/ectripHttp";
    //正式环境
    public static  final String APP_BACK_URL_OFFICIAL = "http://sys.travel-portal.example/srv/services/";
	public static  final String APP_FRONT_URL_OFFICICAL = "http://www.travel-portal.example/srv/services/";
	public static final String FILE_URL_OFFICIAL = "http://203.0.113.10:8090/";
	//文件服务器/
	public static final String FILE_URL =FILE_URL_OFFICIAL;
	/**电商URL**/
	public static  final String EC_URL_OFFICIAL="http://shop.ticket-vendor.example/ectrip/ectripHttp";
	public static final String EC_URL= EC_URL_OFFICIAL;

    /**
     * These aliases pick the environment. APP_BACK_URL also feeds upload URLs and the default url
     * field, so changing it here moves all of them.
     */
    public static final String APP_BACK_URL =APP_BACK_URL_OFFICIAL;
    public static final String APP_FRONT_URL =APP_FRONT_URL_OFFICICAL;
    public static final String APP_O2O_URL = "http://o2o.travel-portal.example/ectrip/";

    /*中心投诉*/
    public static final String API_IMPORT_COMPLAINT = "ImportComplaintsAndSuggestionsSrv";
    /*运行信息*/
    public static final String API_IMPORT_OPERATION = "ImportOperationSrv";
    /**语音**/
    public static final String API_PAGESCENE_VOICE = "PageSceneVoiceNavigationSrv";
    public static final String SOURCE_SYSTEM_ID = "1";
    public static final String SOURCE_SYSTEM_NAME = "MOBILEAPP";
    public static final String USER_NAME = "ADMIN";
    public static final String USER_ID = "1";
    /**
     * These are not final. HttpParams copies them when each instance is created, so a change
     * affects only params built afterwards.
     */
    public static int PAGE_SIZE = 1000;
    public static int CURRENT_PAGE = 1;

	/**
	 * The one rule for where the app's traffic goes: when the system property "jn.server" is set
	 * (e.g. "http://127.0.0.1:8090"), the scheme, host and port of the URL are replaced with it and
	 * the path is kept; unset, the URL stays as the code names it.
	 */
	public static String toServer(String url) {
		String server = System.getProperty("jn.server");
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^[a-zA-Z]+://[^/]*").matcher(url);
		// the stand-in's HTTP server refuses a path that starts with "//", as the code's
		// "server/" + "/path" joins give
		return m.find() ? server + url.substring(m.end()).replaceFirst("^/{2,}", "/") : url;
	}
	public static String getUserToken() { 
		// An empty or null cache makes every call read the preferences again until a token is
		// stored. CustomApplication must already have an instance.
		if (TOKEN == null || TOKEN.length() == 0) {
			TOKEN = new SharedPreferenceUtils(CustomApplication.getInstance().getApplicationContext()).getToken();
		}
		return TOKEN;
	}

	private static String TOKEN = "";
    private HttpClient client;
    public String TAG = CustomNetInfo.class.getName();
    private String resultCode;
    private String SUCCESS = "Y";
    private String resultMsg;
    private String resultRewardCode;
    private String url = APP_BACK_URL;
    private boolean needLogin = true;
}
