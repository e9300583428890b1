/*
 * Shows an array of strings as list rows, coloring the row at the selected position with the
 * highlight color and the other rows black. getView reuses inflated rows through a ViewHolder kept
 * in the row's tag. setSelectedPosition only changes the stored index, so the new highlight
 * appears when rows are next bound.
 */
package com.talletia.travel.jn.topfilter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talletia.travel.jn.R;

public class TopFilterAdapter extends BaseAdapter {
	String[] mGroupNameArr;
	Context mContext;
	private int mPosition = 0;
	private int height = 0;
	private int flag;

	
	public TopFilterAdapter(Context context, String[] nameArr,
			int position,int height,int flag) {
		mContext = context;
		mGroupNameArr = nameArr;
		this.mPosition = position;
		this.height = height;
		this.flag = flag;
		
	}
	@Override
   public int getCount() {
		return mGroupNameArr.length;
	}
	@Override
    public Object getItem(int position) {
		return mGroupNameArr[position];
	}
	@Override
    public long getItemId(int position) {
		return position;
	}
	public void setSelectedPosition(int position) {
		mPosition = position;
	}
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.top_filter_listview_item, null);
			
			holder.groupName = (TextView) convertView.findViewById(R.id.filter_item_txt);
			// The background is set only when a row is inflated, because recycled rows already
			// carry it.
			convertView.setBackgroundResource(R.color.gray_top_title_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.groupName.setText(mGroupNameArr[position]);
		// Neither branch matches the last row, so its text color is never set here; e.g. with four
		// names, position 3 keeps whatever color its view already has.
		if (mPosition == position && position < getCount() - 1) {
			holder.groupName.setTextColor(mContext.getResources().getColor(
					R.color.home_title_bg_color));
		} else if (position < getCount() - 1) {
			holder.groupName.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView groupName;
	}
}
