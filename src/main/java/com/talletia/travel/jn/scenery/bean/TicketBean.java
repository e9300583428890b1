/*
 * Describes one purchasable ticket: type and kind names, list and discount prices, and the crowd
 * kind and ticket type ids. Its fields match TicketScienceDetailParam in ProductScienceInfoBean.
 * Its two ids share names with those in TickectOrderInfo, so a chosen ticket's ids can be copied
 * straight into an order.
 */
package com.talletia.travel.jn.scenery.bean;

import java.io.Serializable;

public class TicketBean implements Serializable {
    private String ticketType;//票种名称
    private String ticketName;//类型名称
    private String ticketKind;//类型
    /**
     * Both prices are Strings as received, so comparing or summing them needs parsing first.
     * Nothing here checks that discountPrice is below ticketPrice.
     */
    private String ticketPrice;//票种价格
    private String discountPrice;//折扣价格
    private String icrowdkindid;
    private String itickettypeid;

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getTicketKind() {
        return ticketKind;
    }

    public void setTicketKind(String ticketKind) {
        this.ticketKind = ticketKind;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getIcrowdkindid() {
        return icrowdkindid;
    }

    public void setIcrowdkindid(String icrowdkindid) {
        this.icrowdkindid = icrowdkindid;
    }

    public String getItickettypeid() {
        return itickettypeid;
    }

    public void setItickettypeid(String itickettypeid) {
        this.itickettypeid = itickettypeid;
    }

    @Override
    public String toString() {
        // Lists all seven fields, so it gives the full record for logs.
        return "TicketBean [ticketType=" + ticketType + ", ticketName=" + ticketName + ", ticketKind=" + ticketKind + ", ticketPrice=" + ticketPrice
                + ", discountPrice=" + discountPrice + ", icrowdkindid=" + icrowdkindid + ", itickettypeid=" + itickettypeid + "]";
    }

}
