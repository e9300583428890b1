/*
 * Serializable carrier for common server response fields: a service flag and message, an instance
 * id and paging counts. Each field is public and also has a plain getter and setter, so both
 * access styles read the same value.
 */
package com.talletia.travel.jn;

import java.io.Serializable;

/**
 * 请求服务器自定义的封装实体类
 */
public class BaseBean implements Serializable {

    /**
     * Fixed explicitly so Java serialization does not derive a new id from the class shape.
     */
    private static final long serialVersionUID = 3195893914333990435L;
    public String SERVICE_FLAG;
    public String SERVICE_MESSAGE;
    public String INSTANCE_ID;
    /**
     * Held as a String while the page counts are int, so callers must parse it before doing
     * arithmetic.
     */
    public String TOTAL_RECORD;
    /**
     * The int fields stay 0 when never set.
     */
    public int TOTAL_PAGE;
    public int PAGE_SIZE;
    public int CURRENT_PAGE;
    public String getSERVICE_FLAG() {
        return SERVICE_FLAG;
    }
    public void setSERVICE_FLAG(String sERVICE_FLAG) {
        this.SERVICE_FLAG = sERVICE_FLAG;
    }
    public String getSERVICE_MESSAGE() {
        return SERVICE_MESSAGE;
    }
    public void setSERVICE_MESSAGE(String sERVICE_MESSAGE) {
        this.SERVICE_MESSAGE = sERVICE_MESSAGE;
    }
    public String getINSTANCE_ID() {
        return INSTANCE_ID;
    }
    public void setINSTANCE_ID(String iNSTANCE_ID) {
        this.INSTANCE_ID = iNSTANCE_ID;
    }
    public String getTOTAL_RECORD() {
        return TOTAL_RECORD;
    }
    public void setTOTAL_RECORD(String tOTAL_RECORD) {
        this.TOTAL_RECORD = tOTAL_RECORD;
    }
    public int getTOTAL_PAGE() {
        return TOTAL_PAGE;
    }
    public void setTOTAL_PAGE(int tOTAL_PAGE) {
        this.TOTAL_PAGE = tOTAL_PAGE;
    }
    public int getPAGE_SIZE() {
        return PAGE_SIZE;
    }
    public void setPAGE_SIZE(int pAGE_SIZE) {
        this.PAGE_SIZE = pAGE_SIZE;
    }
    public int getCURRENT_PAGE() {
        return CURRENT_PAGE;
    }
    public void setCURRENT_PAGE(int cURRENT_PAGE) {
        this.CURRENT_PAGE = cURRENT_PAGE;
    }
    
}
