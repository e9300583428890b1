/*
 * Builds each row in code the first time the list needs one, keeps its three views in a ViewHolder
 * set as the row's tag, and reuses them for recycled rows. On every call, getView only rebinds the
 * name, count and thumbnail from the album map at that position. The adapter keeps the list it was
 * given rather than a copy, so later changes to it appear after the list is refreshed.
 */
package com.talletia.travel.jn.travelnote.photo;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.travel.jn.utils.ImageManager;

import java.util.List;
import java.util.Map;

/**
 * Rows of the album list: a thumbnail of the album's first picture ("filePath"), the album name
 * ("fileName") and its picture count ("fileNum").
 */
public class PhotoAlubumAdapter extends BaseAdapter {

	private Context mContext;
	private List<Map<String, String>> mAlbums;

	public PhotoAlubumAdapter(Context context, List<Map<String, String>> albums) {
		mContext = context;
		mAlbums = albums;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows; getItem and getView assume a list but are only asked for
		// positions below getCount.
		return mAlbums == null ? 0 : mAlbums.size();
	}

	@Override
	public Object getItem(int position) {
		return mAlbums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is built only when there is none to recycle, and the tag carries its views
		// to later calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = createRow(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> album = mAlbums.get(position);
		holder.nameText.setText(album.get("fileName"));
		holder.numText.setText(album.get("fileNum"));
		ImageManager.getInstance().displayImageFromLocal(album.get("filePath"), holder.coverImage,
				ImageView.ScaleType.CENTER_CROP);
		return convertView;
	}

	private View createRow(ViewHolder holder) {
		int padding = dp(10);
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(padding, padding, padding, padding);
		// The row goes straight into the list, so it gets list-view layout params: full width,
		// height wrapping its content.
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));

		holder.coverImage = new ImageView(mContext);
		holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The thumbnail is a fixed 64dp square that CENTER_CROP fills.
		row.addView(holder.coverImage, new LinearLayout.LayoutParams(dp(64), dp(64)));

		LinearLayout texts = new LinearLayout(mContext);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(padding, 0, 0, 0);
		holder.nameText = new TextView(mContext);
		holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		holder.nameText.setTextColor(Color.parseColor("#333333"));
		holder.numText = new TextView(mContext);
		holder.numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		holder.numText.setTextColor(Color.parseColor("#999999"));
		texts.addView(holder.nameText);
		texts.addView(holder.numText);
		row.addView(texts, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return row;
	}

	private int dp(int value) {
		// Converts dp to pixels rounding to the nearest whole pixel, e.g. 10dp at density 2.75
		// gives 27.5 + 0.5 = 28.
		return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	static class ViewHolder {
		ImageView coverImage;
		TextView nameText;
		TextView numText;
	}
}
