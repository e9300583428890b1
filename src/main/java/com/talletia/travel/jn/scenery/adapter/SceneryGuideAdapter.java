/*
 * Fills a vertical guide list of scenic spots, with text in Chinese or English according to a mode
 * fixed at construction. Rows are reused through a ViewHolder kept in each view's tag. The
 * connecting line image is hidden on the first row and shown on every other row. updateList
 * replaces the spot list and triggers a redraw.
 */
package com.talletia.travel.jn.scenery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.scenery.bean.SpotBean;
import com.talletia.travel.jn.utils.ImageManager;

import java.util.List;

public class SceneryGuideAdapter extends BaseAdapter{
	
	private List<SpotBean> mSpotBeans;
	private LayoutInflater mInflater;
	/**
	 * 中文模式
	 */
	public static final int CN_MODE = 0;
	/**
	 * 英文模式
	 */
	public static final int EN_MODE = 1;
	/**
	 * Compared only against CN_MODE; any other value, EN_MODE included, selects the English
	 * getters.
	 */
	private int mode;
	
	/**
	 * The context is used only to obtain the inflater; the spot list is held by reference.
	 */
	public SceneryGuideAdapter(Context mContext,List<SpotBean> spotBeans,int mode){
		this.mSpotBeans = spotBeans;
		mInflater = LayoutInflater.from(mContext);
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return mSpotBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mSpotBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	/**
	 * Replaces the list reference and notifies, so the list re-reads counts and rows from the new
	 * data.
	 */
	public void updateList(List<SpotBean> mSpotBeans){
		this.mSpotBeans = mSpotBeans;
		notifyDataSetChanged();
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		SpotBean mSpotBean = mSpotBeans.get(position);
		ViewHolder mViewHolder;
		// Inflates only without a recycled row; a recycled row brings its holder in the tag.
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_scenery_guide_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.mSpotName = (TextView) convertView.findViewById(R.id.scenery_guide_spot_name);
			mViewHolder.mSpotDesc = (TextView) convertView.findViewById(R.id.scenery_guide_spot_desc);
			mViewHolder.mWalkDistance = (TextView) convertView.findViewById(R.id.walk_distance);
			mViewHolder.mSpotDisplay = (ImageView) convertView.findViewById(R.id.scenery_guide_spot_display);
			mViewHolder.guideLine = (ImageView) convertView.findViewById(R.id.scenery_guide_line_top_display_img);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Both visibilities are set explicitly because a recycled first row may arrive with the
		// line visible, and a recycled later row with it hidden.
		if(position == 0) {
			mViewHolder.guideLine.setVisibility(View.GONE);
		} else {
			mViewHolder.guideLine.setVisibility(View.VISIBLE);
		}
		// Only the name and description depend on the mode; the same image URL is loaded in both
		// branches.
		if(mode == CN_MODE) {
			mViewHolder.mSpotDesc.setText(mSpotBean.getSpotDescCn());
			ImageManager.getInstance().displayImage(mSpotBean.getImageUrl(), mViewHolder.mSpotDisplay, ImageView.ScaleType.CENTER_CROP);
			mViewHolder.mSpotName.setText(mSpotBean.getSpotNameCn());
		} else {
			mViewHolder.mSpotDesc.setText(mSpotBean.getSpotDescEn());
			ImageManager.getInstance().displayImage(mSpotBean.getImageUrl(), mViewHolder.mSpotDisplay, ImageView.ScaleType.CENTER_CROP);
			mViewHolder.mSpotName.setText(mSpotBean.getSpotNameEn());
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView guideLine;
		public TextView mSpotName;
		public TextView mSpotDesc;
		public TextView mWalkDistance;
		public ImageView mSpotDisplay;
	}

}
