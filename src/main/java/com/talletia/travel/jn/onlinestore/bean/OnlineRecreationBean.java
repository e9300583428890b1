/*
 * Holds one recreation item's display data (name, image, grade, comment count, introduction, price
 * range, type and price) as serializable String fields, with a getter and setter each and a
 * toString that concatenates them.
 */
package com.talletia.travel.jn.onlinestore.bean;

import java.io.Serializable;

public class OnlineRecreationBean implements Serializable {
	/**
	 * 娱乐
	 */
	private static final long serialVersionUID = 4156940092976790848L;

	private String recreationName;// 娱乐项目名称

	private String recreationImage;// 图片

	private String recreationGrade;// 等级

	/**
	 * Comment count and the price fields are kept as text, so callers must parse them themselves
	 * and no range check happens on set.
	 */
	private String recreationCommentNum;// 评论数

	private String recreationIntroduce;// 简介

	private String recreationRange;// 消费范围

	private String recreationType;// 娱乐类型

	private String recreationPrice;// 娱乐费用

	/**
	 * No field is given a default, so getters return null for any field never set.
	 */
	public String getRecreationImage() {
		return recreationImage;
	}

	public void setRecreationImage(String recreationImage) {
		this.recreationImage = recreationImage;
	}

	public String getRecreationName() {
		return recreationName;
	}

	public void setRecreationName(String recreationName) {
		this.recreationName = recreationName;
	}

	public String getRecreationGrade() {
		return recreationGrade;
	}

	public void setRecreationGrade(String recreationGrade) {
		this.recreationGrade = recreationGrade;
	}

	public String getRecreationCommentNum() {
		return recreationCommentNum;
	}

	public void setRecreationCommentNum(String recreationCommentNum) {
		this.recreationCommentNum = recreationCommentNum;
	}

	public String getRecreationIntroduce() {
		return recreationIntroduce;
	}

	public void setRecreationIntroduce(String recreationIntroduce) {
		this.recreationIntroduce = recreationIntroduce;
	}

	public String getRecreationRange() {
		return recreationRange;
	}

	public void setRecreationRange(String recreationRange) {
		this.recreationRange = recreationRange;
	}

	public String getRecreationPrice() {
		return recreationPrice;
	}

	public void setRecreationPrice(String recreationPrice) {
		this.recreationPrice = recreationPrice;
	}

	public String getRecreationType() {
		return recreationType;
	}

	public void setRecreationType(String recreationType) {
		this.recreationType = recreationType;
	}

	@Override
	public String toString() {
		// Concatenates the fields in a different order from their declarations (image before name,
		// price before type) and prints any unset field as null.
		return "OnlineCateBean [recreationImage=" + recreationImage + ",recreationName=" + recreationName
				+ ",recreationGrade=" + recreationGrade + ",recreationCommentNum=" + recreationCommentNum
				+ ",recreationIntroduce=" + recreationIntroduce + ",recreationRange=" + recreationRange
				+ ",recreationPrice=" + recreationPrice + ",recreationType=" + recreationType + "]";
	}

}
