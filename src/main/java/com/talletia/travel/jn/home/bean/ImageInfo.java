/*
 * Serializable holder for one image's metadata. Nine String fields are declared at the top, and
 * six more (smallUrl plus five int counts and dimensions) are declared after the accessors, each
 * with a getter and a setter. The five TYPE_ constants are public strings, but nothing in the
 * class checks imgType against them, so setImgType accepts any string.
 */
package com.talletia.travel.jn.home.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping members changes that id, and instances serialized earlier may then fail to
 * deserialize.
 */
public class ImageInfo implements Serializable {

    public static final String TYPE_LIST = "LIST";
    public static final String TYPE_PHOTO = "PHOTO";
    public static final String TYPE_BIG = "GRAPH";
    public static final String TYPE_SMALL = "THUMBNAIL";
    public static final String TYPE_REAL_SCENE = "REAL_SCENE";
    private String parentImgId;
    private String imgId;
    private String imgTitle;
    private String imgType;
    private String imgInfo;
    private String imgUrl;
    private String imgSize;
    /**
     * Kept as a String rather than a date type, so no format is enforced; by contrast,
     * PictureItem's lastUpdateDate is a Date.
     */
    private String lastUpdateDate;
    private String SPECIFICATIONS;
    
    
    
    
    public int getCollectionCount() {
        return collectionCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getHeight() {
        return height;
    }

    public String getImgId() {
        return imgId;
    }

    public String getImgInfo() {
        return imgInfo;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getParentImgId() {
        return parentImgId;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getSPECIFICATIONS() {
        return SPECIFICATIONS;
    }

    public int getWidth() {
        return width;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgInfo(String imgInfo) {
        this.imgInfo = imgInfo;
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

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setParentImgId(String parentImgId) {
        this.parentImgId = parentImgId;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public void setSPECIFICATIONS(String sPECIFICATIONS) {
        this.SPECIFICATIONS = sPECIFICATIONS;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * These fields sit below the accessors but belong to the same object. The int fields start at
     * 0, which cannot be told apart from an explicit zero count or size.
     */
    private String smallUrl;
    private int commentCount;
    private int collectionCount;
    private int shareCount;
    
    private int width;
    private int height;
}
