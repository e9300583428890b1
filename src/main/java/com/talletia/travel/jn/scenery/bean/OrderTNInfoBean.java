/*
 * Holds a reply with the same flag, message and er fields as OrderCodeInfoBean, but it carries tn
 * in place of an order code. All four fields are Strings with plain accessors and no validation,
 * and the class is Serializable.
 */
package com.talletia.travel.jn.scenery.bean;

import java.io.Serializable;

public class OrderTNInfoBean implements Serializable {

    private static final long serialVersionUID = 2368328363305772732L;
    private String returnFlag;
    private String retunMsg;
    private String er;
    private String tn;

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

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

}
