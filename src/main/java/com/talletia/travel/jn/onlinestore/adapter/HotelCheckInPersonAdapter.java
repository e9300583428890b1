/*
 * Lists guest name slots for a booking, one row per list entry. Each row is built in code from two
 * text views kept in a ViewHolder tag, so recycled rows skip the build step and only rebind their
 * text and colour.
 */
package com.talletia.travel.jn.onlinestore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the hotel guests ("入住人1: name"); an empty name shows a hint to fill it in. The list is
 * the caller's own, so its changes show after notifyDataSetChanged.
 */
public class HotelCheckInPersonAdapter extends BaseAdapter {

	private List<String> mNames;
	private Context mContext;

	public HotelCheckInPersonAdapter(List<String> names, Context context) {
		mNames = names;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows and getItem and getView
		// are not reached.
		return mNames == null ? 0 : mNames.size();
	}

	@Override
	public Object getItem(int position) {
		return mNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			int padding = dp(12);
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(padding, padding, padding, padding);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			holder.labelText = new TextView(mContext);
			holder.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.labelText.setTextColor(Color.parseColor("#333333"));
			holder.nameText = new TextView(mContext);
			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.nameText.setPadding(dp(8), 0, 0, 0);
			row.addView(holder.labelText);
			row.addView(holder.nameText);
			convertView = row;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String name = mNames.get(position);
		// Numbering is 1-based: position 0 is labelled as guest 1.
		holder.labelText.setText("入住人" + (position + 1) + ":");
		// Both text and colour are set in each branch because a recycled row may still carry the
		// other state's hint colour or name.
		if (name == null || name.length() == 0) {
			holder.nameText.setText("点击填写入住人姓名");
			holder.nameText.setTextColor(Color.parseColor("#999999"));
		} else {
			holder.nameText.setText(name);
			holder.nameText.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}

	private int dp(int value) {
		// Converts dp to pixels, rounding to nearest: at density 1.5, 12 dp gives 12 × 1.5 + 0.5 =
		// 18.5, cast to 18.
		return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	static class ViewHolder {
		TextView labelText;
		TextView nameText;
	}
}
