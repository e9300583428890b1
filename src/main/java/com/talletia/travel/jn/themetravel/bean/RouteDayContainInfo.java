package com.talletia.travel.jn.themetravel.bean;

import java.io.Serializable;

/**
 * A place a route (or one route day) takes in: its name and item type.
 */
public class RouteDayContainInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String itemName;
	/**
	 * itemType is a plain string; this class ties it to no fixed set of values.
	 */
	private String itemType;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
}
