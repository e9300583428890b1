package com.talletia.travel.jn.travelnote.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Shows local photos (album thumbnails) in ImageViews, decoded at a given size through the
 * app's image loader.
 */
public class ImageManager2 {

	private static ImageManager2 mInstance;

	private ImageManager2() {
	}

	/** The shared instance; the image loader needs no context of its own. */
	public static synchronized ImageManager2 from(Context context) {
		// The context is ignored; one instance serves every caller.
		if (mInstance == null) {
			mInstance = new ImageManager2();
		}
		return mInstance;
	}

	/**
	 * Shows the picture at path (a local file) in imageView, decoded to about width x height;
	 * loadingRes is shown while it loads and if it cannot be read.
	 */
	public void displayImage(final ImageView imageView, String path, final int loadingRes, int width, int height) {
		// The placeholder goes in first so a reused view does not keep its old picture while
		// loading; an empty path stops here.
		imageView.setImageResource(loadingRes);
		if (path == null || path.length() == 0) {
			return;
		}
		String uri = path.startsWith("/") ? "file://" + path : path;
		// RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, at the cost of alpha.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(loadingRes)
				.showImageForEmptyUri(loadingRes).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().loadImage(uri, new ImageSize(width, height), options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (loadedImage != null) {
							imageView.setImageBitmap(loadedImage);
						}
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						imageView.setImageResource(loadingRes);
					}
				});
	}
}
