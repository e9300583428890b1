/*
 * Turns a route-list response into RecommendRouteInfo objects, one per element of the
 * PageInquiryTravelRouteSrvOutputCollection array. Scalar fields are copied as strings with
 * optString, which gives an empty string for an absent key, and each element's
 * RouteDetailInfoCollection array is handed back as text to setRoutesJson, which parses it into
 * the route's detail list.
 */
package com.talletia.travel.jn.home.bean;

import com.talletia.travel.jn.parser.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendRouteInfoListParser extends BaseParser<List<RecommendRouteInfo>> {

    @Override
    public List<RecommendRouteInfo> parseJson(String jsonStr) {
        // Created before the try so the caller gets a list, empty or partly filled, even when
        // parsing fails.
        List<RecommendRouteInfo> recomendRouteInfoList = new ArrayList<RecommendRouteInfo>();

        try {
            // Malformed text here, or a missing PageInquiryTravelRouteSrvOutputCollection key,
            // throws JSONException and leaves the result empty.
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArr = jsonObject.getJSONArray("PageInquiryTravelRouteSrvOutputCollection");

            for (int i = 0; i < jsonArr.length(); i++) {
                RecommendRouteInfo recomendRouteInfo = new RecommendRouteInfo();
                JSONObject jsonItem = jsonArr.getJSONObject(i);
                
                // A missing ROUTE_ID gives an empty string, and Long.valueOf then throws
                // NumberFormatException. That is caught here, and the id is left unset.
                try {
                    recomendRouteInfo.setId(Long.valueOf(jsonItem.optString("ROUTE_ID")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                recomendRouteInfo.setFavoriteId(jsonItem.optString("COLLECTION_ID"));
                recomendRouteInfo.setRouteImgUrl(jsonItem.optString("ROUTE_IMG_URL"));
                recomendRouteInfo.setSpend(jsonItem.optString("SPEND"));
                recomendRouteInfo.setDestination(jsonItem.optString("DESTINATION"));
                recomendRouteInfo.setScheduleDate(jsonItem.optString("SCHEDULE_DATE"));
                recomendRouteInfo.setSendMassDate(jsonItem.optString("SEND_MASS_DATE"));
                recomendRouteInfo.setHotelAccoummodation(jsonItem.optString("HOTEL_ACCOUMMODATION"));
                recomendRouteInfo.setHotelInfo(jsonItem.optString("HOTEL_INFO"));
                recomendRouteInfo.setTitle(jsonItem.optString("ROUTE_NAME"));
                recomendRouteInfo.setTelephone(jsonItem.optString("TEL"));
                recomendRouteInfo.setCost(jsonItem.optString("COST_DESCRIPTION"));
                recomendRouteInfo.setAgency(jsonItem.optString("TRAVELAGENCY_NAME"));
                recomendRouteInfo.setBrief(jsonItem.optString("BRIEF"));
                recomendRouteInfo.setContent(jsonItem.optString("ENGAGE_NOTICE"));
                recomendRouteInfo.setDayNum(jsonItem.optString("TRAVEL_DAYS"));

                
                // getJSONArray throws when this key is missing; the catch below then ends the
                // whole loop, so this route and every later one are left out while earlier ones
                // remain.
                JSONArray routeDetailArr = jsonItem
                        .getJSONArray("RouteDetailInfoCollection");
                // The array is written back to text and parsed again inside setRoutesJson, which
                // fills routesInfo before the route is added.
                recomendRouteInfo.setRoutesJson(routeDetailArr.toString());

                recomendRouteInfoList.add(recomendRouteInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return recomendRouteInfoList;
    }

}
