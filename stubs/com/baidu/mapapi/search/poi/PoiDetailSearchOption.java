/** Stand-in for the Baidu map SDK's PoiDetailSearchOption: names the POI (by uid) whose details are wanted. */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

	String uid;

	public PoiDetailSearchOption poiUid(String uid) {
		this.uid = uid;
		return this;
	}
}
