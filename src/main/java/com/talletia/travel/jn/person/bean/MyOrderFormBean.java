/*
 * Holds the parsed order reply: a top-level flag and message, plus a list of orders. Callers check
 * isSucess before reading datas. Every order value is kept as a String, including price, quantity,
 * status and times, so whoever reads them must parse or compare the codes themselves.
 */
package com.talletia.travel.jn.person.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of zte/userOrder.action (my orders), filled by fastjson: {returnFlag, returnMsg, er,
 * datas [OrderData]}.
 */
public class MyOrderFormBean implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable for as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String returnFlag;
	private String returnMsg;
	private String er;
	/**
	 * Stays null when the reply has no datas key, and getDatas hands back that null unchanged,
	 * unlike ScenTicketInfo's getter, so callers must check it.
	 */
	private List<OrderData> datas;

	/** True when returnFlag is "Y" (any case). */
	public boolean isSucess() {
		// Calling equalsIgnoreCase on the constant makes a missing (null) flag give false instead
		// of throwing.
		return "Y".equalsIgnoreCase(returnFlag);
	}

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public String getEr() {
		return er;
	}

	public void setEr(String er) {
		this.er = er;
	}

	public List<OrderData> getDatas() {
		return datas;
	}

	public void setDatas(List<OrderData> datas) {
		this.datas = datas;
	}

	/**
	 * One order: orderCode, providerName, providerType ("01" scenery, "06" hotel),
	 * orderStatusCode ("00" unpaid, "01" paid, "05" used), orderPrice, productQuantity,
	 * pictureUrl, tradeno (UnionPay TN once made), nowTime and orderEndTime ("yyyy-MM-dd
	 * HH:mm:ss").
	 */
	public static class OrderData implements Serializable {

		/**
		 * The nested class needs its own fixed version id, because it is serialized along with the
		 * list that holds it.
		 */
		private static final long serialVersionUID = 1L;

		private String orderCode;
		private String providerName;
		private String providerType;
		private String orderStatusCode;
		/**
		 * The price is text as sent by the server; turning it into a number, and handling an empty
		 * or malformed value, is up to the caller.
		 */
		private String orderPrice;
		private String productQuantity;
		private String pictureUrl;
		private String tradeno;
		private String nowTime;
		/**
		 * Both times use the zero-padded "yyyy-MM-dd HH:mm:ss" pattern, so comparing the two
		 * strings with compareTo orders them the same as the times they hold.
		 */
		private String orderEndTime;

		public String getOrderCode() {
			return orderCode;
		}

		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}

		public String getProviderName() {
			return providerName;
		}

		public void setProviderName(String providerName) {
			this.providerName = providerName;
		}

		public String getProviderType() {
			return providerType;
		}

		public void setProviderType(String providerType) {
			this.providerType = providerType;
		}

		public String getOrderStatusCode() {
			return orderStatusCode;
		}

		public void setOrderStatusCode(String orderStatusCode) {
			this.orderStatusCode = orderStatusCode;
		}

		public String getOrderPrice() {
			return orderPrice;
		}

		public void setOrderPrice(String orderPrice) {
			this.orderPrice = orderPrice;
		}

		public String getProductQuantity() {
			return productQuantity;
		}

		public void setProductQuantity(String productQuantity) {
			this.productQuantity = productQuantity;
		}

		public String getPictureUrl() {
			return pictureUrl;
		}

		public void setPictureUrl(String pictureUrl) {
			this.pictureUrl = pictureUrl;
		}

		public String getTradeno() {
			return tradeno;
		}

		public void setTradeno(String tradeno) {
			this.tradeno = tradeno;
		}

		public String getNowTime() {
			return nowTime;
		}

		public void setNowTime(String nowTime) {
			this.nowTime = nowTime;
		}

		public String getOrderEndTime() {
			return orderEndTime;
		}

		public void setOrderEndTime(String orderEndTime) {
			this.orderEndTime = orderEndTime;
		}
	}
}
