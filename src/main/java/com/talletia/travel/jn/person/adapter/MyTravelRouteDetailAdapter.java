/*
 * Supplies one list row per MyRouteDetailBean and draws a vertical timeline beside each row.
 * getView inflates a new row every time. It hides the connector lines at the ends of the list and
 * sizes the lower line to the measured height of the row's content block plus its image. getCount
 * supplies both the row count and the first-row and last-row checks in getView.
 */
package com.talletia.travel.jn.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.person.bean.MyRouteDetailBean;
import com.talletia.travel.jn.utils.LOG;

import java.util.List;

public class MyTravelRouteDetailAdapter extends BaseAdapter {
	private Context context;
	private List<MyRouteDetailBean> mMyRouteDetailBeanList;

	public MyTravelRouteDetailAdapter(Context context,
			List<MyRouteDetailBean> mMyRouteDetailBeanList) {
		super();
		this.context = context;
		this.mMyRouteDetailBeanList = mMyRouteDetailBeanList;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so a null list throws here and the caller's later changes
		// show up on the next call.
		return mMyRouteDetailBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMyRouteDetailBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.my_route_detail_item, null);
		TextView topLine = (TextView) view.findViewById(R.id.vertical_top_line);
		TextView bottomLine = (TextView) view.findViewById(R.id.vertical_bottom_line);
		TextView introduceTxt = (TextView) view.findViewById(R.id.introduce_txt);
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.myroute_rl);
		ImageView iv = (ImageView) view.findViewById(R.id.myroute_img);
		// The first row has no predecessor, so it drops the top connector and the introduction
		// text.
		if (position == 0) {
			topLine.setVisibility(View.GONE);
			introduceTxt.setVisibility(View.GONE);
		}

		if (getCount() == 1) {
			topLine.setVisibility(View.GONE);
			bottomLine.setVisibility(View.GONE);
		}
		// UNSPECIFIED mode with size 0 lets rl and iv report their natural size with no parent
		// limit. A freshly inflated view reports a measured height of 0 until it is measured.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		rl.measure(w, h);
		iv.measure(w, h);
		// 获取布局在竖线控件显示
		LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) bottomLine
				.getLayoutParams();
		// Example: rl measures 120 px and iv 80 px, so the line becomes 200 px. The cast requires
		// bottomLine's parent to be a LinearLayout.
		mLayoutParams.height = rl.getMeasuredHeight() + iv.getMeasuredHeight();
		LOG.e("Layout height", String.valueOf(rl.getMeasuredHeight()));
		LOG.e("imageView height", String.valueOf(iv.getMeasuredHeight()));
		bottomLine.setLayoutParams(mLayoutParams);
		
		// INVISIBLE keeps the line's space in the layout. With a single item, this replaces the
		// GONE set above.
		if (position == (getCount() - 1)) {
			bottomLine.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
