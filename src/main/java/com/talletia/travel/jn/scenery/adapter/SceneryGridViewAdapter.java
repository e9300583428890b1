/*
 * Fills a grid of scenery entries from BaseInfo records, reusing cells through a ViewHolder kept
 * in each view's tag. Each cell shows the name, the collection count and a picture taken from the
 * first spot, or else from the first scenery item. updateList swaps in a new list and asks the
 * grid to redraw.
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

import java.util.List;

public class SceneryGridViewAdapter extends BaseAdapter {

	private Context context;

	private List<BaseInfo> mSceneryBeanList;

	/**
	 * Holds the caller's list by reference; updateList replaces it.
	 */
	public SceneryGridViewAdapter(Context context, List<BaseInfo> sceneryBeanList) {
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
		// Inflates only when no recycled view is given; otherwise the tag's holder supplies the
		// child views.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.gridview_scenery_item, null);
			viewHolder = new ViewHolder();
			
			viewHolder.mSceneryName = (TextView) view
					.findViewById(R.id.scenery_recommend_titleName_txt);
			viewHolder.mSceneryPic = (ImageView) view.findViewById(R.id.scenery_picShow_img);
			viewHolder.mAttentionNumber = (TextView) view
					.findViewById(R.id.attention_number_txt);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();

		}

		viewHolder.mSceneryName.setText(mSceneryBean.getName());
		viewHolder.mAttentionNumber.setText(mSceneryBean.getCollectionNum());
		
		// The spot list takes precedence; the scenery list is consulted only when the spot list is
		// null or empty.
		if (mSceneryBean.getSpotList() != null&&mSceneryBean.getSpotList().size()>0) {
			ImageManager.getInstance().displayImage(
					"http://203.0.113.10:8090/"+mSceneryBean.getSpotList().get(0).getImgURL(),
					viewHolder.mSceneryPic, ScaleType.CENTER_CROP);
		} else if(mSceneryBean.getSceneryList() != null&&mSceneryBean.getSceneryList().size()>0){
			ImageManager.getInstance().displayImage(
					"http://203.0.113.10:8090/"+mSceneryBean.getSceneryList().get(0).getImgURL(),
					viewHolder.mSceneryPic, ScaleType.CENTER_CROP);
		}
		return view;

	}

	/**
	 * Swaps the backing list and calls notifyDataSetChanged, so the grid asks getCount and getView
	 * again against the new list.
	 */
	public void updateList(List<BaseInfo> sceneryBeanList) {
		mSceneryBeanList = sceneryBeanList;

		notifyDataSetChanged();
	}


	
	public class ViewHolder {
		TextView mSceneryName;
		ImageView mSceneryPic;
		TextView mAttentionNumber;

	}



}
