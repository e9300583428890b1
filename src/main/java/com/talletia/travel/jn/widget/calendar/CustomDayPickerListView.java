package com.talletia.travel.jn.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A scrolling list of months, from the current one to December of the controller's last year,
 * in which the user picks one day (single mode) or a range of days.
 */
public class CustomDayPickerListView extends ListView {

	private MonthBaseAdapter mAdapter;
	private boolean mSingleAble = false;

	public CustomDayPickerListView(Context context) {
		super(context);
	}

	public CustomDayPickerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setController(ListViewDatePickerController controller) {
		mAdapter = new MonthBaseAdapter(getContext(), controller);
		// The mode may be set before the controller, so the new adapter takes the remembered
		// value.
		mAdapter.setSingleAble(mSingleAble);
		setAdapter(mAdapter);
	}

	/** true: a tap picks one day; false: two taps pick a range. */
	public void setSingleAble(boolean singleAble) {
		mSingleAble = singleAble;
		// Before setController there is no adapter yet; the value waits in mSingleAble.
		if (mAdapter != null) {
			mAdapter.setSingleAble(singleAble);
		}
	}
}
