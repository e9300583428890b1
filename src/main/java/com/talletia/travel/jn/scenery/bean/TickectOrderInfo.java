/*
 * Carries the details of a ticket order: scenic id, ticket type id, crowd kind id, play time,
 * quantity and end date. All six are Strings with plain accessors. It does not implement
 * Serializable, so Java serialization of an object holding one as a field would throw.
 */
package com.talletia.travel.jn.scenery.bean;

/**
 * 门票订单信息
 *
 */
public class TickectOrderInfo {

    private String iscenicid;

    private String itickettypeid;

    private String icrowdkindid;

    private String playtime;

    /**
     * Quantity is kept as text, so callers must parse it and handle non-numeric input themselves.
     */
    private String num;

    private String enddate;

    public String getIcrowdkindid() {
        return icrowdkindid;
    }

    public void setIcrowdkindid(String icrowdkindid) {
        this.icrowdkindid = icrowdkindid;
    }

    public String getIscenicid() {
        return iscenicid;
    }

    public void setIscenicid(String iscenicid) {
        this.iscenicid = iscenicid;
    }

    public String getItickettypeid() {
        return itickettypeid;
    }

    public void setItickettypeid(String itickettypeid) {
        this.itickettypeid = itickettypeid;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

}
