/*
 * Builds RouteListAllInfo objects from PageInquiryTravelRouteSrvOutputCollection, working three
 * levels deep. Each route gets its scalar fields, an optional flat scenic-item list from
 * routeSenceCollection, and an optional per-day list from RouteDetailInfoCollection. Each day
 * holds an optional activity list and a DayContainCollection item list, which it must have. Text
 * fields use optString, so missing keys become empty strings. A JSONException at any depth ends
 * the whole parse: it is logged, and only the routes completed earlier are returned.
 */
package com.talletia.travel.jn.themetravel.parser;

import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.themetravel.bean.RouteDayActivityInfo;
import com.talletia.travel.jn.themetravel.bean.RouteDayContainInfo;
import com.talletia.travel.jn.themetravel.bean.RouteDetailInfo;
import com.talletia.travel.jn.themetravel.bean.RouteListAllInfo;
import com.talletia.travel.jn.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteInfoAllListParser extends BaseParser<List<RouteListAllInfo>> {
	private static final String TAG = RouteInfoAllListParser.class.getName();

	@Override
	public List<RouteListAllInfo> parseJson(String json) {
		// Lives outside the try so that routes added before a JSONException survive it.
		List<RouteListAllInfo> list = new ArrayList<RouteListAllInfo>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonListArray = jsonObject
					.getJSONArray("PageInquiryTravelRouteSrvOutputCollection");
			for (int i = 0; i < jsonListArray.length(); i++) {
				RouteListAllInfo rouleListAllInfo = new RouteListAllInfo();
				JSONObject obj = jsonListArray.getJSONObject(i);
				// An empty or missing ROUTE_ID leaves id at 0. Non-numeric text makes Long.valueOf
				// throw NumberFormatException, which escapes the JSONException handler.
				if (obj.optString("ROUTE_ID") != null
						&& !obj.optString("ROUTE_ID").isEmpty()) {
					rouleListAllInfo
							.setId(Long.valueOf(obj.optString("ROUTE_ID")));
				}
				rouleListAllInfo.setRouteName(obj.optString("ROUTE_NAME"));
				// Same rule as ROUTE_ID: empty leaves 0, and non-numeric text throws uncaught.
				if (obj.optString("TRAVELAGENCY_ID") != null
						&& !obj.optString("TRAVELAGENCY_ID").isEmpty()) {
					rouleListAllInfo.setTravelagencyId(Long.valueOf(obj
							.optString("TRAVELAGENCY_ID")));
				}
				rouleListAllInfo
						.setTravelagencyName(obj.optString("TRAVELAGENCY_NAME"));
				rouleListAllInfo.setBrief(obj.optString("BRIEF"));
				rouleListAllInfo
						.setCostDescription(obj.optString("COST_DESCRIPTION"));
				rouleListAllInfo.setEngageNotice(obj.optString("ENGAGE_NOTICE"));
				rouleListAllInfo.setRouteImgUrl(obj.optString("ROUTE_IMG_URL"));
				rouleListAllInfo.setSpend(obj.optString("SPEND"));
				rouleListAllInfo.setPrice(obj.optString("PRICE"));
				rouleListAllInfo.setCollectionId(obj.optString("COLLECTION_ID"));
				// routeSenceCollection, 行程列表（所有名称）
				if (obj.has("routeSenceCollection")) {
					// Guarded by has(), so a route without the key keeps a null scenic list rather
					// than an empty one.
					JSONArray routeSenceCollection = obj
							.getJSONArray("routeSenceCollection");
					List<RouteDayContainInfo> routeAllSenceInfo = new ArrayList<RouteDayContainInfo>();
					for (int k = 0; k < routeSenceCollection.length(); k++) {
						RouteDayContainInfo allSenceInfo = new RouteDayContainInfo();
						JSONObject allSenceObj = routeSenceCollection
								.getJSONObject(k);
						allSenceInfo.setItemName(allSenceObj
								.optString("TRA_ITEM_ID"));
						allSenceInfo.setItemName(allSenceObj
								.optString("ITEM_NAME"));
						allSenceInfo
								.setItemType(allSenceObj.optString("ITEM_TYPE"));
						routeAllSenceInfo.add(allSenceInfo);
					}
					rouleListAllInfo.setRouteAllSenceInfo(routeAllSenceInfo);
				}
				// RouteDetailInfoCollection, 行程安排详情
				if (obj.has("RouteDetailInfoCollection")) {

					// Also optional; when absent, getRouteDetailInfo returns null.
					JSONArray routeDetailArrays = obj
							.getJSONArray("RouteDetailInfoCollection");

					List<RouteDetailInfo> routeDetailInfos = new ArrayList<RouteDetailInfo>();
					for (int j = 0; j < routeDetailArrays.length(); j++) {
						RouteDetailInfo routeDetailInfo = new RouteDetailInfo();
						JSONObject routeDetailInfoObj = routeDetailArrays.getJSONObject(j);
						// DAY_N must be a numeric string; an empty or missing value leaves dayN unset,
						// while non-numeric text throws NumberFormatException, which is not caught here.
						String dayN = routeDetailInfoObj.optString("DAY_N").trim();
						if (!dayN.isEmpty()) {
							// For example, " 3 " trims to "3" and stores day 3.
							routeDetailInfo.setDayN(Integer.parseInt(dayN));
						}
						
						// DayActivityCollection活动列表
						if (routeDetailInfoObj.has("DayActivityCollection")) {

							// The activity list is set only when the key exists; otherwise the
							// day's activity list stays unset.
							JSONArray dayActivityCollection = routeDetailInfoObj
									.getJSONArray("DayActivityCollection");
							List<RouteDayActivityInfo> routeDayActivitys = new ArrayList<RouteDayActivityInfo>();

							for (int t = 0; t < dayActivityCollection.length(); t++) {

								RouteDayActivityInfo routeDayActivityInfo = new RouteDayActivityInfo();

								JSONObject activityObj = dayActivityCollection
										.getJSONObject(t);
								routeDayActivityInfo.setActivityDescription(activityObj.optString("ACTIVITY_DESCRIPTION"));
								routeDayActivityInfo.setActivityName(activityObj.optString("ACTIVITY_NAME"));
								routeDayActivityInfo.setActivityTime(activityObj.optString("ACTIVITY_TIME"));
								routeDayActivityInfo.setImgUrl(activityObj.optString("IMG_URL"));
								routeDayActivitys.add(routeDayActivityInfo);
							}

							routeDetailInfo
									.setRouteDayActivity(routeDayActivitys);
						}
						// DayContainCollection行程列表
						JSONArray dayContainCollection = routeDetailInfoObj
								.getJSONArray("DayContainCollection");
						// Unlike the activity list, DayContainCollection is read with no has()
						// check. A day lacking it throws JSONException, which discards this route
						// and all later ones.
						List<RouteDayContainInfo> routeDayContains = new ArrayList<RouteDayContainInfo>();
						for (int m = 0; m < dayContainCollection.length(); m++) {

							RouteDayContainInfo routeDayContainInfo = new RouteDayContainInfo();

							JSONObject routeDayContainObj = dayContainCollection
									.getJSONObject(m);

							routeDayContainInfo.setItemName(routeDayContainObj
									.optString("TRA_ITEM_ID"));
							routeDayContainInfo.setItemName(routeDayContainObj
									.optString("ITEM_NAME"));
							routeDayContainInfo.setItemType(routeDayContainObj
									.optString("ITEM_TYPE"));

							routeDayContains.add(routeDayContainInfo);
						}
						// Set on every day that gets this far, as an empty list when the JSON
						// array is empty.
						routeDetailInfo.setRouteDayContainl(routeDayContains);
						routeDetailInfos.add(routeDetailInfo);
					}

					// Days keep their JSON array order; nothing sorts them by dayN.
					rouleListAllInfo.setRouteDetailInfo(routeDetailInfos);
				}

				// A route is added only after all its nested arrays parse, so a failure partway
				// never leaves a half-built route in the list.
				list.add(rouleListAllInfo);
			}
		} catch (JSONException e) {
			LOG.e(TAG, e.getMessage());
		}
		return list;
	}

}
