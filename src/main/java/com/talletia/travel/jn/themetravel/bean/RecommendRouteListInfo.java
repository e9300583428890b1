/*
 * Holds one recommended route: its text fields, its cost and day count, its agency, its hotel and
 * schedule details, and a favorite id. It also holds routesJson, a JSON array of per-day
 * activities. That array is parsed into a list of RouteDetailListInfo whenever it is supplied
 * through the full constructor or setRoutesJson. The parsed list, routesInfo, is cached in a
 * field, so readers call getRoutesInfo instead of parsing again. The no-argument and id-only
 * constructors leave both routesJson and routesInfo null.
 */
package com.talletia.travel.jn.themetravel.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendRouteListInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private long id;
    private String title;
    private String content;
    private String telephone;
    private String cost;
    private String dayNum;
    private String brief;
    private String agency;
    /**
     * This is the raw source for routesInfo. Changing it through setRoutesJson re-parses the list,
     * but writing the list through setRoutesInfo leaves this string untouched.
     */
    private String routesJson;

    private String favoriteId;
    
    private String routeImgUrl;
    private String destination;
    private String spend; 
    private String scheduleDate;
    private String sendMassDate;
    private String hotelAccoummodation;
    private String hotelInfo;
    
    public String getRouteImgUrl() {
		return routeImgUrl;
	}

	public void setRouteImgUrl(String routeImgUrl) {
		this.routeImgUrl = routeImgUrl;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getSpend() {
		return spend;
	}

	public void setSpend(String spend) {
		this.spend = spend;
	}

	public String getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(String scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	public String getSendMassDate() {
		return sendMassDate;
	}

	public void setSendMassDate(String sendMassDate) {
		this.sendMassDate = sendMassDate;
	}

	public String getHotelAccoummodation() {
		return hotelAccoummodation;
	}

	public void setHotelAccoummodation(String hotelAccoummodation) {
		this.hotelAccoummodation = hotelAccoummodation;
	}

	public String getHotelInfo() {
		return hotelInfo;
	}

	public void setHotelInfo(String hotelInfo) {
		this.hotelInfo = hotelInfo;
	}

	public String getFavoriteId() {
		return favoriteId;
	}

	public void setFavoriteId(String favoriteId) {
		this.favoriteId = favoriteId;
	}

	public RecommendRouteListInfo(){
        
    }
    
    public RecommendRouteListInfo(long id){
        this.id = id;
    }

    public RecommendRouteListInfo(long id, String title, String content,
            String telephone, String cost, String dayNum, String brief,
            String agency, String routesJson,String favoriteId,String routeImgUrl,
            String destination, String spend,String scheduleDate,String sendMassDate,
            String hotelAccoummodation,String hotelInfo) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.telephone = telephone;
        this.cost = cost;
        this.dayNum = dayNum;
        this.brief = brief;
        this.agency = agency;
        this.routesJson = routesJson;
        this.favoriteId = favoriteId;
        this.routeImgUrl=routeImgUrl;
        this.destination=destination;
        this.spend=spend;
        this.scheduleDate=scheduleDate;
        this.sendMassDate=sendMassDate;
        this.hotelAccoummodation=hotelAccoummodation;
        this.hotelInfo=hotelInfo;
        // Parsing runs last, after routesJson has been assigned, because parseRoutesJson reads the
        // field instead of taking an argument.
        this.routesInfo = parseRoutesJson();
    }
    
    public String getAgency() {
        return agency;
    }
    public String getBrief() {
        return brief;
    }
    public String getContent() {
        return content;
    }
    public String getCost() {
        return cost;
    }
    public String getDayNum() {
        return dayNum;
    }
    public long getId() {
        return id;
    }
    /**
     * Returns null when no JSON was set or when the array text itself could not be parsed.
     */
    public List<RouteDetailListInfo> getRoutesInfo() {
        return routesInfo;
    }
    public String getRoutesJson() {
        return routesJson;
    }
    public String getTelephone() {
        return telephone;
    }
    public String getTitle() {
        return title;
    }
    public void setAgency(String agency) {
        this.agency = agency;
    }
    public void setBrief(String brief) {
        this.brief = brief;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setCost(String cost) {
        this.cost = cost;
    }
    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }
    public void setId(long id) {
        this.id = id;
    }
    /**
     * This replaces the parsed list directly, so it may no longer match routesJson afterward.
     */
    public void setRoutesInfo(List<RouteDetailListInfo> routesInfo) {
        this.routesInfo = routesInfo;
    }
    public void setRoutesJson(String routesJson) {
        this.routesJson = routesJson;
        // Setting the JSON re-parses it at once. Passing null also clears routesInfo to null.
        this.routesInfo = parseRoutesJson();
    }
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
    public void setTitle(String title) {
        this.title = title;
    }   
    /**
     * The parsed form of routesJson, kept in step with it by the full constructor and
     * setRoutesJson.
     */
    private List<RouteDetailListInfo> routesInfo;
    private Integer getInt(JSONObject obj, String key) throws JSONException{
        return obj.isNull(key)? null : obj.getInt(key);
    }
    
    private String getString(JSONObject obj, String key) throws JSONException{
        // Both a missing key and an explicit JSON null map to a Java null, instead of throwing or
        // returning the text "null".
        return obj.isNull(key)? null : obj.getString(key);
    }
    
    /**
     * Produces one entry per array element that has a non-null DAY_N. The other fields may be
     * null. For example, [{"DAY_N":1,"ACTIVITY_NAME":"x"},{"ACTIVITY_NAME":"y"}] yields a single
     * entry, with day 1 and name x.
     */
    private List<RouteDetailListInfo> parseRoutesJson(){
        List<RouteDetailListInfo> detailsList = null;
        if (routesJson == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(routesJson);
            // The list is created only after the array text parses, so malformed text returns null
            // rather than an empty list.
            detailsList = new ArrayList<RouteDetailListInfo>();
            for(int i = 0; i < array.length(); i ++){
                RouteDetailListInfo detail = new RouteDetailListInfo();
                JSONObject obj = array.getJSONObject(i);
                if (obj.isNull("DAY_N")) {
                    // Elements without a day number are dropped instead of being stored with a
                    // default day.
                    continue;
                }
                // A DAY_N that is not numeric throws here, so the catch below returns only the
                // entries added before that element.
                detail.setDayNumth(obj.getInt("DAY_N"));
                detail.setName(getString(obj, "ACTIVITY_NAME"));
                detail.setTime(getString(obj, "ACTIVITY_TIME"));
                detail.setDesc(getString(obj, "ACTIVITY_DESCRIPTION"));
                detail.setImgUrl((getString(obj, "IMG_URL")));
                detailsList.add(detail);
            }
           
        } catch (JSONException e) {
            // Errors are only printed, so the caller cannot tell a partial list from a complete
            // one.
            e.printStackTrace();
        }
        return detailsList;
    }

	@Override
	public String toString() {
		return "RecommendRouteInfo [id=" + id + ", title=" + title
				+ ", content=" + content + ", telephone=" + telephone
				+ ", cost=" + cost + ", dayNum=" + dayNum + ", brief=" + brief
				+ ", agency=" + agency + ", routesJson=" + routesJson
				+ ", favoriteId=" + favoriteId + ", routeImgUrl=" + routeImgUrl
				+ ", destination=" + destination + ", spend=" + spend
				+ ", scheduleDate=" + scheduleDate + ", sendMassDate="
				+ sendMassDate + ", hotelAccoummodation=" + hotelAccoummodation
				+ ", hotelInfo=" + hotelInfo + ", routesInfo=" + routesInfo
				+ "]";
	}
    

}
