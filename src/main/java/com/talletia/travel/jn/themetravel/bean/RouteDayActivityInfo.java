/*
 * Serializable holder with four String fields, each read and written only through its getter and
 * setter. No field is checked or given a default, so anything left unset stays null.
 */
package com.talletia.travel.jn.themetravel.bean;

import java.io.Serializable;

/**
 * One activity of a route day: name, time, description and picture.
 */
public class RouteDayActivityInfo implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable for as long as the fields change only in
	 * compatible ways.
	 */
	private static final long serialVersionUID = 1L;

	private String activityName;
	/**
	 * The time is held as text, and no format is enforced here.
	 */
	private String activityTime;
	private String activityDescription;
	private String imgUrl;

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityTime() {
		return activityTime;
	}

	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}

	public String getActivityDescription() {
		return activityDescription;
	}

	public void setActivityDescription(String activityDescription) {
		this.activityDescription = activityDescription;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
