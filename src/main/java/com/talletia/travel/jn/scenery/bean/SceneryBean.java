/*
 * Holds one scenic area as shown in list and grid views: an id, two image URLs, the name, like
 * count, stars, price, monthly sales and distance. Values are set one by one through setters and
 * read back unchanged, except that getMonthSaleCount returns a float. toString joins every field
 * except id for logging.
 */
package com.talletia.travel.jn.scenery.bean;

import java.io.Serializable;

public class SceneryBean implements Serializable {
    private long id;//景区id
    private String mListviewImageUrl;//listview景区图片url
    private String mGridviewImageUrl;//gridview景区图片url
    private String mSceneryName;//景区名称
    private int mGoodNumber;//受欢迎点赞的人数
    private float mStarNumber;//受欢迎星数
    private float mPrice;//价格
    private int mMonthSaleCount;//月售票量
    private int mDistance;// 距离

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setListviewImageUrl(String listviewImageUrl) {
        this.mListviewImageUrl = listviewImageUrl;
    }

    public String getListviewImageUrl() {
        return mListviewImageUrl;
    }

    public void setGridviewImageUrl(String gridviewImageUrl) {
        this.mGridviewImageUrl = gridviewImageUrl;
    }

    public String getGridviewImageUrl() {
        return mGridviewImageUrl;
    }

    public void setSceneryName(String sceneryName) {
        this.mSceneryName = sceneryName;
    }

    public String getSceneryName() {
        return mSceneryName;
    }

    /**
     * Named setGoodNum while the getter is getGoodNumber, and setStarNum pairs with getStarNumber
     * the same way. Code that matches setters to getters by name must allow for both spellings.
     */
    public void setGoodNum(int goodNumber) {
        this.mGoodNumber = goodNumber;
    }

    public int getGoodNumber() {
        return mGoodNumber;
    }

    public void setStarNum(float starNumber) {
        this.mStarNumber = starNumber;
    }

    public float getStarNumber() {
        return mStarNumber;
    }

    public void setPrice(float price) {
        this.mPrice = price;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setMonthSaleCount(int count) {
        this.mMonthSaleCount = count;
    }

    /**
     * Returns the int count widened to float, so 120 comes back as 120.0, and callers that want an
     * int must cast.
     */
    public float getMonthSaleCount() {
        return mMonthSaleCount;
    }

    public void setDistance(int distance) {
        this.mDistance = distance;
    }

    public int getDistance() {
        return mDistance;
    }

    @Override
    public String toString() {
        // Omits id, so two entries that differ only by id produce the same log text.
        return "SceneryBean [mListViewImageUrl=" + mListviewImageUrl + ",mGirdViewImageUrl=" + mGridviewImageUrl + ", sceneryName=" + mSceneryName
                + ", mGoodNumber=" + mGoodNumber + ", mStarNumber=" + mStarNumber + ", mPrice=" + mPrice + ", mMonthSaleCount=" + mMonthSaleCount + ", mDistance="
                + mDistance + "]";
    }
}
