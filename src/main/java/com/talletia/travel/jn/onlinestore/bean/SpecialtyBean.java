/*
 * Holds the full detail of one specialty product: text fields for name, prices, sales, praise
 * count, collection id and purchase notes, a list of PictureItem images, and a list of
 * LikeGoodsInfo entries. Values are set one at a time through setters and read back through
 * getters, and toString joins them for logging. Because the class is Serializable, both lists and
 * their elements must also be serializable for the whole bean to serialize.
 */
package com.talletia.travel.jn.onlinestore.bean;

import com.talletia.travel.jn.home.bean.LikeGoodsInfo;
import com.talletia.travel.jn.home.bean.PictureItem;

import java.io.Serializable;
import java.util.List;

public class SpecialtyBean implements Serializable {

	/**
	 * Serialization version id; changing it makes earlier serialized SpecialtyBean instances
	 * unreadable.
	 */
	private static final long serialVersionUID = -6956817858710753225L;

	private String specialtyImage; // 特产图片

	private String specialtyName;// 特产名称

	private String specialtyPraiseNum;// 点赞数

	/**
	 * The collection id is kept separately from the id field below, so the two are set and read
	 * independently.
	 */
	private String specialtyCollectionId;// 收藏Id

	private String monthSales;// 月售

	private String specialtyPrice;// 价格

	private String specialtyIntroduce;// 特产介绍

	private String specialtyBuyNeedKnow;// 购买须知

	private String specialtyMobileBrief;// 手机端简介

	/**
	 * The field name starts with a capital letter and is used as is by its accessors and by
	 * toString, so renaming it changes the toString output.
	 */
	private List<LikeGoodsInfo> ListGoodsList;

	/**
	 * The discount price is kept as text alongside specialtyPrice; nothing here relates the two
	 * values or checks one against the other.
	 */
	private String spercialtyDiscountPrice; // 折扣价格
	
	private List<PictureItem> specialtyImageList;// 特产图片集合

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

	public String getMonthSales() {
		return monthSales;
	}

	public void setMonthSales(String monthSales) {
		this.monthSales = monthSales;
	}

	public String getSpecialtyPrice() {
		return specialtyPrice;
	}

	public void setSpecialtyPrice(String specialtyPrice) {
		this.specialtyPrice = specialtyPrice;
	}

	public String getSpecialtyIntroduce() {
		return specialtyIntroduce;
	}

	public void setSpecialtyIntroduce(String specialtyIntroduce) {
		this.specialtyIntroduce = specialtyIntroduce;
	}

	public String getSpecialtyMobileBrief() {
		return specialtyMobileBrief;
	}

	public void setSpecialtyMobileBrief(String specialtyMobileBrief) {
		this.specialtyMobileBrief = specialtyMobileBrief;
	}

	public String getSpecialtyBuyNeedKnow() {
		return specialtyBuyNeedKnow;
	}

	public void setSpecialtyBuyNeedKnow(String specialtyBuyNeedKnow) {
		this.specialtyBuyNeedKnow = specialtyBuyNeedKnow;
	}

	public String getSpecialtyCollectionId() {
		return specialtyCollectionId;
	}

	public void setSpecialtyCollectionId(String specialtyCollectionId) {
		this.specialtyCollectionId = specialtyCollectionId;
	}

	/**
	 * Declared among the accessors rather than with the other fields, but it is still an ordinary
	 * instance field and is serialized with the rest.
	 */
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the stored image list itself, not a copy, so edits the caller makes change this
	 * bean's list.
	 */
	public List<PictureItem> getSpecialtyImageList() {
		return specialtyImageList;
	}

	public void setSpecialtyImageList(List<PictureItem> specialtyImageList) {
		this.specialtyImageList = specialtyImageList;
	}

	public List<LikeGoodsInfo> getListGoodsList() {
		return ListGoodsList;
	}

	/**
	 * Assigns without "this." because the field name differs from the parameter only in its
	 * capital first letter; the list is stored by reference.
	 */
	public void setListGoodsList(List<LikeGoodsInfo> listGoodsList) {
		ListGoodsList = listGoodsList;
	}

	public String getSpercialtyDiscountPrice() {
		return spercialtyDiscountPrice;
	}

	public void setSpercialtyDiscountPrice(String spercialtyDiscountPrice) {
		this.spercialtyDiscountPrice = spercialtyDiscountPrice;
	}

	@Override
	public String toString() {
		// Starts with id and prints the lists through their own toString; fields print in this
		// fixed order, showing null when unset.
		return "SpecialtyBean[id=" + id + ",specialtyImage=" + specialtyImage + ",specialtyName=" + specialtyName
				+ ",specialtyPraiseNum=" + specialtyPraiseNum + ",specialtyCollectionId=" + specialtyCollectionId
				+ ",monthSales=" + monthSales + ",specialtyPrice=" + specialtyPrice + ",specialtyIntroduce="
				+ specialtyIntroduce + ",specialtyBuyNeedKnow=" + specialtyBuyNeedKnow + ",ListGoodsList="
				+ ListGoodsList + ",specialtyImageList=" + specialtyImageList + ",specialtyMobileBrief="
				+ specialtyMobileBrief + "]";
	}

}
