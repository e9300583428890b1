/*
 * Wraps Volley so callers send form requests and get back either the raw response text or an
 * object built by a BaseParser. initialize(Context) must run first: it sets the static application
 * context and the single shared RequestQueue, and request() throws IllegalArgumentException
 * without them. The HttpParams overloads POST to hostUrl + serverName with the map from
 * getMapParms; every URL passes through CustomNetInfo.toServer. Parsing runs in an AsyncTask, and
 * the listener is called with the result on the main thread. Separately, a lazily built Apache
 * HttpClient with 20 s timeouts is offered through getHttpClient.
 */
package com.talletia.travel.jn.net;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.utils.LOG;

import java.util.Map;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest<T> {
    /**
     * obj is the parsed bean, or null when no parser was given; str is always the raw response
     * text.
     */
    public interface ReceiveResultListenner<T>{
        public void onSuccess(T obj,String str);
        public  void onFail(VolleyError error);
    };
    public static final int GET = Request.Method.GET;
    public static final int POST = Request.Method.POST;
    private static final String TAG = NetRequest.class.getName();

    /**
     * Passes a null parser, so onSuccess always receives null as obj.
     */
    public Request request(HttpParams params,ReceiveResultListenner<T> listenner){
        if(params == null){
            throw new IllegalArgumentException("httpParamsis null");
        }
        return  request(params,null,listenner);
    }

    public  Request  request(HttpParams params, BaseParser<T> parser, ReceiveResultListenner<T> listenner){
        if(params == null){
            throw new IllegalArgumentException("httpParamsis null");
        }
        // The URL is plain string concatenation: an unset host or server name puts the text "null"
        // into it. getMapParms is called here, so the header is stamped at send time.
        return request(POST,params.getHostUrl()
                +params.getServerName(),parser,params.getMapParms(),listenner);
    }

    /**
     * Volley sends the map from getParams as a form body for POST; method can be any Volley method
     * code.
     */
    public  Request  request(final int method, final String url, final BaseParser<T> parser, final Map<String,String> map, final ReceiveResultListenner<T> listenner){
        StringRequest request = new StringRequest(method, CustomNetInfo.toServer(url),
                new  Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Volley delivers this listener on the main thread. Only the key set is
                        // logged, not the values.
                        LOG.d(TAG,"[ request url ]:"+url);
                        // only parameter names are logged, the values carry the user token
                        LOG.i(TAG,"[ request params]:"+map.keySet());
                        LOG.d(TAG,"[ response :]:"+s);
                        // With no parser the raw text goes straight to the listener, without an
                        // AsyncTask.
                        if(parser == null){
                            listenner.onSuccess(null,s);
                        }else{
                            parserJsonToBean(s,parser,listenner);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LOG.d(TAG,"[ request url ]:"+url);
                LOG.i(TAG,"[ request params]:"+map.keySet());
                LOG.d(TAG,"[ response error:] "+volleyError.getMessage());
                listenner.onFail(volleyError);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // With a null map, Volley's default getParams applies and gives no form body.
                return map != null ? map : super.getParams();
            }
        };
        // Each attempt gets a 20,000 ms initial timeout, with Volley's default retry count and
        // backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is null until initialize runs; the request is built but not sent when the
        // exception is thrown.
        if(mRequestQueue != null){
            mRequestQueue.add(request);
        }else{
            throw new IllegalArgumentException("mRequestQueue is null,please initialize");
        }
        return  request;
    }

    /**
     * The parser runs off the main thread; onPostExecute hands the result back on the main thread,
     * cast unchecked to T.
     */
    private void parserJsonToBean(final  String json, final BaseParser<T> parser, final ReceiveResultListenner<T> listenner ){

       new AsyncTask<String,Integer,Object>(){

           @Override
           protected Object doInBackground(String... strings) {
               return parser.parseJson(strings[0]);
           }

           @Override
           protected void onPostExecute(Object result) {
               super.onPostExecute(result);
               listenner.onSuccess((T)result,json);
           }
       }.execute(json);

    }

    /**
     * Shared by all callers; created on the first getHttpClient call and reused afterwards.
     */
    private static   HttpClient httpClient = null;

    public  static  HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = createHttpClient();
        }
        return httpClient;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
     * context, not from an Activity.
     */
    private void  startLoginActivity(){
        Intent intent = new Intent(mAppContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAppContext.startActivity(intent);
    }

    /**
     * Returns false only when SERVICE_MESSAGE contains "token" or "TOKEN". Unparsable JSON or a
     * missing key throws JSONException, which is caught, so the result is true.
     */
    private boolean  checkToken(String json){
        try {
            JSONObject object = new JSONObject(json);
            if(object.getString("SERVICE_MESSAGE").contains("token")|object.getString("SERVICE_MESSAGE").contains("TOKEN")){
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Configures HTTP/1.1 with expect-continue, 20 s connect and read timeouts, an 8 KB socket
     * buffer, and http on port 80 and https on 443. The thread-safe connection manager lets one
     * client serve several threads.
     */
    private static HttpClient createHttpClient() {
        org.apache.http.params.HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.DEFAULT_CONTENT_CHARSET);
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
        HttpConnectionParams.setSoTimeout(params, 20 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ClientConnectionManager connMgr = new ThreadSafeClientConnManager(params, schReg);
        return new DefaultHttpClient(connMgr, params);
    }

    /**
     * Keeps the application context rather than the caller's, so no Activity is held in a static
     * field.
     */
    public static void initialize(Context context){
        mAppContext = context.getApplicationContext();
        mRequestQueue = MyRequestQueue.getInstence(mAppContext);
    }

    /**
     * Gives one Volley queue per process, created under a lock on first use from the application
     * context.
     */
    private static class MyRequestQueue{
        private static RequestQueue mRequestQueue = null;

        public  static RequestQueue  getInstence(Context context){
            if(mRequestQueue==null){
                synchronized (RequestQueue.class){
                    if(mRequestQueue == null){
                        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
                    }
                }
            }
            return  mRequestQueue;
        }
    }

    /**
     * Returns null before initialize has run.
     */
    public static RequestQueue getmRequestQueue(){
        return mRequestQueue;
    }

    private static  RequestQueue mRequestQueue;
    private static Context mAppContext;
}
