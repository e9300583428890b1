package com.talletia.travel.jn.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * A dialog with one wheel of choices and a confirm button; the confirm button reports the chosen
 * index to the OnSureClickListener (the dialog stays open until the listener dismisses it).
 */
public class SinglePickerDialog extends Dialog {

	public interface OnSureClickListener {
		void onSureClick(int selectedIndex);
	}

	private final NumberPicker mPicker;
	private OnSureClickListener mListener;

	public SinglePickerDialog(Context context) {
		super(context);
		mPicker = newPicker(context);

		Button sure = new Button(context);
		sure.setText(android.R.string.ok);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a listener set, confirm does not dismiss; the listener must.
				if (mListener != null) {
					mListener.onSureClick(mPicker.getValue());
				} else {
					dismiss();
				}
			}
		});

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.addView(mPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	/** A wheel that only scrolls (no typing) and does not wrap around. */
	static NumberPicker newPicker(Context context) {
		NumberPicker picker = new NumberPicker(context);
		// Blocking descendant focus keeps the picker's text field from taking focus, so no
		// keyboard opens and nothing can be typed.
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		picker.setWrapSelectorWheel(false);
		return picker;
	}

	/** Shows values on the wheel with values[selectedIndex] chosen (clamped to the range). */
	static void setValues(NumberPicker picker, String[] values, int selectedIndex) {
		// Cleared first, so the old array never has to cover the new range while min and max
		// change; that could index past its end.
		picker.setDisplayedValues(null);
		if (values == null || values.length == 0) {
			picker.setMinValue(0);
			// A null or empty list leaves a single slot showing 0, and confirm then reports index
			// 0.
			picker.setMaxValue(0);
			return;
		}
		picker.setMinValue(0);
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
		// Out-of-range indexes are clamped: 7 with 5 values gives 4, and -1 gives 0.
		picker.setValue(Math.max(0, Math.min(selectedIndex, values.length - 1)));
		// Changing min or max can turn wrapping back on, so it is switched off again last.
		picker.setWrapSelectorWheel(false);
	}

	public void setRange(String[] values, int selectedIndex) {
		setValues(mPicker, values, selectedIndex);
	}

	public void setOnSureClickListener(OnSureClickListener listener) {
		mListener = listener;
	}
}
