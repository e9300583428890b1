/*
 * Shows search results as rows with one picture and a name, one row per BaseInfo, and updateList
 * swaps in a new list and refreshes the views.
 */
package com.talletia.travel.jn.home.adapter;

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

public class HomeSearchResultAdapter extends BaseAdapter {
	/**
	 * Replaced whole by updateList; getCount and getView always read the current list.
	 */
	private List<BaseInfo> mBaseInfos;
	private LayoutInflater mInflater;

	public HomeSearchResultAdapter(List<BaseInfo> mBaseInfos, Context mContext) {
		this.mBaseInfos = mBaseInfos;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mBaseInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mBaseInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		BaseInfo baseInfo = mBaseInfos.get(pos);
		ViewHolder holder;
		// Only fresh rows inflate the layout and look up their views; recycled rows read the
		// ViewHolder from the tag.
		if (view == null) {
			view = mInflater.inflate(R.layout.layout_search_result_item, null);
			holder = new ViewHolder();
			holder.mResultImage = (ImageView) view
					.findViewById(R.id.search_result_image);
			holder.mResultName = (TextView) view
					.findViewById(R.id.search_result_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

        // The spot list takes precedence over the scenery list, and only the first picture of
        // either is used. With neither, the placeholder is loaded so a recycled row does not keep the
        // previous result's image.
        if (baseInfo.getSpotList() != null && baseInfo.getSpotList().size() > 0){
            // The item's stored image path is appended to a fixed host prefix to form the address
            // passed to ImageManager.
            ImageManager.getInstance().displayImage("http://203.0.113.10:8090/" + baseInfo.getSpotList().get(0).getImgURL(), holder.mResultImage, ImageView.ScaleType.CENTER_CROP);
        }else if (baseInfo.getSceneryList() != null && baseInfo.getSceneryList().size() > 0){
            ImageManager.getInstance().displayImage("http://203.0.113.10:8090/" + baseInfo.getSceneryList().get(0).getImgURL(), holder.mResultImage, ImageView.ScaleType.CENTER_CROP);
        }else {
            ImageManager.getInstance().displayImageDrawable(R.drawable.placeholder_image, holder.mResultImage, ImageView.ScaleType.CENTER_CROP);
        }

		// The name is set on every call, so a recycled row never keeps an old title.
		holder.mResultName.setText(baseInfo.getName());
		return view;
	}

	private class ViewHolder {
		public ImageView mResultImage;
		public TextView mResultName;
	}

	/**
	 * Keeps the list handed in and asks attached views to redraw. The list must not be null, since
	 * getCount calls size on it.
	 */
	public void updateList(List<BaseInfo> list) {
		this.mBaseInfos = list;
		notifyDataSetChanged();
	}
}
