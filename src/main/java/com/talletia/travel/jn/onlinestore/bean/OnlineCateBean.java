/*
 * Describes one shop entry with summary fields for list rows plus detail fields such as opening
 * hours, phone, services, pictures and hot goods. It is a standalone Serializable class, not a
 * BaseInfo subtype, so it cannot be passed to adapters that take BaseInfo lists. Several values
 * come in parallel fields, such as catePraiseNum and praiseNum, cateImage and shopImage, or
 * cateShopAddress and shopDetailAddress. No code here keeps these pairs in sync, so callers must
 * set whichever one they later read. Each accessor stores or returns the given reference or value
 * directly.
 */
package com.talletia.travel.jn.onlinestore.bean;

import com.talletia.travel.jn.home.bean.PictureItem;

import java.io.Serializable;
import java.util.List;

/**
 * 在线订房常订的店铺
 * 
 */
public class OnlineCateBean implements Serializable{

	/**
	 * A fixed serialization id; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -2436439796930562198L;
	private String id;
	/**
	 * The coordinates are primitive doubles that default to 0.0 until set, so an unset position
	 * cannot be told apart from a real 0,0 point.
	 */
	private double x;
	private double y;
	private String cateImage;
	private String cateShopName;//店铺名称
	private String catePraiseNum;//店铺点赞数
	private String cateShopAddress;//店铺地址
	private String cateShopType;//店铺类别
	/**
	 * Both prices are kept as strings exactly as received; nothing here parses them or compares
	 * catePrice with cateOldPrice.
	 */
	private String catePrice;//正常价格
	private String cateOldPrice;//原价
	private String buyNeedKnow;
	private String cateType;//店铺类别（酒店，娱乐，推荐，美食）
	private String cateRange;
	/**
	 * Read and written through its own accessors, but left out of toString.
	 */
	private String cateCollectionId;
	/** 店铺图片（详情页面使用）*/
	private String shopImage;
	
	/**经营时间*/
	private String businessHourse;

	/**评论条数*/
	private String commentNum;

	/**赞数*/
	private String praiseNum;

	/**详细地址*/
	private String shopDetailAddress;

	/**商家服务电话*/
	private String shopPhone;

	/**服务设施*/
	private String shopService;

	/**商家图片*/
	private List<PictureItem> pictureCollection;

	/**热销信息*/
	private List<HotGoodsBean> hotGoods;





	/**
	 * Returns the stored list reference, so adding or removing pictures through it changes this
	 * bean; it stays null until setPictureCollection is called.
	 */
	public List<PictureItem> getPictureCollection() {
		return pictureCollection;
	}

	public void setPictureCollection(List<PictureItem> pictureCollection) {
		this.pictureCollection = pictureCollection;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public double getX() {
		return x;
	}
	public void setX(double x) {
		this.x = x;
	}
	public double getY() {
		return y;
	}
	public void setY(double y) {
		this.y = y;
	}
	public String getCateCollectionId() {
		return cateCollectionId;
	}
	public void setCateCollectionId(String cateCollectionId) {
		this.cateCollectionId = cateCollectionId;
	}
	public String getCateOldPrice() {
		return cateOldPrice;
	}
	public void setCateOldPrice(String cateOldPrice) {
		this.cateOldPrice = cateOldPrice;
	}
	public String getShopImage() {
		return shopImage;
	}
	public void setShopImage(String shopImage) {
		this.shopImage = shopImage;
	}
	
	public String getBusinessHourse() {
		return businessHourse;
	}
	public void setBusinessHourse(String businessHourse) {
		this.businessHourse = businessHourse;
	}
	
	public String getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	
	public String getPraiseNum() {
		return praiseNum;
	}
	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}
	
	public String getShopDetailAddress() {
		return shopDetailAddress;
	}
	public void setShopDetailAddress(String shopDetailAddress) {
		this.shopDetailAddress = shopDetailAddress;
	}
	
	public String getShopPhone() {
		return shopPhone;
	}
	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}
	
	public String getShopService() {
		return shopService;
	}
	public void setShopService(String shopService) {
		this.shopService = shopService;
	}
	
	/**
	 * Returns the stored list reference in the same way as getPictureCollection, and stays null
	 * until setHotGoods is called.
	 */
	public List<HotGoodsBean> getHotGoods() {
		return hotGoods;
	}
	public void setHotGoods(List<HotGoodsBean> hotGoods) {
		this.hotGoods = hotGoods;
	}
	
	public String getCateType() {
		return cateType;
	}

	public void setCateType(String cateType) {
		this.cateType = cateType;
	}

	public String getCateImage() {
		return cateImage;
	}
	public void setCateImage(String cateImage) {
		this.cateImage = cateImage;
	}
	public String getCateShopName() {
		return cateShopName;
	}
	public void setCateShopName(String cateShopName) {
		this.cateShopName = cateShopName;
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
	public String getCateShopType() {
		return cateShopType;
	}
	public void setCateShopType(String cateShopType) {
		this.cateShopType = cateShopType;
	}
	public String getCatePrice() {
		return catePrice;
	}
	public void setCatePrice(String catePrice) {
		this.catePrice = catePrice;
	}
	public String getCateRange() {
		return cateRange;
	}
	public void setCateRange(String cateRange) {
		this.cateRange = cateRange;
	}
	public String getBuyNeedKnow() {
		return buyNeedKnow;
	}
	public void setBuyNeedKnow(String buyNeedKnow) {
		this.buyNeedKnow = buyNeedKnow;
	}
	
	/**
	 * Builds debug text covering every instance field except cateCollectionId. Nested lists print
	 * through their own toString, and unset fields print as null.
	 */
	@Override
	public String toString() {
		return "OnlineCateBean [cateImage=" + cateImage + ",cateShopName="
				+ cateShopName + ",catePraiseNum=" + catePraiseNum + ","
				+ "cateShopAddress=" + cateShopAddress + ",cateShopType=" + cateShopType
		        + ",catePrice=" + catePrice + ",cateOldPrice=" + cateOldPrice + ","
				+ "buyNeedKnow=" + buyNeedKnow + ",cateType=" + cateType + ", cateRange=" + cateRange
				+ ", id=" + id + ", shopImage=" + shopImage + ", businessHourse=" + businessHourse + ", commentNum="
				+ commentNum + ", praiseNum=" + praiseNum + ", x=" + x + ", y=" + y  + ", shopDetailAddress="
				+ shopDetailAddress + ", shopPhone=" + shopPhone + ", shopService="
				+ shopService + ", pictureCollection=" + pictureCollection + ", hotGoods=" + hotGoods + "]";
	}
	
}
