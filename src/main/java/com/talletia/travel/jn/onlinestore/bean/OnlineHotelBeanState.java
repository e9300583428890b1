/*
 * Holds a hotel reply as a serializable bean of status fields, provider fields and a list of room
 * offers, with isSucess as its only logic, reading the status flag.
 */
package com.talletia.travel.jn.onlinestore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of zte/productInfo.action for a hotel ("hotelRequest"): {returnFlag, returnMsg, er,
 * providerID, providerName, providerNote, datas [OnlineHotelRoomBean]}.
 */
public class OnlineHotelBeanState implements Serializable {

	private static final long serialVersionUID = 1L;

	private String returnFlag;
	private String returnMsg;
	private String er;
	private String providerID;
	private String providerName;
	private String providerNote;
	/**
	 * Stays null until set, and setDatas keeps the list it is given, so callers should check for
	 * null before iterating.
	 */
	private List<OnlineHotelRoomBean> datas;

	/** True when returnFlag is "Y" (any case). */
	public boolean isSucess() {
		// Calling equalsIgnoreCase on the constant makes a null flag return false instead of
		// throwing; "y" and "Y" count as success, any other value such as "N" does not.
		return "Y".equalsIgnoreCase(returnFlag);
	}

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public String getEr() {
		return er;
	}

	public void setEr(String er) {
		this.er = er;
	}

	public String getProviderID() {
		return providerID;
	}

	public void setProviderID(String providerID) {
		this.providerID = providerID;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getProviderNote() {
		return providerNote;
	}

	public void setProviderNote(String providerNote) {
		this.providerNote = providerNote;
	}

	public List<OnlineHotelRoomBean> getDatas() {
		return datas;
	}

	public void setDatas(List<OnlineHotelRoomBean> datas) {
		this.datas = datas;
	}
}
