/*
 * Holds an order-detail response: a status flag, a message, an er value and a list of
 * OrderDetailData rows. Each row carries product, provider, dates, prices, buyer contact, status
 * and time fields. isSucess turns the flag into a boolean. The userName and userMobile setters
 * replace null with a fixed placeholder text. Every field has a matching getter and setter, which
 * lets MyOrderDetailParser fill the whole tree through fastjson bean mapping.
 */
package com.talletia.travel.jn.person.bean;

import java.util.List;

public class MyOrderDetailBean {

	private String returnFlag;
	private String returnMsg;
	private String er;
	private List<OrderDetailData> datas;
	
	/**
	 * Only a flag equal to "Y", ignoring case, counts as success: "y" passes, while null, "" or
	 * "N" give false.
	 */
	public boolean isSucess() {
		return returnFlag!= null&&"Y".equalsIgnoreCase(returnFlag);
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
	public List<OrderDetailData> getDatas() {
		return datas;
	}
	public void setDatas(List<OrderDetailData> datas) {
		this.datas = datas;
	}
	
	@Override
	public String toString() {
		// datas is printed through the list's own toString, so each row appears in the form built
		// by OrderDetailData.toString.
		return "MyOrderDetailBean [returnFlag=" + returnFlag + ", returnMsg="
				+ returnMsg + ", er=" + er + ", datas=" + datas + "]";
	}
	/**
	 * One order line, filled by bean mapping through its setters.
	 */
	public static class OrderDetailData{
		private String orderCode;
		private String providerName;
		private String productName;
		private String startDate;
		private String endDate;
		/**
		 * Price, count and total are doubles, so a count of 2 prints as 2.0. totalPrice is stored
		 * as given and is not computed from price times count.
		 */
		private double productPrice;
		private double count;
		private double totalPrice;
		private String userName;
		private String userMobile;
		private String orderStatus;
		private String pictureUrl;
		private String providerNote;
		private String tradeno;
		private String identityCode;
		
		/**
		 * Both times are kept as raw strings, and this class neither parses nor compares them.
		 */
		private String orderEndTime;
		private String nowTime;
		
		public String getOrderEndTime() {
			return orderEndTime;
		}
		public void setOrderEndTime(String orderEndTime) {
			this.orderEndTime = orderEndTime;
		}
		public String getNowTime() {
			return nowTime;
		}
		public void setNowTime(String nowTime) {
			this.nowTime = nowTime;
		}
		public String getPictureUrl() {
			return pictureUrl;
		}
		public void setPictureUrl(String pictureUrl) {
			this.pictureUrl = pictureUrl;
		}
		public String getProviderNote() {
			return providerNote;
		}
		public void setProviderNote(String providerNote) {
			this.providerNote = providerNote;
		}
		public String getTradeno() {
			return tradeno;
		}
		public void setTradeno(String tradeno) {
			this.tradeno = tradeno;
		}
		public String getIdentityCode() {
			return identityCode;
		}
		public void setIdentityCode(String identityCode) {
			this.identityCode = identityCode;
		}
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
		public String getProductName() {
			return productName;
		}
		public void setProductName(String productName) {
			this.productName = productName;
		}
		public String getStartDate() {
			return startDate;
		}
		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}
		public String getEndDate() {
			return endDate;
		}
		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}
		public double getProductPrice() {
			return productPrice;
		}
		public void setProductPrice(double productPrice) {
			this.productPrice = productPrice;
		}
		public double getCount() {
			return count;
		}
		public void setCount(double count) {
			this.count = count;
		}
		public double getTotalPrice() {
			return totalPrice;
		}
		public void setTotalPrice(double totalPrice) {
			this.totalPrice = totalPrice;
		}
		public String getUserName() {
			return userName;
		}
		public void setUserName(String userName) {
			// Null becomes the placeholder text, so getUserName returns null only if this setter
			// was never called. An empty string is stored unchanged.
			if(userName==null){
				this.userName = "未填写";
			} else {
				this.userName = userName;
			}
		}
		public String getUserMobile() {
			return userMobile;
		}
		public void setUserMobile(String userMobile) {
			// Null is treated the same way as for userName. Any non-null value, including "", is
			// kept as given.
			if(userMobile==null){
				this.userMobile = "未填写";
			} else {
				this.userMobile = userMobile;
			}
		}
		public String getOrderStatus() {
			return orderStatus;
		}
		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}
		@Override
		public String toString() {
			// tradeno is printed under the label "Tradeno".
			return "OrderDetailData [orderCode=" + orderCode + ", providerName="
					+ providerName + ", productName=" + productName
					+ ", startDate=" + startDate + ", endDate=" + endDate
					+ ", productPrice=" + productPrice + ", count=" + count
					+ ", totalPrice=" + totalPrice + ", userName=" + userName
					+ ", userMobile=" + userMobile + ", orderStatus="
					+ orderStatus + ", pictureUrl=" + pictureUrl
					+ ", providerNote=" + providerNote + ", Tradeno=" + tradeno
					+ ", identityCode=" + identityCode + ", orderEndTime="
					+ orderEndTime + ", nowTime=" + nowTime + "]";
		}
		
	}
	
}
