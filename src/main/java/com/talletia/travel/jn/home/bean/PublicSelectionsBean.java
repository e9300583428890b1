package com.talletia.travel.jn.home.bean;

import java.io.Serializable;

/**
 * One choice of a filter category: the label shown (MEANING) and the value sent (LOOKUP_VALUE).
 */
public class PublicSelectionsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String selectionName;
	/**
	 * This is the value a request carries for the choice; selectionName is display text only.
	 */
	private String selectionValue;

	public String getSelectionName() {
		return selectionName;
	}

	public void setSelectionName(String selectionName) {
		this.selectionName = selectionName;
	}

	public String getSelectionValue() {
		return selectionValue;
	}

	public void setSelectionValue(String selectionValue) {
		this.selectionValue = selectionValue;
	}
}
