/*
 * Binds LikeGoodsInfo items to grid cells showing name, like count, price and image, using the
 * same inflate-once ViewHolder pattern as the other adapters. The list is fixed at construction
 * and there is no update method. It must be non-null because getCount calls size on it directly.
 */
package com.talletia.travel.jn.onlinestore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.LikeGoodsInfo;
import com.talletia.travel.jn.utils.ImageManager;

import java.util.List;

public class SpecialtyDetailsAdapter extends BaseAdapter{
	private Context context;
	private List<LikeGoodsInfo> mSpecialtyDetailsBeans; 
	
	public SpecialtyDetailsAdapter(Context context, List<LikeGoodsInfo> mSpecialtyBeans){
		this.context = context;
		this.mSpecialtyDetailsBeans = mSpecialtyBeans;
	}

	@Override
	public int getCount() {
		return mSpecialtyDetailsBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mSpecialtyDetailsBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		LikeGoodsInfo infoItem = mSpecialtyDetailsBeans.get(pos);
		// Child views are inflated and cached only for a new cell; recycled cells reuse the holder
		// from their tag.
		if(view == null){
			view = LayoutInflater.from(this.context).inflate(R.layout.activity_specialty_details_gridview_item, null);
			holder = new ViewHolder();
			holder.Name = (TextView)view.findViewById(R.id.introduce_route_txt);
			holder.praiseNum = (TextView)view.findViewById(R.id.praise_num);
			holder.monthSales = (TextView)view.findViewById(R.id.month_sales);
			holder.price = (TextView)view.findViewById(R.id.price_txt);
			holder.ImageUrl = (ImageView)view.findViewById(R.id.specialty_img);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		
		holder.Name.setText(infoItem.getName());
		// A like count of null or exactly "0" hides the view with GONE, so the cell collapses that
		// space. Any other value is shown, and VISIBLE is set again because a recycled cell may
		// have been hidden by an earlier item.
		if(infoItem.getLike_num() !=null && !infoItem.getLike_num().equals("0")){
			holder.praiseNum.setText(infoItem.getLike_num());
			holder.praiseNum.setVisibility(View.VISIBLE);
		}else{
			holder.praiseNum.setVisibility(View.GONE);
		}
		// Unlike the hotel adapter, the price always gets the currency prefix, with no placeholder
		// for a missing value.
		holder.price.setText("\u00a5"+infoItem.getPrice());
		// The image path is joined to the same fixed server prefix as in the other adapters and
		// shown centered without scaling.
		ImageManager.getInstance().displayImage("http://203.0.113.10:8090/"+infoItem.getImg_url(), holder.ImageUrl, ImageView.ScaleType.CENTER);
		return view;
	}
	public class ViewHolder{
		private TextView Name;
		private TextView price;
		private TextView monthSales;
		private TextView praiseNum;
		private ImageView ImageUrl;
	}

}
