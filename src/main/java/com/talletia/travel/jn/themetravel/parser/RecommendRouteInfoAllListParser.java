/*
 * Turns a JSON response into a list of RecommendRouteListInfo, one per element of
 * PageInquiryTravelRouteSrvOutputCollection. Scalar fields are copied with optString, so absent
 * keys become empty strings. Each route's RouteDetailInfoCollection is stored as raw JSON text
 * rather than parsed. A JSONException stops the loop and is logged, and the routes finished before
 * it are returned.
 */
package com.talletia.travel.jn.themetravel.parser;

import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.themetravel.bean.RecommendRouteListInfo;
import com.talletia.travel.jn.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendRouteInfoAllListParser extends
		BaseParser<List<RecommendRouteListInfo>> {
	private static final String TAG = RecommendRouteInfoAllListParser.class
			.getName();

	@Override
	public List<RecommendRouteListInfo> parseJson(String json) {
		// Created before the try, so a JSONException still returns a non-null list that may be
		// partial.
		List<RecommendRouteListInfo> list = new ArrayList<RecommendRouteListInfo>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray all = jsonObject
					.getJSONArray("PageInquiryTravelRouteSrvOutputCollection");
			for (int i = 0; i < all.length(); i++) {
				RecommendRouteListInfo rri = new RecommendRouteListInfo();
				JSONObject obj = all.getJSONObject(i);
				// optString returns an empty string for a missing key, so the empty check is what
				// leaves id at 0. A non-numeric ROUTE_ID makes Long.valueOf throw
				// NumberFormatException, which the JSONException handler does not catch.
				if (obj.optString("ROUTE_ID") != null
						&& !obj.optString("ROUTE_ID").isEmpty()) {
					rri.setId(Long.valueOf(obj.optString("ROUTE_ID")));
				}
				rri.setFavoriteId(obj.optString("COLLECTION_ID"));
				rri.setRouteImgUrl(obj.optString("ROUTE_IMG_URL"));
				rri.setSpend(obj.optString("SPEND"));
				rri.setDestination(obj.optString("DESTINATION"));
				rri.setScheduleDate(obj.optString("SCHEDULE_DATE"));
				rri.setSendMassDate(obj.optString("SEND_MASS_DATE"));
				rri.setHotelAccoummodation(obj.optString("HOTEL_ACCOUMMODATION"));
				rri.setHotelInfo(obj.optString("HOTEL_INFO"));
				rri.setTitle(obj.optString("ROUTE_NAME"));
				rri.setTelephone(obj.optString("TEL"));
				rri.setCost(obj.optString("COST_DESCRIPTION"));
				rri.setAgency(obj.optString("TRAVELAGENCY_NAME"));
				rri.setBrief(obj.optString("BRIEF"));
				rri.setContent(obj.optString("ENGAGE_NOTICE"));
				rri.setDayNum(obj.optString("TRAVEL_DAYS"));
				// This key is required: a route without it throws JSONException, which drops that
				// route and every later one.
				JSONArray routs = obj.getJSONArray("RouteDetailInfoCollection");
				rri.setRoutesJson(routs.toString());
				list.add(rri);
			}
		} catch (JSONException e) {
			LOG.e(TAG, e.getMessage());
		}
		return list;
	}

}
