/*
 * Wraps a Baidu MapView with the Baidu location and POI search clients, for use with a map
 * (MapView constructor) or without one (getInstance, where startLocation skips the location
 * layer). Every instance and static method shares one static LocationClient. The first start call
 * builds it with high-accuracy GPS, bd09ll coordinates, addresses and a 1000 ms scan span; later
 * calls only register their listener and start it. onDestroy stops and clears it, so the next
 * start builds a new one. getBaiduSite stores one fix in latitude/longitude, which getTwoSiteRange
 * then measures from.
 */
package com.talletia.travel.jn.baidu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.ToolsUtils;

public final class BaiduMapManager {
    /**
     * Set lazily by getInstance to a map-less instance; the MapView constructor never assigns it.
     */
    public static BaiduMapManager baiduMapManager;
    private MapView mMapView;
    private UiSettings mUiSettings;
    /**
     * Cleared by the first moveToCenter(BDLocation) or updateRescueMarker call, whichever runs
     * first, so only that call also sets the zoom.
     */
    private boolean isFirstLoc = true;
    /**
     * Static, so a client built on one screen is reused by the next until onDestroy nulls it.
     */
    private static LocationClient mLocClient;
    private BaiduMap mBaiduMap;
    public static final String BAIDUMAP_LATITUDE = "latitude";
    public static final String BAIDUMAP_LONGITUDE = "longitude";
    /**
     * Last fix stored by MyLocationListenner; both stay 0 until one arrives, which getTwoSiteRange
     * treats as no fix yet.
     */
    private double latitude;
    private double longitude;
    /**
     * True only for the no-argument constructor, where there is no map, so startLocation skips
     * enabling the location layer.
     */
    private boolean isnear = false;
    /**
     * Built once in the MapView constructor and reused by every detail search.
     */
    PoiSearch mPoiDetailSearch;
    public static final float DEFAULT_ZOOM = 17f;
    private boolean isDestroied = false;

    public BaiduMapManager() {
        isnear = true;
    }

    public BaiduMapManager(MapView mapView) {
        this.mMapView = mapView;
        this.mBaiduMap = mMapView.getMap();
        this.mUiSettings = mBaiduMap.getUiSettings();
        mPoiDetailSearch = PoiSearch.newInstance();
    }

    public static BaiduMapManager getInstance() {
        if (baiduMapManager == null) {
            baiduMapManager = new BaiduMapManager();
        }
        return baiduMapManager;
    }

    /**
     * These setters and the zoom/scale control methods need an instance built with a MapView; the
     * no-argument instance has no UiSettings or MapView.
     */
    public void setRotateGesturesEnabled(boolean b) {
        mUiSettings.setRotateGesturesEnabled(b);
    }

    public void setCompassEnabled(boolean b) {
        mUiSettings.setCompassEnabled(b);
    }

    public void setOverlookingGesturesEnabled(boolean b) {
        mUiSettings.setOverlookingGesturesEnabled(b);
    }

    public void setAllGesturesEnabled(boolean b) {
        mUiSettings.setAllGesturesEnabled(b);
    }

    public void setScrollGesturesEnabled(boolean b) {
        mUiSettings.setScrollGesturesEnabled(b);
    }

    public void setZoomGesturesEnabled(boolean b) {
        mUiSettings.setZoomGesturesEnabled(b);
    }

    /**
     * 百度地图周边搜索。
     *
     * @param keywords     搜索关键字
     * @param markIcon     markerIcon
     * @param curLoc       当前中心点坐标
     * @param listenner    搜索回调
     */
    public void poiNearbySearch(String keywords, BitmapDescriptor markIcon, BDLocation curLoc
            , GetBaiduPoiSearchResultListenner listenner){
        // Returns without searching if any argument is null.
        if (null == markIcon || null == curLoc || null == listenner){
            return;
        }
        // A fresh PoiSearch per call is handed to the listener, which destroys it once the nearby
        // result arrives, so overlapping searches do not share a search object.
        PoiSearch mPoiSearch = PoiSearch.newInstance();
        listenner.setPoiSearch(mPoiSearch);
        mPoiSearch.setOnGetPoiSearchResultListener(listenner);
        PoiNearbySearchOption mOption = new PoiNearbySearchOption();
        // Searches within a radius of 50000 around curLoc.
        mOption.radius(50000);
        mOption.location(new LatLng(curLoc.getLatitude(), curLoc.getLongitude()));
        mOption.keyword(keywords);
        mPoiSearch.searchNearby(mOption);
    }

    public void poiNearbyDetailSearch(String uid, GetBaiduPoiSearchResultListenner listenner){
        // Each call replaces the listener on the shared detail search, so only the latest caller
        // receives the next detail result.
        mPoiDetailSearch.setOnGetPoiSearchResultListener(listenner);
        PoiDetailSearchOption options = new PoiDetailSearchOption();
        mPoiDetailSearch.searchPoiDetail(options.poiUid(uid));
    }

    public void startLocation(Context context, BDLocationListener listenner) {
        if (!isnear) {
            mBaiduMap.setMyLocationEnabled(true);
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        }
        // The options are set only when the shared client is first built; the listener is
        // registered either way, since the client may have been built for another screen.
        if (mLocClient == null) {
            mLocClient = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();

            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true);        // 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setIsNeedAddress(true);
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
        }
        mLocClient.registerLocationListener(listenner);
        mLocClient.start();
    }

    /**
     * The caller owns locClient and its options; this only turns on the location layer when there
     * is a map and starts the given client.
     */
    public void startLocation(Context context, BDLocationListener listenner, LocationClient locClient) {
        if (!isnear) {
            mBaiduMap.setMyLocationEnabled(true);
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        }
        locClient.start();
    }

    /**
     * 不带地图展示的，获取百度坐标。
     *
     * @param context
     * @param listenner
     */
    public static void startLocationWithOutMap(Context context, BDLocationListener listenner) {
        // A null listener means nothing is started. The shared client may have been built for
        // another screen's listener, so this one is registered on it either way.
        if (null != listenner) {
            if (mLocClient == null) {
                mLocClient = new LocationClient(context);
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGps(true);        // 打开gps
                option.setCoorType("bd09ll"); // 设置坐标类型
                option.setIsNeedAddress(true);
                option.setScanSpan(1000);
                mLocClient.setLocOption(option);
            }
            mLocClient.registerLocationListener(listenner);
            mLocClient.start();
        }
    }

    public static void stopLocationWithOutMap(BDLocationListener listenner) {
        if (null != mLocClient) {
            mLocClient.stop();
        }
    }

    /**
     * Unregisters only; the shared client keeps running until stopped.
     */
    public static void unRegisterLocationListener(BDLocationListener listenner) {
        if (null != listenner && null != mLocClient) {
            mLocClient.unRegisterLocationListener(listenner);
        }
    }

    /**
     * 根据经纬度移动到地图中心
     *
     * @param latitude
     * @param longitude
     */
    public void moveToCenter(double latitude, double longitude) {
        LatLng ll = new LatLng(latitude, longitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.setMapStatus(u);
    }

    /**
     * 根据 BDLocation 移动位置并定位
     *
     * @param location
     */
    public void moveToCenter(BDLocation location) {
        // Direction is fixed at 100 rather than read from the fix; every fix moves the location
        // dot.
        MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);

        // Only the first fix recentres and zooms to DEFAULT_ZOOM, so later fixes do not undo the
        // user's panning or zooming.
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.setMapStatus(u);
            MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(DEFAULT_ZOOM);
            mBaiduMap.setMapStatus(zoom);
        }
    }

    /**
     * 地图上显示点，根据经纬度
     *
     * @param latitude
     * @param longitude
     */
    public void moveMarkerToCenter(double latitude, double longitude) {
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.public_location_marker);
        LatLng ll = new LatLng(latitude, longitude);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(ll).icon(bitmap);
        // Nothing is cleared first, so repeated calls leave every earlier marker on the map.
        addMarker(option);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.setMapStatus(u);
    }


    public void updateRescueMarker(double latitude, double longitude){
        // Clears every overlay, not just an earlier rescue marker, so exactly one marker remains
        // afterwards.
        cleanAllMarker();
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.rescue_marker);
        LatLng ll = new LatLng(latitude, longitude);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(ll).icon(bitmap);
        addMarker(option);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.setMapStatus(u);
        // Shares isFirstLoc with moveToCenter, so if that ran first no zoom is applied here.
        if(isFirstLoc){
            isFirstLoc = false;
            MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(100);
            mBaiduMap.setMapStatus(zoom);
        }
    }

    /**
     * 清除所有覆盖物。
     */
    public void cleanAllMarker(){
        mBaiduMap.clear();
    }

    /**
     * 设置marker点击事件
     * @param listenner
     */
    public void setOnMarkerClickListener(BaiduMap.OnMarkerClickListener listenner){
        mBaiduMap.setOnMarkerClickListener(listenner);
    }

    public Overlay addMarker(OverlayOptions option) {
        if (null == mBaiduMap || null == option) {
            // Returns null instead of adding when there is no map, as in the no-argument instance,
            // or no option.
            return null;
        } else {
            return mBaiduMap.addOverlay(option);
        }
    }

    /** 定位SDK监听函数 */
    private class MyLocationListenner implements BDLocationListener {

        /**
         * A null location stores nothing but still unregisters, so the listener handles one
         * callback either way.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (null != location) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                LOG.i(ToolsUtils.class.getName(),
                        "经度：" + longitude + "/ 纬度：" + latitude);
            }
            // 注销定位监听
            unRegisterLocationListener(this);
        }

    }

    public void onResume() {
        if (null != mMapView) {
            mMapView.onResume();
        }
    }

    public void onPause() {
        if (null != mMapView) {
            mMapView.onPause();
        }
    }

    public void onDestroy() {

        // Set first, so isDestroied reports true even if a later step throws.
        isDestroied = true;
        // Poi检索
        if(null != mPoiDetailSearch){
            mPoiDetailSearch.destroy();
            mPoiDetailSearch = null;
        }
        // 百度定位
        if (null != mLocClient) {
            // Stopping and clearing the static client affects every user of it, not only this map;
            // the next start call rebuilds it.
            mLocClient.stop();
            mLocClient = null;
        }
        if (null != mBaiduMap) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        // 百度地图
        if (null != mMapView) {
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    public static void baiduSetUserSite(Context context, double latitude, double longitude) {
        Intent baiduMapActivity = new Intent(context,
                PublicBaiduMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble(BAIDUMAP_LATITUDE, latitude);
        bundle.putDouble(BAIDUMAP_LONGITUDE, longitude);
        baiduMapActivity.putExtras(bundle);
        context.startActivity(baiduMapActivity);
    }

    public void getBaiduSite(Context context) {
        // Registers a one-shot listener on the shared client; once the fix arrives, its
        // coordinates are in latitude/longitude for getTwoSiteRange.
        startLocationWithOutMap(context, new MyLocationListenner());

    }

    public void getTwoSiteRange(double longitude, double latitude,
                                TextView distanceTxt) {

        // Either stored coordinate being exactly 0 means no fix has arrived, so a placeholder is
        // shown instead of a distance.
        if (this.latitude == 0 || this.longitude == 0) {
            distanceTxt.setText("-- km");
            return;
        }
        // Arguments go as (own latitude, own longitude, target latitude, target longitude),
        // although this method receives longitude first.
        double distance = ToolsUtils.getDistance(
                this.latitude, this.longitude,
                latitude, longitude);
        LOG.i(ToolsUtils.class.getName(),
                "shop经度：" + longitude + "/ shop纬度：" + latitude);
        StringBuffer sb = new StringBuffer();

        // Whole kilometres are rounded up: 2300 gives ceil(2.3) = 3.0, shown as "3.0 km", while
        // 456.7 stays "456.7 m".
        if (distance >= 1000) {

            distance = Math.ceil(distance / 1000);

            sb.append(distance).append(" km");
        } else {
            sb.append(distance).append(" m");
        }
        distanceTxt.setText(sb.toString());
    }

    public void showZoomControls(boolean showZoom){
        mMapView.showZoomControls(showZoom);
    }

    public void showScaleControl(boolean shwoScale){
        mMapView.showScaleControl(shwoScale);
    }

    public boolean isDestroied(){
        return isDestroied;
    }

    /**
     * Same intent as baiduSetUserSite. There is no "rescue" extra, so the activity shows a marker
     * at these coordinates.
     */
    public static void startShowLocationActivity(Context context, double latitude, double longitude){
        Intent baiduMapActivity = new Intent(context,
                PublicBaiduMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble(BAIDUMAP_LATITUDE, latitude);
        bundle.putDouble(BAIDUMAP_LONGITUDE, longitude);
        baiduMapActivity.putExtras(bundle);
        context.startActivity(baiduMapActivity);
    }
}
