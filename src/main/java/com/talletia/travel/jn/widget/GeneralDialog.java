package com.talletia.travel.jn.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A dialog showing a vertical list of buttons, one per label; a tap calls the listener given for
 * that label (the listener closes the dialog when it wants to).
 */
public class GeneralDialog extends Dialog {

	/**
	 * Builds a new dialog for the given context; labels[i] gets listeners[i] (a missing or null
	 * listener leaves the button without action).
	 */
	public static GeneralDialog getInstance(Context context, String[] labels,
			View.OnClickListener[] listeners) {
		// Each call builds a new dialog, and nothing is kept between calls.
		return new GeneralDialog(context, labels, listeners);
	}

	private GeneralDialog(Context context, String[] labels, View.OnClickListener[] listeners) {
		super(context);
		// This must come before setContentView, because requesting a window feature afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		// labels must not be null; an empty array gives a dialog with no buttons.
		for (int i = 0; i < labels.length; i++) {
			Button button = new Button(context);
			button.setText(labels[i]);
			// Buttons past the end of listeners get no listener, and no button closes the dialog
			// by itself.
			if (listeners != null && i < listeners.length) {
				button.setOnClickListener(listeners[i]);
			}
			layout.addView(button, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		setContentView(layout);
		// A tap outside the dialog cancels it.
		setCanceledOnTouchOutside(true);
	}
}
