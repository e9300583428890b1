package com.talletia.travel.jn.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Distances between two coordinates and reading TOTAL_RECORD from a list reply.
 */
public class ToolsUtils {

	/**
	 * The equatorial radius, so results run about 0.1% longer than with the mean radius.
	 */
	private static final double EARTH_RADIUS = 6378137.0; // metres

	private ToolsUtils() {
	}

	/** Great-circle distance in metres between (lat1, lon1) and (lat2, lon2), in degrees. */
	public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lon1) - Math.toRadians(lon2);
		// The haversine form, which stays accurate for short distances.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}

	/**
	 * The distance as the lists show it: "850m" up to 1000 m, then kilometres with one decimal
	 * ("2.3km"); "未知距离" when the item has no coordinates.
	 */
	public static String getDisplayDistance(double lat1, double lon1, Double lat2, Double lon2) {
		if (lat2 == null || lon2 == null) {
			return "未知距离";
		}
		// Truncated to whole metres.
		int dis = (int) getDistance(lat1, lon1, lat2, lon2);
		// Exactly 1000 still shows "1000m". Tenths are truncated, not rounded: 2350 gives "2.3km"
		// and 1050 gives "1.0km".
		if (dis > 1000) {
			int km = dis / 1000;
			int tenth = (dis - km * 1000) / 100;
			return km + "." + tenth + "km";
		}
		return dis + "m";
	}

	/** The reply's TOTAL_RECORD, or 0 when it is missing or the text is not JSON. */
	public static int getTotalRecord(String json) {
		if (json == null) {
			return 0;
		}
		try {
			// optInt also gives 0 when the value is present but not a number.
			return new JSONObject(json).optInt("TOTAL_RECORD", 0);
		} catch (JSONException e) {
			LOG.e("ToolsUtils", e.getMessage());
			return 0;
		}
	}
}
