/*
 * A plain Serializable holder for one day of a theme route: its day number, the list of activities
 * added for that day and the list of contained items, with getters, setters and a toString that
 * prints all three.
 */
package com.talletia.travel.jn.travelnote.bean;

import com.talletia.travel.jn.themetravel.bean.RouteDayActivityInfo;
import com.talletia.travel.jn.themetravel.bean.RouteDayContainInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 主题路线详情界面 详情Bean
 * 
 */

public class RouteDetailInfo implements Serializable 
{

	
	/**
	 * A fixed serial version keeps serialized instances compatible while the set of fields is
	 * unchanged.
	 */
	private static final long	serialVersionUID	= 3506086258965077513L;
	// 天
	private int dayN;
	// 添加的景点集合
	private List<RouteDayActivityInfo> routeDayActivity;
	// 包含内容集合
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
	@Override
	public String toString() {
		return "RouteDetailInfo[dayN=" + dayN + ", routeDayActivity="
				+ routeDayActivity + ", routeDayContainl=" + routeDayContainl
				+ "]";
	}

}
