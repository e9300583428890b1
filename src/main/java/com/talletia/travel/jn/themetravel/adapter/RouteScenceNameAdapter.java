/*
 * Builds one row per itinerary day from a RouteListAllInfo. Each row shows "D" plus the day
 * number, a one-line chain of that day's activity names, and a nested RouteScenceIntroduceAdapter
 * list with the activity details. The expand/collapse state is not stored in the view. It is kept
 * in each RouteDetailInfo's hide flag, which is toggled on click and read back in getView after
 * notifyDataSetChanged. Because of this, the state survives view recycling.
 */
package com.talletia.travel.jn.themetravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.themetravel.bean.RouteDayActivityInfo;
import com.talletia.travel.jn.themetravel.bean.RouteDetailInfo;
import com.talletia.travel.jn.themetravel.bean.RouteListAllInfo;
import com.talletia.travel.jn.widget.CustomListview;

import java.util.List;

/*
 *自助游-景点名称适配层
 */
public class RouteScenceNameAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private static final String TAG = RouteScenceNameAdapter.class.getName();
	private Context context;
	/**
	 * The route data is held by reference, and the hide flags stored in its day entries are
	 * changed in place by the click handler.
	 */
	private RouteListAllInfo mRouteScenceDetailInfo;

	public RouteScenceNameAdapter(Context context,
			RouteListAllInfo routeListAllInfo) {
		this.context = context;
		this.mRouteScenceDetailInfo = routeListAllInfo;
	}

	@Override
	public int getCount() {
		// Row count equals the number of day entries. Unlike the nested adapter, this one has no
		// null check on the list.
		return mRouteScenceDetailInfo.getRouteDetailInfo().size();
	}

	@Override
	public Object getItem(int position) {
		return mRouteScenceDetailInfo.getRouteDetailInfo().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    
	@Override
	public View getView(final int pos, View view, ViewGroup parent) {
		 ViewHolder mHolder = null;
		if (view == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			view = mInflater.inflate(R.layout.activity_route_scance_name,null);
			mHolder = new ViewHolder();
			mHolder.mSceneryDayNum = (TextView)view.findViewById(R.id.route_scence_daynum);
			mHolder.mRouteScenceName = (TextView) view.findViewById(R.id.route_scence_name);

			mHolder.mAllScenceListview= (CustomListview)view.findViewById(R.id.route_all_scence_info);
			mHolder.showDetail = (RelativeLayout)view.findViewById(R.id.route_detail_show_layout);
			mHolder.showDetailIcon= (ImageView)view.findViewById(R.id.route_detail_show_img);
		
			// The holder is kept in the tag so that reused rows skip the view lookups.
			view.setTag(mHolder);
		} else {
			mHolder=(ViewHolder) view.getTag();
		}

		// Final, so that the click listener below captures the day belonging to this position
		// rather than whatever the row shows later.
		final RouteDetailInfo info = mRouteScenceDetailInfo.getRouteDetailInfo().get(pos);
		// For example, dayN 2 gives the label "D2".
		mHolder.mSceneryDayNum.setText("D"+info.getDayN());
		StringBuffer routeName = new StringBuffer();
		List<RouteDayActivityInfo> allScenceName=mRouteScenceDetailInfo.getRouteDetailInfo().get(pos).getRouteDayActivity();
		if(allScenceName!=null){
			// Names are joined with " > " only between entries. For activities A, B and C the
			// result is "A > B > C", and a single activity gets no separator.
			for(int i=0;i<allScenceName.size();i++){
				routeName.append(allScenceName.get(i).getActivityName());
				if(allScenceName.size()-1>i){
					routeName.append(" > ");
				}
			}
			mHolder.mRouteScenceName.setText(routeName);
		}
		
		// A fresh nested adapter is built on every bind, so the inner list always reflects this
		// day's current activities.
		RouteScenceIntroduceAdapter mRouteScenceIntroduceAdapter = new RouteScenceIntroduceAdapter(context, info);
		mHolder.mAllScenceListview.setAdapter(mRouteScenceIntroduceAdapter);
		// A hidden day collapses its detail list and shows the "more" icon. A shown day expands
		// the list and shows the "less" icon.
		if (info.isHide()) {
			mHolder.mAllScenceListview.setVisibility(View.GONE);
			mHolder.showDetailIcon.setBackgroundResource(R.drawable.bottom_more);
		} else {
			mHolder.mAllScenceListview.setVisibility(View.VISIBLE);
			mHolder.showDetailIcon.setBackgroundResource(R.drawable.bottom_less);
		}

		// The listener is replaced on every bind, so a recycled row toggles its current day only.
		mHolder.showDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (info.isHide()) {
							info.setHide(false);
						} else {
							info.setHide(true);
						}
						// Refreshing re-runs getView, which reads the flipped flag to update the
						// visibility and the icon.
						notifyDataSetChanged();
					}
				});

		return view;
	}

	public class ViewHolder {
		TextView mSceneryDayNum;
		TextView mRouteScenceName;
		CustomListview mAllScenceListview;
		RelativeLayout showDetail;
		ImageView showDetailIcon;
	}

}
