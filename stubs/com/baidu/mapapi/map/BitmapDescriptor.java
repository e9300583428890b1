/** Stand-in for the Baidu map SDK's BitmapDescriptor: names the drawable resource an overlay is drawn with. */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/** Stand-in only: the drawable resource this descriptor was made from. */
	public int getResourceId() {
		return resourceId;
	}
}
