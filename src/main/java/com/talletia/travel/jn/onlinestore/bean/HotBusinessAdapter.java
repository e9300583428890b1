/*
 * Adapts a list of sell entries to grid cells, each built in code as a vertical layout with a
 * fixed-height picture above a single-line name. New cells are made only when the grid has none to
 * recycle; a ViewHolder stored as the cell tag carries the two child views to later calls, which
 * then only rebind text and image.
 */
package com.talletia.travel.jn.onlinestore.bean;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * Grid of the online market's hot-sale shops (PageInquirySellSrv): each cell shows the shop's
 * picture (IMG_URL, on the file server) with its name below. Cells are built in code.
 */
public class HotBusinessAdapter extends BaseAdapter {

	/**
	 * Picture height in dp, turned into pixels with the screen density so cells keep the same
	 * physical size: at density 2 the picture is 200 px tall.
	 */
	private static final int IMAGE_HEIGHT_DP = 100;

	private final Context mContext;
	private final List<HotOnSaleBean.SellBean> mList;

	public HotBusinessAdapter(Context context, List<HotOnSaleBean.SellBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public HotOnSaleBean.SellBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			float density = mContext.getResources().getDisplayMetrics().density;
			// Padding is truncated, not rounded: at density 2.625, 4 × 2.625 = 10.5 becomes 10 px.
			int pad = (int) (4 * density);
			LinearLayout cell = new LinearLayout(mContext);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setPadding(pad, pad, pad, pad);
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			holder = new ViewHolder();
			holder.image = new ImageView(mContext);
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(holder.image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (IMAGE_HEIGHT_DP * density)));

			holder.name = new TextView(mContext);
			holder.name.setGravity(Gravity.CENTER);
			holder.name.setSingleLine(true);
			holder.name.setEllipsize(TextUtils.TruncateAt.END);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			cell.addView(holder.name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			cell.setTag(holder);
			convertView = cell;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HotOnSaleBean.SellBean item = mList.get(position);
		holder.name.setText(item.getName());
		// The image is requested on every bind, recycled cells included, so the view is pointed at
		// this position's picture address each time instead of keeping the previous shop's.
		ImageManager.getInstance().displayImage(item.getIMG_URL(), holder.image, ImageView.ScaleType.CENTER_CROP);
		return convertView;
	}

	private static class ViewHolder {
		ImageView image;
		TextView name;
	}
}
