/*
 * Holds one travel note as a serializable bean: author details, publish time, location and
 * coordinates, video links, text content, counters, collection state, image lists in several sizes
 * and the note's paragraphs. Each member besides toString only reads or writes one field, and no
 * field is derived from another, so a caller that changes one related value, such as one of the id
 * fields or image lists, must set the others itself.
 */
package com.talletia.travel.jn.home.bean;

import com.talletia.travel.jn.travelnote.TravelNoteParagraph;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TravelNoteInfo implements Serializable {

	/**
	 * Fixed at 1, so Java serialization checks compatibility against this value rather than one
	 * computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String id;

	private String title;
	/**
	 * 作者ID
	 */
	private String author;

	/**
	 * 作者昵称
	 */
	private String nickName;
	/**
	 * 作者头像URL
	 */
	private String headImgURL;
	
	/**
	 * 发表时间
	 */
	private String publishTime;
	/**
	 * 位置信息
	 */
	private String location;
	/**
	 * 纬度
	 */
	private String latitude;
	/**
	 * 经度
	 */
	private String lontitude;
	/**
	 * 视频地址
	 */
	private String videoURL;
	/**
	 * 视频小图
	 */
	private String videoImgUrl;
	/**
	 * 所属景点
	 */
	private String attraction;
	
	/**
	 * 内容描述
	 */
	private String content;
	
	private String contentSrc;
	/**
     * 点赞数
     */
	private int goodNum;
	
	/**
     * 评论数
     */
	private int commentNum;
	
	/**
     * 是否收藏
     */
	private boolean isCollection;
	
	private String TIME_STAMP;//时间戳
	
	/**
	 * General image list, separate from the three size-specific lists below; getters return these
	 * list objects themselves, so changes a caller makes to a returned list show up in this note.
	 */
	private List<ImageInfo> imgList;
	
	/**
	 * Declared as ArrayList rather than List, so the matching setters accept only ArrayList
	 * instances.
	 */
	private ArrayList<ImageInfo> smallImageInfo;
	private ArrayList<ImageInfo> middleImageInfo;
	private ArrayList<ImageInfo> largeImageInfo;
	
	/**
	 * Separate from collectionId; setting either leaves the other unchanged.
	 */
	private String FAVORITEITEM_ID; 
	
	private String CENSOR_RET; //审查
	
	private String GOOD_RET;//点赞
	
	/**
	 * Held as text, while goodNum and commentNum are ints that start at 0.
	 */
	private String browseNum;
	
	private String collectionId;
	
	/**
	 * Java serialization of a note also writes the objects in this list and in the image lists, so
	 * those objects must be serializable for it to succeed.
	 */
	private List<TravelNoteParagraph> paragraphs;
	
	

	public String getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(String browseNum) {
		this.browseNum = browseNum;
	}

	public String getAttraction() {
		return attraction;
	}

	public String getAuthor() {
		return author;
	}

	public String getCENSOR_RET() {
		return CENSOR_RET;
	}
	
	public String getCollectionId() {
		return collectionId;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public String getContent() {
		return content;
	}

	public String getFAVORITEITEM_ID() {
		return FAVORITEITEM_ID;
	}

	public String getGOOD_RET() {
		return GOOD_RET;
	}

	public int getGoodNum() {
		return goodNum;
	}


	public String getHeadImgURL() {
		return headImgURL;
	}

	public String getId() {
		return id;
	}

	public List<ImageInfo> getImgList() {
		return imgList;
	}

	public ArrayList<ImageInfo> getLargeImageInfo() {
		return largeImageInfo;
	}

	/**
	 * Latitude and longitude are stored as text, so any numeric use needs parsing by the caller.
	 */
	public String getLatitude() {
		return latitude;
	}

	public String getLocation() {
		return location;
	}

	public String getLontitude() {
		return lontitude;
	}

	public ArrayList<ImageInfo> getMiddleImageInfo() {
		return middleImageInfo;
	}

	public String getNickName() {
		return nickName;
	}


	public String getPublishTime() {
		return publishTime;
	}

	public ArrayList<ImageInfo> getSmallImageInfo() {
		return smallImageInfo;
	}


	
	public String getTIME_STAMP() {
		return TIME_STAMP;
	}

	public String getTitle() {
		return title;
	}

	public String getVideoImgUrl() {
		return videoImgUrl;
	}

	public String getVideoURL() {
		return videoURL;
	}


	/**
	 * Boolean getter named isCollection paired with setCollection, the bean pattern for a boolean
	 * field; false until set.
	 */
	public boolean isCollection() {
		return isCollection;
	}

	public void setAttraction(String attraction) {
		this.attraction = attraction;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the assignment
	 * reaches the field without this.
	 */
	public void setCENSOR_RET(String cENSOR_RET) {
		CENSOR_RET = cENSOR_RET;
	}

	public void setCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}


	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFAVORITEITEM_ID(String fAVORITEITEM_ID) {
		FAVORITEITEM_ID = fAVORITEITEM_ID;
	}

	public void setGOOD_RET(String gOOD_RET) {
		GOOD_RET = gOOD_RET;
	}


	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}

	public void setHeadImgURL(String headImgURL) {
		this.headImgURL = headImgURL;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to it also change this
	 * note.
	 */
	public void setImgList(List<ImageInfo> imgList) {
		this.imgList = imgList;
	}

	public void setLargeImageInfo(ArrayList<ImageInfo> largeImageInfo) {
		this.largeImageInfo = largeImageInfo;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLontitude(String lontitude) {
		this.lontitude = lontitude;
	}

	public void setMiddleImageInfo(ArrayList<ImageInfo> middleImageInfo) {
		this.middleImageInfo = middleImageInfo;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setSmallImageInfo(ArrayList<ImageInfo> smallImageInfo) {
		this.smallImageInfo = smallImageInfo;
	}


	public void setTIME_STAMP(String tIME_STAMP) {
		TIME_STAMP = tIME_STAMP;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideoImgUrl(String videoImgUrl) {
		this.videoImgUrl = videoImgUrl;
	}

	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}

	public String getContentSrc() {
		return contentSrc;
	}

	public void setContentSrc(String contentSrc) {
		this.contentSrc = contentSrc;
	}

	public List<TravelNoteParagraph> getParagraphs() {
		return paragraphs;
	}

	public void setParagraphs(List<TravelNoteParagraph> paragraphs) {
		this.paragraphs = paragraphs;
	}

	@Override
	public String toString() {
		// Prints every field except browseNum.
		return "TravelNoteInfo [id=" + id + ", title=" + title + ", author="
				+ author + ", nickName=" + nickName + ", headImgURL="
				+ headImgURL + ", publishTime=" + publishTime + ", location="
				+ location + ", latitude=" + latitude + ", lontitude="
				+ lontitude + ", videoURL=" + videoURL + ", videoImgUrl="
				+ videoImgUrl + ", attraction=" + attraction + ", content="
				+ content + ", contentSrc=" + contentSrc + ", goodNum="
				+ goodNum + ", commentNum=" + commentNum + ", isCollection="
				+ isCollection + ", TIME_STAMP=" + TIME_STAMP
				+ ", imgList=" + imgList + ", smallImageInfo="
				+ smallImageInfo + ", middleImageInfo=" + middleImageInfo
				+ ", largeImageInfo=" + largeImageInfo + ", collectionId="
				+ collectionId + ", FAVORITEITEM_ID=" + FAVORITEITEM_ID
				+ ", CENSOR_RET=" + CENSOR_RET + ", GOOD_RET=" + GOOD_RET
				+ ", paragraphs=" + paragraphs + "]";
	}

	

}
