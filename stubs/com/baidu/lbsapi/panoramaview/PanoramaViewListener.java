/** Stand-in for the Baidu panorama SDK's PanoramaViewListener: events of a PanoramaView. */
package com.baidu.lbsapi.panoramaview;

public interface PanoramaViewListener {

	void onLoadPanoramaBegin();

	void onLoadPanoramaEnd(String json);

	void onLoadPanoramaError(String error);

	void onCustomMarkerClick(String markerKey);

	void onDescriptionLoadEnd(String description);

	void onMessage(String message, int type);
}
