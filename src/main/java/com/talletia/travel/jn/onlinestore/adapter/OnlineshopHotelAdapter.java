/*
 * Binds a list of BaseInfo records to list rows. Data is swapped through either updateList
 * overload, and each overload calls notifyDataSetChanged so the hosting list re-queries getCount
 * and getView. getView reuses recycled rows through a ViewHolder kept in the row's tag, then fills
 * in the image, name, stars, address, price, distance and region. The list must be non-null,
 * because getCount and getView call it directly.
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
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.utils.ImageManager;

import java.util.List;

/**
 * "附近"热门酒店、娱乐 适配器
 * 
 */
public class OnlineshopHotelAdapter extends BaseAdapter{
	private Context context;
	private List<BaseInfo> mOnlineshopBeanList;
	private double la;
	private double lo;
	
	public OnlineshopHotelAdapter(Context context,List<BaseInfo> mOnlineshopBeanList, double la, double lo){
		this.context = context;
		this.mOnlineshopBeanList = mOnlineshopBeanList;
		this.la = la;
		this.lo = lo;
	}
	@Override
	public int getCount() {
		return mOnlineshopBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mOnlineshopBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void updateList(List<BaseInfo> mOnlineshopBeanList, double la, double lo){
		this.mOnlineshopBeanList = mOnlineshopBeanList;
		this.la = la;
		this.lo = lo;
		notifyDataSetChanged();
	}

	/**
	 * Replaces only the data; the coordinates stored earlier stay as they were.
	 */
	public void updateList(List<BaseInfo> mOnlineshopBeanList){
		this.mOnlineshopBeanList = mOnlineshopBeanList;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		BaseInfo onlineshopBean = mOnlineshopBeanList.get(pos);
		if(view == null){
			view = LayoutInflater.from(this.context).inflate(R.layout.activity_onlineshop_hotel_and_amusement_listview_item, null);
			holder = new ViewHolder();
			holder.hotelImage = (ImageView)view.findViewById(R.id.hotel_listview_img);
			holder.hotelShopName = (TextView)view.findViewById(R.id.shop_name);
			holder.comment_num = (TextView)view.findViewById(R.id.comment_num);
			holder.hotelGrade = (TextView)view.findViewById(R.id.comment_grade);
			holder.hotelShopAddress = (TextView)view.findViewById(R.id.shop_address);
			holder.hotelPrice = (TextView)view.findViewById(R.id.shop_goods_price);
			holder.hotelRange = (TextView)view.findViewById(R.id.shop_range);
			holder.hotelArea = (TextView)view.findViewById(R.id.shop_area);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		
		// The cover image path is appended to a fixed server prefix and handed to the shared
		// ImageManager, center-cropped to fill the view.
		ImageManager.getInstance().displayImage("http://203.0.113.10:8090/"+onlineshopBean.getConverImageUrl(), holder.hotelImage, ImageView.ScaleType.CENTER_CROP);
		holder.hotelShopName.setText(onlineshopBean.getName());
		holder.hotelGrade.setText(onlineshopBean.getStars());
		holder.hotelShopAddress.setText(onlineshopBean.getAddress());
		// Both branches set text because the row may be recycled; skipping the else would leave
		// the previous item's price on screen. A price of "88" shows as ￥88, while null or ""
		// shows the placeholder label.
		if(onlineshopBean.getPrice() != null && !onlineshopBean.getPrice().equals("")){
			holder.hotelPrice.setText("\uffe5"+onlineshopBean.getPrice());	//this is ￥
		}else{
			holder.hotelPrice.setText("暂无价格");
		}
		// Only null or the exact string "0" shows the unknown-distance placeholder; "0.0" or "0m"
		// is displayed as given.
		if(onlineshopBean.getDistance() == null || onlineshopBean.getDistance().equals("0")){
			holder.hotelRange.setText("未知距离");
		}else{
			holder.hotelRange.setText(onlineshopBean.getDistance());
		}
		holder.hotelArea.setText(onlineshopBean.getRegion());
		return view;
	}	

	public class ViewHolder{
		private ImageView hotelImage;		//酒店图标
		private TextView hotelShopName;		//酒店名称
		private TextView hotelGrade;		//酒店评分
		private TextView hotelShopAddress;		//酒店地址
		private TextView hotelPrice;		//酒店房间价格
		private TextView hotelRange;		//酒店距离
		private TextView hotelArea;		//酒店所在区域
		private TextView comment_num;		//点评人数
	}

}
