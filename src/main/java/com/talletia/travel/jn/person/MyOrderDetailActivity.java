/*
 * Loads one order's detail by the order code passed in the intent and fills the screen from the
 * first returned row, adding up the totals of all rows. A pay button appears only for status "00"
 * orders that are not timed out. Payment goes through UpPayUtil, either directly with the trade
 * number or, when that is missing, by the order code. A successful payment sends a
 * "data_change_action" broadcast, which this activity's own receiver catches to set the status to
 * "01" and reload, so the button disappears.
 */
package com.talletia.travel.jn.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.net.NetRequest.ReceiveResultListenner;
import com.talletia.travel.jn.person.adapter.MyOrderDetailAdapter;
import com.talletia.travel.jn.person.bean.MyOrderDetailBean;
import com.talletia.travel.jn.person.bean.MyOrderDetailBean.OrderDetailData;
import com.talletia.travel.jn.person.parser.MyOrderDetailParser;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.UpPayUtil;
import com.talletia.travel.jn.utils.UpPayUtil.OnPayResponseListener;
import com.talletia.travel.jn.widget.CustomListview;

import java.util.List;

import net.solvalia.pay.PayAgent;
import net.solvalia.pay.PayInfo;

/**
 * 我的订单详情页面
 * 
 */
public class MyOrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	// data
	private String mOrderCode;
	/**
	 * Status from the launching intent, read by showButton; the payment receiver replaces it with
	 * "01".
	 */
	private String mOrderStatusCode;
	private MyOrderDetailBean mOrderDetail;
	private UpPayUtil mUpPayUtil;

	// request
	private Request mOrderDetailRequest;

	// UI
	private TextView mTitle;
	private ImageView mOrderIconIV;
	private TextView mProviderName;
	private TextView mEnterTime;
	private TextView mUserName;
	private TextView mUserTel;
	private TextView mUserIdentity;
	private TextView mOrderNotice;
	private CustomListview mOrderListView;
	private TextView mTotalPrice;
	private Button mPayBtn;

	private MyOrderDetailAdapter mOrderListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_detail);
		mUpPayUtil=new UpPayUtil(this);
		initViews();
		initData();
		initViewsListener();
	}

	@Override
	protected void onDestroy() {
		// The pending detail request, the payment helper and the receiver registered in initData
		// are all released before the activity goes away.
		if (mOrderDetailRequest != null && !mOrderDetailRequest.isCanceled()) {
			mOrderDetailRequest.cancel();
		}
		if (mUpPayUtil!=null) {
			mUpPayUtil.cancel();
		}
		if(mPaySuccessReceiver!=null){
			unregisterReceiver(mPaySuccessReceiver) ;
		}
		super.onDestroy();
	}

	@Override
	public void initViews() {
		mTitle = (TextView) findViewById(R.id.green_titleName_txt);
		mOrderIconIV = (ImageView) findViewById(R.id.iv_order_detail_icon);
		mProviderName = (TextView) findViewById(R.id.tv_order_detail_providername);
		mEnterTime = (TextView) findViewById(R.id.tv_order_detail_entertime);
		mUserName = (TextView) findViewById(R.id.tv_order_detail_username);
		mUserTel = (TextView) findViewById(R.id.tv_order_detail_tel);
		mUserIdentity = (TextView) findViewById(R.id.tv_order_detail_identity);
		mOrderNotice = (TextView) findViewById(R.id.tv_order_detail_notice);
		mOrderListView = (CustomListview) findViewById(R.id.clv_order_detail_list);
		mTotalPrice = (TextView) findViewById(R.id.tv_order_detail_totalprice);
		mPayBtn = (Button) findViewById(R.id.btn_order_detail_pay);
	}

	@Override
	public void initData() {
		// The receiver field is set by its initializer before onCreate runs, so it is non-null
		// here; registering it before the first load lets a payment made later trigger a reload.
		IntentFilter filter = new IntentFilter("data_change_action") ;
		registerReceiver(mPaySuccessReceiver, filter) ;
		mTitle.setText("订单详情");
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("order_code")) {
				mOrderCode = intent.getStringExtra("order_code");
			}
			if (intent.hasExtra("order_status_code")) {
				mOrderStatusCode = intent.getStringExtra("order_status_code");
			}
			// The request runs even when no order code extra was given, in which case mOrderCode
			// is null.
			getOrderDetailData();
		}
	}

	private void getOrderDetailData() {
		showProgressDialog();
		mOrderDetailRequest = new NetRequest<MyOrderDetailBean>().request(
				HttpCustomParams.getOrderDetailHttpParam(mOrderCode),
				new MyOrderDetailParser(),
				new ReceiveResultListenner<MyOrderDetailBean>() {

					@Override
					public void onSuccess(MyOrderDetailBean object, String jsonString) {
						dismissProgressDialog();
						// A null result only removes the dialog; a failed result shows the server
						// message and leaves any earlier detail on screen.
						if (object != null) {
							if (!object.isSucess()) {
								Toast.makeText(MyOrderDetailActivity.this,
										object.getReturnMsg(),
										Toast.LENGTH_SHORT).show();
							} else {
								mOrderDetail = object;
								showUI();
							}
						}
					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();
						Toast.makeText(MyOrderDetailActivity.this,
								"连接服务器失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	protected void showUI() {
		if (mOrderDetail == null) {
			return;
		}
		// A missing or empty row list leaves the screen blank; otherwise the header fields come
		// from row 0.
		List<OrderDetailData> orderDates = mOrderDetail.getDatas();
		if (orderDates == null || orderDates.isEmpty() == true) {
			return;
		}
		OrderDetailData data = orderDates.get(0);
		mProviderName.setText(data.getProviderName());
		mEnterTime.setText(data.getStartDate());
		mUserName.setText(data.getUserName());
		mUserTel.setText(data.getUserMobile());
		showButton(data);
		// The total is the sum over all rows, not only row 0: rows of 120.0 and 80.5 display as
		// "总计：200.5".
		double totalPrice = 0;
		for (OrderDetailData dataInfo : orderDates) {
			totalPrice += dataInfo.getTotalPrice();
		}
		mTotalPrice.setText("总计：" + String.valueOf(totalPrice));
		mUserIdentity.setText(data.getIdentityCode());
		String note = data.getProviderNote();
		// The provider note is rendered as HTML only when it both begins with "<" and ends with
		// ">"; anything else is shown as plain text.
		if (note.startsWith("<") && note.endsWith(">")) {
			mOrderNotice.setText(Html.fromHtml(note));
		} else {
			mOrderNotice.setText(note);
		}
		mOrderListAdapter = new MyOrderDetailAdapter(this, orderDates);
		mOrderListView.setAdapter(mOrderListAdapter);
		ImageManager.getInstance().displayImage(data.getPictureUrl(),
				mOrderIconIV, ScaleType.FIT_XY);
	}

	private void showButton(OrderDetailData mOrderDetailData){
		// 未支付
		if ("00".equals(mOrderStatusCode)) {
			// The click listener is attached only here, so the button can trigger payment only
			// after an unexpired status "00" order has loaded; for a timed-out "00" order the
			// visibility is left as it was.
			if (!com.talletia.travel.jn.utils.EndTimeUtils.isTimeOut(mOrderDetailData.getNowTime(),
					mOrderDetailData.getOrderEndTime())) {
				// 支付按钮
				mPayBtn.setVisibility(View.VISIBLE);
				mPayBtn.setOnClickListener(this);
			}
		} else {
			mPayBtn.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void initViewsListener() {
		findViewById(R.id.green_title_return_view).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_order_detail_pay:
			executePay();
			break;
		case R.id.green_title_return_view:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 支付
	 */
	private void executePay() {
		if (mOrderDetail == null) {
			LOG.e(getClass().getSimpleName(), "mOrderDetail = " + null);
			return;
		}
		final List<OrderDetailData> datas = mOrderDetail.getDatas();
		if (datas == null || datas.isEmpty()) {
			LOG.e(getClass().getSimpleName(), "datas = " + null + "or isEmpty");
			return;
		}

		// Both identifiers come from row 0. Payment is refused only when the order code is null
		// and the trade number is null, empty or the text "null".
		final String tradeno = datas.get(0).getTradeno();
		final String orderCode = datas.get(0).getOrderCode();
		if (orderCode == null
				&& (tradeno == null || TextUtils.isEmpty(tradeno)
						|| "null".equals(tradeno) || tradeno.equals(""))) {
			android.widget.Toast.makeText(this, "订单流水号不合法",
					android.widget.Toast.LENGTH_SHORT).show();
			return;
		}
		// A usable trade number is paid directly even if an order code exists; otherwise a
		// non-null order code is passed to payByOrderCode. For example, tradeno "null" with order
		// code "A1" takes the second path.
		if (tradeno != null && !TextUtils.isEmpty(tradeno)
				&& !"null".equals(tradeno)) {
			showProgressDialog("开始支付...");
			PayInfo payInfo = new PayInfo();
			payInfo.setOrderNo(tradeno);
			mUpPayUtil.setOnPayResponseListener(mOnPayResponseListener);
			mUpPayUtil.pay(PayAgent.PayType.UPPAY, this, payInfo);
		} else {
			if (orderCode != null) {
				showProgressDialog("开始支付...");
				android.widget.Toast.makeText(getApplicationContext(), "查询流水号",
						android.widget.Toast.LENGTH_SHORT)
						.show();
				mUpPayUtil.payByOrderCode(orderCode,mOnPayResponseListener);
			}
		}
		
	}
	
	private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("data_change_action")){
				// The status is set to "01" before reloading, so showButton hides the pay button
				// on redraw.
				mOrderStatusCode = "01";
				getOrderDetailData() ;
			}
		}
	}; 
	
	/**
	 * 支付回调接口
	 */
	private OnPayResponseListener mOnPayResponseListener = new OnPayResponseListener() {
		
		@Override
		public void onSuccess() {
			dismissProgressDialog();
			
			android.widget.Toast
					.makeText(getApplicationContext(), "支付成功！",
							android.widget.Toast.LENGTH_SHORT).show();
			// The broadcast reaches this activity's own receiver, which reloads the detail; the
			// dialog is removed first because that reload opens a new one.
			sendBroadcast(new Intent("data_change_action"));
		}
		
		@Override
		public void onFail(String code, String msg) {
			dismissProgressDialog();
			android.widget.Toast
					.makeText(getApplicationContext(), msg,
							android.widget.Toast.LENGTH_SHORT).show();
			Log.e(getClass().getName(), "code:" + code + "msg:" + msg);
		}
	};

}
