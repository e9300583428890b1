package com.talletia.travel.jn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView used in comment rows; it adds nothing to TextView.
 */
public class CustomTextView extends TextView {

	/**
	 * These constructors add nothing; the two-argument one is the one used when the view is
	 * inflated from XML.
	 */
	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
