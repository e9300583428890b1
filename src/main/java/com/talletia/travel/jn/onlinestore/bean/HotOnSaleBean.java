/*
 * Holds one response page as a list of SellBean entries, on top of the fields inherited from
 * BaseBean. It has plain accessors for the list and for each entry's name, id, image path and sell
 * type. The fastjson annotation maps the JSON key NAME onto SellBean's name field.
 */
package com.talletia.travel.jn.onlinestore.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.talletia.travel.jn.BaseBean;

import java.io.Serializable;
import java.util.List;

public class HotOnSaleBean extends BaseBean implements Serializable{

	/**
	 * A fixed serialization id keeps stored instances readable as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = -5657062081109016792L;
	/**返回所用参数	前缀 list*/
    private List<SellBean> PageInquirySellSrvOutputCollection;

	public List<SellBean> getPageInquirySellSrvOutputCollection() {
		return PageInquirySellSrvOutputCollection;
	}

	public void setPageInquirySellSrvOutputCollection(
			List<SellBean> pageInquirySellSrvOutputCollection) {
		PageInquirySellSrvOutputCollection = pageInquirySellSrvOutputCollection;
	}

	/**
	 * "打折优惠"下的条目
	 * 
	 */
	public class SellBean implements Serializable{
		/**
		 * SellBean is an inner, non-static class, so each instance holds a reference to an
		 * enclosing HotOnSaleBean, and serializing one also serializes that outer object.
		 */
		private static final long serialVersionUID = 36203519976527430L;
		/** 商品名称*/
		@JSONField(name="NAME")
	    private String name;
		/** ID*/
		private String ID;
		/** 商家图片地址*/
		private String IMG_URL;
		private String SELL_TYPE;
		
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getIMG_URL() {
			return IMG_URL;
		}
		public void setIMG_URL(String iMG_URL) {
			IMG_URL = iMG_URL;
		}
		public String getSELL_TYPE() {
			return SELL_TYPE;
		}
		public void setSELL_TYPE(String sELL_TYPE) {
			SELL_TYPE = sELL_TYPE;
		}
		
	}
}
