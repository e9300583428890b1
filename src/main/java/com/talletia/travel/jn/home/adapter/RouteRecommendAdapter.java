/*
 * Binds recommended routes into grid cells with a name, a price and a picture loaded from a fixed
 * host prefix plus the route's image path.
 */
package com.talletia.travel.jn.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.themetravel.bean.RouteListAllInfo;
import com.talletia.travel.jn.utils.ImageManager;

import java.util.List;

public class RouteRecommendAdapter extends BaseAdapter {

	private Context context;
	private List<RouteListAllInfo> mRecommendRouteInfoList;

	public RouteRecommendAdapter(Context context,
			List<RouteListAllInfo> mRecommendRouteInfoList) {
		this.context = context;
		this.mRecommendRouteInfoList = mRecommendRouteInfoList;
	}

	@Override
	public int getCount() {
		return mRecommendRouteInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mRecommendRouteInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		RouteListAllInfo routeListAllInfo = mRecommendRouteInfoList.get(pos);
		ViewHolder holder = null;
		// Fresh cells inflate the layout and cache their three views in the tag. Recycled cells
		// reuse them, so all three are set on every call.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.gridview_route_item, null);
			holder = new ViewHolder();
			holder.mRoutePrice = (TextView) view
					.findViewById(R.id.route_price_txt);
			holder.mIntroduceRoute = (TextView) view
					.findViewById(R.id.introduce_route_txt);
			holder.mRouteImg = (ImageView) view.findViewById(R.id.route_img);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();
		holder.mIntroduceRoute.setText(routeListAllInfo.getRouteName());
		// Price text is shown as returned, with no formatting added here.
		holder.mRoutePrice.setText(routeListAllInfo.getPrice());
		// The route's path is appended to the fixed host prefix as is, and the image is shown
		// centered, not cropped.
		ImageManager.getInstance().displayImage(
				"http://203.0.113.10:8090/"
						+ routeListAllInfo.getRouteImgUrl(), holder.mRouteImg,
				ImageView.ScaleType.CENTER);
		return view;
	}

	/**
	 * Tag object for one grid cell.
	 */
	public class ViewHolder {
		TextView mIntroduceRoute;
		TextView mRoutePrice;
		ImageView mRouteImg;
	}

}
