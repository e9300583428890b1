/*
 * Fills a list of nearby scenery entries from BaseInfo records, reusing rows through a ViewHolder
 * kept in each view's tag. Each row shows the name, a price badge whose background, prefix and
 * text depend on the price, and a description cut to 15 characters. The picture starts as a
 * placeholder and is replaced with the first spot picture when one has a URL. The scenery list is
 * not used for pictures here.
 */
package com.talletia.travel.jn.scenery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.PictureItem;
import com.talletia.travel.jn.utils.ImageManager;

import java.util.List;

public class NearSceneryAdapter extends BaseAdapter {

	private Context context;

	private List<BaseInfo> mSceneryBeanList;

	/**
	 * Keeps the caller's list by reference rather than copying it.
	 */
	public NearSceneryAdapter(Context context, List<BaseInfo> sceneryBeanList) {
		this.context = context;
		mSceneryBeanList = sceneryBeanList;

	}

	@Override
	public int getCount() {
		return mSceneryBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSceneryBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int pos, View view, ViewGroup viewGroup) {

		BaseInfo mSceneryBean = mSceneryBeanList.get(pos);
		ViewHolder viewHolder;
		// A fresh row is inflated only without a recycled view; a recycled view returns its holder
		// from the tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.near_scenery_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.prefix = (TextView) view.findViewById(R.id.price_prefix);
			viewHolder.price = (TextView) view.findViewById(R.id.scenery_item_price_txt);
			viewHolder.mSceneryRecommendTitleName = (TextView) view
					.findViewById(R.id.scenery_item_name);
			viewHolder.mSceneryPic = (ImageView) view.findViewById(R.id.scenery_item_img);
			viewHolder.desc = (TextView) view.findViewById(R.id.scenery_item_desc);
			viewHolder.priceLayout = (LinearLayout) view.findViewById(R.id.scenery_price_layout);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();

		}

		viewHolder.mSceneryRecommendTitleName.setText(mSceneryBean.getName());
		// "0" is checked before the empty case and means free. Each branch sets the background,
		// the prefix visibility and the text, so a recycled row carries none of the previous row's
		// badge.
		if(mSceneryBean.getPrice().equals("0")) {
			viewHolder.priceLayout.setBackgroundResource(R.drawable.scenery_price_free_bg);
			viewHolder.prefix.setVisibility(View.GONE);
			viewHolder.price.setText("免费");
		} else if(mSceneryBean.getPrice().isEmpty()) {
			viewHolder.priceLayout.setBackgroundResource(R.drawable.scenery_no_price_bg);
			viewHolder.prefix.setVisibility(View.GONE);
			viewHolder.price.setText("暂无报价");
		} else {
			viewHolder.priceLayout.setBackgroundResource(R.drawable.scenery_price_btn_bg);
			viewHolder.prefix.setVisibility(View.VISIBLE);
			viewHolder.price.setText(mSceneryBean.getPrice());
		}
		
		// Longer texts keep their first 15 characters plus five dots; a 20-character description
		// becomes 15 characters + ".....", and one of exactly 15 is shown whole.
		if (mSceneryBean.getDesc().length() > 15) {
			viewHolder.desc.setText(mSceneryBean.getDesc().substring(0, 15)
					+ ".....");
		} else {
			viewHolder.desc.setText(mSceneryBean.getDesc());
		}
		
		List<PictureItem> list=mSceneryBean.getSpotList();
		// The placeholder is set first, so a recycled view without a spot picture does not show
		// the previous item's picture.
		ImageManager.getInstance().displayImageDrawable(R.drawable.placeholder_image, viewHolder.mSceneryPic, ScaleType.CENTER_CROP);
		// The network picture is requested only when the spot list has a first item with a
		// non-null URL. It uses FIT_XY, while the placeholder uses CENTER_CROP.
		if(list!=null&&!(list.isEmpty())){
			if(list.get(0).getImgURL()!=null)
				ImageManager.getInstance().displayImage(
						"http://203.0.113.10:8090/" +mSceneryBean.getSpotList().get(0).getImgURL(),
						viewHolder.mSceneryPic, ScaleType.FIT_XY);
		}
		return view;

	}

	public class ViewHolder {
		TextView prefix;
		TextView price;
		TextView mSceneryRecommendTitleName;
		ImageView mSceneryPic;
		TextView desc;
		LinearLayout priceLayout;
	}
	

}
