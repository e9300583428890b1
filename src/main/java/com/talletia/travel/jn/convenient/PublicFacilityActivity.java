/*
 * Shows a Baidu map centred on the user's location and plots nearby banks, parking, ATMs, toilets
 * or typed keyword matches as markers, each category with its own icon. Once the location listener
 * gets its first fix it runs the four category searches. Every search result goes through
 * getSearchPoiResult, which adds markers to the map and appends them and their POIs to two shared
 * lists. A marker click looks up the matching POI by its position in those lists and requests
 * details, which appear in a toast. Activity lifecycle calls are forwarded to the map manager.
 */
package com.talletia.travel.jn.convenient;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.baidu.BaiduMapManager;
import com.talletia.travel.jn.baidu.BaiduMapPoiResultCallback;
import com.talletia.travel.jn.baidu.GetBaiduPoiSearchResultListenner;
import com.talletia.travel.jn.utils.JNUtil;
import com.talletia.travel.jn.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class PublicFacilityActivity extends BaseActivity implements View.OnClickListener,TextView.OnEditorActionListener,BaiduMap.OnMapTouchListener,android.view.View.OnFocusChangeListener{
	
	private MapView mMapView;
	private BaiduMapManager mBaiduMapManager;
	private TextView mTitle;
	private TextView mBankTextView;
	private TextView mParkTextView;
	private TextView mAtmTextView;
	private TextView mWcTextView;
	private TextView mSearchEdittextHintView;
	private EditText mSearchEditText;
	/**
	 * Last fix from the location listener; every search is centred on it, and it stays null until
	 * the first callback delivers a non-null location.
	 */
	private BDLocation mLocation;
	
	public MyLocationListenner myListener = new MyLocationListenner();
	
	/**
	 * Stays true until the first location arrives. While it is true, the category searches skip
	 * reset, so the four initial searches pile their markers onto one map. Afterwards each
	 * category tap clears the map first.
	 */
	private boolean isFirstLoc = true;
	/**
	 * Icons are built once when the activity is constructed and reused for every marker of that
	 * category.
	 */
	BitmapDescriptor bankDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.public_facility_bank_location);//银行
	BitmapDescriptor parkDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.public_facility_park_location);//停车场
	BitmapDescriptor atmDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.public_facility_atm_location);//ATM
	BitmapDescriptor wcDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.public_facility_wc_location);//厕所
	BitmapDescriptor keywordsResultDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.public_location_marker);//关键字搜索结果
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_facility);
		initViews();
		initViewsListener();
		initData();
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
	protected void onDestroy() {
		mBaiduMapManager.onDestroy();
		super.onDestroy();
	}
	@Override
	public void initViews() {
		mMapView = (MapView)findViewById(R.id.bmapView);
		mBankTextView = (TextView)findViewById(R.id.bank_search_textview);
		mParkTextView = (TextView)findViewById(R.id.park_search_textview);
		mAtmTextView = (TextView)findViewById(R.id.atm_search_textview);
		mWcTextView = (TextView)findViewById(R.id.wc_search_textview);
		mSearchEdittextHintView = (TextView)findViewById(R.id.public_facility_search_hint_view);
		mSearchEditText = (EditText)findViewById(R.id.public_facility_search_edittext);
		// Focus goes to the hint view so the edit text is not focused at start and the hint stays
		// visible; onFocusChange hides it once the edit text gains focus.
		mSearchEdittextHintView.requestFocus();
		
		mTitle = (TextView)findViewById(R.id.green_titleName_txt);
	}

	@Override
	public void initViewsListener() {
		mBankTextView.setOnClickListener(this);
		mParkTextView.setOnClickListener(this);
		mAtmTextView.setOnClickListener(this);
		mWcTextView.setOnClickListener(this);
		mSearchEditText.setOnEditorActionListener(this);
		mSearchEditText.setOnFocusChangeListener(this);
		// Any touch on the map calls onTouch, which hides the keyboard.
		mMapView.getMap().setOnMapTouchListener(this);
		findViewById(R.id.green_title_return_view).setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The manager is created only here, after initViews has found mMapView; onResume, onPause
		// and onDestroy dereference it, which works because onCreate runs before them.
		mBaiduMapManager = new BaiduMapManager(mMapView);
		mBaiduMapManager.setRotateGesturesEnabled(false);
		mBaiduMapManager.setCompassEnabled(false);
		mBaiduMapManager.setOverlookingGesturesEnabled(false);
		mTitle.setText(R.string.travel_public_facility);
		// The dialog is dismissed in onReceiveLocation.
		showProgressDialog("开始定位");
		mBaiduMapManager.startLocation(this, myListener);
	}

	@Override
	public void onClick(View view) {
		// The keyboard is hidden on every handled click, including the return button.
		hideSoftKeyboard();
		switch(view.getId()){
			case R.id.bank_search_textview:
				searchBankNearby();
				break;
			case R.id.park_search_textview:
				searchParkNearby();
				break;
			case R.id.atm_search_textview:
				searchATMNearby();
				break;
			case R.id.wc_search_textview:
				searchWCNearby();
				break;
            case R.id.green_title_return_view:
                finish();
                break;
			default:
				break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// An Enter key reaches here on key down and again on key up; only one search is run.
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
			return true;
		}
		// Blank or whitespace-only input starts no search; returning true consumes the action, so
		// it is not sent again as an Enter key.
		if(mSearchEditText.getText().toString().trim().length() != 0){
			searchPoiNearby(v.getText().toString());
		}
		return true;
	}
	
	@Override
	public void onTouch(MotionEvent event) {
		hideSoftKeyboard();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The hint reappears on focus loss only when the text is blank after trimming, so input
		// such as "  " brings it back.
		if(hasFocus){
			mSearchEdittextHintView.setVisibility(View.GONE);
		}else{
			if(mSearchEditText.getText().toString().trim().length() == 0){
				mSearchEdittextHintView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Dismissed on every callback, even when the location is null and nothing else
			// happens.
			dismissProgressDialog();
			
			if (location != null && mMapView != null) {
				mLocation = location;
				// Each fix recentres the map, but only the first one triggers searches.
				mBaiduMapManager.moveToCenter(location);
				// isFirstLoc is still true while the four searches start, so none of them calls
				// reset. It is cleared after, which makes later category taps replace the markers.
				if (isFirstLoc) {
					 searchBankNearby();
					 searchParkNearby();
					 searchATMNearby();
					 searchWCNearby();
					 isFirstLoc = false;
				}
			}
		}
	}
	
	/**
	 * Stops early once the manager reports it is destroyed, so a result arriving after onDestroy
	 * touches no map. A null result or RESULT_NOT_FOUND shows a toast. AMBIGUOUS_KEYWORD shows the
	 * same text, and any other error code shows nothing.
	 */
	public void getSearchPoiResult(PoiResult result,BitmapDescriptor descriptor){
		if (mBaiduMapManager.isDestroied()) {
			return;
		}
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			List<PoiInfo> pois = result.getAllPoi();
			for (PoiInfo poi : pois) {
				OverlayOptions options =  new MarkerOptions().position(poi.location).icon(descriptor);
				
				LOG.i("TAG", "mBaiduMapManager==null? "+(mBaiduMapManager == null));
				LOG.i("TAG", "options==null? "+(options == null));
				// The click listener finds a POI by the marker's index in markers, so markers and
				// allPois are matched by position; both are appended in result order.
				Marker marker = (Marker)mBaiduMapManager.addMarker(options);
				if (marker != null && !markers.contains(marker)) {
					markers.add(marker);
				}
			}
			allPois.addAll(pois);
			Log.i("TAG", "markers.size()=" + markers.size() + " allPois.size()="
					+ allPois.size());
			// A new listener is installed after every successful result. Because it holds the same
			// list objects, it also sees markers added later by other searches.
			mBaiduMapManager.setOnMarkerClickListener(new MyOnMarkClickListener(
					markers, allPois));
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			String strInfo = "未找到结果";
			Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
		}
		
	}

	public void getSearchPoiDetailResult(PoiDetailResult result){
		// On success the toast shows the POI name and address joined by ": ".
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this,
					result.getName() + ": " + result.getAddress(),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Shared by all searches; reset clears both lists, and getSearchPoiResult appends to them.
	 */
	List<Marker> markers = new ArrayList<Marker>();
	List<PoiInfo> allPois = new ArrayList<PoiInfo>();
	
	/**
	 * Removes markers from the map and empties both lists so marker indexes start again from zero.
	 */
	private void reset() {
		mBaiduMapManager.cleanAllMarker();
		markers.clear();
		allPois.clear();
		Log.i("TAG", "clean");
	}
	
	private void searchPoiNearby(String keyWords) {
		// Only the keyword search shows a progress dialog; the callback dismisses it after
		// plotting the results.
		showProgressDialog();
		mBaiduMapManager.cleanAllMarker();
		mBaiduMapManager.poiNearbySearch(keyWords, keywordsResultDescriptor,
				mLocation, new GetBaiduPoiSearchResultListenner(
						new BaiduMapPoiResultCallback() {
							@Override
							public void getPoiResult(PoiResult result) {
								getSearchPoiResult(result,keywordsResultDescriptor);
								dismissProgressDialog();
							}

							@Override
							public void getPoiDetailResult(PoiDetailResult result) {
								
							}
						}));
	}
	
	private void searchBankNearby(){
		// After the first location, a category tap shows only that category. For example, tapping
		// bank after the initial load removes the parking, ATM and toilet markers.
		if(!isFirstLoc){
			reset();
		}
		mBaiduMapManager.poiNearbySearch("银行", bankDescriptor, mLocation,
				new GetBaiduPoiSearchResultListenner(
						new BaiduMapPoiResultCallback() {
							@Override
							public void getPoiResult(PoiResult result) {
								getSearchPoiResult(result,bankDescriptor);
							}

							@Override
							public void getPoiDetailResult(PoiDetailResult result) {
								
							}
						}));
	}
	
	private void searchParkNearby(){
		// Same rule as the bank search: reset runs only after the first location.
		if(!isFirstLoc){
			reset();
		}
		mBaiduMapManager.poiNearbySearch("停车场", parkDescriptor, mLocation,
				new GetBaiduPoiSearchResultListenner(
						new BaiduMapPoiResultCallback() {
							@Override
							public void getPoiResult(PoiResult result) {
								getSearchPoiResult(result,parkDescriptor);
							}

							@Override
							public void getPoiDetailResult(PoiDetailResult result) {
								
							}
						}));
	}
	
	private void searchATMNearby(){
		// Same rule: before the first fix the markers accumulate, and afterwards only ATMs remain.
		if(!isFirstLoc){
			reset();
		}
		mBaiduMapManager.poiNearbySearch("ATM", atmDescriptor, mLocation,
				new GetBaiduPoiSearchResultListenner(
						new BaiduMapPoiResultCallback() {
							@Override
							public void getPoiResult(PoiResult result) {
								getSearchPoiResult(result,atmDescriptor);
							}

							@Override
							public void getPoiDetailResult(PoiDetailResult result) {
								
							}
						}));
	}
	
	private void searchWCNearby(){
		// Same rule: before the first fix the markers accumulate, and afterwards only toilets
		// remain.
		if(!isFirstLoc){
			reset();
		}
		mBaiduMapManager.poiNearbySearch("厕所", wcDescriptor, mLocation,
				new GetBaiduPoiSearchResultListenner(
						new BaiduMapPoiResultCallback() {
							@Override
							public void getPoiResult(PoiResult result) {
								getSearchPoiResult(result,wcDescriptor);
							}

							@Override
							public void getPoiDetailResult(PoiDetailResult result) {
								
							}
						}));
	}
	
	private void hideSoftKeyboard(){
		JNUtil.hideKeyboard(mSearchEditText);
	}

	private class MyOnMarkClickListener implements BaiduMap.OnMarkerClickListener {

		private List<Marker> markers;
		private List<PoiInfo> pois;

		MyOnMarkClickListener(List<Marker> markers, List<PoiInfo> pois) {
			this.markers = markers;
			this.pois = pois;
		}

		@Override
		public boolean onMarkerClick(Marker marker) {
			// The index of the clicked marker in markers is used directly as the index into pois.
			int index = markers.indexOf(marker);
			PoiInfo poi = pois.get(index);
			// The detail search uses the POI uid, and its result is shown by
			// getSearchPoiDetailResult.
			mBaiduMapManager.poiNearbyDetailSearch(poi.uid,
					new GetBaiduPoiSearchResultListenner(
							new BaiduMapPoiResultCallback() {

								@Override
								public void getPoiResult(PoiResult result) {
									
								}

								@Override
								public void getPoiDetailResult(
										PoiDetailResult result) {
									getSearchPoiDetailResult(result);				
								}
							}));
			// Returning true marks the marker click as handled.
			return true;
			
		}
	}
}
