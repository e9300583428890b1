package com.talletia.travel.jn.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.talletia.travel.jn.net.CustomNetInfo;

/**
 * View helpers: sizing lists that sit inside a ScrollView to their full content, and showing
 * HTML with remote images that can be tapped.
 */
public class ViewUtils {

	private static final String TAG = "ViewUtils";

	private ViewUtils() {
	}

	/**
	 * Sets the list's height to the height of all its rows (plus dividers for a ListView, row by
	 * row for a GridView), so it shows everything inside a ScrollView. Does nothing without an
	 * adapter.
	 */
	public static void setViewGroupHeightBasedOnChildren(AbsListView listView) {
		if (listView instanceof GridView) {
			setGridViewHeight((GridView) listView);
		} else if (listView instanceof ListView) {
			// The ListView branch reuses getListViewHeight, which also applies the height; its
			// return value is not needed here.
			getListViewHeight((ListView) listView);
		}
	}

	/** Sizes the ListView to all its rows and dividers and returns that height (0 without an adapter). */
	public static int getListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		int widthSpec = widthSpec(listView);
		int height = 0;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			// A null convertView inflates each row fresh, since these rows are only measured and
			// never attached to the list.
			View item = adapter.getView(i, null, listView);
			height += measureHeight(item, widthSpec);
		}
		// Dividers sit only between rows, so 3 rows get 2 dividers; an empty adapter leaves only
		// the padding.
		if (count > 0) {
			height += listView.getDividerHeight() * (count - 1);
		}
		height += listView.getPaddingTop() + listView.getPaddingBottom();
		applyHeight(listView, height);
		return height;
	}

	private static void setGridViewHeight(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		// The column count is held to at least 1, so the division below and the row loop's step
		// stay positive whatever getNumColumns reports.
		int columns = Math.max(1, gridView.getNumColumns());
		int count = adapter.getCount();
		int columnWidth = gridView.getColumnWidth();
		int widthSpec;
		// The column width is only known once the grid has been laid out.
		if (columnWidth > 0) {
			widthSpec = View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.EXACTLY);
		} else {
			// Before layout the width is split evenly: 720 px over 3 columns gives each cell at
			// most 240 px.
			int total = View.MeasureSpec.getSize(widthSpec(gridView));
			widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, total / columns), View.MeasureSpec.AT_MOST);
		}
		int height = 0;
		int rows = 0;
		for (int start = 0; start < count; start += columns) {
			int rowHeight = 0;
			// A row is as tall as its tallest cell, and the last row may be short: 7 items in 3
			// columns give rows of 3, 3 and 1.
			for (int i = start; i < Math.min(count, start + columns); i++) {
				View item = adapter.getView(i, null, gridView);
				rowHeight = Math.max(rowHeight, measureHeight(item, widthSpec));
			}
			height += rowHeight;
			rows++;
		}
		// Vertical spacing goes only between rows, so 3 rows get 2 spacings.
		if (rows > 1) {
			height += gridView.getVerticalSpacing() * (rows - 1);
		}
		height += gridView.getPaddingTop() + gridView.getPaddingBottom();
		applyHeight(gridView, height);
	}

	/** The list's own width if laid out, else its parent's, else the screen's. */
	private static int widthSpec(View view) {
		int width = view.getWidth();
		if (width <= 0 && view.getParent() instanceof View) {
			width = ((View) view.getParent()).getWidth();
		}
		if (width <= 0) {
			width = view.getResources().getDisplayMetrics().widthPixels;
		}
		// Padding comes off whichever width was found, and the result is held at 0 or more.
		width -= view.getPaddingLeft() + view.getPaddingRight();
		return View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.AT_MOST);
	}

	private static int measureHeight(View item, int widthSpec) {
		// A row inflated without a parent has no layout params, so it gets the ones a list would
		// give it before measuring.
		if (item.getLayoutParams() == null) {
			item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// An UNSPECIFIED height lets the row report its full height instead of being cut to any
		// limit.
		item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return item.getMeasuredHeight();
	}

	private static void applyHeight(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Until the view has layout params nothing is applied, but getListViewHeight still returns
		// the computed height.
		if (params == null) {
			return;
		}
		params.height = height;
		view.setLayoutParams(params);
	}

	// ---------------------------------------------------------------- HTML images

	/**
	 * An image getter for Html.fromHtml that shows each img in textView: the image is fetched
	 * through the image loader (relative sources are taken from the file server), scaled to the
	 * text width, and the text is laid out again when it arrives.
	 */
	public static Html.ImageGetter getHTMLImageGetter(final TextView textView) {
		return new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				final UrlDrawable drawable = new UrlDrawable();
				String url = toImageUrl(source);
				// A null or blank source gives an empty 0x0 placeholder and starts no load.
				if (url == null) {
					return drawable;
				}
				try {
					// The load is asynchronous, so the placeholder returned below stays 0x0 until
					// the callback fills it.
					ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							if (loadedImage == null) {
								return;
							}
							BitmapDrawable image = new BitmapDrawable(textView.getResources(), loadedImage);
							int maxWidth = textView.getWidth() - textView.getPaddingLeft()
									- textView.getPaddingRight();
							// Before the TextView is laid out its width is 0, so the screen width
							// is used as the limit.
							if (maxWidth <= 0) {
								maxWidth = textView.getResources().getDisplayMetrics().widthPixels;
							}
							int w = loadedImage.getWidth();
							int h = loadedImage.getHeight();
							// Images are only scaled down, never up, and keep their aspect ratio:
							// 1200x800 with a 600 px limit becomes 600x400. Multiplying before
							// dividing keeps the integer result exact.
							if (w > maxWidth) {
								h = h * maxWidth / w;
								w = maxWidth;
							}
							image.setBounds(0, 0, w, h);
							drawable.setDrawable(image);
							// lay the text out again so the span takes the image's size
							textView.setText(textView.getText());
						}
					});
				} catch (RuntimeException e) {
					// If the load cannot start, the placeholder stays empty and the text still
					// shows without the image.
					LOG.e(TAG, "cannot load " + url + ": " + e);
				}
				return drawable;
			}
		};
	}

	/** Absolute URL of an img source: http(s) as is, anything else on the file server. */
	private static String toImageUrl(String source) {
		if (source == null || source.trim().length() == 0) {
			return null;
		}
		String src = source.trim();
		if (src.startsWith("http://") || src.startsWith("https://")) {
			return src;
		}
		// Leading slashes are dropped, so "/img/a.png" and "img/a.png" lead to the same URL.
		while (src.startsWith("/")) {
			src = src.substring(1);
		}
		return CustomNetInfo.FILE_URL + src;
	}

	/** Stands in for an image until it is loaded; empty (0x0) before that. */
	private static class UrlDrawable extends BitmapDrawable {
		private Drawable mDrawable;

		@SuppressWarnings("deprecation")
		UrlDrawable() {
			super();
			// The placeholder takes no room in the text until the image arrives.
			setBounds(0, 0, 0, 0);
		}

		void setDrawable(Drawable drawable) {
			mDrawable = drawable;
			// The loaded image's bounds are copied, so the span is laid out at the image's scaled
			// size.
			setBounds(drawable.getBounds());
		}

		@Override
		public void draw(Canvas canvas) {
			// Nothing is drawn until an image has been set.
			if (mDrawable != null) {
				mDrawable.draw(canvas);
			}
		}
	}

	// ---------------------------------------------------------------- link movement

	public static MlinkMovementMethod getLinkMovementMethod() {
		return new MlinkMovementMethod();
	}

	/**
	 * LinkMovementMethod that also reports taps on images (ImageSpans, as Html.fromHtml makes for
	 * img tags) to an ImageClickListenr with the image's source; links behave as usual.
	 */
	public static class MlinkMovementMethod extends LinkMovementMethod {

		public interface ImageClickListenr {
			void onClick(View view, String source);
		}

		private ImageClickListenr mImageClickListener;

		public void setImageClickListener(ImageClickListenr listener) {
			mImageClickListener = listener;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			// Only the finger lifting counts as an image tap. Without a listener, every touch goes
			// straight to the normal link handling.
			if (event.getAction() == MotionEvent.ACTION_UP && mImageClickListener != null) {
				// The touch point is turned into layout coordinates by removing the padding and
				// adding the scroll offset.
				int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
				int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
				Layout layout = widget.getLayout();
				if (layout != null) {
					int line = layout.getLineForVertical(y);
					int offset = layout.getOffsetForHorizontal(line, x);
					// A zero-length range at the offset finds a span covering that character. If
					// several match, the first one is used.
					ImageSpan[] spans = buffer.getSpans(offset, offset, ImageSpan.class);
					if (spans.length > 0) {
						mImageClickListener.onClick(widget, spans[0].getSource());
						return true;
					}
				}
			}
			// Touches that do not land on an image fall through, so links keep working.
			return super.onTouchEvent(widget, buffer, event);
		}
	}
}
