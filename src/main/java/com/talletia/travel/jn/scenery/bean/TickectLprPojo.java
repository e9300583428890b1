package com.talletia.travel.jn.scenery.bean;

import java.io.Serializable;

/**
 * The booking person ("lpr") of an order, sent as JSON (JSON.toJSONString) in
 * paygate/mobileCreateOrders.action: daoyou (contact name), zjhm (ID card number), zjlb, rzti
 * (both the play/check-in date), iscenicid (provider id), mobile.
 */
public class TickectLprPojo implements Serializable {

	/**
	 * Keep this at 1L; another value makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * fastjson takes the JSON keys from the getters, so renaming a getter renames the key the
	 * order request sends.
	 */
	private String daoyou;
	private String zjhm;
	private String zjlb;
	private String rzti;
	private String iscenicid;
	private String mobile;

	public String getDaoyou() {
		return daoyou;
	}

	public void setDaoyou(String daoyou) {
		this.daoyou = daoyou;
	}

	public String getZjhm() {
		return zjhm;
	}

	public void setZjhm(String zjhm) {
		this.zjhm = zjhm;
	}

	public String getZjlb() {
		return zjlb;
	}

	public void setZjlb(String zjlb) {
		this.zjlb = zjlb;
	}

	public String getRzti() {
		return rzti;
	}

	public void setRzti(String rzti) {
		this.rzti = rzti;
	}

	public String getIscenicid() {
		return iscenicid;
	}

	public void setIscenicid(String iscenicid) {
		this.iscenicid = iscenicid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
