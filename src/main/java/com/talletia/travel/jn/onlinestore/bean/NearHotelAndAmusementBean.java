/*
 * Carries one nearby place entry as a Serializable BaseInfo subtype, so lists of it can be given
 * to adapters that take BaseInfo. Besides its descriptive strings, it holds map coordinates x and
 * y, a list of hot goods and a list of pictures. Its id lives in a field of its own, reached
 * through the overridden getId and setId. The remaining accessors store and return references or
 * values exactly as given, with no validation or defaulting.
 */
package com.talletia.travel.jn.onlinestore.bean;

import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.PictureItem;

import java.io.Serializable;
import java.util.List;

/**
 * "附近"页面：酒店，娱乐，美食,商家
 * 
 */
public class NearHotelAndAmusementBean extends BaseInfo implements
		Serializable {

	private static final long serialVersionUID = 6449325109615810958L;
	/**
	 * Backs the overridden getId and setId below, so the value lives here rather than in BaseInfo.
	 */
	private String id;
	/** 酒店图标 */
	private String itemImage;
	/** 酒店地址 */
	private String itemAddress;
	/** 酒店(商家)的评级 */
	private String itemGrade;
	/** 房间价格(商家没有) */
	private String itemPrice;
	/** 酒店(商家)的距离 */
	private String itemRange;
	/** 评论人数(商家没有) */
	private String itemCommentNum;
	/** 酒店(商家)距离市中心的距离 */
	private String itemArea;
	/*酒店(商家)地址下的那个文字*/
	private String itemDes;
	/*酒店名称*/
	private String itemName;
	/*酒店(商家)工作时间*/
	private String itemWorkTime;
	/*酒店（商家）大众点评电话*/
	private String itemPhone;
	/*酒店（商家）酒店服务*/
	private String itemService;
	/*酒店(商家)标识（是否在收藏中）*/
	private String itemCollectionId;
	
	/**
	 * The coordinates are primitives, so an entry whose coordinates were never set reads 0.0 for
	 * both instead of null.
	 */
	private double x;
	private double y;
	
	/*热销商品*/
	private List<HotGoodsBean> itemHotGoods;
	/*酒店图片*/
	private List<PictureItem> pictureCollection;
	
	public String getItemImage() {
		return itemImage;
	}

	public void setItemImage(String itemImage) {
		this.itemImage = itemImage;
	}

	public String getItemAddress() {
		return itemAddress;
	}

	public void setItemAddress(String itemAddress) {
		this.itemAddress = itemAddress;
	}

	public String getItemGrade() {
		return itemGrade;
	}

	public void setItemGrade(String itemGrade) {
		this.itemGrade = itemGrade;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public String getItemRange() {
		return itemRange;
	}

	public void setItemRange(String itemRange) {
		this.itemRange = itemRange;
	}

	public String getItemCommentNum() {
		return itemCommentNum;
	}

	public void setItemCommentNum(String itemCommentNum) {
		this.itemCommentNum = itemCommentNum;
	}

	public String getItemArea() {
		return itemArea;
	}

	public void setItemArea(String itemArea) {
		this.itemArea = itemArea;
	}
	
	public String getItemWorkTime() {
		return itemWorkTime;
	}

	public void setItemWorkTime(String itemWorkTime) {
		this.itemWorkTime = itemWorkTime;
	}

	public String getItemPhone() {
		return itemPhone;
	}

	public void setItemPhone(String itemPhone) {
		this.itemPhone = itemPhone;
	}

	public String getItemDes() {
		return itemDes;
	}

	public void setItemDes(String itemDes) {
		this.itemDes = itemDes;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes show up in this
	 * bean.
	 */
	public List<HotGoodsBean> getItemHotGoods() {
		return itemHotGoods;
	}

	public void setItemHotGoods(List<HotGoodsBean> itemHotGoods) {
		this.itemHotGoods = itemHotGoods;
	}

	/**
	 * Overrides the BaseInfo accessor so that code holding a BaseInfo reference gets this class's
	 * own id field.
	 */
	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public String getItemService() {
		return itemService;
	}

	public void setItemService(String itemService) {
		this.itemService = itemService;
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

	public String getItemCollectionId() {
		return itemCollectionId;
	}

	public void setItemCollectionId(String itemCollectionId) {
		this.itemCollectionId = itemCollectionId;
	}

	public List<PictureItem> getPictureCollection() {
		return pictureCollection;
	}

	public void setPictureCollection(List<PictureItem> pictureCollection) {
		this.pictureCollection = pictureCollection;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	
	


	/**
	 * Builds debug text listing the fields in a fixed order, without itemDes. The two lists print
	 * through their own toString, or as null when unset.
	 */
	@Override
	public String toString() {
		return "NearHotelAndAmusementBean [itemCollectionId=" + itemCollectionId + ","
				+ "x=" + x + ""
						+ ",y=" + y + ",itemService=" + itemService + ",itemAddress=" + itemAddress + ",itemGrade="
				+ itemGrade + ",itemPrice=" + itemPrice + ",id=" + id + ",itemName=" + itemName
				+ ",itemRange=" + itemRange + ",itemImage=" + itemImage + ",itemCommentNum=" + itemCommentNum
				+ ",itemArea=" + itemArea + ",itemWorkTime=" + itemWorkTime + ",itemPhone="
				+ itemPhone + ",itemHotGoods=" + itemHotGoods + ",pictureCollection="
				+ pictureCollection + "]";
	}

}
