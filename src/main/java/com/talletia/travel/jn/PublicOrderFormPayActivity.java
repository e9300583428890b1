/*
 * Shows a read-only payment summary for a single order. The product, the quantity and the total
 * arrive as intent extras, and initData copies them into the views. initViews has to run first,
 * since initData writes into the views it finds. No listeners are registered and onClick does
 * nothing.
 */
package com.talletia.travel.jn;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.utils.ImageManager;

public class PublicOrderFormPayActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView mGoodsImg;
	private TextView mGoodsNameText;
	private TextView mGoodsPrice;
	private TextView mNumText;
	private TextView mTotalMoneyText;
	private TextView mTitleText;
	private TextView mSubmitText;
	private BaseInfo mInfo;
	private String num;
	private String sumUp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderform_pay_layout);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mGoodsImg = (ImageView) findViewById(R.id.pay_goods_img);
		mGoodsNameText = (TextView) findViewById(R.id.pay_good_name_txt);
		mGoodsPrice = (TextView) findViewById(R.id.pay_now_Price_txt);
		mNumText = (TextView) findViewById(R.id.total_num_txt);
		mTotalMoneyText = (TextView) findViewById(R.id.total_money_txt);
		mTitleText = (TextView) findViewById(R.id.green_titleName_txt);
		mSubmitText = (TextView) findViewById(R.id.pay_orderform_price_txt);
	}

	@Override
	public void initViewsListener() {
	}

	@Override
	public void initData() {
		mTitleText.setText(R.string.orderform_pay);
		// The extras are "item_detail", "num" and "sumup". Without an item only the title is set,
		// and the quantity and total are not shown even when present.
		mInfo = (BaseInfo) getIntent().getSerializableExtra("item_detail");
		num = getIntent().getStringExtra("num");
		sumUp = getIntent().getStringExtra("sumup");
		if(mInfo!=null){
			mGoodsNameText.setText(mInfo.getName());
			mGoodsPrice.setText(mInfo.getPrice());
			mNumText.setText(num);
			mTotalMoneyText.setText(sumUp);
			mSubmitText.setText(sumUp);
			// The picture comes from the first spot of the item, so its spot list must hold at
			// least one entry.
			ImageManager.getInstance().displayImage(mInfo.getSpotList().get(0).getImgURL(), mGoodsImg, ImageView.ScaleType.CENTER);
		}
	}

	@Override
	public void onClick(View arg0) {
		
	}

}
