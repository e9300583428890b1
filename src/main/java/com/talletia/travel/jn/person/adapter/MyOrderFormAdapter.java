/*
 * Turns each order-form bean into one vertical row of two text views built in code and reused
 * through a ViewHolder tag. Title and detail are rewritten on every bind, in both branches, so a
 * recycled row never keeps the previous form's text.
 */
package com.talletia.travel.jn.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.travel.jn.person.bean.MyOrderFormBean;

import java.util.List;

/**
 * One row per order-form bean: a title (the first order's provider) and one line per order in it
 * (order code and price); a bean without orders shows a placeholder.
 */
public class MyOrderFormAdapter extends BaseAdapter {

	private Context mContext;
	private List<MyOrderFormBean> mOrderForms;

	public MyOrderFormAdapter(Context context, List<MyOrderFormBean> orderForms) {
		mContext = context;
		mOrderForms = orderForms;
	}

	@Override
	public int getCount() {
		return mOrderForms == null ? 0 : mOrderForms.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrderForms.get(position);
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
			row.setOrientation(LinearLayout.VERTICAL);
			row.setPadding(padding, padding, padding, padding);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			holder.titleText = new TextView(mContext);
			holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			holder.titleText.setTextColor(Color.parseColor("#333333"));
			holder.detailText = new TextView(mContext);
			holder.detailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			holder.detailText.setTextColor(Color.parseColor("#999999"));
			row.addView(holder.titleText);
			row.addView(holder.detailText);
			convertView = row;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		List<MyOrderFormBean.OrderData> datas = mOrderForms.get(position).getDatas();
		// A null or empty order list falls back to a numbered title counted from 1, so position 0
		// is titled as order 1.
		if (datas == null || datas.isEmpty()) {
			holder.titleText.setText("订单" + (position + 1));
			holder.detailText.setText("暂无订单信息");
		} else {
			// The title uses only the first order's provider, even if later orders name another.
			holder.titleText.setText(datas.get(0).getProviderName());
			StringBuilder detail = new StringBuilder();
			for (MyOrderFormBean.OrderData data : datas) {
				// A newline goes before every line but the first, so two orders give two lines
				// with no trailing break.
				if (detail.length() > 0) {
					detail.append('\n');
				}
				// Each line shows the order code and price as received; a null value is appended
				// as the text "null".
				detail.append("订单号：").append(data.getOrderCode()).append("  ¥").append(data.getOrderPrice());
			}
			holder.detailText.setText(detail.toString());
		}
		return convertView;
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 12 dp at density 2.75 is 33 + 0.5 = 33.5, cast to 33.
		return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	static class ViewHolder {
		TextView titleText;
		TextView detailText;
	}
}
