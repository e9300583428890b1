/*
 * Binds recommended scenery entries into grid cells that show the name, the collection count and
 * one picture. The picture comes from the entry's spot list first and its scenery list second.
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

public class SceneryRecommendAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept as passed to the constructor; no method here replaces it.
	 */
	private List<BaseInfo> mScapeRecommendInfoList;

	public SceneryRecommendAdapter(Context context,
			List<BaseInfo> mScapeRecommendInfoList) {
		this.context = context;
		this.mScapeRecommendInfoList = mScapeRecommendInfoList;
	}

	@Override
	public int getCount() {
		return mScapeRecommendInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mScapeRecommendInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		BaseInfo baseinof = mScapeRecommendInfoList.get(pos);
		ViewHolder holder = null;
		// Views are looked up once per inflated cell and cached in the tag for recycled cells.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.gridview_scenery_item, null);
			holder = new ViewHolder();
			holder.mAttentionNumber = (TextView) view.findViewById(R.id.attention_number_txt);
			holder.mSceneryRecommendTitleName = (TextView) view.findViewById(R.id.scenery_recommend_titleName_txt);
			holder.mSceneryShowPic = (ImageView) view.findViewById(R.id.scenery_picShow_img);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();
		holder.mSceneryRecommendTitleName.setText(baseinof.getName());
		// The collection count goes to setText exactly as getCollectionNum returns it.
		holder.mAttentionNumber.setText(baseinof.getCollectionNum());

        // The first spot picture is preferred over the first scenery picture. With neither, no
        // image is shown, so a recycled cell does not keep the old picture.
        if (baseinof.getSpotList() != null && baseinof.getSpotList().size() > 0){
            // Only the first picture of the chosen list is used, and its relative path is prefixed
            // with the fixed host; for example, a spot list of three pictures shows picture 0.
            ImageManager.getInstance().displayImage("http://203.0.113.10:8090/" + baseinof.getSpotList().get(0).getImgURL(), holder.mSceneryShowPic, ImageView.ScaleType.CENTER_CROP);
        }else if (baseinof.getSceneryList() != null && baseinof.getSceneryList().size() > 0){
            ImageManager.getInstance().displayImage("http://203.0.113.10:8090/" + baseinof.getSceneryList().get(0).getImgURL(), holder.mSceneryShowPic, ImageView.ScaleType.CENTER_CROP);
        }else {
            // The code loads the placeholder drawable here, which replaces the picture a recycled
            // cell still held.
            ImageManager.getInstance().displayImageDrawable(R.drawable.placeholder_image, holder.mSceneryShowPic, ImageView.ScaleType.CENTER_CROP);
        }

		return view;
	}

	/**
	 * Tag object caching the cell's three child views.
	 */
	public class ViewHolder {
		TextView mAttentionNumber;
		TextView mSceneryRecommendTitleName;
		ImageView mSceneryShowPic;
	}

}
