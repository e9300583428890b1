/*
 * Hub screen that links to the convenience services. onCreate inflates the layout, then calls
 * initViews, initViewsListener and initData in that order, because the listeners and the title
 * need the views found first. Every clickable view registers this activity as its listener, so all
 * taps go through onClick. onClick switches on the view id to start a sub-screen, show a "coming
 * soon" toast for the traffic option, or finish the activity for the back view.
 */
package com.talletia.travel.jn.convenient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.widget.PressView;

/**
 * 便民中心（紧急救援、天气查询、实时路况、公共设施、出行消息）
 */
public class LifeCenterActivity extends BaseActivity implements View.OnClickListener{

	private Button mUrgencyRescueBtn;
	private Button mWeatherQueryBtn;
	private Button mTrafficInfoBtn;
	private Button mPublicFacilityBtn;
	
	private PressView mGobackPressView;
	private TextView mTitle;
	private Button mOnlineComplainBtn;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_center_main);
		
		// This order matters: initViewsListener and initData would throw NullPointerException if
		// they ran before the fields are assigned here.
		initViews();
		initViewsListener();		
		initData();
	}

	@Override
	public void initViews(){
		mUrgencyRescueBtn = (Button)findViewById(R.id.urgency_rescue_btn);
		mWeatherQueryBtn = (Button)findViewById(R.id.weather_query_btn);
		mPublicFacilityBtn = (Button)findViewById(R.id.public_facility_btn);
		mOnlineComplainBtn = (Button)findViewById(R.id.online_complain_btn);	
		mGobackPressView =(PressView)findViewById(R.id.green_title_return_view); 
		mTitle =(TextView)findViewById(R.id.green_titleName_txt); 
	}

	@Override
	public void initViewsListener(){
		mUrgencyRescueBtn.setOnClickListener(this);
		mWeatherQueryBtn.setOnClickListener(this);
		mOnlineComplainBtn.setOnClickListener(this);
		mPublicFacilityBtn.setOnClickListener(this);
		mGobackPressView.setOnClickListener(this);
	    // These two buttons are looked up and wired directly without being kept in fields. Their
	    // ids are still handled in onClick.
	    findViewById(R.id.travel_infomation_btn).setOnClickListener(this);
	    findViewById(R.id.traffic_infomation_btn).setOnClickListener(this);
	}

	@Override
	public void initData(){
		mTitle.setText("便民中心");
		
	}
	
	@Override
	public void onClick(View v) {
		// Any id not listed falls through to default and does nothing.
		switch(v.getId()){
			case R.id.urgency_rescue_btn://紧急救援
				// The Intent variable declared in this case is reused by the later cases, since
				// all cases of a switch share one scope.
				Intent i = new Intent(LifeCenterActivity.this,UrgencyRescueActivity.class);
				startActivity(i);
				break;
			case R.id.weather_query_btn://天气查询
				i = new Intent(LifeCenterActivity.this,WeatherQueryActivity.class);
				startActivity(i);
				break;
			case R.id.traffic_infomation_btn://实时路况
				// The traffic option does not navigate anywhere; it only shows this toast.
				ToastManager.getInstance().showSuc("即将开放");
				break;
			case R.id.public_facility_btn://公共设施
				i = new Intent(LifeCenterActivity.this,PublicFacilityActivity.class);
				startActivity(i);
				break;
			case R.id.travel_infomation_btn://出行信息
				i = new Intent(LifeCenterActivity.this,TravelInformationMainActivity.class);
				startActivity(i);
				break;
			case R.id.online_complain_btn://线上投诉
				i = new Intent(LifeCenterActivity.this,OnlineComplainActivity.class);
				startActivity(i);
				break;	
			case R.id.green_title_return_view:
				// Finishing closes the hub and returns to the previous screen.
				this.finish();
				break;				
			default:
				break;		
		}		
	}

}
