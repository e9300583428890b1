/*
 * Shows a user's orders and lets each row either start payment or open a detail screen. getView
 * picks the status text, colors and button action from the order status code. A pending-payment
 * row shows a red remaining-time text and, unless timed out, a pay button that goes through
 * executePay to UpPayUtil. One OnPayResponseListener, built in the constructor, is shared by every
 * payment and reports to the host MyOrderActivity, to which the context is cast. clear cancels
 * through the pay util.
 */
package com.talletia.travel.jn.person.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.person.MyOrderActivity;
import com.talletia.travel.jn.person.MyOrderDetailActivity;
import com.talletia.travel.jn.person.MyOrderHotelDetailActivity;
import com.talletia.travel.jn.person.bean.MyOrderFormBean.OrderData;
import com.talletia.travel.jn.utils.EndTimeUtils;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.UpPayUtil;
import com.talletia.travel.jn.utils.UpPayUtil.OnPayResponseListener;

import java.util.List;

import net.solvalia.pay.PayAgent.PayType;
import net.solvalia.pay.PayInfo;

public class MyOrderAdapter extends BaseAdapter{

	private Context context;
	private List<OrderData> mOrderDatas;
	
	private LayoutInflater mInflater;
	
	private UpPayUtil mPayUtil;
	
	/**
	 * The context must be a MyOrderActivity: it is cast to Activity for UpPayUtil and to
	 * MyOrderActivity inside the listener, so any other context fails here with a
	 * ClassCastException.
	 */
	public MyOrderAdapter(final Context context,List<OrderData> mMyOrderFormBeanList) {
		this.context=context;
		mOrderDatas = mMyOrderFormBeanList;
		mInflater = LayoutInflater.from(context);
		mPayUtil = new UpPayUtil((Activity)context);
		mOnPayResponseListener = new OnPayResponseListener() {
			// Cast once, when the listener object is created, and kept for both callbacks.
			MyOrderActivity activity = (MyOrderActivity)context;
			@Override
			public void onSuccess() {
				// On success the progress dialog opened by executePay is closed and a
				// "data_change_action" broadcast is sent for any receiver that reloads orders.
				activity.dismissProgressDialog();
				Toast.makeText(activity.getApplicationContext(), "支付成功！", Toast.LENGTH_SHORT).show();
				activity.sendBroadcast(new Intent("data_change_action"));
			}

			@Override
			public void onFail(String code, String msg) {
				// Failure closes the same dialog and shows the code and message both as a toast
				// and in the error log.
				activity.dismissProgressDialog();
				Toast.makeText(activity.getApplicationContext(), "code:" + code+"msg:"+msg, Toast.LENGTH_SHORT).show();
				Log.e(this.getClass().getName(), "code:" + code+"msg:"+msg);
			}
		};
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so no row is requested and getItem's null branch is not
		// reached from getView.
		return mOrderDatas == null ? 0 : mOrderDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrderDatas == null ? null : mOrderDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.layout_my_order_item, null);
			
			holder.iconIV = (ImageView) convertView.findViewById(R.id.layout_my_order_item_pic);
			holder.nameTV = (TextView) convertView.findViewById(R.id.layout_my_order_item_name);
			holder.numTV = (TextView) convertView.findViewById(R.id.layout_my_order_item_num);
			holder.priceTV = (TextView) convertView.findViewById(R.id.layout_my_order_item_price);
			holder.payTimeTV = (TextView) convertView.findViewById(R.id.layout_my_order_item_paytime);
			holder.checkBtn = (Button) convertView.findViewById(R.id.layout_my_order_item_btn);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final OrderData orderData = (OrderData)getItem(position);
		
		// 复用的条目可能在其他状态下隐藏过
		holder.payTimeTV.setVisibility(View.VISIBLE);
		//判断订单状态
		if("00".equals(orderData.getOrderStatusCode())){
			// Status "00" is awaiting payment: the text is "付款时间：" followed by the time
			// EndTimeUtils formats from the order's now time and end time.
			String endTime = "付款时间："+EndTimeUtils.fomat(orderData.getNowTime(), orderData.getOrderEndTime());
			SpannableStringBuilder builder = new SpannableStringBuilder(endTime);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
			// The span starts at index 5, the length of "付款时间：", so only the time part is red
			// while the prefix keeps the black color set below.
			builder.setSpan(redSpan, 5, endTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.payTimeTV.setTextColor(Color.BLACK);
			holder.payTimeTV.setText(builder);
			// Once the end time has passed no pay button is shown; the listener from an earlier
			// bind stays on the hidden button.
			if(EndTimeUtils.isTimeOut(orderData.getNowTime(), orderData.getOrderEndTime())){
				holder.checkBtn.setVisibility(View.GONE);
			}else{
				holder.checkBtn.setVisibility(View.VISIBLE);
				holder.checkBtn.setBackgroundResource(R.drawable.btn_order_needpay_selector);
				holder.checkBtn.setTextColor(Color.WHITE);
				holder.checkBtn.setText("去支付");
				// A new listener is set on each bind, so a recycled row pays for its current order
				// and not its previous one.
				holder.checkBtn.setOnClickListener( new OnClickListener() {
					@Override
					public void onClick(View v) {
						String tradeno = orderData.getTradeno();
						String orderCode = orderData.getOrderCode();
						// Payment is refused only when there is no order code and the trade number
						// is null, the text "null" or empty; any other combination goes on to
						// executePay.
						if(orderCode == null && (tradeno == null || tradeno.equals("null") || tradeno.equals(""))){
							Toast.makeText(context.getApplicationContext(), "流水号或订单号不合法", Toast.LENGTH_SHORT).show();
						}else{
							executePay(tradeno, orderCode);
						}
					}
				});
			}
		}else if("01".equals(orderData.getOrderStatusCode())){
			// Statuses "01", "05" and "95" differ only in the status text and its color; each
			// shows the "查看" button that opens the detail screen.
			holder.payTimeTV.setTextColor(context.getResources().getColor(R.color.font_bright_green));
			holder.payTimeTV.setText("未使用");
			holder.checkBtn.setVisibility(View.VISIBLE);
			holder.checkBtn.setBackgroundResource(R.drawable.order_selector);
			holder.checkBtn.setTextColor(context.getResources().getColor(R.color.font_bright_green));
			holder.checkBtn.setText("查看");
			holder.checkBtn.setOnClickListener(new CheckBtnClickListener(orderData));
		}else if("05".equals(orderData.getOrderStatusCode())){
			holder.payTimeTV.setTextColor(Color.GRAY);
			holder.payTimeTV.setText("已使用");
			holder.checkBtn.setVisibility(View.VISIBLE);
			holder.checkBtn.setBackgroundResource(R.drawable.order_selector);
			holder.checkBtn.setTextColor(context.getResources().getColor(R.color.font_bright_green));
			holder.checkBtn.setText("查看");
			holder.checkBtn.setOnClickListener(new CheckBtnClickListener(orderData));
		}else if("95".equals(orderData.getOrderStatusCode())){
			holder.payTimeTV.setTextColor(context.getResources().getColor(R.color.font_bright_green));
			holder.payTimeTV.setText("待审核");
			holder.checkBtn.setVisibility(View.VISIBLE);
			holder.checkBtn.setBackgroundResource(R.drawable.order_selector);
			holder.checkBtn.setTextColor(context.getResources().getColor(R.color.font_bright_green));
			holder.checkBtn.setText("查看");
			holder.checkBtn.setOnClickListener(new CheckBtnClickListener(orderData));
		}
		else{
			// Any other status hides the status line, which is why the top of getView makes it
			// visible again on each bind.
			holder.payTimeTV.setVisibility(View.GONE);
			holder.checkBtn.setVisibility(View.VISIBLE);
			holder.checkBtn.setBackgroundResource(R.drawable.order_selector);
			holder.checkBtn.setTextColor(context.getResources().getColor(R.color.font_bright_green));
			holder.checkBtn.setText("查看");
			holder.checkBtn.setOnClickListener(new CheckBtnClickListener(orderData));
		}
		
		// Image, provider name, quantity and price are set for every status; a quantity of 2 shows
		// as "2份" and a price of 99 as "总价：￥99".
		ImageManager.getInstance().displayImage(orderData.getPictureUrl(), holder.iconIV, ImageView.ScaleType.FIT_XY);
		holder.nameTV.setText(orderData.getProviderName());
		holder.numTV.setText(new StringBuilder().append(orderData.getProductQuantity()).append("份")
				.toString());
		holder.priceTV.setText("总价：￥"+orderData.getOrderPrice());
		
		return convertView;
	}

	static class ViewHolder{
		ImageView iconIV;
		TextView nameTV;
		TextView numTV;
		TextView priceTV;
		TextView payTimeTV;
		Button checkBtn;
	}
	
	/**
	 * Builds the intent for the detail screen of provider type "01", passing the order code and
	 * status code as extras.
	 */
	private Intent toScenery(OrderData orderData){
		Intent intent =  new Intent(context, MyOrderDetailActivity.class);
		intent.putExtra("order_code", orderData.getOrderCode());
		intent.putExtra("order_status_code", orderData.getOrderStatusCode());
		return intent;
	}
	
	private Intent toHotel(OrderData orderData){
		Intent intent =  new Intent(context, MyOrderHotelDetailActivity.class);
		intent.putExtra("order_code", orderData.getOrderCode());
		intent.putExtra("order_status_code", orderData.getOrderStatusCode());
		// Extras from the host activity's bundle, when present, are added after the order extras,
		// so a bundle key named "order_code" or "order_status_code" replaces the value set above.
		if (((MyOrderActivity)context).getBundle() != null) {
			intent.putExtras(((MyOrderActivity)context).getBundle());
		}
		return intent;
	}
	
	/**
	 * Holds one order per listener; provider type "01" opens MyOrderDetailActivity, "06" opens
	 * MyOrderHotelDetailActivity, and any other type does nothing.
	 */
	class CheckBtnClickListener implements OnClickListener{

		OrderData orderData;
		
		public CheckBtnClickListener(OrderData orderData){
			this.orderData = orderData;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = null;
			if("01".equals(orderData.getProviderType())){
				intent = toScenery(orderData);
			}else if("06".equals(orderData.getProviderType())){
				intent = toHotel(orderData);
			}
			if(intent != null){
				context.startActivity(intent);
			}
		}
		
	}
	
	/**
	 * Set once in the constructor and handed to UpPayUtil on every payment.
	 */
	private OnPayResponseListener mOnPayResponseListener;
	
	/**
	 * A usable trade number wins: with one, a PayInfo carrying it is paid through PayType.UPPAY;
	 * otherwise an existing order code goes to payByOrderCode. Both paths open a progress dialog
	 * that the shared listener closes in either callback. With neither value, nothing happens.
	 */
	protected void executePay(String tradeno, String orderCode) {
		final MyOrderActivity activity = (MyOrderActivity)context;
		//如果流水号已经生成
		if(tradeno != null && !tradeno.equals("null") && !tradeno.equals("")){
			PayInfo payInfo = new PayInfo();
			// 流水号
			payInfo.setOrderNo(tradeno);
			activity.showProgressDialog("开始支付...");
			// The shared listener is attached again before each pay call.
			mPayUtil.setOnPayResponseListener(mOnPayResponseListener);
			mPayUtil.pay(PayType.UPPAY, (Activity)context, payInfo);
			
		//如果订单号存在，也就是流水号还未生成
		}else if(orderCode != null){
			activity.showProgressDialog("开始支付...");
			mPayUtil.payByOrderCode(orderCode, mOnPayResponseListener);
			
		}
	}
	
	/**
	 * 刷新数据
	 * @param orderDatas
	 */
	public void refleshData(List<OrderData> orderDatas){
		// Replaces the list reference and redraws; a null list shows zero rows.
		mOrderDatas = orderDatas;
		notifyDataSetChanged();
	}
	
	public void clear(){
		// Cancels through the pay util only and leaves the order list untouched.
		if(mPayUtil != null){
			mPayUtil.cancel();
		}
	}
	
}
