/*
 * Lists the line items of one order, showing provider name, product name, price and count per row.
 * A null list yields zero rows, and row views are recycled through a ViewHolder kept in each
 * view's tag.
 */
package com.talletia.travel.jn.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.person.bean.MyOrderDetailBean.OrderDetailData;

import java.util.List;

public class MyOrderDetailAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<OrderDetailData> mData;
	
	public MyOrderDetailAdapter(Context context,List<OrderDetailData> orderDates) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mData = orderDates;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for a null list and the position otherwise, so ids follow row order rather
		// than item identity.
		return mData == null ? 0:position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		// Only a new row inflates the layout and finds its four text views; a recycled row reuses
		// the holder from its tag.
		if(convertView==null){
			
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.layout_order_detail_item, null);
			holder.providerName = (TextView) convertView.findViewById(R.id.tv_order_item_providername);
			holder.productName = (TextView) convertView.findViewById(R.id.tv_order_item_productname);
			holder.price = (TextView) convertView.findViewById(R.id.tv_order_item_price);
			holder.count = (TextView) convertView.findViewById(R.id.tv_order_item_count);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// mData is read directly; with a null list getCount is 0, so no row is requested.
		OrderDetailData data = mData.get(position);
		
		holder.providerName.setText(data.getProviderName());
		holder.productName.setText(data.getProductName());
		// The price is turned into a string before it reaches setText.
		holder.price.setText(String.valueOf(data.getProductPrice()));
		// A count of 3 is shown as "3份".
		holder.count.setText(new StringBuilder().append(data.getCount()).append("份").toString());
		return convertView;
	}

	static class ViewHolder{
		TextView providerName;
		TextView productName;
		TextView price;
		TextView count;
	}
}
