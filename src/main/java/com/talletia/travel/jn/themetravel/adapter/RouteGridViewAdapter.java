/*
 * Binds route summaries to grid cells that show an image, name, price and a chain of scenery names
 * with arrow icons between them. The route list is held by reference, so the owner must call
 * notifyDataSetChanged after changing it. Cells are recycled through a ViewHolder kept in the
 * view's tag, which is why the chain must be rebuilt on every bind.
 */
package com.talletia.travel.jn.themetravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.themetravel.bean.RouteDayContainInfo;
import com.talletia.travel.jn.themetravel.bean.RouteListAllInfo;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.widget.MultipleLineLayout;

import java.util.List;

public class RouteGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<RouteListAllInfo> mRecommendRouteListInfo;

	public RouteGridViewAdapter(Context context,
			List<RouteListAllInfo> mRecommendRouteListInfo) {
		this.context = context;
		this.mRecommendRouteListInfo = mRecommendRouteListInfo;
	}

	@Override
	public int getCount() {
		return mRecommendRouteListInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mRecommendRouteListInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		RouteListAllInfo info = mRecommendRouteListInfo.get(pos);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.gridview_route_recommend_item, null);
			holder = new ViewHolder();
			holder.mRouteImg = (ImageView) view.findViewById(R.id.route_img);
			holder.mIntroduceRoute = (TextView) view.findViewById(R.id.addressIntroduce);
			holder.mRoutePrice = (TextView) view.findViewById(R.id.route_price_txt);
			holder.mRouteGName = (MultipleLineLayout) view.findViewById(R.id.route_scence_gname);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The route image URL is used as given and cropped to fill the view.
		ImageManager.getInstance().displayImage(
                info.getRouteImgUrl(),
                holder.mRouteImg, ImageView.ScaleType.CENTER_CROP);
		holder.mIntroduceRoute.setText(info.getRouteName());
		holder.mRoutePrice.setText(info.getPrice());
		// Limits the scenery chain to two lines in the wrapping layout.
		holder.mRouteGName.setShowLineNum(2);
		
		// A recycled cell still holds the previous route's scenery views, so they are removed
		// before this route's are added.
		if (holder.mRouteGName.getChildCount() > 0) {
			holder.mRouteGName.removeAllViews();
		}
		
		List<RouteDayContainInfo> senceInfos = info.getRouteAllSenceInfo();
		// Adds a name label for each stop and an arrow after every stop but the last, so n stops
		// give 2n-1 children; for example, 3 stops give name, arrow, name, arrow, name.
		for (int i = 0; i < senceInfos.size(); i++) {
			TextView sceneryName = new TextView(context);
			sceneryName.setTextColor(context.getResources().getColor(R.color.font_dark_gray));
			sceneryName.setTextSize(10);
			sceneryName.setText(senceInfos.get(i).getItemName());
			holder.mRouteGName.addView(sceneryName);
			if (i < (senceInfos.size() - 1)) {
				ImageView point = new ImageView(context);
				point.setX(5);
				point.setY(8);
				point.setBackgroundResource(R.drawable.icon_arrow);
				holder.mRouteGName.addView(point);
			}
		}
		return view;
	}

	public class ViewHolder {
		ImageView mRouteImg;
		TextView mIntroduceRoute;
		TextView mRoutePrice;
		MultipleLineLayout mRouteGName;
		TextView mSalesVolume;
	}
}
