package com.talletia.travel.jn.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for picked and captured photos, and the grey press feedback of image buttons.
 */
public class ImageUtils {

	private static final String TAG = "ImageUtils";
	/** Bounds getSmallBitmap decodes a photo down to. */
	private static final int SMALL_WIDTH = 480;
	private static final int SMALL_HEIGHT = 800;

	private ImageUtils() {
	}

	/**
	 * Decodes the photo at path sub-sampled so that it is not much larger than 480x800; null when
	 * the file cannot be decoded.
	 */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills in only outWidth and outHeight and allocates no pixels. The same
		// Options object is reused for the real decode, so inJustDecodeBounds must be switched off
		// before that decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// An unreadable file leaves non-positive sizes, which give a sample size of 1. The second
		// decode then returns null.
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, SMALL_WIDTH, SMALL_HEIGHT);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Returns the largest power of two that keeps both sides at or above the requested bounds. For
	 * example, 3000x4000 against 480x800 tries 2 (1500x2000) and 4 (750x1000), stops at 8 (375 is
	 * below 480), and returns 4.
	 */
	private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sample = 1;
		if (width <= 0 || height <= 0) {
			return sample;
		}
		while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * Writes bitmap to path as JPEG (quality 80), creating the folder; a null bitmap or path
	 * writes nothing.
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			LOG.w(TAG, "saveBitmap: nothing to save to " + path);
			return;
		}
		File file = new File(path);
		File dir = file.getParentFile();
		// A folder that cannot be made is only logged. Opening the stream then fails with an
		// IOException, which is also only logged, so this method never throws one.
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			LOG.w(TAG, "cannot create " + dir);
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} catch (IOException e) {
			LOG.e(TAG, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LOG.e(TAG, e);
				}
			}
		}
	}

	/**
	 * A new bitmap of image scaled down (keeping its proportions) to fit width x height; a copy at
	 * the same size when it already fits. The caller may recycle image afterwards. Zero or negative
	 * bounds mean the screen size.
	 */
	public static Bitmap comp(Context context, Bitmap image, int width, int height) {
		if (image == null) {
			return null;
		}
		int maxW = width > 0 ? width : context.getResources().getDisplayMetrics().widthPixels;
		int maxH = height > 0 ? height : context.getResources().getDisplayMetrics().heightPixels;
		// The scale is capped at 1 so small images are never enlarged. For example, 2000x1000 into
		// 480x800 uses min(0.24, 0.8) = 0.24, giving 480x240.
		float scale = Math.min(1f, Math.min((float) maxW / image.getWidth(), (float) maxH / image.getHeight()));
		// At least 1 pixel per side, so a very thin image never rounds to a zero size, which
		// createScaledBitmap rejects.
		int w = Math.max(1, Math.round(image.getWidth() * scale));
		int h = Math.max(1, Math.round(image.getHeight() * scale));
		Bitmap result = Bitmap.createScaledBitmap(image, w, h, true);
		// createScaledBitmap can hand back the source itself when the size is unchanged. Copying
		// it keeps the promise that the caller may recycle image.
		if (result == image) {
			// Some bitmaps report a null config, and copy needs a real one.
			result = image.copy(image.getConfig() != null ? image.getConfig() : Bitmap.Config.ARGB_8888, false);
		}
		return result;
	}

	/**
	 * The file path behind a picked image: the path itself for file URIs, the MediaStore DATA
	 * column for content URIs; null when it cannot be found.
	 */
	public static String getImageAbsolutePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		// A URI with no scheme is taken as a plain path.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath();
		}
		if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri,
						new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					// getColumnIndex gives -1 when the provider has no DATA column. The method
					// then returns null.
					if (index >= 0) {
						return cursor.getString(index);
					}
				}
			} catch (RuntimeException e) {
				LOG.e(TAG, "cannot resolve " + uri + ": " + e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}

	/**
	 * Greys the image while it is pressed; the touch is not consumed, so clicks still work.
	 */
	public static void setOnTouchGrayListener(final ImageView imageView) {
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
					break;
				// CANCEL clears the filter as well, so the grey does not stay when a parent takes
				// over the gesture.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					imageView.clearColorFilter();
					break;
				default:
					break;
				}
				// Returning false lets the click and long-click listeners still receive the event.
				return false;
			}
		});
	}
}
