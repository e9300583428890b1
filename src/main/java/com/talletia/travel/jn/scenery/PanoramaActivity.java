/*
 * Shows a street-level panorama at coordinates passed in the intent. onCreate binds the view
 * first, because initData reads the coordinates and loads the panorama straight away. onDestroy
 * releases the view before the activity is torn down.
 */
package com.talletia.travel.jn.scenery;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;

public class PanoramaActivity extends BaseActivity {

	private PanoramaView mPanoramaView;
	/**
	 * Starts at 0.0; only a present extra overwrites it, with -1 as the getDoubleExtra fallback.
	 */
	private double mLatitude;
	private double mLontitude;

	@Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_panorama); 
        initViews();
        // initViews must come before initData, since initData uses mPanoramaView.
        initData();
        initViewsListener();
    } 
 
    @Override
    public void initViews() {
        mPanoramaView = (PanoramaView)findViewById(R.id.pv_panomara);
        
     
    }

    @Override
    public void initViewsListener() {

    }

    @Override
    protected void onDestroy() { 
        // The panorama view is released before super.onDestroy while it is still attached.
        mPanoramaView.destroyDrawingCache(); 
        mPanoramaView.destroy(); 
        super.onDestroy(); 
    }

 
    @Override
    public void initData() {

    	Intent intent = getIntent();
    	if (intent != null) {
    		if (intent.hasExtra("info_latitude")) {
    			mLatitude = intent.getDoubleExtra("info_latitude", -1);
    		}
    		if (intent.hasExtra("info_lontitude")) {
    			mLontitude = intent.getDoubleExtra("info_lontitude", -1);
    		}
    	}
    	initPanoramaView();
    }
    
    private void initPanoramaView() {
    	// Loading is skipped only when a coordinate equals -1; an extra that is absent leaves 0.0,
    	// which passes this check.
    	if (mLatitude != -1 && mLontitude != -1) {
    		// Every listener callback is empty, so load progress, errors and marker clicks are
    		// ignored.
    		mPanoramaView.setPanoramaViewListener(new PanoramaViewListener() {

				@Override
				public void onLoadPanoramaBegin() {
				}

				@Override
				public void onLoadPanoramaEnd(String json) {
				}

				@Override
				public void onLoadPanoramaError(String error) {
				}

				@Override
				public void onCustomMarkerClick(String markerKey) {
				}

				@Override
				public void onDescriptionLoadEnd(String description) {
				}

				@Override
				public void onMessage(String message, int type) {
				}
    		  
    		});

    		// setPanorama takes longitude first, then latitude.
    		mPanoramaView.setPanorama(mLontitude,
    				mLatitude);
    	}
    	
    }



}
