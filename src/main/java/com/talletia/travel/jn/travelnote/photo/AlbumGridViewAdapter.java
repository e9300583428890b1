package com.talletia.travel.jn.travelnote.photo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.talletia.travel.jn.utils.ImageManager;

import java.util.ArrayList;

/**
 * Grid of the pictures of one album, each with a toggle that marks it chosen. The chosen state is
 * read from the shared selected list; the activity decides, through the listener, whether a
 * click adds or removes the picture.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

	/**
	 * Called when a picture (or its toggle) is clicked; isChecked is the toggle's new state.
	 */
	public interface OnItemClickListener {
		void onItemClick(ToggleButton toggleButton, int position, String path, boolean isChecked);
	}

	private Context mContext;
	private ArrayList<String> mDataList;
	/**
	 * This list is shared with the activity; the adapter only reads it to set each toggle's state.
	 */
	private ArrayList<String> mSelectedDataList;
	private OnItemClickListener mOnItemClickListener;

	public AlbumGridViewAdapter(Context context, ArrayList<String> dataList, ArrayList<String> selectedDataList) {
		mContext = context;
		mDataList = dataList;
		mSelectedDataList = selectedDataList;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// This assumes a non-null data list; getCount reports 0 when it is null, so the grid never
		// asks.
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			SquareLayout cell = new SquareLayout(mContext);
			holder.imageView = new ImageView(mContext);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(holder.imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			holder.toggleButton = new ToggleButton(mContext);
			holder.toggleButton.setTextOn("\u2713");
			holder.toggleButton.setTextOff("");
			cell.addView(holder.toggleButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			convertView = cell;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final String path = mDataList.get(position);
		final int itemPosition = position;
		final ToggleButton toggleButton = holder.toggleButton;
		ImageManager.getInstance().displayImageFromLocal(path, holder.imageView, ImageView.ScaleType.CENTER_CROP);
		// The state is set from the selected list on every bind because a recycled cell still
		// holds the previous picture's state.
		toggleButton.setChecked(mSelectedDataList != null && mSelectedDataList.contains(path));
		// The toggle flips itself on click; a click on the picture flips it by hand, so both report
		// the new state the same way.
		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyClick(toggleButton, itemPosition, path);
			}
		});
		// Listeners are set again on each bind so they capture this position and path, not those
		// of the cell's earlier use.
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleButton.toggle();
				notifyClick(toggleButton, itemPosition, path);
			}
		});
		return convertView;
	}

	private void notifyClick(ToggleButton toggleButton, int position, String path) {
		if (mOnItemClickListener != null) {
			// The toggle is already flipped when the listener runs; a listener that refuses the
			// change must set it back itself.
			mOnItemClickListener.onItemClick(toggleButton, position, path, toggleButton.isChecked());
		}
	}

	static class ViewHolder {
		ImageView imageView;
		ToggleButton toggleButton;
	}

	/**
	 * A cell as tall as it is wide, whatever the column width of the grid.
	 */
	private static class SquareLayout extends FrameLayout {

		SquareLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The width spec is passed for the height too, so each cell is as tall as its column
			// is wide.
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}
	}
}
