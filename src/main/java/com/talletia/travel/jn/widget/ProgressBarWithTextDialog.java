package com.talletia.travel.jn.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small busy dialog: a spinning progress bar with an optional message beside it.
 */
public class ProgressBarWithTextDialog extends Dialog {

	private final TextView mMessageView;

	/**
	 * Each call builds a new dialog.
	 */
	public static ProgressBarWithTextDialog createDialog(Context context) {
		return new ProgressBarWithTextDialog(context);
	}

	private ProgressBarWithTextDialog(Context context) {
		super(context);
		// This must come before setContentView, because requesting a window feature afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		mMessageView = new TextView(context);
		mMessageView.setTextColor(Color.DKGRAY);
		mMessageView.setPadding(padding, 0, 0, 0);
		// The message is hidden until one is set, so the progress bar first shows alone.
		mMessageView.setVisibility(View.GONE);
		layout.addView(mMessageView);
		setContentView(layout);
	}

	/** Shows the message next to the progress bar; an empty or null message hides the text. */
	public void setMessage(String message) {
		mMessageView.setText(message);
		// TextUtils.isEmpty is true for both null and "". A message made only of spaces is still
		// shown.
		mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}
}
