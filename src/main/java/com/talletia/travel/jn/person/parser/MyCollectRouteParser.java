/*
 * Builds RouteListAllInfo objects from a favourites response. Each entry's ROUTE_FAVOITEITEM gives
 * the route fields, a scene list and a per-day detail list. Each day in turn holds an activity
 * list and a contained-item list, and the nested loops follow that nesting. The favourite id comes
 * from the outer entry. Any JSONException ends parsing silently, and the routes finished so far
 * are returned.
 */
package com.talletia.travel.jn.person.parser;

import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.themetravel.bean.RouteDayActivityInfo;
import com.talletia.travel.jn.themetravel.bean.RouteDayContainInfo;
import com.talletia.travel.jn.themetravel.bean.RouteDetailInfo;
import com.talletia.travel.jn.themetravel.bean.RouteListAllInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectRouteParser extends BaseParser<List<RouteListAllInfo>>{

	@Override
	public List<RouteListAllInfo>  parseJson(String res) {
		List<RouteListAllInfo> infos  = new ArrayList<RouteListAllInfo>();
		try {
			
			JSONObject o = new JSONObject(res);
			JSONArray array = o.getJSONArray("PageInquiryFavoriteSrvOutputCollection");
			for(int i =0;i<array.length();i++){
				
				
				RouteListAllInfo info = new RouteListAllInfo();
				JSONObject item =  array.getJSONObject(i);
				JSONObject itemSub = item.getJSONObject("ROUTE_FAVOITEITEM");
				// optString returns "" for a missing key, so the isEmpty test is what skips absent
				// ids. A non-numeric id throws NumberFormatException, which the JSONException
				// catch below does not handle.
				if (itemSub.optString("routeId")!= null && !itemSub.optString("routeId").isEmpty()) {
					info.setId(Long.valueOf(itemSub.optString("routeId")));
				}
				info.setRouteName(itemSub.optString("routeName"));
				if (itemSub.optString("travelagencyId")!=null && !itemSub.optString("travelagencyId").isEmpty()) {
					info.setTravelagencyId(Long.valueOf(itemSub.optString("travelagencyId")));
				}
				info.setTravelagencyName(itemSub.optString("travelagencyName"));
				info.setBrief(itemSub.optString("brief"));
				info.setCostDescription(itemSub.optString("costDescription"));
				info.setEngageNotice(itemSub.optString("engageNotice"));
				info.setRouteImgUrl(itemSub.optString("routeImgUrl"));
				info.setSpend(itemSub.optString("spend"));
				info.setPrice(itemSub.optString("price"));
				// FAVORITEITEM_ID is read from the outer entry, not from ROUTE_FAVOITEITEM.
				info.setCollectionId(item.optString("FAVORITEITEM_ID"));
				
				
				// getJSONArray throws if routeSenceCollection is missing, which ends the loop,
				// drops this route and skips all later ones.
				JSONArray allSenceName = itemSub.getJSONArray("routeSenceCollection");
				List<RouteDayContainInfo> allSenceList = new  ArrayList<RouteDayContainInfo>();
				for(int l = 0;l<allSenceName.length();l++ ){
					RouteDayContainInfo allSence = new RouteDayContainInfo();
					JSONObject allSenceItem = allSenceName.getJSONObject(l);
					allSence.setItemName(allSenceItem.optString("traItemId"));
					allSence.setItemName(allSenceItem.optString("itemName"));
					allSence.setItemType(allSenceItem.optString("itemType"));
					allSenceList.add(allSence);
				}
				info.setRouteAllSenceInfo(allSenceList);
				
				// Each element describes one day of the route.
				JSONArray  routeDetailInfo = itemSub.getJSONArray("routeDetailInfoCollection");
				List<RouteDetailInfo> routeDetailInfoList = new ArrayList<RouteDetailInfo>();
				for(int j =0;j<routeDetailInfo.length();j++){
					RouteDetailInfo  routeDetail = new RouteDetailInfo();
					
					JSONObject  routeDetailItem = routeDetailInfo.getJSONObject(j);
					
					// A missing dayN gives an empty string, which is skipped.
					if (!routeDetailItem.optString("dayN").isEmpty()) {
						// The day number must be an integer string such as "2". Other text throws
						// NumberFormatException.
						routeDetail.setDayN(Integer.parseInt(routeDetailItem.optString("dayN")));
					}
					// DayActivityCollection and DayContainCollection are required on every day. If
					// either is missing, the JSONException ends the whole parse.
					JSONArray  dayActivityArray=  routeDetailItem.getJSONArray("DayActivityCollection");
					List<RouteDayActivityInfo> dayActivityList = new ArrayList<RouteDayActivityInfo>();
					for(int k=0;k<dayActivityArray.length();k++){
						RouteDayActivityInfo dayActivity = new RouteDayActivityInfo();
						JSONObject dayActivityItem = dayActivityArray.getJSONObject(k);
						dayActivity.setActivityDescription(dayActivityItem.optString("activityDescription"));
						dayActivity.setActivityName(dayActivityItem.optString("activityName"));
						dayActivity.setActivityTime(dayActivityItem.optString("activityTime"));
						dayActivity.setImgUrl(dayActivityItem.optString("imgUrl"));
						dayActivityList.add(dayActivity);
					}
					routeDetail.setRouteDayActivity(dayActivityList);
					
					JSONArray  dayContainArray =  routeDetailItem.getJSONArray("DayContainCollection");
					List<RouteDayContainInfo> dayContainList = new ArrayList<RouteDayContainInfo>();
					
					for(int  l=0;l<dayContainArray.length();l++){
						RouteDayContainInfo dayContain = new RouteDayContainInfo();
						JSONObject dayContainItem = dayContainArray.getJSONObject(l);
						dayContain.setItemName(dayContainItem.optString("itemId"));
						dayContain.setItemName(dayContainItem.optString("itemName"));
						dayContain.setItemType(dayContainItem.optString("itemType"));
						dayContainList.add(dayContain);
					}
					
					routeDetail.setRouteDayContainl(dayContainList);
					routeDetailInfoList.add(routeDetail);
				}
				
				info.setRouteDetailInfo(routeDetailInfoList);
				
				
				// A route is added only after all its nested lists are built, so a failure partway
				// through never leaves a half-filled route in the result.
				infos.add(info);
				
			}
				
		} catch (JSONException e) {
			
		}
		
		
		// With invalid JSON or a missing top-level collection, this returns an empty list and logs
		// nothing.
		return infos;
	}
}
