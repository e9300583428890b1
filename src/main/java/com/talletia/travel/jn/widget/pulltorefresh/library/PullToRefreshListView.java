package com.talletia.travel.jn.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView; the ListView takes the list attributes given to this view
 * (divider, dividerHeight, cacheColorHint, listSelector, scrollbars ...).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The list's first row is the (empty) pull-down header, as the callers expect: item positions
	 * start at 1.
	 */
	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		// An empty, unselectable header at position 0. The base's load-more check leaves header
		// rows out through getHeaderViewsCount.
		list.addHeaderView(new View(context), null, false);
		return list;
	}
}
