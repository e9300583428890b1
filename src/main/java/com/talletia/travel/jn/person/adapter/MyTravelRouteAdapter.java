/*
 * Builds one plain text row for each entry of the route list. The row is made in code and reused
 * through convertView. Its text depends only on its position, so only the size of the list affects
 * what is shown.
 */
package com.talletia.travel.jn.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talletia.travel.jn.person.bean.MyRouteBean;

import java.util.List;

/**
 * One row per route of the user ("我的路线 n"); MyRouteBean carries no fields yet, so the row shows
 * its number only.
 */
public class MyTravelRouteAdapter extends BaseAdapter {

	private Context mContext;
	private List<MyRouteBean> mRoutes;

	public MyTravelRouteAdapter(Context context, List<MyRouteBean> routes) {
		mContext = context;
		mRoutes = routes;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any routes are loaded.
		return mRoutes == null ? 0 : mRoutes.size();
	}

	@Override
	public Object getItem(int position) {
		return mRoutes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row;
		if (convertView == null) {
			// Converts 14 dp to pixels, rounded to nearest: at density 2.0 this is 14*2+0.5 =
			// 28.5, cast to 28; at density 1.5 it is 21.5, cast to 21.
			int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density + 0.5f);
			row = new TextView(mContext);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(padding, padding, padding, padding);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			row.setTextColor(Color.parseColor("#333333"));
			// AbsListView.LayoutParams is used because the row's parent is a list view; the row
			// fills the width and its height follows the text.
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
		} else {
			// The cast holds because every row this adapter creates is a TextView. A reused row
			// keeps the style set at creation, so only its text is reset below.
			row = (TextView) convertView;
		}
		// Numbering starts at 1: position 0 shows "我的路线 1".
		row.setText("我的路线 " + (position + 1));
		return row;
	}
}
