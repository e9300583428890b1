/*
 * Holds one travel route as a JSON parser fills it: ids, name, agency, text blocks, image URL,
 * duration, price and a collection id as scalars, plus two lists for per-day details and scenic
 * items. The accessors store and return the given references as they are, with no checks. toString
 * lists every field in a bracketed name=value form.
 */
package com.talletia.travel.jn.themetravel.bean;

import java.io.Serializable;
import java.util.List;

public class RouteListAllInfo implements Serializable {

	/**
	 * Fixed serialization id; Java serialization compares it when reading, so changing it makes
	 * instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 2490397683803039621L;
	// 行程Id

	private long id;
	// 行程名称
	private String routeName;
	// 旅行社Id
	private long travelagencyId;
	// 旅行社名称
	private String travelagencyName;
	// 简介
	private String brief;
	// 费用说明
	private String costDescription;
	// 参加须知
	private String engageNotice;
	// 封面图片
	private String routeImgUrl;
	// 所需时间
	private String spend;
	// 价格
	private String price;

	// 收藏Id
	private String collectionId;

	// 行程安排详情列表
	private List<RouteDetailInfo> routeDetailInfo;
	// 行程列表
	private List<RouteDayContainInfo> routeAllSenceInfo;

	/**
	 * Returns 0 when the parser found no ROUTE_ID, because the long field keeps its default.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	/**
	 * Likewise 0 when TRAVELAGENCY_ID was absent or empty.
	 */
	public long getTravelagencyId() {
		return travelagencyId;
	}

	public void setTravelagencyId(long travelagencyId) {
		this.travelagencyId = travelagencyId;
	}

	public String getTravelagencyName() {
		return travelagencyName;
	}

	public void setTravelagencyName(String travelagencyName) {
		this.travelagencyName = travelagencyName;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getCostDescription() {
		return costDescription;
	}

	public void setCostDescription(String costDescription) {
		this.costDescription = costDescription;
	}

	public String getEngageNotice() {
		return engageNotice;
	}

	public void setEngageNotice(String engageNotice) {
		this.engageNotice = engageNotice;
	}

	public String getRouteImgUrl() {
		return routeImgUrl;
	}

	public void setRouteImgUrl(String routeImgUrl) {
		this.routeImgUrl = routeImgUrl;
	}

	public String getSpend() {
		return spend;
	}

	public void setSpend(String spend) {
		this.spend = spend;
	}

	/**
	 * Price is kept as the raw text taken from PRICE, so callers parse or format it themselves.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

	/**
	 * Returns the stored list itself, or null when the parser saw no RouteDetailInfoCollection; an
	 * empty JSON array gives an empty list instead.
	 */
	public List<RouteDetailInfo> getRouteDetailInfo() {
		return routeDetailInfo;
	}

	public void setRouteDetailInfo(List<RouteDetailInfo> routeDetailInfo) {
		this.routeDetailInfo = routeDetailInfo;
	}

	/**
	 * Null unless the parser found routeSenceCollection.
	 */
	public List<RouteDayContainInfo> getRouteAllSenceInfo() {
		return routeAllSenceInfo;
	}

	public void setRouteAllSenceInfo(List<RouteDayContainInfo> routeAllSenceInfo) {
		this.routeAllSenceInfo = routeAllSenceInfo;
	}

	@Override
	public String toString() {
		// Null fields and lists append as the text null. List fields expand through their
		// elements' toString, so the output grows with the number of days and items.
		StringBuilder builder = new StringBuilder();
		builder.append("RouteListAllInfo[");
		builder.append("id=");
		builder.append(id);
		builder.append(", routeName=");
		builder.append(routeName);
		builder.append(", travelagencyId=");
		builder.append(travelagencyId);
		builder.append(", routeDetailInfo=");
		builder.append(routeDetailInfo);
		builder.append(", collectionId=");
		builder.append(collectionId);
		builder.append(", price=");
		builder.append(price);
		builder.append(", spend=");
		builder.append(spend);
		builder.append(", routeImgUrl=");
		builder.append(routeImgUrl);
		builder.append(", engageNotice=");
		builder.append(engageNotice);
		builder.append(", costDescription=");
		builder.append(costDescription);
		builder.append(", brief=");
		builder.append(brief);
		builder.append(", routeAllSenceInfo=");
		builder.append(routeAllSenceInfo);
		builder.append(", travelagencyName=");
		builder.append(travelagencyName);
		builder.append("]");
		return builder.toString();
	}

}
