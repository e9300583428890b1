/*
 * Supplies the rows for one day's activities, taken from the RouteDetailInfo handed in at
 * construction. Each row shows the activity name, the description and the time after a fixed
 * label, plus a picture only when an image URL is present. Row views are recycled through a
 * ViewHolder kept in the view tag. RouteScenceNameAdapter creates one of these per day row and
 * nests it inside that row.
 */
package com.talletia.travel.jn.themetravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.themetravel.bean.RouteDayActivityInfo;
import com.talletia.travel.jn.themetravel.bean.RouteDetailInfo;
import com.talletia.travel.jn.utils.ImageManager;

/*
 *自助游-景点分布适配器
 */
public class RouteScenceIntroduceAdapter extends BaseAdapter{
	private Context context;
	/**
	 * The day's data is kept by reference and its activity list is read again on every call, so
	 * list changes show after the next refresh.
	 */
	private RouteDetailInfo mRouteScenceDetailInfo;
	public RouteScenceIntroduceAdapter(Context context,RouteDetailInfo mRouteScenceDetailInfo){
		this.context=context;
	    this.mRouteScenceDetailInfo=mRouteScenceDetailInfo;
	}
	@Override
	public int getCount() {
		// A null activity list counts as zero rows, so a day with no activities renders an empty
		// list.
		return mRouteScenceDetailInfo.getRouteDayActivity() == null ? 0 : mRouteScenceDetailInfo.getRouteDayActivity().size();
	}

	@Override
	public Object getItem(int position) {
		// There is no null guard here; it relies on position being below getCount, which is only
		// non-zero when the list exists.
		return mRouteScenceDetailInfo.getRouteDayActivity().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup parent) {
	    // The item is looked up before the recycle check because both branches bind the same data.
	    final  RouteDayActivityInfo mRouteDayActivityInfo=mRouteScenceDetailInfo.getRouteDayActivity().get(pos);
	    ViewHolder mHolder=null;
	    if(view==null){
	    	LayoutInflater mInflater=LayoutInflater.from(context);
	    	view=mInflater.inflate(R.layout.route_scence_detail_item, null);
	    	mHolder=new ViewHolder();
	    	mHolder.mSceneryNameTxt=(TextView) view.findViewById(R.id.scenery_name);
	    	mHolder.mIntroduceTxt=(TextView) view.findViewById(R.id.scenery_introduce);
	    	mHolder.mActivityTime= (TextView) view.findViewById(R.id.activity_time);
	    	mHolder.mVerticalBottomLine=(TextView)view.findViewById(R.id.vertical_bottom_line);
	    	mHolder.mSceneryNameTxt=(TextView)view.findViewById(R.id.scenery_name);
	    	mHolder.mVerticalBottomLine=(TextView)view.findViewById(R.id.vertical_bottom_line);
	    	mHolder.mScenceImg=(ImageView)view.findViewById(R.id.scence_img);
	    	mHolder.layout = (LinearLayout)view.findViewById(R.id.myroute_rl);
	    	// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
	    	view.setTag(mHolder);
	    }else{
	    	mHolder=(ViewHolder) view.getTag();
	    }
	    // Both branches set visibility because a recycled row may still carry the other state. An
	    // empty or null URL hides the image slot entirely.
	    if(mRouteDayActivityInfo.getImgUrl()!=null&&!"".equals(mRouteDayActivityInfo.getImgUrl())){
	    	mHolder.mScenceImg.setVisibility(View.VISIBLE);
	    	ImageManager.getInstance().displayImage(mRouteDayActivityInfo.getImgUrl(), mHolder.mScenceImg, ImageView.ScaleType.CENTER_CROP);
	    }
	    else{
	    	mHolder.mScenceImg.setVisibility(View.GONE);
	    }
	    mHolder.mSceneryNameTxt.setText(mRouteDayActivityInfo.getActivityName());
	    mHolder.mIntroduceTxt.setText(mRouteDayActivityInfo.getActivityDescription());
	    // String concatenation turns a null time into the text "null" after the label.
	    mHolder.mActivityTime.setText("活动时间："+mRouteDayActivityInfo.getActivityTime());
	    return view;
	}
	
	public class ViewHolder{
		TextView mSceneryNameTxt;
		TextView mIntroduceTxt;
		TextView mActivityTime;
		TextView mVerticalBottomLine;
		ImageView mScenceImg;
		LinearLayout layout;
	}

}
