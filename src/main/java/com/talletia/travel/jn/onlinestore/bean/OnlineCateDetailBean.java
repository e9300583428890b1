/*
 * Holds the text fields shown for one food item's detail, together with its shop's address, phone
 * and opening hours, as a serializable value object with a getter and setter per field and a
 * toString that lists every field.
 */
package com.talletia.travel.jn.onlinestore.bean;

import java.io.Serializable;

public class OnlineCateDetailBean implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 5547207891970879158L;

	private String cateDetailImage;// 图片
	private String cateName;// 美食名称

	/**
	 * Sales count, prices, comment count and praise rate are all kept as String, so the bean does
	 * no parsing or range checks and accepts any text, including null, exactly as set.
	 */
	private String cateMonthSales;// 月售量

	private String catePrimordialPrice;// 原价

	private String cateNowPrice;// 现价

	private String workTime;// 营业时间

	private String commentNum;// 评论数

	private String catePraiseNum;// 好评率

	private String cateShopAddress;// 店铺详细地址

	private String cateShopTel;// 店铺电话

	private String cateDetailContent;// 美食详情内容

	private String cateBuyIntroduce;// 购买须知

	/**
	 * No field has an initializer and no constructor is declared, so every getter returns null
	 * until its matching setter is called.
	 */
	public String getCateDetailImage() {
		return cateDetailImage;
	}

	public void setCateDetailImage(String cateDetailImage) {
		this.cateDetailImage = cateDetailImage;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getCateMonthSales() {
		return cateMonthSales;
	}

	public void setCateMonthSales(String cateMonthSales) {
		this.cateMonthSales = cateMonthSales;
	}

	public String getCatePrimordialPrice() {
		return catePrimordialPrice;
	}

	public void setCatePrimordialPrice(String catePrimordialPrice) {
		this.catePrimordialPrice = catePrimordialPrice;
	}

	public String getCateNowPrice() {
		return cateNowPrice;
	}

	public void setCateNowPrice(String cateNowPrice) {
		this.cateNowPrice = cateNowPrice;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getCatePraiseNum() {
		return catePraiseNum;
	}

	public void setCatePraiseNum(String catePraiseNum) {
		this.catePraiseNum = catePraiseNum;
	}

	public String getCateShopAddress() {
		return cateShopAddress;
	}

	public void setCateShopAddress(String cateShopAddress) {
		this.cateShopAddress = cateShopAddress;
	}

	public String getCateShopTel() {
		return cateShopTel;
	}

	public void setCateShopTel(String cateShopTel) {
		this.cateShopTel = cateShopTel;
	}

	public String getCateDetailContent() {
		return cateDetailContent;
	}

	public void setCateDetailContent(String cateDetailContent) {
		this.cateDetailContent = cateDetailContent;
	}

	public String getCateBuyIntroduce() {
		return cateBuyIntroduce;
	}

	public void setCateBuyIntroduce(String cateBuyIntroduce) {
		this.cateBuyIntroduce = cateBuyIntroduce;
	}

	@Override
	public String toString() {
		// Builds the text by plain string concatenation in field order, so an unset field prints
		// as null; for example a bean with only cateName set to X yields
		// "...cateName=X,cateMonthSales=null,...".
		return "OnlineCateDetailBean [cateDetailImage=" + cateDetailImage + ",cateName=" + cateName
				+ ",cateMonthSales=" + cateMonthSales + ",catePrimordialPrice=" + catePrimordialPrice
				+ ",cateNowPrice=" + cateNowPrice + ",workTime=" + workTime + ",commentNum=" + commentNum
				+ ", catePraiseNum=" + catePraiseNum + ", cateShopAddress=" + cateShopAddress + ", cateShopTel="
				+ cateShopTel + ", cateDetailContent=" + cateDetailContent + ", cateBuyIntroduce=" + cateBuyIntroduce + "]";
	}

}
