/*
 * Fetches nearby items of several types around a coordinate and hands the collected results to a
 * NearByInterface. Types must be set with setType before any start. Then either a location fix
 * through onReceiveLocation or an explicit start(latitude, longitude) issues one request per type.
 * Each reply stores its list, or null on a network failure or a non-Y flag, under its type in one
 * shared map. The whole map goes to the callback after each reply, so the listener sees results
 * fill in one type at a time.
 */
package com.talletia.travel.jn.home;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.BaseInfoListParser;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.utils.LOG;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  公共附近方法
 */
public class  PublicNearByData   implements BDLocationListener {
    
    
    private static final String TAG = PublicNearByData.class.getSimpleName();
    
    private String[] types;
    
    /**
     * Shared across all requests and never cleared, so a type keeps its last result until a later
     * reply for that type overwrites it.
     */
    private HashMap<String, List<BaseInfo>> reusltMap = new HashMap<String, List<BaseInfo>>();

    /**
     * Must be set before replies arrive; both request callbacks call it directly.
     */
    private NearByInterface mNearByInterface ;

    public void setNearByInterface(NearByInterface listener){
        mNearByInterface = listener;
    }
    
    /**
     * Last fix used by the private start(); 0.0 until a usable location arrives.
     */
    private double currentLongitude = 0.0 ;
    private double currentLatitude = 0.0 ;
    
    
    @Override
    public void onReceiveLocation(BDLocation location) {
        LOG.i(TAG, "I'M LOCALING");
        
        // A fix at exactly 0,0 is ignored; any other coordinate is stored and starts a request for
        // every type.
        if(location.getLatitude()!=0.0||location.getLongitude()!=0.0){
            currentLongitude = location.getLongitude();
            currentLatitude = location.getLatitude();
            start();
        }
    }

    private void start() {
        LOG.i(TAG, "start getNearbyData at currentLatitude="+currentLatitude+",currentLongitude="+currentLongitude);
        for (int i = 0; i < types.length; i++) {
            getNearbyData(currentLatitude, currentLongitude, types[i]);
        }
    }

    public void start(double latitude,double longitude) {
        LOG.i(TAG, "start getNearbyData at currentLatitude="+currentLatitude+",currentLongitude="+currentLongitude);
        for (int i = 0; i < types.length; i++) {
            getNearbyData(latitude, longitude, types[i]);
        }
    }

    private void getNearbyData(double currentLatitude, double currentLongitude,
            final String type) {
        NetRequest<List<BaseInfo>> netRequest = new NetRequest<List<BaseInfo>>();
        netRequest.request(HttpCustomParams.getNearHttpParams(currentLatitude,
                currentLongitude, type), new BaseInfoListParser(),
                new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {

                    @Override
                    public void onSuccess(List<BaseInfo> object,
                            String jsonString) {
                        try {
                            JSONObject jObj = new JSONObject(jsonString);
                            // optString gives an empty string for a missing flag, so such a reply
                            // records null. Unparsable JSON skips the put, but the listener is
                            // still notified with the map as it was.
                            if (jObj.optString("SERVICE_FLAG").equals("Y")) {
                                reusltMap.put(type, object);
                            }else{
                                reusltMap.put(type, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mNearByInterface.receiveNearByData(type, reusltMap);
                    }

                    @Override
                    public void onFail(VolleyError error) {
                        reusltMap.put(type, null);
                        mNearByInterface.receiveNearByData(type, reusltMap);
                    }
                });

    }
    
    public void setType(String... types){
        this.types = types ;
    }
    
    public void setType(List<String> types){
        // Copies the list into the array that both start methods iterate.
        this.types = types.toArray(new String[0]) ;
    }
    
    public static interface NearByInterface{
        void receiveNearByData(String type,HashMap<String, List<BaseInfo>> reusltMap);
    }
    
}
