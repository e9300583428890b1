/*
 * Fills a mixed list of restaurants and hotels from BaseInfo entries. On every bind, getView hides
 * the price, per-person and shop-type views and loads the cover image only when its path is
 * non-empty. It then sets the name, a type label chosen from getType, and the address. Coordinates
 * can be supplied through the four-argument constructor, the three-argument updateList or
 * updateLaLo. Each of these setters ends with notifyDataSetChanged so the rows rebind.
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

public class OnlineshopAdapter extends BaseAdapter {
	private List<BaseInfo> mOnlineshopBeanList;
	private Context context;
	private double la;
	private double lo;

	/**
	 * With this constructor la and lo keep the Java default of 0.0 until updateList or updateLaLo
	 * sets them.
	 */
	public OnlineshopAdapter(Context context, List<BaseInfo> mOnlineshopBeanList) {
		this.context = context;
		this.mOnlineshopBeanList = mOnlineshopBeanList;

	}

	public OnlineshopAdapter(Context context, List<BaseInfo> mOnlineshopBeanList, double la, double lo) {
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

	public void updateList(List<BaseInfo> mOnlineshopBeanList) {
		this.mOnlineshopBeanList = mOnlineshopBeanList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		BaseInfo onlineshopBean = mOnlineshopBeanList.get(pos);

		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.onlineshop_listview_item, null);
			holder = new ViewHolder();
			holder.cateImage = (ImageView) view.findViewById(R.id.shou_cate_img);
			holder.cateShopName = (TextView) view.findViewById(R.id.restaurant_name_txt);
			holder.cateType = (TextView) view.findViewById(R.id.person_merchant_type);
			holder.cateShopAddress = (TextView) view.findViewById(R.id.restaurant_place_txt);
			holder.cateShopType = (TextView) view.findViewById(R.id.restaurant_cateName_txt);
			holder.catePrice = (TextView) view.findViewById(R.id.restaurant_catePrice_eachone_txt);
			holder.cateRange = (TextView) view.findViewById(R.id.restaurant_distance_txt);
			holder.eachOne = (TextView) view.findViewById(R.id.person_collect_eachOne);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Hidden on every bind, not only at inflation, so a recycled row never brings these views
		// back.
		holder.catePrice.setVisibility(View.GONE);
		holder.eachOne.setVisibility(View.GONE);
		// getConverImageUrl must not be null. When it is empty, no load starts and the ImageView
		// keeps whatever image it showed before.
		if (!onlineshopBean.getConverImageUrl().isEmpty()) {
			ImageManager.getInstance().displayImage("http://203.0.113.10:8090/" + onlineshopBean.getConverImageUrl(), holder.cateImage, ImageView.ScaleType.CENTER_CROP);
		}

		holder.cateShopName.setText(onlineshopBean.getName());
        holder.cateType.setVisibility(View.VISIBLE);
        // The match is exact and case-sensitive. Only "RESTAURANT" gets the restaurant label, and
        // every other value, such as "restaurant" or "HOTEL", gets the hotel label. A null type
        // throws.
        if (onlineshopBean.getType().equals("RESTAURANT")) {
			holder.cateType.setText("餐厅");
        } else {
			holder.cateType.setText("酒店");
		}
		holder.cateShopAddress.setText(onlineshopBean.getAddress());

		holder.cateShopType.setVisibility(View.GONE);

		return view;
	}

	public class ViewHolder {
		private ImageView cateImage;
		private TextView cateShopName;
		private TextView cateShopType;
		private TextView cateType;
		private TextView cateShopAddress;
		private TextView cateRange;
		private TextView catePrice;
		private TextView eachOne;
		private TextView catePraiseNum;
	}

	/**
	 * Replaces the list and the coordinates together, so a single notifyDataSetChanged rebinds
	 * with both.
	 */
	public void updateList(List<BaseInfo> mOnlineshopBeanList, double la, double lo) {
		this.mOnlineshopBeanList = mOnlineshopBeanList;
		this.la = la;
		this.lo = lo;
		notifyDataSetChanged();
	}

	/**
	 * Keeps the current list and only changes the coordinates, then triggers a rebind.
	 */
	public void updateLaLo(double la, double lo) {
		this.la = la;
		this.lo = lo;
		notifyDataSetChanged();
	}
}
