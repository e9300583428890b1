/*
 * Stores one local specialty product's list entry (image, name, praise count, monthly sales,
 * introduction, price and type) as serializable String fields, with matching getters and setters
 * and a concatenating toString.
 */
package com.talletia.travel.jn.onlinestore.bean;

import java.io.Serializable;

public class OnlineSpecialtyBean implements Serializable {

	/**
	 * Serialization version id; it must stay the same for stored or transmitted instances to
	 * deserialize.
	 */
	private static final long serialVersionUID = -3272563641890371907L;

	private String specialtyImage;// 图片

	private String specialtyName;// 特产名字

	/**
	 * Counts and price are Strings, so any text is stored as given, without parsing or validation.
	 */
	private String specialtyPraiseNum;// 点赞数

	private String specialtyMonthSale;// 月售量

	private String specialtyIntroduce;// 简介

	private String specialtyPrice;// 价格

	private String specialtyType;// 特产类型

	/**
	 * No field has an initializer, so every getter returns null until the matching setter runs.
	 */
	public String getSpecialtyImage() {
		return specialtyImage;
	}

	public void setSpecialtyImage(String specialtyImage) {
		this.specialtyImage = specialtyImage;
	}

	public String getSpecialtyName() {
		return specialtyName;
	}

	public void setSpecialtyName(String specialtyName) {
		this.specialtyName = specialtyName;
	}

	public String getSpecialtyPraiseNum() {
		return specialtyPraiseNum;
	}

	public void setSpecialtyPraiseNum(String specialtyPraiseNum) {
		this.specialtyPraiseNum = specialtyPraiseNum;
	}

	public String getSpecialtyMonthSale() {
		return specialtyMonthSale;
	}

	public void setSpecialtyMonthSale(String specialtyMonthSale) {
		this.specialtyMonthSale = specialtyMonthSale;
	}

	public String getSpecialtyIntroduce() {
		return specialtyIntroduce;
	}

	public void setSpecialtyIntroduce(String specialtyIntroduce) {
		this.specialtyIntroduce = specialtyIntroduce;
	}

	public String getSpecialtyPrice() {
		return specialtyPrice;
	}

	public void setSpecialtyPrice(String specialtyPrice) {
		this.specialtyPrice = specialtyPrice;
	}

	public String getSpecialtyType() {
		return specialtyType;
	}

	public void setSpecialtyType(String specialtyType) {
		this.specialtyType = specialtyType;
	}

	@Override
	public String toString() {
		// Prints each field as name=value in declaration order; unset fields appear as null.
		return "OnlineSpecialtyBean [specialtyImage=" + specialtyImage + ",specialtyName=" + specialtyName
				+ ",specialtyPraiseNum=" + specialtyPraiseNum + ",specialtyMonthSale=" + specialtyMonthSale
				+ ",specialtyIntroduce=" + specialtyIntroduce + ",specialtyPrice=" + specialtyPrice + ",specialtyType="
				+ specialtyType + "]";
	}

}
