/*
 * Serializable pair of a route's introduction text and an integer price, with plain accessors and
 * a toString that prints both.
 */
package com.talletia.travel.jn.themetravel.bean;

import java.io.Serializable;

public class RouteRecommandBean implements Serializable {

	// 行程简介
	private String introduceRoute;
	// 行程价格
	private int routePrice;
	public String getIntroduceRoute() {
		return introduceRoute;
	}
	public void setIntroduceRoute(String introduceRoute) {
		this.introduceRoute = introduceRoute;
	}
	/**
	 * Returns 0 when the price was never set.
	 */
	public int getRoutePrice() {
		return routePrice;
	}
	public void setRoutePrice(int routePrice) {
		this.routePrice = routePrice;
	}
	@Override
	public String toString() {
		return "RouteRecommandBean [introduceRoute=" + introduceRoute
				+ ", routePrice=" + routePrice + "]";
	}
	
}
