/*
 * Shows the ticket types of an order, each with a price, an optional struck-through original price
 * and a quantity the user raises or lowers with plus and minus buttons. Quantities live in counts,
 * a list kept index-aligned with mTicketInfos and reset to all zeros by both the constructor and
 * refresh. Each button click updates counts and the row's text. Then, if a listener is set, it
 * reports the new order total from getTotalPrice. Callers read the chosen quantities through
 * getTicketNum.
 */
package com.talletia.travel.jn.scenery.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.scenery.bean.ProductScienceInfoBean.TicketScienceDetailParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 购票界面
 */
public class TicketAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<TicketScienceDetailParam> mTicketInfos;
	/**
	 * counts.get(i) is the chosen quantity of mTicketInfos.get(i); both lists must have the same
	 * size, or getView and getTotalPrice index past the end.
	 */
	private List<Integer> counts;
	private OnTicketCountsChangeListener mTicketCountsChangeListener;
	
	/**
	 * Private, so the adapter can only be made with a context and a ticket list.
	 */
	@SuppressWarnings("unused")
	private TicketAdapter(){}
	
	public TicketAdapter(Context mContext,
			List<TicketScienceDetailParam> mTicketInfos) {
		super();
		this.mTicketInfos = mTicketInfos;
		mInflater = LayoutInflater.from(mContext);
		counts = new ArrayList<Integer>();
		// 每种门票的数量初始为0
		if(mTicketInfos != null){
			for(int i=0;i<mTicketInfos.size();i++){
				counts.add(0);
			}
		}
	}

	@Override
	public int getCount() {
		return mTicketInfos != null ? mTicketInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mTicketInfos != null ? mTicketInfos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; it is 0 when no list is set.
		return mTicketInfos != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.layout_ticket_for_order_item, null);
			mHolder = new ViewHolder();
			mHolder.ticketName = (TextView) convertView.findViewById(R.id.name_text);
			mHolder.ticketType = (TextView) convertView.findViewById(R.id.type_text);
			mHolder.ticketPrice = (TextView) convertView.findViewById(R.id.tv_ticket_price);
			mHolder.ticketPriceDiscount = (TextView) convertView.findViewById(R.id.tv_ticket_price_discount);
			mHolder.countText = (TextView) convertView.findViewById(R.id.count_text);
			mHolder.addView = (ImageView) convertView.findViewById(R.id.add_img);
			mHolder.subView = (ImageView) convertView.findViewById(R.id.sub_img);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		TicketScienceDetailParam mTicketInfo =  mTicketInfos.get(position);
		mHolder.ticketName.setText(mTicketInfo.getTicketName());
		mHolder.ticketType.setText(mTicketInfo.getTicketKind());
		// The original price is shown only when equals reports that it differs from the discount
		// price; otherwise the view is hidden, so a recycled row does not keep an old original
		// price.
		if (!mTicketInfo.getDiscountPrice().equals(mTicketInfo.getTicketPrice())) {
			mHolder.ticketPriceDiscount.setVisibility(View.VISIBLE);
			// setFlags sets the paint's flags to exactly strike-through; it does not add to the
			// existing flags.
			mHolder.ticketPriceDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			mHolder.ticketPriceDiscount.setText(mTicketInfo.getTicketPrice()+"元");
		} else {
			mHolder.ticketPriceDiscount.setVisibility(View.GONE);
		}
		mHolder.ticketPrice.setText(String.valueOf(mTicketInfo.getDiscountPrice())+"元");
		// The count is written before the listeners are attached because their onClick parses this
		// text as the current quantity.
		mHolder.countText.setText(String.valueOf(counts.get(position)));
		// New listeners are made on each bind, so a recycled row's buttons act on its current
		// position and count view.
		mHolder.addView.setOnClickListener(new OnAddClickListener(position,mHolder.countText));
		mHolder.subView.setOnClickListener(new OnSubClickListener(position,mHolder.countText));
		
		return convertView;
	}

	private class ViewHolder {
		public TextView ticketName, ticketType, ticketPrice, ticketPriceDiscount, countText;
		public ImageView subView, addView;
	}
	
	private class OnAddClickListener implements android.view.View.OnClickListener {
		private int position;
		private TextView countTextView;

		public OnAddClickListener(int position,TextView countTextView) {
			this.position = position;
			this.countTextView = countTextView;
		}
		@Override
		public void onClick(View v) {
			// Reads the shown text, not counts, so the text must always hold a plain integer;
			// after each bind it mirrors counts.get(position).
			int mNum = Integer.parseInt(countTextView.getText().toString());
			mNum++;
			counts.set(position, mNum);
			countTextView.setText(String.valueOf(mNum));
			if(null != mTicketCountsChangeListener)
				mTicketCountsChangeListener.OnTicketCountsChange(getTotalPrice());
		}
		
	}
	/**
	 * Sums quantity times discount price over rows with a non-zero quantity. For counts [2, 0, 1]
	 * and discount prices "30", "50", "20.5" it returns 2*30 + 1*20.5 = 80.5. A discount price
	 * that is not a number throws NumberFormatException, but only for tickets actually chosen.
	 */
	private float getTotalPrice() {
		float totalPrice = 0;
		for (int i = 0; i < counts.size(); i++) {
			if (counts.get(i) != 0) {
				TicketScienceDetailParam item = mTicketInfos.get(i);
				float price = Float.parseFloat(item.getDiscountPrice());
				totalPrice += counts.get(i) * price;
			}
		}
		return totalPrice;
	}
	private class OnSubClickListener implements android.view.View.OnClickListener {
		
		private int position;
		private TextView countTextView;

		public OnSubClickListener(int position,TextView countTextView) {
			this.position = position;
			this.countTextView = countTextView;
		}
		@Override
		public void onClick(View v) {
			int mNum = Integer.parseInt(countTextView.getText().toString());
			// At zero the click does nothing and the listener is not called, so quantities never
			// go below 0.
			if(mNum != 0){
				mNum--;
				counts.set(position, mNum);
				countTextView.setText(String.valueOf(mNum));
				if(null != mTicketCountsChangeListener)
					mTicketCountsChangeListener.OnTicketCountsChange(getTotalPrice());
			}
			
		}
	}
	
	/**
	 * Returns the live list, so later clicks show up in it, and changes the caller makes alter the
	 * adapter's own counts.
	 */
	public List<Integer> getTicketNum(){
		return counts;
	}

	/**
	 * A null list is ignored, leaving the current rows and counts as they were; otherwise every
	 * quantity is reset to 0, one per new ticket.
	 */
	public void refresh(List<TicketScienceDetailParam> mTicketInfos){
		if(mTicketInfos != null){
			if(this.mTicketInfos==null){
				this.mTicketInfos = new ArrayList<TicketScienceDetailParam>();
			}
			if(counts==null){
				counts = new ArrayList<Integer>();
			}
			counts.clear();
			this.mTicketInfos = mTicketInfos;
			for(int i=0;i<mTicketInfos.size();i++){
				counts.add(0);
			}
			
			this.notifyDataSetChanged();
		}
	}
	/**
	 * Called with the order total after every change to a quantity.
	 */
	public interface OnTicketCountsChangeListener{
		public void OnTicketCountsChange(float TotalPrice);
	}
	
	public void setTicketCountsChangeListener(
			OnTicketCountsChangeListener mTicketCountsChangeListener) {
		this.mTicketCountsChangeListener = mTicketCountsChangeListener;
	}
}
