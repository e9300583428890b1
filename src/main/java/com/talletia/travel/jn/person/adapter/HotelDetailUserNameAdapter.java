/*
 * Lists the guest names of a hotel order, one row per array entry, labelling each row with its
 * one-based index. A null array gives zero rows, so getItem and getView are then never asked for a
 * row.
 */
package com.talletia.travel.jn.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talletia.travel.jn.R;

public class HotelDetailUserNameAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private String[] mDates;
	
	public HotelDetailUserNameAdapter(Context context,String[] datas) {
		mContext = context;
		mDates = datas;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null array counts as empty, which keeps getView from ever indexing it.
		return mDates == null ? 0:mDates.length;
	}

	@Override
	public Object getItem(int position) {
		return mDates == null ? null:mDates[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		// Only a new row inflates the layout and finds its label and name views; a recycled row
		// reuses the holder from its tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.layout_hotel_detail_username_item, null);
			
			holder.enterTimeTV = (TextView) convertView.findViewById(R.id.tv_hotel_detail_item_tab);
			holder.userNameTV = (TextView) convertView.findViewById(R.id.tv_hotel_detail_item_username);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String userName = (String)getItem(position);
		// Position is zero-based, so position 0 shows "入住姓名1:" ahead of the first name.
		holder.enterTimeTV.setText("入住姓名"+(position+1)+":");
		holder.userNameTV.setText(userName);
		
		return convertView;
	}

	static class ViewHolder{
		TextView enterTimeTV;
		TextView userNameTV;
	}
}
