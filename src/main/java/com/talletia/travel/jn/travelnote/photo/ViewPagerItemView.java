package com.talletia.travel.jn.travelnote.photo;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talletia.travel.jn.utils.ImageManager;

/**
 * One page of the image preview pager: a full-size image of a local file (or a web address).
 */
public class ViewPagerItemView extends FrameLayout {

	private ImageView mImageView;

	public ViewPagerItemView(Context context) {
		super(context);
		mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows the image at path: a local file path, or an http address.
	 */
	public void setData(String path) {
		// A null path keeps whatever the page already shows.
		if (path == null) {
			return;
		}
		// Only http and https addresses go to the network loader; anything else is taken as a
		// local path.
		if (path.startsWith("http://") || path.startsWith("https://")) {
			ImageManager.getInstance().displayImage(path, mImageView, ImageView.ScaleType.FIT_CENTER);
		} else {
			ImageManager.getInstance().displayImageFromLocal(path, mImageView, ImageView.ScaleType.FIT_CENTER);
		}
	}

	/**
	 * Stops a pending load and lets go of the shown bitmap when the page leaves the pager.
	 */
	public void recycle() {
		// The load is cancelled first so one still in flight cannot set a bitmap after the image
		// is cleared.
		ImageLoader.getInstance().cancelDisplayTask(mImageView);
		mImageView.setImageDrawable(null);
	}
}
