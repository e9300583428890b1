/*
 * Builds one itinerary-line row per MyRouteDetailBean, and stretches each row's guide-line image
 * to the row's content height. Rows differ only by position: the row at position 1 hides its
 * description image and text. The sizes are measured before each row is attached, so the height is
 * fixed when the row is returned.
 */
package com.talletia.travel.jn.themetravel.adapter;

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

public class RouteDetailAdapter extends BaseAdapter{
	private Context context;
	List<MyRouteDetailBean> mMyRouteDetailBeanList;
	public RouteDetailAdapter(Context context,List<MyRouteDetailBean> mMyRouteDetailBeanList){
		this.context=context;
		this.mMyRouteDetailBeanList=mMyRouteDetailBeanList;
	}

	@Override
	public int getCount() {
		return mMyRouteDetailBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		// A new row is inflated on every call without using convertView, so each measurement
		// starts from the layout exactly as inflated.
		convertView=LayoutInflater.from(context).inflate(R.layout.theme_travel_route_line_item_layout, null);
		LinearLayout rl = (LinearLayout)convertView.findViewById(R.id.theme_route_main_content_layout);
		ImageView iv = (ImageView)convertView.findViewById(R.id.scenery_guide_line_display_img);
		ImageView iv2 = (ImageView)convertView.findViewById(R.id.theme_route_detail_desc_img);
		TextView tv = (TextView)convertView.findViewById(R.id.theme_route_detail_desc_txt);
		if(position==1){
			iv2.setVisibility(View.GONE);
			tv.setVisibility(View.GONE);
		}
		// A size of 0 with UNSPECIFIED lets each view measure to its natural size, with no limit
		// from a parent.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		rl.measure(w, h);
		iv.measure(w, h);
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
		// The guide line's height is the content height plus the image height plus 10 px; for
		// example, 120 and 30 give 160. The cast requires the image's layout params to be
		// RelativeLayout params.
		mLayoutParams.height=rl.getMeasuredHeight() + iv.getMeasuredHeight()+10;
		LOG.e("Layout height",String.valueOf(rl.getMeasuredHeight()));
		LOG.e("imageView height",String.valueOf(iv.getMeasuredHeight()));
		iv.setLayoutParams(mLayoutParams);
		return convertView;
	}
}
