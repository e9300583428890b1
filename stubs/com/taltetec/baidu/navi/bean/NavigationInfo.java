/** Stand-in for the navigation module's NavigationInfo: start and end of a route (bd09ll degrees). */
package com.taltetec.baidu.navi.bean;

import java.io.Serializable;

public class NavigationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private double startLatitude;
	private double startLongitude;
	private double endLatitude;
	private double endLongitude;

	public double getStartLatitude() {
		return startLatitude;
	}

	public void setStartLatitude(double startLatitude) {
		this.startLatitude = startLatitude;
	}

	public double getStartLongitude() {
		return startLongitude;
	}

	public void setStartLongitude(double startLongitude) {
		this.startLongitude = startLongitude;
	}

	public double getEndLatitude() {
		return endLatitude;
	}

	public void setEndLatitude(double endLatitude) {
		this.endLatitude = endLatitude;
	}

	public double getEndLongitude() {
		return endLongitude;
	}

	public void setEndLongitude(double endLongitude) {
		this.endLongitude = endLongitude;
	}
}
