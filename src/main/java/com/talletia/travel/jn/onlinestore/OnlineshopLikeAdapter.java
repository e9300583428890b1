/*
 * Renders a list of places for a ListView. Each row shows the first spot image or a placeholder,
 * the name, the address, the price or a no-price label, and the distance from a reference latitude
 * and longitude held by the adapter. Rows are recycled through a ViewHolder kept in each view's
 * tag. updateList replaces the data and the reference point, and updateLaLo replaces only the
 * point; both call notifyDataSetChanged so every visible distance is drawn again.
 */
package com.talletia.travel.jn.onlinestore;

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
import com.talletia.travel.jn.utils.ToolsUtils;

import java.util.List;

public class OnlineshopLikeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Used by getCount and getView without a null check, so callers must pass a list.
	 */
	private List<BaseInfo> mOnlineshopBeanList;
	//纬度和经度
	private double la,lo;
	
	/**
	 * la is the latitude and lo the longitude; they are passed to ToolsUtils.getDisplayDistance in
	 * that order.
	 */
	public OnlineshopLikeAdapter(Context context,
			List<BaseInfo> mOnlineshopBeanList,double la,double lo) {
		this.context = context;
		this.mOnlineshopBeanList = mOnlineshopBeanList;
		this.la=la;
		this.lo=lo;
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
		// The ID is simply the position.
		return mOnlineshopBeanList == null ? 0: position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		BaseInfo onlineshopBean = mOnlineshopBeanList.get(pos);
		ViewHolder viewHolder;
		// A view is inflated only when there is none to recycle; its subviews are looked up once
		// and stored in the holder set as its tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.onlineshop_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.cateImage = (ImageView) view
					.findViewById(R.id.shou_cate_img);
			viewHolder.cateShopName = (TextView) view
					.findViewById(R.id.restaurant_name_txt);
			viewHolder.cateShopAddress = (TextView) view
					.findViewById(R.id.restaurant_place_txt);
			viewHolder.cateShopType = (TextView) view
					.findViewById(R.id.restaurant_cateName_txt);
			viewHolder.catePrice = (TextView) view
					.findViewById(R.id.restaurant_catePrice_eachone_txt);
			viewHolder.cateRange=(TextView) view.findViewById(R.id.restaurant_distance_txt);
			viewHolder.eachOneTxt = (TextView) view.findViewById(R.id.person_collect_eachOne);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Uses only the first spot image; an item without any shows the placeholder.
		if (onlineshopBean.getSpotList() == null || onlineshopBean.getSpotList().isEmpty()) {
			ImageManager.getInstance().displayImageDrawable(R.drawable.placeholder_image, viewHolder.cateImage, ImageView.ScaleType.CENTER_CROP);
		} else {
			// Only the first spot image is shown; its path is appended to a fixed server base
			// address.
			ImageManager.getInstance().displayImage("http://203.0.113.10:8090/"+onlineshopBean.getSpotList().get(0).getImgURL(), viewHolder.cateImage,ImageView.ScaleType.CENTER_CROP);
		}
		viewHolder.cateShopName.setText(onlineshopBean.getName());
		viewHolder.cateShopAddress.setText(onlineshopBean.getAddress());
		// Both branches set the price text and the label's visibility, so a recycled row never
		// keeps another item's values.
		if(!onlineshopBean.getPrice().isEmpty()){
			viewHolder.catePrice.setText("￥"+onlineshopBean.getPrice());
			viewHolder.eachOneTxt.setVisibility(View.VISIBLE);
		}else{
			// The label is hidden here and shown again in the other branch, so a recycled row
			// does not keep it hidden.
			viewHolder.catePrice.setText("暂无价格");
			//去掉“起”字
			viewHolder.eachOneTxt.setVisibility(View.GONE);
		}
		// Computed on every getView from the adapter's current la/lo, so after updateLaLo every
		// visible row shows a new distance.
		viewHolder.cateRange.setText(ToolsUtils.getDisplayDistance(la, lo, onlineshopBean.getLatitude(), onlineshopBean.getLontitude()));
		return view;
	}
	//更新数据列表和经纬度
	public void updateList(List<BaseInfo> mOnlineshopBeanList,double la, double lo) {
		// Keeps the caller's list itself rather than copying it.
		this.mOnlineshopBeanList = mOnlineshopBeanList;
		this.la=la;
		this.lo=lo;
		this.notifyDataSetChanged();
	}
	public void updateLaLo(double la, double lo) {
		this.la=la;
		this.lo=lo;
		this.notifyDataSetChanged();
	}

	/**
	 * Holds the views of one row; getView fills them in once, when the row is inflated.
	 */
	public class ViewHolder {
		// 特色产品图片
		private ImageView cateImage;
		
		// 特色产品店铺名
		private TextView cateShopName;

		// 特色产品店铺地址
		private TextView cateShopAddress;

		// 特色产品商铺类型
		private TextView cateShopType;

		// 特色商品价格
		private TextView catePrice;
		
		// 起一个字
		private TextView eachOneTxt;
		
		// 特色商品距离
		private TextView cateRange;
		// 特色商品标签表示数量(只是菜品不需要标签)
		private TextView cateType;
		// 特色商品点赞数量
		private TextView catePraiseNum;
	}
}
