/*
 * Fills a grid of nearby restaurant entries from a list of BaseInfo records, one cell per record.
 * Each cell is reused through a ViewHolder kept in the view's tag. getView binds the name, price,
 * region and a distance string. It takes the cell picture from the record's spot list first, then
 * its scenery list, then a bundled drawable. The distance text comes from getDistance, which
 * measures from the latitude and longitude passed to the constructor to the record's own
 * coordinates.
 */
package com.talletia.travel.jn.scenery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.ToolsUtils;

import java.util.List;

public class NearCateAdapter extends BaseAdapter{

	private Context context;
	private List<BaseInfo> mRestaurantBeanList;
	/**
	 * Reference point for the distance text; a reference latitude of exactly 0 makes getDistance
	 * return an empty string for every record.
	 */
	private double la;
	private double lo;

	/**
	 * The list is kept by reference, not copied, so getCount and getView read whatever it holds at
	 * the time they are called.
	 */
	public NearCateAdapter(Context context,List<BaseInfo> RestaurantBeanList, double la, double lo) {
		this.context = context;
		this.mRestaurantBeanList = RestaurantBeanList;
		this.la = la;
		this.lo = lo;
	}

	public int getCount() {
		return mRestaurantBeanList.size();
	}

	public Object getItem(int position) {
		return mRestaurantBeanList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the record, when the list
		// changes.
		return position;
	}

	public View getView(int pos, View view, ViewGroup viewGroup) {
		BaseInfo RestaurantBean = mRestaurantBeanList.get(pos);
		
		ViewHolder viewHolder;
		// A cell is inflated only when no recycled view is offered; a recycled view brings its
		// holder in the tag, so the child lookups run once per cell.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.gridview_nearcate_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mRestaurantName = (TextView) view
					.findViewById(R.id.near_restauranName_txt);
			viewHolder.mDistance = (TextView) view
					.findViewById(R.id.near_restaurant_distance_txt);
			viewHolder.mRegion = (TextView) view
					.findViewById(R.id.near_restaurant_region_txt);
			viewHolder.mFeature = (TextView) view
					.findViewById(R.id.near_retaurant_type_txt);
			viewHolder.mPrice = (TextView) view
					.findViewById(R.id.near_restaurant_price_txt);
			viewHolder.mRestaurantPic = (ImageView) view.findViewById(R.id.near_cate_img);
			viewHolder.mPriceUnit=(TextView) view.findViewById(R.id.single_one_person);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		viewHolder.mRestaurantName.setText(RestaurantBean.getName());

		// An empty price shows a fixed no-price text and hides the unit label; any other value is
		// shown as given, with the unit.
		if(!RestaurantBean.getPrice().isEmpty())
		{
			viewHolder.mPrice.setText(RestaurantBean.getPrice());
			viewHolder.mPriceUnit.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.mPrice.setText("暂无价格");
			// The branch with a price sets the unit back to visible, so a recycled view does not
			// keep GONE.
			viewHolder.mPriceUnit.setVisibility(View.GONE);
		}
		
		viewHolder.mRegion.setText(RestaurantBean.getRegion());
		// Empty when the record lacks a coordinate or the reference latitude is 0.
		viewHolder.mDistance.setText(getDistance(RestaurantBean));

		// A list is used only if it is non-null, non-empty and its first element is non-null;
		// otherwise the next source is tried, ending with the bundled default picture.
		if (RestaurantBean.getSpotList()!= null&&RestaurantBean.getSpotList().size()>0
				&&RestaurantBean.getSpotList().get(0)!=null) {
			ImageManager.getInstance().displayImage(
					"http://203.0.113.10:8090/"+RestaurantBean.getSpotList().get(0).getImgURL(),
					viewHolder.mRestaurantPic, ScaleType.CENTER);
		} else if(RestaurantBean.getSceneryList() != null&&RestaurantBean.getSceneryList().size()>0
				&&RestaurantBean.getSceneryList().get(0)!=null){
			ImageManager.getInstance().displayImage(
					"http://203.0.113.10:8090/"+RestaurantBean.getSceneryList().get(0).getImgURL(),
					viewHolder.mRestaurantPic, ScaleType.CENTER);
			
		}else{
			ImageManager.getInstance().displayImageDrawable(R.drawable.a_cate_bimg, viewHolder.mRestaurantPic, ScaleType.CENTER_CROP);
		}
		return view;

	}

	public class ViewHolder {
		TextView mRestaurantName;
		TextView mDistance;
		TextView mRegion;
		TextView mFeature;
		TextView mPrice;
		ImageView mRestaurantPic;
		TextView mPriceUnit;
	}
	
	/**
	 * Returns an empty string when the record lacks either coordinate or la is 0. Otherwise the
	 * measured value is cut to an int and written as whole metres up to 1000, and as kilometres
	 * with one truncated decimal above that. For example, 2345 gives qw 2 and bw (2345 - 2000) /
	 * 100 = 3, so "2.3km"; 1000 itself stays "1000m", and 1050 gives "1.0km".
	 */
	public String getDistance(BaseInfo onlineshopBean){
		String distanceStr = "";
		int dis;
		int qw;
		int bw;
		
		if(onlineshopBean.getLatitude() != null && onlineshopBean.getLontitude() != null 
				&& la != 0){
			dis = (int)ToolsUtils.getDistance(la, lo, onlineshopBean.getLatitude(), onlineshopBean.getLontitude());
			if(dis > 1000){
				qw = dis / 1000;
				bw = (dis - (qw * 1000)) / 100;
				distanceStr = Integer.toString(qw) + "." + Integer.toString(bw) + "km" ;
			}else{
				distanceStr = Integer.toString(dis) + "m";
			}
		}
		return distanceStr;
	}

}
