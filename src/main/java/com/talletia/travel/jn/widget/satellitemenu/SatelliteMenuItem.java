package com.talletia.travel.jn.widget.satellitemenu;

/**
 * One item of a {@link SatelliteMenu}: the id reported when it is tapped and its picture.
 */
public class SatelliteMenuItem {

	private final int mId;
	private final int mImgResourceId;

	public SatelliteMenuItem(int id, int imgResourceId) {
		mId = id;
		mImgResourceId = imgResourceId;
	}

	/**
	 * Package-private: only SatelliteMenu reads these.
	 */
	int getId() {
		return mId;
	}

	int getImgResourceId() {
		return mImgResourceId;
	}
}
