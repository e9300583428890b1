/*
 * Map screen with two modes chosen by the boolean "rescue" intent extra. In rescue mode it shows
 * the location layer and runs its own LocationClient every second, updating the address text and
 * location dot. Otherwise it places one marker at the intent's latitude/longitude. MapView
 * lifecycle calls go through BaiduMapManager. The activity's own client is restarted in onStart
 * and stopped in onStop.
 */
package com.talletia.travel.jn.baidu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.utils.LOG;

public class PublicBaiduMapActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * Built in initData around mMapView; the lifecycle methods forward to it.
	 */
	private BaiduMapManager mBaiduMapManager;
	/**
	 * Assigned only in rescue mode. The current_address click uses it only after a fix clears
	 * isFirstLoc, which only that mode's listener does.
	 */
	private BaiduMap mBaiduMap;
	/**
	 * Stays null in marker mode, so onStart and onStop skip it.
	 */
	private LocationClient mLocClient;
	private boolean isFirstLoc = true; // 是否首次定位
	private MyLocationListener mLocationListenner;
	private MapView mMapView;
	private TextView mCurrentAddress;
	private MyLocationData locData = null;
	private MyLocationData.Builder mBuilder = null;
	/**
	 * In marker mode these hold the intent coordinates; in rescue mode they hold the latest fix,
	 * which the address click recentres on.
	 */
	private double latitude;
	private double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_baidu_map);
		// initData uses mMapView and mCurrentAddress, so initViews must run first.
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Restarts location after onStop stopped it; on the first start, startLocation has already
		// started it from onCreate.
		if (null != mLocClient) {
			mLocClient.start();
		}
	}
	
	@Override
	protected void onResume() {
		mBaiduMapManager.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {

		mBaiduMapManager.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (null != mLocClient) {
			mLocClient.stop();
		}
	}

	/**
	 * The manager's onDestroy stops and clears BaiduMapManager's shared static client, not this
	 * activity's mLocClient.
	 */
	@Override
	protected void onDestroy() {
		// 百度地图
		mBaiduMapManager.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.green_title_return_view:
                finish();
                break;
			case R.id.current_address:
				// A tap before the first fix does nothing; afterwards it animates back to the last
				// received position.
				if(!isFirstLoc){
				
					MapStatusUpdate u = MapStatusUpdateFactory
							.newLatLng(new LatLng(latitude, longitude));

					mBaiduMap.animateMapStatus(u);
				}
				break;
			default:
				break;
		}

	}

	@Override
	public void initViews() {
		
		
		mMapView = (MapView) findViewById(R.id.public_baidu_map_mapview);
		mCurrentAddress = (TextView) findViewById(R.id.current_address);
	}

	@Override
	public void initViewsListener() {
		findViewById(R.id.green_title_return_view).setOnClickListener(this);
		mCurrentAddress.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mBaiduMapManager = new BaiduMapManager(mMapView);

		// Rescue mode needs the extra to be present and true; a false or missing extra gives
		// marker mode.
		if (getIntent().hasExtra("rescue")
				&& getIntent().getBooleanExtra("rescue", false)) {
			((TextView) findViewById(R.id.green_titleName_txt)).setText("紧急救援");
			mCurrentAddress.setVisibility(View.VISIBLE);
			mBaiduMap = mMapView.getMap();
			//开启定位图层
			mBaiduMap.setMyLocationEnabled(true);

			mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					MyLocationConfiguration.LocationMode.NORMAL, true, null));
			UiSettings mSettings = mBaiduMap.getUiSettings();
			mSettings.setRotateGesturesEnabled(false);
			mSettings.setCompassEnabled(true);
			mSettings.setOverlookingGesturesEnabled(false);
			//百度地图
			mLocationListenner = new MyLocationListener();
			startLocation();
		} else {
			((TextView) findViewById(R.id.green_titleName_txt)).setText("地图");
			// Missing extras default to 0.0, placing the marker at latitude 0, longitude 0.
			latitude = getIntent().getDoubleExtra("latitude", 0.0);
			longitude = getIntent().getDoubleExtra("longitude", 0.0);
			mBaiduMapManager.moveMarkerToCenter(latitude, longitude);
		}
	}



	/**
	 * 开启定位
	 */
	private void startLocation(){
		// The client and its listener are set up only once per activity; later calls just start it
		// again.
		if (mLocClient == null) {
			mLocClient = new LocationClient(this);
			// 注册定位监听
			mLocClient.registerLocationListener(mLocationListenner);

			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			// 打开gps
			option.setOpenGps(true);
			// 设置坐标类型
			option.setCoorType("bd09ll");
			// 设置是否返回地址信息（默认是不返回）
			option.setIsNeedAddress(true);
			// A 1000 ms scan span asks for a new fix every second instead of a single one.
			option.setScanSpan(1000);
			//获取设备方向
			option.setNeedDeviceDirect(true);

			mLocClient.setLocOption(option);
		}
		mLocClient.start();
	}

	/**
	 * 百度定位监听器
	 */
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// map view 销毁后不在处理新接收的位置
			if (isFinishing()) {
				return;
			}
			if (location == null) {
				return;
			}

			longitude = location.getLongitude();
			latitude = location.getLatitude();

			LOG.i(PublicBaiduMapActivity.class.getSimpleName(), "longitude = " + longitude + ", latitude = " + latitude + ", direction = " + location.getDirection());

			// 地址
			mCurrentAddress.setText("当前位置:" + location.getAddrStr());
			// One builder is reused for every fix; each build uses the values set just before it.
			if (mBuilder == null) {
				mBuilder = new MyLocationData.Builder();
			}
			// Direction comes from the fix because the option requests the device direction.
			locData = mBuilder.accuracy(0)
					.direction(location.getDirection()) // 百度角度
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix recentres and zooms to 19; later fixes only move the location
			// dot, so the user's panning is kept.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.setMapStatus(u);
				MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(19);
				mBaiduMap.animateMapStatus(zoom);
			}
		}
	}

}
