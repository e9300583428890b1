/** Stand-in for the Baidu map SDK's PoiDetailResult: the details of one POI found by uid. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * The real class has more getters, such as getDetailUrl.
 */
public class PoiDetailResult extends SearchResult {

	String uid;
	String name;
	String address;
	String telephone;
	LatLng location;

	public String getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getTelephone() {
		return telephone;
	}

	public LatLng getLocation() {
		return location;
	}
}
