/*
 * Plain holder for eight values, four int and four String, with a getter and a setter for each and
 * a toString that prints all of them. Nothing is validated, so the int fields read 0 and the
 * String fields read null until they are set.
 */
package com.talletia.travel.jn.home.bean;

/**
 * 首页GridView 实体类
 * 
 */
public class HomeFragmentBean {
    private String sceneryName;// 【济南】
    private int googNum;// [6件]
    private String routeTittle;// 【特价】
    private String timeOver;// 09:14
    /**
     * Unlike its neighbours, this field has no example comment. It is stored as an int, so only
     * whole numbers fit, and it reads 0 until setRoutePrice is called.
     */
    private int routePrice;
    private String discount;// 【特价】
    private int browseNum;// 20
    private int commentNum;// 30

    public String getSceneryName() {
        return sceneryName;
    }

    public void setSceneryName(String sceneryName) {
        this.sceneryName = sceneryName;
    }

    public int getGoogNum() {
        return googNum;
    }

    public void setGoogNum(int googNum) {
        this.googNum = googNum;
    }

    public String getRouteTittle() {
        return routeTittle;
    }

    public void setRouteTittle(String routeTittle) {
        this.routeTittle = routeTittle;
    }

    public String getTimeOver() {
        return timeOver;
    }

    public void setTimeOver(String timeOver) {
        this.timeOver = timeOver;
    }

    public int getRoutePrice() {
        return routePrice;
    }

    public void setRoutePrice(int routePrice) {
        this.routePrice = routePrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Prints the fields in declaration order as name=value pairs, and unset Strings print as null.
     * For example, with only sceneryName set to "A", the text starts "HomeFragmentBean
     * [sceneryName=A, googNum=0, routeTittle=null".
     */
    @Override
    public String toString() {
        return "HomeFragmentBean [sceneryName=" + sceneryName + ", googNum="
                + googNum + ", routeTittle=" + routeTittle + ", timeOver="
                + timeOver + ", routePrice=" + routePrice + ", discount="
                + discount + ", browseNum=" + browseNum + ", commentNum="
                + commentNum + "]";
    }

}
