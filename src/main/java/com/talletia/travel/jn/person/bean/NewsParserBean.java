/*
 * Plain serializable holder for a saved news item. Every field is a String, set and read only
 * through its setter and getter, with no checks or defaults, so any field left unset stays null.
 */
package com.talletia.travel.jn.person.bean;

import java.io.Serializable;

/**
 * A favourite news item (Trours_FAVOITEITEM): id, title, type, release time, picture id and URL,
 * and the text.
 */
public class NewsParserBean implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable for as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String newsTitle;
	private String newsType;
	private String newsReleaseTime;
	private String newsImgID;
	private String newsImgUrl;
	/**
	 * The text is stored exactly as given; nothing here trims it or limits its length.
	 */
	private String newsInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public String getNewsReleaseTime() {
		return newsReleaseTime;
	}

	public void setNewsReleaseTime(String newsReleaseTime) {
		this.newsReleaseTime = newsReleaseTime;
	}

	public String getNewsImgID() {
		return newsImgID;
	}

	public void setNewsImgID(String newsImgID) {
		this.newsImgID = newsImgID;
	}

	public String getNewsImgUrl() {
		return newsImgUrl;
	}

	public void setNewsImgUrl(String newsImgUrl) {
		this.newsImgUrl = newsImgUrl;
	}

	public String getNewsInfo() {
		return newsInfo;
	}

	public void setNewsInfo(String newsInfo) {
		this.newsInfo = newsInfo;
	}
}
