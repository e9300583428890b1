/*
 * Shows SpecialtyBean items as list rows with image, name, price and short description, and swaps
 * the whole list through updateList. Unlike the hotel adapter, the count, item and id methods
 * accept a null list and report zero items, so the list never asks getView, which reads the list
 * directly, for a row. Rows are recycled through a ViewHolder kept in the view tag. The price
 * text's paint flags are reset on each bind because a recycled row can carry a strike-through from
 * an earlier item.
 */
package com.talletia.travel.jn.onlinestore.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.onlinestore.bean.SpecialtyBean;
import com.talletia.travel.jn.utils.ImageManager;

import java.util.List;

/**
 * 点击新鲜特产图标内项目的适配器
 * 
 */
public class SpecialtyActivityAdapter extends BaseAdapter{
	private Context context;
	private List<SpecialtyBean> mSpecialtyBeans;

	public SpecialtyActivityAdapter(Context context, List<SpecialtyBean> mSpecialtyBeans){
		this.context = context;
		this.mSpecialtyBeans = mSpecialtyBeans;
	}
	@Override
	public int getCount() {
		return mSpecialtyBeans==null ? 0: mSpecialtyBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns a boxed Integer 0 instead of a bean, so callers that cast
		// the result to SpecialtyBean depend on the list being non-null.
		return mSpecialtyBeans==null ? 0 : mSpecialtyBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mSpecialtyBeans==null ? 0 : position;
	}
	
	public void updateList(List<SpecialtyBean> mSpecialtyBeans){
		this.mSpecialtyBeans = mSpecialtyBeans;
		notifyDataSetChanged();
	}
	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		SpecialtyBean infoItem = mSpecialtyBeans.get(pos);
		if(view == null){
			view = LayoutInflater.from(this.context).inflate(R.layout.activity_onlineshop_specialty_listview_item, null);
			holder = new ViewHolder();
			holder.specialtyImage = (ImageView)view.findViewById(R.id.specialty_img);
			holder.specialtyName = (TextView)view.findViewById(R.id.specialty_name);
			holder.specialtyPraiseNum = (TextView)view.findViewById(R.id.specialty_praise_num);
			holder.specialtyPrice = (TextView)view.findViewById(R.id.specialty_price);
			holder.specialtyIntroduce = (TextView)view.findViewById(R.id.specialty_introduce);
			holder.specialtyDiscountPrice = (TextView)view.findViewById(R.id.specialty_price_now); 
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		
		ImageManager.getInstance().displayImage("http://203.0.113.10:8090/"+infoItem.getSpecialtyImage(), holder.specialtyImage, ImageView.ScaleType.FIT_XY);
		holder.specialtyName.setText(infoItem.getSpecialtyName());
		
		// An empty or missing discount means a single regular price. The mask flags &
		// ~STRIKE_THRU_TEXT_FLAG clears only the strike-through bit and keeps the other paint
		// flags. The discount text is blanked so a recycled row does not show an old discount.
		if (infoItem.getSpercialtyDiscountPrice() == null
				|| infoItem.getSpercialtyDiscountPrice().equals("")) {
			holder.specialtyPrice.getPaint().setFlags(holder.specialtyPrice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			holder.specialtyPrice.setText(infoItem.getSpecialtyPrice());
			holder.specialtyDiscountPrice.setText("");
		} else {
			String oldPrice = "原价" + infoItem.getSpecialtyPrice();
			holder.specialtyPrice.setText(oldPrice);
			// setFlags replaces every paint flag with the strike-through alone, which drops
			// anti-aliasing; the next line turns it back on.
			holder.specialtyPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //为原价的textview中间添加横线
			holder.specialtyPrice.getPaint().setAntiAlias(true);//抗锯齿
			holder.specialtyDiscountPrice.setText("优惠价"+infoItem.getSpercialtyDiscountPrice());
		}

		holder.specialtyIntroduce.setText(infoItem.getSpecialtyMobileBrief());
		return view;
	}
	
	public class ViewHolder{
		private ImageView specialtyImage;
		private TextView specialtyName;
		private TextView specialtyPraiseNum;
		private TextView specialtyPrice;
		private TextView specialtyDiscountPrice;
		private TextView specialtyIntroduce;
		private TextView monthSales;
	}
}
