/*
 * Binds each BaseInfo to a result row with its first spot or scenery picture and its name, and
 * updateList replaces the data. The binding matches the home search list except for the fallback
 * picture.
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

public class PublicSearchResultAdapter extends BaseAdapter {
	/**
	 * Swapped by updateList and read again by getCount and getView.
	 */
	private List<BaseInfo> mBaseInfos;
	private LayoutInflater mInflater;

	public PublicSearchResultAdapter(List<BaseInfo> mBaseInfos,
			Context mContext) {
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
		// View lookups happen once per inflated row and are cached in the tag.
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

        // Spot pictures are used before scenery pictures, only the first picture of a list is
        // used, and the relative path gets the fixed host prefix.
        if (baseInfo.getSpotList() != null && baseInfo.getSpotList().size() > 0){
            ImageManager.getInstance().displayImage("http://203.0.113.10:8090/" + baseInfo.getSpotList().get(0).getImgURL(), holder.mResultImage, ImageView.ScaleType.CENTER_CROP);
        }else if (baseInfo.getSceneryList() != null && baseInfo.getSceneryList().size() > 0){
            ImageManager.getInstance().displayImage("http://203.0.113.10:8090/" + baseInfo.getSceneryList().get(0).getImgURL(), holder.mResultImage, ImageView.ScaleType.CENTER_CROP);
        }else {
            // Without any picture, the hotel drawable is loaded, which also replaces the image
            // left on a recycled row.
            ImageManager.getInstance().displayImageDrawable(R.drawable.default_recommand_hotel1, holder.mResultImage, ImageView.ScaleType.CENTER_CROP);
        }

		holder.mResultName.setText(baseInfo.getName());
		return view;
	}

	private class ViewHolder {
		public ImageView mResultImage;
		public TextView mResultName;
	}

	/**
	 * Keeps the passed list and triggers a redraw; a null list would fail in getCount.
	 */
	public void updateList(List<BaseInfo> list) {
		this.mBaseInfos = list;
		notifyDataSetChanged();
	}
}
