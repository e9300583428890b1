/**
 * Stand-in for the Baidu panorama SDK's PanoramaView: a plain View (no street imagery) that keeps the position it
 * is handed and tells its listener the load began and ended.
 */
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PanoramaView extends View {

	private PanoramaViewListener listener;
	private double longitude;
	private double latitude;
	private boolean hasPanorama;
	private boolean destroyed;

	public PanoramaView(Context context) {
		super(context);
	}

	public PanoramaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PanoramaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPanoramaViewListener(PanoramaViewListener listener) {
		this.listener = listener;
	}

	/** Longitude first, as in the SDK. */
	public void setPanorama(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
		hasPanorama = true;
		if (listener != null) {
			listener.onLoadPanoramaBegin();
			listener.onLoadPanoramaEnd("{\"x\":" + longitude + ",\"y\":" + latitude + "}");
		}
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	/** Stand-in only: whether setPanorama has been called. */
	public boolean hasPanorama() {
		return hasPanorama;
	}

	/** Stand-in only: longitude last handed to setPanorama. */
	public double getPanoramaLongitude() {
		return longitude;
	}

	/** Stand-in only: latitude last handed to setPanorama. */
	public double getPanoramaLatitude() {
		return latitude;
	}

	/** Stand-in only: destroy has been called. */
	public boolean isDestroyed() {
		return destroyed;
	}
}
