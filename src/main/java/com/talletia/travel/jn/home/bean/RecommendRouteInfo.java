/*
 * Holds one recommended travel route and turns its day-by-day schedule, kept as JSON array text in
 * routesJson, into a list of RouteDetailInfo objects in routesInfo. The parse runs whenever the
 * text is supplied, through the full constructor or setRoutesJson, so the two fields stay in step
 * only along that path; setRoutesInfo replaces the list without touching the text. The private
 * parseRoutesJson reads each array element through the null-aware getString helper, and every
 * other member is a plain field accessor.
 */
package com.talletia.travel.jn.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendRouteInfo implements Serializable {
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
     * JSON array text of the per-day schedule; each element may carry DAY_N, ACTIVITY_NAME,
     * ACTIVITY_TIME, ACTIVITY_DESCRIPTION and IMG_URL.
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

	/**
	 * Parsed form of routesJson; null after the no-argument or id-only constructor until
	 * setRoutesJson or setRoutesInfo is called.
	 */
	private List<RouteDetailInfo> routesInfo;

    public RecommendRouteInfo() {
    }

    public RecommendRouteInfo(long id) {
        this.id = id;
    }

    public RecommendRouteInfo(long id, String title, String content,
    		String telephone, String cost, String dayNum, String brief, 
    		String agency, String routesJson, String favoriteId,String routeImgUrl,
    		String destination, String spend, String scheduleDate, String sendMassDate,
    		String hotelAccoummodation, String hotelInfo) {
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
        this.routeImgUrl = routeImgUrl;
        this.destination = destination; 
        this.spend = spend;
        this.scheduleDate = scheduleDate;
        this.sendMassDate = sendMassDate;
        this.hotelAccoummodation = hotelAccoummodation;
        this.hotelInfo = hotelInfo;
        // Must run after routesJson is assigned above, because parseRoutesJson reads the field,
        // not the constructor parameter.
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

	public List<RouteDetailInfo> getRoutesInfo() {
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
	 * Sets the list directly; routesJson keeps its old text, so getRoutesJson and getRoutesInfo
	 * can then describe different schedules.
	 */
	public void setRoutesInfo(List<RouteDetailInfo> routesInfo) {
		this.routesInfo = routesInfo;
	}

	public void setRoutesJson(String routesJson) {
		this.routesJson = routesJson;
		// Re-parses at once and replaces any list set earlier, so the list always follows the
		// latest text passed here.
		this.routesInfo = this.parseRoutesJson();
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Returns null when the key is absent or holds JSON null, otherwise the value through
	 * JSONObject.getInt, which throws JSONException if it cannot be read as an int.
	 */
	private Integer getInt(JSONObject object, String ItemName) throws JSONException{
		if (!object.isNull(ItemName)) {
			return object.getInt(ItemName);
		}
		
		return null;
	}
	
	/**
	 * Returns null for an absent key or JSON null; without the check an absent key would make
	 * getString throw and abandon the rest of the parse.
	 */
	private String getString(JSONObject object, String ItemName) throws JSONException{
		if (!object.isNull(ItemName)) {
			return object.getString(ItemName);
		}
		
		return null;
	}
		
	
	/**
	 * Builds a fresh list on each call. If the text itself cannot be parsed the method returns
	 * null; if a later element fails, such as one that is not an object or has a DAY_N that cannot
	 * be read as an int, the entries added so far are returned.
	 */
	private List<RouteDetailInfo> parseRoutesJson(){
		List<RouteDetailInfo> routesInfo = null;
		try {
			JSONArray routesArray = new JSONArray(routesJson);
			routesInfo = new ArrayList<RouteDetailInfo>();
			for(int i=0; i<routesArray.length(); i++){
				RouteDetailInfo mRouteDetailInfo = new RouteDetailInfo();
				JSONObject routesObject = routesArray.getJSONObject(i);
				// Elements without a usable day number are dropped. Example:
				// [{"DAY_N":1,"ACTIVITY_NAME":"A"},{"ACTIVITY_NAME":"B"}] yields one entry with
				// day 1, name A and null time, description and image URL.
				if (!routesObject.isNull("DAY_N")) {
					mRouteDetailInfo.setDayNumth(routesObject.getInt("DAY_N"));
					mRouteDetailInfo.setName(getString(routesObject, "ACTIVITY_NAME"));
					mRouteDetailInfo.setTime(getString(routesObject, "ACTIVITY_TIME"));
					mRouteDetailInfo.setDesc(getString(routesObject, "ACTIVITY_DESCRIPTION"));
					mRouteDetailInfo.setImgUrl(getString(routesObject, "IMG_URL"));
					routesInfo.add(mRouteDetailInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return routesInfo;
	}
	
	@Override
	public String toString() {
		// Prints both routesJson and the parsed routesInfo, so the schedule appears twice in the
		// output.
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
