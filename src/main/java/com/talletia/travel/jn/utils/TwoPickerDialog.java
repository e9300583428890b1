/*
 * Builds in code a title-less dialog with two columns, each a title above a scroll-only wheel, and
 * a full-width confirm button underneath. Callers set the titles and ranges through the setters,
 * then show it. Each range goes through SinglePickerDialog.setValues, so a wheel's value is an
 * index into the array it was given. On confirm, the current left and right indexes go to the
 * listener, which must dismiss the dialog itself.
 */
package com.talletia.travel.jn.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A dialog with two titled wheels side by side and a confirm button; the confirm button reports
 * both chosen indexes to the OnSureClickTwoListener (the dialog stays open until the listener
 * dismisses it).
 */
public class TwoPickerDialog extends Dialog {

	public interface OnSureClickTwoListener {
		void onSureClick(int leftIndex, int rightIndex);
	}

	/**
	 * These are kept as fields so that the confirm handler and the setters reach the same views
	 * built in the constructor.
	 */
	private final NumberPicker mLeftPicker;
	private final NumberPicker mRightPicker;
	private final TextView mLeftTitle;
	private final TextView mRightTitle;
	private OnSureClickTwoListener mListener;

	public TwoPickerDialog(Context context) {
		super(context);
		// This must run before setContentView below, because Dialog rejects window features once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mLeftPicker = SinglePickerDialog.newPicker(context);
		mRightPicker = SinglePickerDialog.newPicker(context);
		mLeftTitle = newTitle(context);
		mRightTitle = newTitle(context);

		LinearLayout columns = new LinearLayout(context);
		columns.setOrientation(LinearLayout.HORIZONTAL);
		// A width of 0 with weight 1 on both columns splits the row's width evenly between them.
		columns.addView(column(context, mLeftTitle, mLeftPicker), new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		columns.addView(column(context, mRightTitle, mRightPicker), new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

		Button sure = new Button(context);
		sure.setText(android.R.string.ok);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// getValue is an index, because setValues sets the minimum to 0 and shows the
					// array as labels.
					mListener.onSureClick(mLeftPicker.getValue(), mRightPicker.getValue());
				} else {
					dismiss();
				}
			}
		});

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	private static TextView newTitle(Context context) {
		TextView title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		// This converts 8 dp to pixels: at density 2.0 the padding is 16 px on each side.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		title.setPadding(pad, pad, pad, pad);
		return title;
	}

	private static LinearLayout column(Context context, TextView title, NumberPicker picker) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		column.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		column.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return column;
	}

	public void setLeftTitle(String title) {
		mLeftTitle.setText(title);
	}

	public void setRightTitle(String title) {
		mRightTitle.setText(title);
	}

	/**
	 * A selectedIndex out of range is clamped, e.g. 7 with three values selects index 2. Null or
	 * empty values leave the wheel at 0..0, so confirm reports 0.
	 */
	public void setLeftRange(String[] values, int selectedIndex) {
		SinglePickerDialog.setValues(mLeftPicker, values, selectedIndex);
	}

	public void setRightRange(String[] values, int selectedIndex) {
		SinglePickerDialog.setValues(mRightPicker, values, selectedIndex);
	}

	public void setOnSureClickListener(OnSureClickTwoListener listener) {
		mListener = listener;
	}
}
