/*
 * Holds one itinerary day: its number, its activity list, a second list of RouteDayContainInfo
 * entries, and a UI hide flag. RouteScenceNameAdapter toggles that flag to expand or collapse the
 * day's detail list.
 */
package com.talletia.travel.jn.themetravel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义旅游-路线详细信息列表数据
 */
public class RouteDetailInfo implements Serializable{
	
	private static final long serialVersionUID = 3506086258965077513L;
	private int dayN;
	/**
	 * The flag defaults to false, so a day starts expanded. It changes in place when its row's
	 * header is clicked.
	 */
	private boolean isHide;
	/**
	 * The activity list may be null. RouteScenceIntroduceAdapter shows a null list as zero rows.
	 */
	private List<RouteDayActivityInfo> routeDayActivity;
	private List<RouteDayContainInfo> routeDayContainl;

	public int getDayN() {
		return dayN;
	}

	public void setDayN(int dayN) {
		this.dayN = dayN;
	}

	public List<RouteDayActivityInfo> getRouteDayActivity() {
		return routeDayActivity;
	}

	public void setRouteDayActivity(List<RouteDayActivityInfo> routeDayActivity) {
		this.routeDayActivity = routeDayActivity;
	}
	
	public List<RouteDayContainInfo> getRouteDayContainl() {
		return routeDayContainl;
	}

	public void setRouteDayContainl(List<RouteDayContainInfo> routeDayContainl) {
		this.routeDayContainl = routeDayContainl;
	}

	public boolean isHide() {
		return isHide;
	}

	public void setHide(boolean isHide) {
		this.isHide = isHide;
	}

	@Override
	public String toString() {
		// The hide flag is left out, so two days that differ only in expansion print the same.
		return "RouteDetailInfo[dayN=" + dayN + ", routeDayActivity="
				+ routeDayActivity + ", routeDayContainl=" + routeDayContainl+"]";
	}

}
