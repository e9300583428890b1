/*
 * Carries one hotel's listing data (name, grade, price, address, phone, check-in and check-out
 * times) as serializable text fields, plus a list of OnlineHotelRoomBean room entries. The object
 * is created with the implicit no-argument constructor, filled field by field through setters and
 * read back through getters, and toString concatenates the fields for logging.
 */
package com.talletia.travel.jn.onlinestore.bean;

import java.io.Serializable;
import java.util.List;

public class OnlineHotelBean implements Serializable {

	/**
	 * Version id checked on deserialization; keep it unchanged if previously serialized hotels
	 * must still load.
	 */
	private static final long serialVersionUID = -2545312098391237272L;

	private String hotelImage;// 图片

	private String hotelName;// 酒店名

	private String hotelGrade;// 等级

	private String hotelCommentNum;// 评论

	private String hotelIntroduce;// 简介

	private String hotelRange;// 消费范围

	private String hotelType;// 类型

	/**
	 * Price, grade, comment count and range are plain Strings, so no numeric format or range is
	 * enforced here.
	 */
	private String hotelPrice;// 价格

	/**
	 * Identifier kept as text; nothing in this class checks it for null or uniqueness.
	 */
	private String id;

	private String hotelDetailAddress;

	private String hotelPhone;

	private String hotelService;

	private String hotelJoinTime; // 入住时间

	private String hotelLeaveTime;// 离开时间

	/**
	 * Serializing the hotel also serializes this list, which succeeds only if the list
	 * implementation and every OnlineHotelRoomBean in it are serializable; it stays null until
	 * setHotelRoomInfo is called.
	 */
	private List<OnlineHotelRoomBean> hotelRoomInfo;

	public String getHotelImage() {
		return hotelImage;
	}

	public void setHotelImage(String hotelImage) {
		this.hotelImage = hotelImage;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelGrade() {
		return hotelGrade;
	}

	public void setHotelGrade(String hotelGrade) {
		this.hotelGrade = hotelGrade;
	}

	public String getHotelCommentNum() {
		return hotelCommentNum;
	}

	public void setHotelCommentNum(String hotelCommentNum) {
		this.hotelCommentNum = hotelCommentNum;
	}

	public String getHotelIntroduce() {
		return hotelIntroduce;
	}

	public void setHotelIntroduce(String hotelIntroduce) {
		this.hotelIntroduce = hotelIntroduce;
	}

	public String getHotelRange() {
		return hotelRange;
	}

	public void setHotelRange(String hotelRange) {
		this.hotelRange = hotelRange;
	}

	public String getHotelPrice() {
		return hotelPrice;
	}

	public void setHotelPrice(String hotelPrice) {
		this.hotelPrice = hotelPrice;
	}

	public String getHotelType() {
		return hotelType;
	}

	public void setHotelType(String hotelType) {
		this.hotelType = hotelType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHotelDetailAddress() {
		return hotelDetailAddress;
	}

	public void setHotelDetailAddress(String hotelDetailAddress) {
		this.hotelDetailAddress = hotelDetailAddress;
	}

	public String getHotelPhone() {
		return hotelPhone;
	}

	public void setHotelPhone(String hotelPhone) {
		this.hotelPhone = hotelPhone;
	}

	public String getHotelService() {
		return hotelService;
	}

	public void setHotelService(String hotelService) {
		this.hotelService = hotelService;
	}

	public String getHotelJoinTime() {
		return hotelJoinTime;
	}

	public void setHotelJoinTime(String hotelJoinTime) {
		this.hotelJoinTime = hotelJoinTime;
	}

	public String getHotelLeaveTime() {
		return hotelLeaveTime;
	}

	public void setHotelLeaveTime(String hotelLeaveTime) {
		this.hotelLeaveTime = hotelLeaveTime;
	}

	/**
	 * Returns the stored list reference itself, so changes the caller makes to it are visible in
	 * this bean.
	 */
	public List<OnlineHotelRoomBean> getHotelRoomInfo() {
		return hotelRoomInfo;
	}

	/**
	 * Stores the caller's list without copying; later changes to that list show through this bean.
	 */
	public void setHotelRoomInfo(List<OnlineHotelRoomBean> hotelRoomInfo) {
		this.hotelRoomInfo = hotelRoomInfo;
	}

	@Override
	public String toString() {
		// Room entries are appended through the list's own toString, so they print however that
		// list formats its elements.
		return "OnlineCateBean [hotelImage=" + hotelImage + ",hotelName=" + hotelName + ",hotelGrade=" + hotelGrade
				+ ",hotelCommentNum=" + hotelCommentNum + ",hotelIntroduce=" + hotelIntroduce + ",hotelRange="
				+ hotelRange + ",hotelType=" + hotelType + ",hotelPrice=" + hotelPrice + ",id=" + id
				+ ",hotelDetailAddress=" + hotelDetailAddress + ",hotelPhone=" + hotelPhone + ",hotelService="
				+ hotelService + ",hotelJoinTime=" + hotelJoinTime + ",hotelLeaveTime=" + hotelLeaveTime
				+ ",hotelRoomInfo=" + hotelRoomInfo + ",hotelType=" + hotelType + "]";
	}

}
