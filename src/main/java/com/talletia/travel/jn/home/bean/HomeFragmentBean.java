package com.talletia.travel.jn.home.bean;

import android.R;

/**
 * 首页GridView 实体类
 * 
 */
public class HomeFragmentBean {
    /**
     * Typed as android.R.string rather than String, so the getters and setters pass that type.
     */
    private R.string sceneryName;// 【济南】
    private int googNum;// [6件]
    private R.string routeTittle;// 【特价】
    private R.string timeOver;// 09:14
    private int routePrice;
    private R.string discount;// 【特价】
    private int browseNum;// 20
    private int commentNum;// 30

    public R.string getSceneryName() {
        return sceneryName;
    }

    public void setSceneryName(R.string sceneryName) {
        this.sceneryName = sceneryName;
    }

    public int getGoogNum() {
        return googNum;
    }

    public void setGoogNum(int googNum) {
        this.googNum = googNum;
    }

    public R.string getRouteTittle() {
        return routeTittle;
    }

    public void setRouteTittle(R.string routeTittle) {
        this.routeTittle = routeTittle;
    }

    public R.string getTimeOver() {
        return timeOver;
    }

    public void setTimeOver(R.string timeOver) {
        this.timeOver = timeOver;
    }

    public int getRoutePrice() {
        return routePrice;
    }

    public void setRoutePrice(int routePrice) {
        this.routePrice = routePrice;
    }

    public R.string getDiscount() {
        return discount;
    }

    public void setDiscount(R.string discount) {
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
     * Builds a single line from all fields, for logging.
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
