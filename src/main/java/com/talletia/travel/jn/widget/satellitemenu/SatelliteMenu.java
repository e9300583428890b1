/*
 * Builds a vertical menu: a column of item image buttons stacked above a main button, hidden until
 * the main button is tapped. mOpen is the only open or closed state, and the main button's click
 * toggles it through open() and close(). Each item's click calls close() before it reports that
 * item's id, so the column is already hidden when the listener runs. addItems appends buttons in
 * list order, top to bottom.
 */
package com.talletia.travel.jn.widget.satellitemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A round "+" button that opens a column of item buttons above it. Tapping an item closes the
 * menu and reports the item's id; tapping "+" again closes it.
 */
public class SatelliteMenu extends LinearLayout {

	public interface SateliteClickedListener {
		void eventOccured(int id);
	}

	private final LinearLayout mItemsLayout;
	private final ImageView mMainButton;
	/**
	 * Zero until setExpandDuration is called, so the fade then takes no time at all.
	 */
	private int mExpandDuration = 0;
	private boolean mOpen = false;
	private SateliteClickedListener mListener;

	public SatelliteMenu(Context context) {
		this(context, null);
	}

	public SatelliteMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		mItemsLayout = new LinearLayout(context);
		mItemsLayout.setOrientation(VERTICAL);
		mItemsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mItemsLayout.setVisibility(View.GONE);
		// Added before the main button, so in this vertical layout the items sit above it.
		addView(mItemsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		mMainButton = new ImageView(context);
		mMainButton.setImageResource(android.R.drawable.ic_input_add);
		mMainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOpen) {
					close();
				} else {
					open();
				}
			}
		});
		addView(mMainButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void addItems(List<SatelliteMenuItem> items) {
		// 6dp converted to pixels, e.g. 12 px at density 2; each item gets it as a bottom margin,
		// which spaces it from the item below or from the main button.
		int margin = (int) (6 * getResources().getDisplayMetrics().density);
		for (final SatelliteMenuItem item : items) {
			ImageView button = new ImageView(getContext());
			button.setImageResource(item.getImgResourceId());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The item is captured per loop pass as a final variable, so each button
					// reports its own id.
					close();
					if (mListener != null) {
						mListener.eventOccured(item.getId());
					}
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = margin;
			mItemsLayout.addView(button, params);
		}
	}

	/** How long (ms) the items take to fade in when the menu opens. */
	public void setExpandDuration(int duration) {
		mExpandDuration = duration;
	}

	public void setOnItemClickedListener(SateliteClickedListener listener) {
		mListener = listener;
	}

	private void open() {
		mOpen = true;
		// Alpha goes back to 0 before showing, so every open fades in from transparent, even after
		// a close that cut a fade short.
		mItemsLayout.setAlpha(0f);
		mItemsLayout.setVisibility(View.VISIBLE);
		mItemsLayout.animate().alpha(1f).setDuration(mExpandDuration).start();
		// Turns the plus into an x while open; close() sets it back to 0.
		mMainButton.setRotation(45f);
	}

	private void close() {
		mOpen = false;
		// Stops a running fade from carrying on while the column is hidden; alpha stays where it
		// stopped until open() resets it.
		mItemsLayout.animate().cancel();
		mItemsLayout.setVisibility(View.GONE);
		mMainButton.setRotation(0f);
	}
}
