/*
 * Fills a grid of nearby hotel entries from a list of BaseInfo records, reusing cells through a
 * ViewHolder stored in each view's tag. getView sets the name, the price with its unit label, and
 * a distance text built by getDistance from the constructor's reference coordinates. The picture
 * comes from the first spot, then the first scenery item. Failing both, one of four bundled hotel
 * drawables is chosen by position.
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

public class NearHotelAdapter extends BaseAdapter {
	
	private Context context;
	private List<BaseInfo> mHotelBeanList;
	/**
	 * Reference point for distances; a reference latitude of exactly 0 turns distance text off for
	 * every record.
	 */
	private double la;
	private double lo;

	/**
	 * Keeps the caller's list by reference; counts and rows always reflect its current contents.
	 */
	public NearHotelAdapter(Context context,List<BaseInfo> HotelBeanList, double la, double lo) {
		this.context = context;
		this.mHotelBeanList = HotelBeanList;
		this.la = la;
		this.lo = lo;
	}

	public int getCount() {
		return mHotelBeanList.size();
	}

	public Object getItem(int position) {
		return mHotelBeanList.get(position);
	}

	public long getItemId(int position) {
		// The position is used as the id, so ids are tied to slots rather than records.
		return position;
	}

	public View getView(final int pos, View view, ViewGroup viewGroup) {
		BaseInfo mHotelBean=mHotelBeanList.get(pos);
		final ViewHolder viewHolder;
		// Inflates only when no recycled view is offered; otherwise the holder in the view's tag
		// supplies the child views.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.gridview_nearhotel_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mHotelName = (TextView) view
					.findViewById(R.id.near_hotelName_txt);
			viewHolder.mHotelPrice = (TextView) view
					.findViewById(R.id.near_hotel_price_txt);
			viewHolder.mTotelDistance = (TextView) view
					.findViewById(R.id.near_hotel_distance_txt);
			viewHolder.mHotelPic = (ImageView) view.findViewById(R.id.near_hotel_img);
			viewHolder.mPriceUint=(TextView)view.findViewById(R.id.nearhotel_price_unit);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		viewHolder.mHotelName.setText(mHotelBean.getName());

		// Only an empty price counts as missing; any other text, "0" included, is shown with the
		// unit.
		if(!mHotelBean.getPrice().isEmpty()){
			viewHolder.mHotelPrice.setText(mHotelBean.getPrice());
			viewHolder.mPriceUint.setVisibility(View.VISIBLE);
		}else{
			// The unit is made visible again in the other branch, so a recycled view that once
			// had no price does not keep it hidden.
			viewHolder.mPriceUint.setVisibility(View.GONE);
			viewHolder.mHotelPrice.setText("暂无价格");
			
		}
		// Can be an empty string; see getDistance for when.
		viewHolder.mTotelDistance.setText(getDistance(mHotelBean));
		
		// Each list is used only when it is non-null, non-empty and has a non-null first element;
		// the spot list wins when both qualify.
		if (mHotelBean.getSpotList()!= null&&mHotelBean.getSpotList().size()>0
				&&mHotelBean.getSpotList().get(0)!=null) {
			ImageManager.getInstance().displayImage(
					"http://203.0.113.10:8090/"+mHotelBean.getSpotList().get(0).getImgURL(),
					viewHolder.mHotelPic, ScaleType.CENTER);
		} else if(mHotelBean.getSceneryList() != null&&mHotelBean.getSceneryList().size()>0
				&&mHotelBean.getSceneryList().get(0)!=null){
			ImageManager.getInstance().displayImage(
					"http://203.0.113.10:8090/"+mHotelBean.getSceneryList().get(0).getImgURL(),
					viewHolder.mHotelPic, ScaleType.CENTER);
			
		}else{
			// The four default pictures repeat in turn, so every position sets an image.
			switch (pos % 4) {
			case 0:
				ImageManager.getInstance().displayImageDrawable(R.drawable.default_recommand_hotel1, viewHolder.mHotelPic,
						ScaleType.CENTER_CROP);
				break;
			case 1:
				ImageManager.getInstance().displayImageDrawable(R.drawable.default_recommand_hotel2, viewHolder.mHotelPic,
						ScaleType.CENTER_CROP);
				break;
			case 2:
				ImageManager.getInstance().displayImageDrawable(R.drawable.default_recommand_hotel3, viewHolder.mHotelPic,
						ScaleType.CENTER_CROP);
				break;
			case 3:
				ImageManager.getInstance().displayImageDrawable(R.drawable.default_recommand_hotel4, viewHolder.mHotelPic,
						ScaleType.CENTER_CROP);
				break;
			// Not reached for non-negative positions, since pos % 4 is then 0 to 3.
			default:
				break;
			}
		}
		return view;

	}

	public class ViewHolder {
		TextView mHotelName;
		TextView mHotelPrice;
		TextView mTotelDistance;
		ImageView mHotelPic;
		TextView mPriceUint;
	}
	
	/**
	 * Empty unless the record has both coordinates and la is not 0. The int distance is shown as
	 * metres up to 1000, otherwise as kilometres with one truncated decimal. For example, 1580
	 * gives qw 1 and bw 580 / 100 = 5, so "1.5km", while 999 gives "999m".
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
