package com.talletia.travel.jn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A clickable view (a title-bar back button and the like, its picture set as background) that
 * darkens while it is pressed.
 */
public class PressView extends View {

	/**
	 * An ARGB colour: black at alpha 0x33 out of 0xFF, about 20% opacity.
	 */
	private static final int PRESSED_SHADE = 0x33000000;

	public PressView(Context context) {
		this(context, null);
	}

	public PressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view is made clickable so that it receives presses and enters the pressed state.
		setClickable(true);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// A change of pressed state does not redraw this view by itself, so invalidate shows or
		// clears the shade.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The shade is drawn after the background, which is drawn before onDraw, so it darkens the
		// picture.
		super.onDraw(canvas);
		if (isPressed()) {
			canvas.drawColor(PRESSED_SHADE);
		}
	}
}
