package com.talletia.travel.jn.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Pull-to-refresh around a GridView; the GridView takes the grid attributes given to this view
 * (numColumns, horizontalSpacing, verticalSpacing, stretchMode ...).
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// Takes the same attrs as this view, so the grid attributes from the layout reach the
		// GridView. The base then resets its id, visibility, background and padding.
		return new GridView(context, attrs);
	}
}
