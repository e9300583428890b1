/*
 * Holds one room offer as a plain serializable bean of string fields with getters and setters and
 * no logic or validation.
 */
package com.talletia.travel.jn.onlinestore.bean;

import java.io.Serializable;

/**
 * A hotel room offer (an element of OnlineHotelBeanState's datas): roomType, roomBedType,
 * breakfastService, broadband, roomPrice and itickettypeid (the product id used when booking).
 */
public class OnlineHotelRoomBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String roomType;
	private String roomBedType;
	private String breakfastService;
	private String broadband;
	/**
	 * The price stays as text, so it must be parsed before any totals are computed.
	 */
	private String roomPrice;
	/**
	 * Kept as text rather than a number, so it is passed on exactly as received, leading zeros
	 * included.
	 */
	private String itickettypeid;

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getRoomBedType() {
		return roomBedType;
	}

	public void setRoomBedType(String roomBedType) {
		this.roomBedType = roomBedType;
	}

	public String getBreakfastService() {
		return breakfastService;
	}

	public void setBreakfastService(String breakfastService) {
		this.breakfastService = breakfastService;
	}

	public String getBroadband() {
		return broadband;
	}

	public void setBroadband(String broadband) {
		this.broadband = broadband;
	}

	public String getRoomPrice() {
		return roomPrice;
	}

	public void setRoomPrice(String roomPrice) {
		this.roomPrice = roomPrice;
	}

	public String getItickettypeid() {
		return itickettypeid;
	}

	public void setItickettypeid(String itickettypeid) {
		this.itickettypeid = itickettypeid;
	}
}
