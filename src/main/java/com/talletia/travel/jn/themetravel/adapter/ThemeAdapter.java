/*
 * Shows theme recommendations, each as a name and a picture. The picture URL is the bean's
 * relative IMG_URL appended to a fixed server prefix. Tapping a picture starts
 * ThemeTravelDetailNewActivity and passes the recommendation's RECOMMEND_ID under the extra key
 * "ID". Rows are recycled through a Holder stored in the view tag.
 */
package com.talletia.travel.jn.themetravel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.themetravel.ThemeTravelDetailNewActivity;
import com.talletia.travel.jn.themetravel.bean.RountThemeRecomentInfo.ThemeRecommentBean;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.ImageUtils;

import java.util.List;

/**
 * 自助游图片展示（主题游）
 *
 */
public class ThemeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ThemeRecommentBean> mList;
	private Context mContext;

	public ThemeAdapter(Context context, List<ThemeRecommentBean> list) {
		this.mContext = context;
		this.mList = list;
		// The inflater is created once here and reused for every new row.
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder = null;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = mInflater.inflate(R.layout.theme_recommend_item, null);
			mHolder.mPicImg = (ImageView) convertView
					.findViewById(R.id.theme_travel_img);
			mHolder.mNameTxt = (TextView) convertView
					.findViewById(R.id.theme_travel_txt);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		// Captured as final so the click listener opens the item bound on this pass. A recycled
		// row gets a new listener each time.
		final ThemeRecommentBean mBean = mList.get(position);
		mHolder.mNameTxt.setText(mBean.getRECOMMEND_NAME());
		// The relative path is appended after the prefix's trailing slash, so "a/b.jpg" becomes
		// prefix plus "a/b.jpg". A null path would append the text "null".
		ImageManager.getInstance().displayImage("http://203.0.113.10:8090/" + mBean.getIMG_URL(), mHolder.mPicImg, ImageView.ScaleType.FIT_XY);
		// ImageUtils' touch handler is attached again on every bind, alongside the click listener
		// set below.
		ImageUtils.setOnTouchGrayListener(mHolder.mPicImg);
		mHolder.mPicImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ThemeTravelDetailNewActivity.class);
				// The receiving screen must read the recommendation id under the key "ID".
				intent.putExtra("ID", mBean.getRECOMMEND_ID());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class Holder {
		ImageView mPicImg;
		TextView mNameTxt;
	}
}
