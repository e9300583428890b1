/**
 * Stand-in for the Baidu map SDK's MapView: a plain View (nothing is drawn) that owns one BaiduMap, records its
 * lifecycle and control flags, and passes touches to the map's touch listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap();
	private boolean showZoomControls = true;
	private boolean showScaleControl = true;
	private boolean resumed;
	private boolean destroyed;

	/**
	 * No check that SDKInitializer.initialize ran first, unlike the SDK's MapView, which then
	 * throws.
	 */
	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
		resumed = true;
	}

	public void onPause() {
		resumed = false;
	}

	public void onDestroy() {
		resumed = false;
		destroyed = true;
	}

	public void showZoomControls(boolean show) {
		showZoomControls = show;
	}

	public void showScaleControl(boolean show) {
		showScaleControl = show;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		map.dispatchTouch(event);
		return true;
	}

	/** Stand-in only: whether the zoom buttons would be shown. */
	public boolean isZoomControlsShown() {
		return showZoomControls;
	}

	/** Stand-in only: whether the scale bar would be shown. */
	public boolean isScaleControlShown() {
		return showScaleControl;
	}

	/** Stand-in only: between onResume and onPause/onDestroy. */
	public boolean isResumed() {
		return resumed;
	}

	/** Stand-in only: onDestroy has been called. */
	public boolean isDestroyed() {
		return destroyed;
	}
}
