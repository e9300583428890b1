package com.talletia.travel.jn.themetravel.bean;

/**
 * One day entry of a recommended route in the theme-travel lists; the same bean as
 * home.bean.RouteDetailInfo (day number, name, time, description, picture).
 */
public class RouteDetailListInfo extends com.talletia.travel.jn.home.bean.RouteDetailInfo {

	/**
	 * This class has its own UID, so serialized forms of the two classes do not mix.
	 */
	private static final long serialVersionUID = 1L;
}
