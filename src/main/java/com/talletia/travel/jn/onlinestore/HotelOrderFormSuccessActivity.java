/*
 * Shows the result of a hotel booking: the room image, hotel name, room type with count, stay
 * dates and total price, all taken from extras sent by the booking screen. The views are filled
 * only when all six extras are present, and the back control just finishes the screen.
 */
package com.talletia.travel.jn.onlinestore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.utils.ImageManager;

/**
 * 预订成功界面
 */
public class HotelOrderFormSuccessActivity extends BaseActivity implements
		View.OnClickListener {

	private String mOrderCode = "";
	private ImageView mPic;
	private TextView mNameView;
	private TextView mTotalPriceView;
	private TextView mTypeAndNumView;
	private TextView mTimeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenery_order_success_hotel);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mPic = (ImageView) findViewById(R.id.order_success_pic);
		mNameView = (TextView) findViewById(R.id.order_success_name);
		mTotalPriceView = (TextView) findViewById(R.id.order_success_price);
		mTypeAndNumView = (TextView) findViewById(R.id.order_success_type_num);
		mTimeView = (TextView) findViewById(R.id.order_success_time);
	}

	@Override
	public void initViewsListener() {
		findViewById(R.id.green_title_return_view).setOnClickListener(this);
	}

	@Override
	public void initData() {
		((TextView) findViewById(R.id.green_titleName_txt)).setText("订单支付");
		Intent intent = getIntent();
		// If any extra is missing, nothing is filled in and the views keep their layout defaults.
		if (intent != null && intent.hasExtra("ordercode")
				&& intent.hasExtra("name") && intent.hasExtra("image")
				&& intent.hasExtra("price") && intent.hasExtra("typeandnum")
				&& intent.hasExtra("time")) {
			mOrderCode = getIntent().getStringExtra("ordercode");
			String name = intent.getStringExtra("name");
			String image = intent.getStringExtra("image");
			// The price arrives as the booking screen's float total in text form, for example
			// "1199.4", which is shown as "总价：￥ 1199.4 元".
			String price = intent.getStringExtra("price");

			ImageManager.getInstance().displayImage(image, mPic,
					ImageView.ScaleType.FIT_XY);
			mNameView.setText(name);

			String typeAndNumStr = intent.getStringExtra("typeandnum");
			String timeStr = intent.getStringExtra("time");

			mTypeAndNumView.setText(typeAndNumStr);
			mTimeView.setText(timeStr);
			mTotalPriceView.setText("总价：￥ " + price + " 元");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.green_title_return_view:
			finish();
			break;
		default:
			break;
		}
	}

}
