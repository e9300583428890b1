/*
 * fastjson fills this reply from JSON, mapping the collection key to pageOutputItem through
 * @JSONField. Each array entry becomes a nested item whose USER_ID fills userId.
 */
package com.talletia.travel.jn.travelnote.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of PageInquiryTravelNoteLikeSrv (who liked a note): the status fields of NetState
 * (SERVICE_FLAG, SERVICE_MESSAGE, ...) plus PageInquiryLikeSrvOutputCollection [ {USER_ID} ].
 */
public class DianZanInfo extends NetState {

	private static final long serialVersionUID = 1L;

	/**
	 * The name attribute ties the capitalised JSON key to this field; without it the key would not
	 * match the Java name.
	 */
	@JSONField(name = "PageInquiryLikeSrvOutputCollection")
	private List<PageInquiryLikeSrvOutputItem> pageOutputItem;

	/**
	 * Null when the reply has no such collection, because nothing initialises the list.
	 */
	public List<PageInquiryLikeSrvOutputItem> getPageOutputItem() {
		return pageOutputItem;
	}

	public void setPageOutputItem(List<PageInquiryLikeSrvOutputItem> pageOutputItem) {
		this.pageOutputItem = pageOutputItem;
	}

	@Override
	public String toString() {
		// The superclass string is included so the status fields appear as well.
		return "DianZanInfo [" + super.toString() + ", pageOutputItem=" + pageOutputItem + "]";
	}

	/** One user who liked the note. */
	public static class PageInquiryLikeSrvOutputItem implements Serializable {

		/**
		 * Items must be serializable themselves for a DianZanInfo holding them to serialize.
		 */
		private static final long serialVersionUID = 1L;

		@JSONField(name = "USER_ID")
		private String userId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		@Override
		public String toString() {
			return "PageInquiryLikeSrvOutputItem [userId=" + userId + "]";
		}
	}
}
