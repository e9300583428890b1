/*
 * Holds a reply that pairs a return flag and message with an order code. Each field is a String
 * with a plain getter and setter, and none is checked or converted. Instances are Serializable, so
 * they can be passed or stored whole.
 */
package com.talletia.travel.jn.scenery.bean;

import java.io.Serializable;

public class OrderCodeInfoBean implements Serializable {

    private static final long serialVersionUID = 2368328363305772732L;
    private String returnFlag;
    private String retunMsg;
    private String er;
    private String orderCode;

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

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }


}
