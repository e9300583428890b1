/**
 * Part of the stand-in for the Baidu map SDK's POI search: reads the POI data file that replaces Baidu's POI
 * server. The file is the system property "jn.pois" if set, else stubs/baidu-pois.json relative to the working
 * directory; it is a JSON object whose "pois" array holds {uid, name, address, city, phone, lat, lng, tags[]}.
 */
package com.baidu.mapapi.search.poi;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

final class PoiDataFile {

	static final String PROPERTY = "jn.pois";
	static final String DEFAULT_PATH = "stubs/baidu-pois.json";
	private static final double EARTH_RADIUS_M = 6371000d;

	/** One POI of the file with the words it can be found by besides its name. */
	static final class Entry {
		final PoiInfo info;
		final List<String> tags;

		Entry(PoiInfo info, List<String> tags) {
			this.info = info;
			this.tags = tags;
		}

		boolean matches(String keyword) {
			String k = keyword.trim().toLowerCase();
			if (info.name != null && info.name.toLowerCase().contains(k)) {
				return true;
			}
			for (String tag : tags) {
				if (tag.toLowerCase().contains(k)) {
					return true;
				}
			}
			return false;
		}
	}

	private PoiDataFile() {
	}

	/** Reads the file afresh; an unreadable file is logged and gives no POIs. */
	static List<Entry> load() {
		File file = new File(System.getProperty(PROPERTY, DEFAULT_PATH));
		List<Entry> entries = new ArrayList<Entry>();
		String text;
		try {
			text = new String(Files.readAllBytes(file.toPath()), Charset.forName("UTF-8"));
		} catch (IOException e) {
			Log.e("PoiSearch", "POI data file not readable: " + file.getAbsolutePath(), e);
			return entries;
		}
		JSONArray pois = JSON.parseObject(text).getJSONArray("pois");
		for (int i = 0; pois != null && i < pois.size(); i++) {
			JSONObject o = pois.getJSONObject(i);
			PoiInfo info = new PoiInfo();
			info.uid = o.getString("uid");
			info.name = o.getString("name");
			info.address = o.getString("address");
			info.city = o.getString("city");
			info.phoneNum = o.getString("phone");
			info.location = new LatLng(o.getDoubleValue("lat"), o.getDoubleValue("lng"));
			List<String> tags = new ArrayList<String>();
			JSONArray t = o.getJSONArray("tags");
			for (int j = 0; t != null && j < t.size(); j++) {
				tags.add(t.getString(j));
			}
			entries.add(new Entry(info, tags));
		}
		return entries;
	}

	/** Great-circle (haversine) distance in metres. */
	static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1d, Math.sqrt(h)));
	}
}
