/*
 * Binds route summaries to list rows that show an image, the route name and a chain of scenery
 * names with arrows between them. The image address is a fixed server base with the route's image
 * path appended. The activity's routeList is shared by reference, so appending to it and calling
 * notifyDataSetChanged is enough. updateList instead swaps in a different list. Rows are recycled
 * through a ViewHolder in the view's tag, so the scenery chain is cleared and rebuilt on each
 * bind.
 */
package com.talletia.travel.jn.themetravel.adapter;

import android.annotation.SuppressLint;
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

/**
 * 线路列表适配器
 * 
 */
@SuppressLint("ResourceAsColor")
public class RouteListViewAdapter extends BaseAdapter {
	private Context context;
	private List<RouteListAllInfo> mRecommendRouteListInfo;

	public RouteListViewAdapter(Context context,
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
	
	/**
	 * Replaces the held list with the given one and redraws. After this call, changes to the old
	 * list no longer show in the rows.
	 */
	public void updateList (List<RouteListAllInfo> mRouteListAllInfos) {
	    mRecommendRouteListInfo = mRouteListAllInfos;
	    notifyDataSetChanged ();
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		RouteListAllInfo info = mRecommendRouteListInfo.get(pos);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.route_recommend_listview_item, null);
			holder = new ViewHolder();
			holder.mRouteImg = (ImageView) view.findViewById(R.id.show_routePic_img);
			holder.mTitle=(TextView) view.findViewById(R.id.route_name_details_txt);
			holder.mRouteSceneryName=(MultipleLineLayout) view.findViewById(R.id.route_scenery_name_txt);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The route's image path is appended to a fixed server base before loading, and the image
		// is cropped to fill the view.
		ImageManager.getInstance().displayImage(
                "http://203.0.113.10:8090/" + info.getRouteImgUrl(),
                holder.mRouteImg, ImageView.ScaleType.CENTER_CROP);
		holder.mTitle.setText(info.getRouteName());
		holder.mRouteSceneryName.setShowLineNum(2);
		// Removes the scenery views left from the previous route when this row is recycled.
		if (holder.mRouteSceneryName.getChildCount() > 0) {
			holder.mRouteSceneryName.removeAllViews();
		}
		
		List<RouteDayContainInfo> senceInfos = info.getRouteAllSenceInfo();
		// A route with no scenery list gets an empty chain instead of failing.
		if(senceInfos!=null){
			for (int i = 0; i < senceInfos.size(); i++) {
				TextView sceneryName = new TextView(context);
				sceneryName.setTextColor(context.getResources().getColor(R.color.font_dark_gray));
				sceneryName.setTextSize(10);
				// The first stop carries a fixed label prefix. Each stop is padded with spaces so
				// the names stand apart from the arrows.
				if(i==0){
					sceneryName.setText("游玩景点："+senceInfos.get(i).getItemName()+" ");
				}else{
					sceneryName.setText(" "+senceInfos.get(i).getItemName()+" ");
				}				
				holder.mRouteSceneryName.addView(sceneryName);
				// An arrow follows every stop except the last, so two stops give name, arrow,
				// name.
				if (i < (senceInfos.size() - 1)) {
					ImageView point = new ImageView(context);
					point.setX(5);
					point.setY(8);
					point.setBackgroundResource(R.drawable.icon_arrow);
					holder.mRouteSceneryName.addView(point);
				}
			}
		}
		return view;
	}

	public class ViewHolder {
		ImageView mRouteImg;
		TextView mTitle;
		MultipleLineLayout mRouteSceneryName;
	}
}
