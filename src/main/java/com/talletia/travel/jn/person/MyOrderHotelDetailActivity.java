/*
 * Displays one hotel order fetched by its order code, and sets the bottom button from the status
 * code passed in the launching intent. onCreate finds the views, then initData registers a
 * receiver for "data_change_action", reads the extras and starts the detail request. A successful
 * response is stored, and showUI fills the views from its first data entry. The button is
 * disabled, reopens HotelActivity with the original extras, or starts payment through UpPayUtil. A
 * successful payment broadcasts "data_change_action", which the receiver turns into status "01"
 * and a redraw.
 */
package com.talletia.travel.jn.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.HotelActivity;
import com.talletia.travel.jn.person.adapter.HotelDetailUserNameAdapter;
import com.talletia.travel.jn.person.bean.MyOrderDetailBean;
import com.talletia.travel.jn.person.parser.MyOrderDetailParser;
import com.talletia.travel.jn.utils.EndTimeUtils;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.UpPayUtil;
import com.talletia.travel.jn.widget.CustomListview;

import net.solvalia.pay.PayAgent;
import net.solvalia.pay.PayInfo;

/**
 * 酒店 我的订单
 */
public class MyOrderHotelDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Kept so onDestroy can cancel a request that is still pending.
	 */
	private Request mOrderDetailHotelRequest;
	/**
	 * All launching extras, forwarded unchanged to HotelActivity when the user rebooks.
	 */
	private Bundle mBundle;
	private String mOrderCode;
	/**
	 * Taken from the intent rather than the response; it alone chooses the button state, and the
	 * receiver overwrites it with "01".
	 */
	private String mOrderStatueCode;
	 
	private TextView mTitle;
	private ImageView mOrderIcon;
	private TextView mProviderName;
	private TextView mHotelStyle;
	private TextView mTotalPrice;
	private TextView mCheckTime;
	private TextView mRoomCount;
	private TextView mKeepedTime;
	private CustomListview mUserNameLv;
	private TextView mUserTel;
	private Button mBottomBtn;
	private MyOrderDetailBean mOrderDetail;
	private UpPayUtil mUpPayUtil;

	/**
	 * Shared by both payment paths in pay(); both callbacks close the progress dialog opened
	 * before paying.
	 */
	private UpPayUtil.OnPayResponseListener mOnPayResponseListener = new UpPayUtil.OnPayResponseListener() {

		@Override
		public void onSuccess() {
			// The broadcast sent below reaches this activity's own mPaySuccessReceiver, which
			// redraws the order as paid.
			dismissProgressDialog();
			Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
			// 发送更改状体广播
			sendBroadcast(new Intent("data_change_action"));

		}

		@Override
		public void onFail(String code, String msg) {
			dismissProgressDialog();
			Toast.makeText(getApplicationContext(), "code:" + code + "msg:" + msg, Toast.LENGTH_SHORT).show();
			Log.e(getClass().getName(), "code:" + code + "msg:" + msg);
		}
	};
	
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_hotel_detail);
		// Created before initData so pay() and onDestroy can use it.
		mUpPayUtil = new UpPayUtil(this);
		// initViews must precede initData, which writes the title and later fills these views from
		// the response.
		initViews();
		initData();
		initViewsListener();
	};

	@Override
	protected void onDestroy() {
		// The request exists only if initData found an intent, hence the null check.
		if (mOrderDetailHotelRequest != null && !mOrderDetailHotelRequest.isCanceled()) {
			mOrderDetailHotelRequest.cancel();
		}
		if(mUpPayUtil != null){
			mUpPayUtil.cancel();
		}
		// Pairs with the registration done in initData on every create.
		if(mPaySuccessReceiver != null){
			unregisterReceiver(mPaySuccessReceiver);
		}
		super.onDestroy();
	};

	@Override
	public void initData() {
		IntentFilter filter = new IntentFilter("data_change_action");
		registerReceiver(mPaySuccessReceiver, filter);
		
		mTitle.setText("订单详情");
		Intent intent = getIntent();
		// Missing extras leave mOrderCode or mOrderStatueCode null; a null status later only
		// produces a toast instead of configuring the button.
		if (intent != null) {
			if (intent.hasExtra("order_code")) {
				mOrderCode = intent.getStringExtra("order_code");
			}

			if(intent.hasExtra("order_status_code")){
				mOrderStatueCode = intent.getStringExtra("order_status_code");
			}
			mBundle = intent.getExtras();
			getOrderDetailData();
		}
	}

	private void getOrderDetailData() {
		showProgressDialog();
		// The returned Request is stored for cancellation; both callbacks close the progress
		// dialog opened just above.
		mOrderDetailHotelRequest = new NetRequest<MyOrderDetailBean>().request(HttpCustomParams.getOrderDetailHttpParam(mOrderCode), new MyOrderDetailParser(), new NetRequest.ReceiveResultListenner<MyOrderDetailBean>() {

			@Override
			public void onSuccess(MyOrderDetailBean object, String jsonString) {
				dismissProgressDialog();
				// A null parsed result is ignored once the dialog is closed; an unsuccessful one
				// shows the server's message.
				if (object != null) {
					if (!object.isSucess()) {
						Toast.makeText(MyOrderHotelDetailActivity.this, object.getReturnMsg(), Toast.LENGTH_SHORT).show();
					} else {
						mOrderDetail  = object;
						showUI();
					}
				}
			}

			@Override
			public void onFail(VolleyError error) {
				dismissProgressDialog();
				Toast.makeText(MyOrderHotelDetailActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
			}
		});

	}

	private void showUI() {
		// Returns when the detail has no data list or an empty one; otherwise only the first entry
		// is displayed.
		if(mOrderDetail == null || mOrderDetail.getDatas() == null || mOrderDetail.getDatas().isEmpty()){
			return;
		}
		final MyOrderDetailBean.OrderDetailData detailData = mOrderDetail.getDatas().get(0);
		ImageManager.getInstance().displayImage(detailData.getPictureUrl(), mOrderIcon, ImageView.ScaleType.FIT_XY);
		mProviderName.setText(detailData.getProviderName());
		mHotelStyle.setText(detailData.getProductName());
		mTotalPrice.setText(detailData.getTotalPrice()+"元");
		mCheckTime.setText(detailData.getStartDate());
		mRoomCount.setText(detailData.getCount() + "");
		mUserTel.setText(detailData.getUserMobile());
		// Guest names arrive comma-separated: "A,B" becomes two list rows, and a name without a
		// comma gives one row.
		String[] userNames = detailData.getUserName().split(",");
		mUserNameLv.setAdapter(new HotelDetailUserNameAdapter(this, userNames));
		//不同的状态  下边button颜色不同
		displayBottomBtnByStatus(detailData);
		
	}

	
	/**
	 * "95" and "01" give a disabled gray button, "20" offers rebooking, and "00" offers rebooking
	 * after a timeout or payment otherwise; any other code leaves the button as it was.
	 */
	private void displayBottomBtnByStatus(final MyOrderDetailBean.OrderDetailData detailData) {
		if(mOrderStatueCode == null){
			Toast.makeText(getApplicationContext(), "状态码为null", Toast.LENGTH_SHORT).show();;
		}else if("95".equals(mOrderStatueCode)){
			//灰底不可点，        等待商家确认房间信息
			mBottomBtn.setBackgroundColor(android.R.color.transparent);
			mBottomBtn.setEnabled(false);
			mBottomBtn.setTextColor(getResources().getColor(R.color.bright_gray));
			mBottomBtn.setText("等待商家确认房间信息");
		}else if("20".equals(mOrderStatueCode)){
			//返回酒店列表页面       房源不足，请重新预定
			mBottomBtn.setEnabled(true);
			mBottomBtn.setBackgroundResource(R.drawable.details_immediately_reserve_selector);
			mBottomBtn.setTextColor(Color.WHITE);
			mBottomBtn.setText("房源不足，请重新预定");
			mBottomBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//跳到酒店列表
					Intent intent = new Intent(MyOrderHotelDetailActivity.this,  HotelActivity.class);
					// mBundle carries the extras this screen was started with, so the hotel list
					// opens with the same parameters.
					intent.putExtras(mBundle);
					startActivity(intent);
				}
			});
			
		}else if("00".equals(mOrderStatueCode)){
			//（订单已超时）     
			if(EndTimeUtils.isTimeOut(detailData.getNowTime(), detailData.getOrderEndTime())){
				// EndTimeUtils compares the response's current time with the order's end time;
				// when it reports a timeout, the order can only be rebooked.
				mBottomBtn.setEnabled(true);
				mBottomBtn.setBackgroundResource(R.drawable.details_immediately_reserve_selector);
				mBottomBtn.setTextColor(Color.WHITE);
				mBottomBtn.setText("订单超时，请重新预定");
				mBottomBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//跳到酒店列表
						Intent intent = new Intent(MyOrderHotelDetailActivity.this,  HotelActivity.class);
						intent.putExtras(mBundle);
						startActivity(intent);
					}
				});
			}else{
				// Not timed out: the button pays using the detail data captured by this showUI
				// call.
				mBottomBtn.setEnabled(true);
				mBottomBtn.setBackgroundResource(R.drawable.details_immediately_reserve_selector);
				mBottomBtn.setTextColor(Color.WHITE);
				mBottomBtn.setText("去支付");
				mBottomBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						pay(detailData);
					}
				});
			}
		}else if("01".equals(mOrderStatueCode)){
			//灰底不能点          ， 已支付
			mBottomBtn.setBackgroundColor(android.R.color.transparent);
			mBottomBtn.setEnabled(false);
			mBottomBtn.setTextColor(getResources().getColor(R.color.bright_gray));
			mBottomBtn.setText("已支付");
		}
	}
	/**
	* @Description: 使用PayUtil调用支付
	*/
	private void pay(MyOrderDetailBean.OrderDetailData detailData) {
		String tradeno = detailData.getTradeno();
		String orderCode = detailData.getOrderCode();

		// Rejects only when the order code is null and the trade number is null, empty or the text
		// "null". For example, orderCode "A1" with tradeno "null" passes and takes the lookup
		// branch below.
		if (orderCode == null && (tradeno == null || TextUtils.isEmpty(tradeno) || "null".equals(tradeno) || tradeno.equals(""))) {
			Toast.makeText(getApplicationContext(), "流水号或订单号不合法"+orderCode, Toast.LENGTH_SHORT).show();
			return;
		}

		// 有流水号时直接支付
		if (tradeno != null && !TextUtils.isEmpty(tradeno) && !"null".equals(tradeno)) {
			// A usable trade number is paid directly over the UPPAY channel; the listener is set
			// first so the result reaches mOnPayResponseListener.
			PayInfo payInfo = new PayInfo();
			payInfo.setOrderNo(tradeno);
			showProgressDialog("开始支付...");
			mUpPayUtil.setOnPayResponseListener(mOnPayResponseListener);
			mUpPayUtil.pay(PayAgent.PayType.UPPAY, this, payInfo);

		} else if (orderCode != null) { //根据订单号查询流水号
			// Without a trade number, UpPayUtil is given the order code to resolve one before
			// paying; the same listener receives the outcome.
			showProgressDialog("开始支付...");
			Toast.makeText(getApplicationContext(), "查询流水号", Toast.LENGTH_SHORT).show();
			mUpPayUtil.payByOrderCode(orderCode, mOnPayResponseListener);
		}

	}
	
	
	@Override
	public void initViews() {
		mTitle = (TextView) findViewById(R.id.green_titleName_txt);
		mOrderIcon = (ImageView) findViewById(R.id.iv_order_hotel_detail_icon);
		mProviderName = (TextView) findViewById(R.id.tv_order_hotel_detail_providername);
		mHotelStyle = (TextView) findViewById(R.id.tv_order_hotel_detail_hotelstyle);
		mTotalPrice = (TextView) findViewById(R.id.tv_order_hotel_detail_totalprice);
		mCheckTime = (TextView) findViewById(R.id.tv_order_hotel_detail_checktime);
		mRoomCount = (TextView) findViewById(R.id.tv_order_hotel_detail_roomcount);
		mKeepedTime = (TextView) findViewById(R.id.tv_order_hotel_detail_keepedtime);
		mUserNameLv = (CustomListview) findViewById(R.id.clv_order_hotel_detail_username);
		mUserTel = (TextView) findViewById(R.id.tv_order_hotel_detail_usertel);
		mBottomBtn = (Button) findViewById(R.id.btn_order_hotel_detail_status);
	}

	@Override
	public void initViewsListener() {
		// Only the title back button is wired here; the bottom button gets its listener in
		// displayBottomBtnByStatus.
		findViewById(R.id.green_title_return_view).setOnClickListener(this);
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
	
	/**
	 * Setting the status to "01" and calling showUI redraws the button as paid from the stored
	 * mOrderDetail, without fetching the order again.
	 */
	private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("data_change_action")) {
				mOrderStatueCode = "01";
				showUI();
			}

		}
	};
}
