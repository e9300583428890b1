package com.talletia.travel.jn.home.bean;

import java.io.Serializable;

/**
 * One day entry of a recommended route (from its ROUTES json): day number, activity name, time,
 * description and picture.
 */
public class RouteDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Day of the route this entry belongs to, as given in the ROUTES json; the time below is free
	 * text, not a parsed value.
	 */
	private int dayNumth;
	private String name;
	private String time;
	private String desc;
	private String imgUrl;

	public int getDayNumth() {
		return dayNumth;
	}

	public void setDayNumth(int dayNumth) {
		this.dayNumth = dayNumth;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
