/** Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom to apply to a map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

	/** New centre, or null to keep the current one. */
	final LatLng target;
	/** New zoom, or null to keep the current one. */
	final Float zoom;

	MapStatusUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus current) {
		LatLng newTarget = target != null ? target : current.target;
		float newZoom = zoom != null ? clampZoom(zoom.floatValue()) : current.zoom;
		return new MapStatus(newTarget, newZoom);
	}

	static float clampZoom(float zoom) {
		return Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, zoom));
	}
}
