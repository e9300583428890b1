package com.talletia.travel.jn.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A panel shown at the bottom of a window: a title, a confirm button and a cancel button. Each
 * button calls its listener and then closes the panel.
 */
public class BottomDialog {

	private final PopupWindow mPopupWindow;
	private final TextView mTitleView;
	private final Button mConfirmButton;
	private final Button mCancelButton;

	public BottomDialog(Context context) {
		// 12 dp turned into pixels: at a density of 2.0 this is 24 px.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(padding, padding, padding, padding);

		mTitleView = new TextView(context);
		mTitleView.setGravity(Gravity.CENTER);
		mTitleView.setTextColor(Color.DKGRAY);
		mTitleView.setPadding(0, 0, 0, padding);
		layout.addView(mTitleView, matchWidth());

		mConfirmButton = new Button(context);
		layout.addView(mConfirmButton, matchWidth());
		mCancelButton = new Button(context);
		layout.addView(mCancelButton, matchWidth());

		// The popup is created focusable, so it takes key input such as the back key while it is
		// showing.
		mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background is set so that outside taps and the back key can close the popup.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		mPopupWindow.setOutsideTouchable(true);
	}

	private static LinearLayout.LayoutParams matchWidth() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setTitle(String title) {
		mTitleView.setText(title);
	}

	/**
	 * The listener runs first and the panel then always closes, even when the listener is null.
	 */
	public void setComfirmButton(String text, View.OnClickListener listener) {
		setButton(mConfirmButton, text, listener);
	}

	public void setCancelButton(String text, View.OnClickListener listener) {
		setButton(mCancelButton, text, listener);
	}

	/** Gives the cancel button a gray look, set apart from the confirm button. */
	public void setCancelGragButton() {
		mCancelButton.setBackgroundColor(Color.LTGRAY);
		mCancelButton.setTextColor(Color.DKGRAY);
	}

	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// dismiss comes after the listener, so the listener still sees the panel showing.
				dismiss();
			}
		});
	}

	/** Shows the panel at the bottom of the window that holds the given view. */
	public void show(View parent) {
		// Any view attached to the target window will do; it only picks the window the panel
		// appears in.
		mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public void dismiss() {
		// This guard makes dismiss harmless when the panel is not showing or is closed twice.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
}
