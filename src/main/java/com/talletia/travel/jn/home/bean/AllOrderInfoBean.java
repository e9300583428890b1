/*
 * Serializable holder for a recommend flag, a day count and two price-related text values, each
 * behind one plain getter and setter pair with no checks or conversion.
 */
package com.talletia.travel.jn.home.bean;

import java.io.Serializable;

/**
 * 
 * 首页响应的 游记、攻略 所需添加bean
 *
 */
public class AllOrderInfoBean implements Serializable{
	
	
	private static final long serialVersionUID = 4219533424604842564L;
	
	/**
	 * The boolean defaults to false and travel_days to 0, so an unset bean reads as not
	 * recommended with zero days; both price fields stay null until set.
	 */
	private boolean is_recommend;//是否推荐
	private int travel_days;//旅游天数
	private String travel_price;//价格
	private String is_price;//是否有价格
	
	public boolean getIs_recommend() {
		return is_recommend;
	}
	public void setIs_recommend(boolean is_recommend) {
		this.is_recommend = is_recommend;
	}
	public int getTravel_days() {
		return travel_days;
	}
	public void setTravel_days(int travel_days) {
		this.travel_days = travel_days;
	}
	public String getTravel_price() {
		return travel_price;
	}
	public void setTravel_price(String travel_price) {
		this.travel_price = travel_price;
	}
	public String getIs_price() {
		return is_price;
	}
	public void setIs_price(String is_price) {
		this.is_price = is_price;
	}

}
