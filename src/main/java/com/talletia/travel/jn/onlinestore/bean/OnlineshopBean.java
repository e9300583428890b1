/*
 * Holds a shop's name and the name of the category it belongs to as a serializable pair of
 * Strings, with getters, setters and a toString.
 */
package com.talletia.travel.jn.onlinestore.bean;

import java.io.Serializable;

public class OnlineshopBean implements Serializable {

	/**
	 * Keep this id stable so that shop beans serialized earlier still deserialize.
	 */
	private static final long serialVersionUID = -8964266427693786252L;

	/**
	 * 商店名称
	 */
	private String restaurantName;

	/**
	 * 商店所属类型名称
	 */
	private String restaurantCateName;

	public void setRestaurantName(String restaurantName) {
		this.restaurantName = restaurantName;
	}

	public String getRestaurantName() {
		return restaurantName;
	}

	public void setRestaurantCateName(String restaurantCateName) {
		this.restaurantCateName = restaurantCateName;
	}

	public String getRestaurantCateName() {
		return restaurantCateName;
	}

	@Override
	public String toString() {
		return "OnlineshopBean [restaurantName=" + restaurantName + ", " + "restaurantCateName=" + restaurantCateName
				+ "]";
	}
}
