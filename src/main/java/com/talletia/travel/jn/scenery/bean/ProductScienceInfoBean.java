/*
 * Carries a product lookup reply: the return flag, message and er fields, the provider's identity
 * and note, and a list of ticket rows. The nested row class repeats the seven ticket fields of
 * TicketBean with the same names and types. A row can therefore be copied into that class field by
 * field. Both classes are Serializable, so the whole reply, list included, can go through Java
 * serialization.
 */
package com.talletia.travel.jn.scenery.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductScienceInfoBean implements Serializable {

    private static final long serialVersionUID = 2368328363305772732L;


    /**
     * Static, so rows can be created without an outer instance. It must stay Serializable because
     * the ArrayList in datas serializes each element and would throw NotSerializableException on
     * one that is not.
     */
    public static class TicketScienceDetailParam implements Serializable {

        private String ticketType;

        private String ticketName;

        private String ticketKind;

        /**
         * Prices are kept as the text received and are never parsed to numbers, so formatting such
         * as decimal places passes through unchanged.
         */
        private String ticketPrice;

        private String discountPrice;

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

    }

    private String returnFlag;
    private String retunMsg;
    private String er;
    private String providerNote;
    private String providerID;
    private String providerName;
    /**
     * Starts as an empty list, so getDatas returns a usable list on a fresh bean. setDatas
     * replaces the reference, and passing null makes getDatas return null.
     */
    private List<TicketScienceDetailParam> datas = new ArrayList<ProductScienceInfoBean.TicketScienceDetailParam>();


    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getRetunMsg() {
        return retunMsg;
    }

    public void setRetunMsg(String retunMsg) {
        this.retunMsg = retunMsg;
    }

    public String getEr() {
        return er;
    }

    public void setEr(String er) {
        this.er = er;
    }

    public String getProviderNote() {
        return providerNote;
    }

    public String getProviderID() {
        return providerID;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public void setProviderNote(String providerNote) {
        this.providerNote = providerNote;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Returns the stored list itself, so adding to it or clearing it changes this bean's rows.
     */
    public List<TicketScienceDetailParam> getDatas() {
        return datas;
    }

    public void setDatas(List<TicketScienceDetailParam> datas) {
        this.datas = datas;
    }


}
