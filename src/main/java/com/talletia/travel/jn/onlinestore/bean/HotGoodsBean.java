/*
 * Holds one goods entry as a plain serializable bean with getters and setters and no logic; all
 * values, sales and both prices included, are kept as text exactly as set.
 */
package com.talletia.travel.jn.onlinestore.bean;

import java.io.Serializable;

/**
 * A hot-selling goods entry of a shop: picture, name, monthly sales, current and former price.
 */
public class HotGoodsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodsImage;
	private String goodsName;
	private String mouthSales;
	/**
	 * New and old price are separate strings, so any comparison or discount figure must parse them
	 * first.
	 */
	private String priceNew;
	private String priceOld;

	public String getGoodsImage() {
		return goodsImage;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getMouthSales() {
		return mouthSales;
	}

	public void setMouthSales(String mouthSales) {
		this.mouthSales = mouthSales;
	}

	public String getPriceNew() {
		return priceNew;
	}

	public void setPriceNew(String priceNew) {
		this.priceNew = priceNew;
	}

	public String getPriceOld() {
		return priceOld;
	}

	public void setPriceOld(String priceOld) {
		this.priceOld = priceOld;
	}
}
