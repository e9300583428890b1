/*
 * Serializable holder for one picture's metadata, built empty, from an id alone, or from thirteen
 * values at once. No constructor takes collectid, so it is set only through setCollectid. The
 * PICTURE_ constants are plain strings that no code here compares imgType against, so any type
 * string is accepted.
 */
package com.talletia.travel.jn.home.bean;

import java.io.Serializable;
import java.util.Date;

public class PictureItem implements Serializable {

    /**
     * Fixed at 1, so the serialized form keeps this id whatever fields are added. A change that
     * breaks compatibility with stored instances needs this value changed by hand.
     */
    private static final long serialVersionUID = 1L;

    private String imgId;
    private String imgType;
    private String imgTitle;
    private String imgSize;
    private String imgURL;
    private Date lastUpdateDate;
    private String specifications;
    private String parentId;
    private int commentCount;
    private int collectionCount;
    private int shareCount;
    private int imgWidth;
    private int imgHeight;
    
    private String collectid; 
    //原图
    public static final String PICTURE_LARGE="BIG";
    //中分辨率图片
    public static final String PICTURE_MIDDLE="MOBILE_MID";
    //缩略图,与BIG图组成图号对
    public static final String PICTURE_SMALL="MOBILE_SMALL";  
    public static final String PICTURE_WEBLIST="WEB_LIST";
    /**
     * Leaves every field at its default: null for the object fields and 0 for the int fields.
     */
    public PictureItem(){}
    public String getCollectid() {
        return collectid;
    }
    public void setCollectid(String collectid) {
        this.collectid = collectid;
    }
    /**
     * Sets only imgId, so the String and Date fields stay null and the five int fields stay 0.
     */
    public PictureItem(String imgId){
        this.imgId=imgId;
    }
    
    /**
     * The five counts and sizes arrive as Integer and are unboxed into int fields, so passing null
     * for any of them throws a NullPointerException during construction. Plain int arguments are
     * autoboxed and work as usual.
     */
    public PictureItem(String imgId, String imgType, String imgTitle,
            String imgSize, String imgURL, Date lastUpdateDate,
            String specifications, String parentId, Integer commentCount,
            Integer collectionCount, Integer shareCount, Integer imgWidth,
            Integer imgHeight) {
        super();
        this.imgId = imgId;
        this.imgType = imgType;
        this.imgTitle = imgTitle;
        this.imgSize = imgSize;
        this.imgURL = imgURL;
        // Stores the caller's Date reference itself, so later changes to that Date object show
        // through getLastUpdateDate.
        this.lastUpdateDate = lastUpdateDate;
        this.specifications = specifications;
        this.parentId = parentId;
        this.commentCount = commentCount;
        this.collectionCount = collectionCount;
        this.shareCount = shareCount;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }
    public int getCollectionCount() {
        return collectionCount;
    }
    public int getCommentCount() {
        return commentCount;
    }
    public int getImgHeight() {
        return imgHeight;
    }
    public String getImgId() {
        return imgId;
    }
    public String getImgSize() {
        return imgSize;
    }
    public String getImgTitle() {
        return imgTitle;
    }
    public String getImgType() {
        return imgType;
    }
    
    public String getImgURL() {
        return imgURL;
    }
    
    public int getImgWidth() {
        return imgWidth;
    }
    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }
    public String getParentId() {
        return parentId;
    }
    public int getShareCount() {
        return shareCount;
    }
    public String getSpecifications() {
        return specifications;
    }
    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
    public void setImgId(String imgId) {
        this.imgId = imgId;
    }
    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }
    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }
    public void setImgType(String imgType) {
        this.imgType = imgType;
    }
   
    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }
    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }
    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }
    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

}
