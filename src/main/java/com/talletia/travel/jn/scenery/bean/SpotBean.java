/*
 * Holds one scenic spot with bilingual content: a code, an image URL, Chinese and English remarks,
 * and a name, description, voice clip URL and walking distance for each language. The Chinese and
 * English sets are separate fields with no fallback between them. A getter for a language that was
 * never filled therefore returns null. Every value is a String, distance included, and is stored
 * as given.
 */
package com.talletia.travel.jn.scenery.bean;

import java.io.Serializable;

/**
 * 景点
 *
 */
public class SpotBean implements Serializable {
    private String itemCode;//code
    private String remarkC;//中文描述
    private String remarkE;//英文描述
    private String imgUrl;//图片url
    private String mSpotNameCn;
    private String mSpotDescCn;
    /**
     * Voice URLs are only stored; nothing in this class fetches or checks them.
     */
    private String mVoiceUrlCn;
    /**
     * Distance is text, so any unit travels inside the string and nothing here converts it.
     */
    private String mWalkDistanceCn;

    private String mSpotNameEn;
    private String mSpotDescEn;
    private String mVoiceUrlEn;
    private String mWalkDistanceEn;

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    /**
     * Writes remarkC: the accessor names say CH where the field says C. The pair below maps
     * ENRemark to remarkE in the same way.
     */
    public void setCHRemark(String remark) {
        this.remarkC = remark;
    }

    public String getCHRemark() {
        return remarkC;
    }

    public void setENRemark(String remark) {
        this.remarkE = remark;
    }

    public String getENRemark() {
        return remarkE;
    }

    public void setImageUrl(String imageUrl) {
        this.imgUrl = imageUrl;
    }

    public String getImageUrl() {
        return imgUrl;
    }

    public String getSpotNameCn() {
        return mSpotNameCn;
    }

    public void setSpotNameCn(String mSpotNameCn) {
        this.mSpotNameCn = mSpotNameCn;
    }

    public String getSpotDescCn() {
        return mSpotDescCn;
    }

    public void setSpotDescCn(String mSpotDescCn) {
        this.mSpotDescCn = mSpotDescCn;
    }

    public String getVoiceUrlCn() {
        return mVoiceUrlCn;
    }

    public void setVoiceUrlCn(String mVoiceUrlCn) {
        this.mVoiceUrlCn = mVoiceUrlCn;
    }

    public String getWalkDistanceCn() {
        return mWalkDistanceCn;
    }

    public void setWalkDistanceCn(String mWalkDistanceCn) {
        this.mWalkDistanceCn = mWalkDistanceCn;
    }

    public String getSpotNameEn() {
        return mSpotNameEn;
    }

    public void setSpotNameEn(String mSpotNameEn) {
        this.mSpotNameEn = mSpotNameEn;
    }

    public String getSpotDescEn() {
        return mSpotDescEn;
    }

    public void setSpotDescEn(String mSpotDescEn) {
        this.mSpotDescEn = mSpotDescEn;
    }

    public String getVoiceUrlEn() {
        return mVoiceUrlEn;
    }

    public void setVoiceUrlEn(String mVoiceUrlEn) {
        this.mVoiceUrlEn = mVoiceUrlEn;
    }

    public String getWalkDistanceEn() {
        return mWalkDistanceEn;
    }

    public void setWalkDistanceEn(String mWalkDistanceEn) {
        this.mWalkDistanceEn = mWalkDistanceEn;
    }
}
