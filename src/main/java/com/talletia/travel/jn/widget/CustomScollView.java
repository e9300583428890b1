package com.talletia.travel.jn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scroll position to a listener each time it changes.
 */
public class CustomScollView extends ScrollView {

	/** Told the new vertical scroll position (pixels from the top). */
	public interface OnScrollViewChangeListenner {
		void onScrollChanged(int y);
	}

	private OnScrollViewChangeListenner mListenner;

	public CustomScollView(Context context) {
		super(context);
	}

	public CustomScollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollViewChangeListenner(OnScrollViewChangeListenner listenner) {
		mListenner = listenner;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The ScrollView's own handling runs first. The listener then gets only the new top
		// position, on every change, including scrolls made from code.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListenner != null) {
			mListenner.onScrollChanged(t);
		}
	}
}
