/*
 * Holds one recommended goods item as a plain serializable bean with getters and setters and no
 * logic; price and like count stay as text, so any arithmetic or formatting falls to the caller.
 */
package com.talletia.travel.jn.home.bean;

import java.io.Serializable;

/**
 * A "you may also like" goods item of a specialty detail (InquiryLikeGoodsSrvOutputCollection):
 * ID, NAME, PRICE, IMG_URL, LIKE_NUM.
 */
public class LikeGoodsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The only numeric field; an unset id reads as 0, which cannot be told apart from a real id of
	 * 0.
	 */
	private int id;
	private String name;
	private String price;
	private String img_url;
	private String like_num;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getLike_num() {
		return like_num;
	}

	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}
}
