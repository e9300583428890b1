/*
 * Maps the photo-wall reply onto Java fields through JSONField names, so the upper-case server
 * keys fill camelCase fields; PictureInfo is the element type of the list. Nothing here interprets
 * serviceFlag; the caller decides what counts as success.
 */
package com.talletia.travel.jn.scenery.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of PageImportLikeImgSrv (a spot's photo wall), filled by fastjson: SERVICE_FLAG,
 * SERVICE_MESSAGE and PageImportLikeImgSrvOutputCollection [ {IMG_ID, IMG_URL, LIKE_NUM} ].
 */
public class PhotosBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "SERVICE_FLAG")
	private String serviceFlag;
	@JSONField(name = "SERVICE_MESSAGE")
	private String serviceMessage;
	@JSONField(name = "PageImportLikeImgSrvOutputCollection")
	private List<PictureInfo> datas;

	public String getServiceFlag() {
		return serviceFlag;
	}

	public void setServiceFlag(String serviceFlag) {
		this.serviceFlag = serviceFlag;
	}

	public String getServiceMessage() {
		return serviceMessage;
	}

	public void setServiceMessage(String serviceMessage) {
		this.serviceMessage = serviceMessage;
	}

	public List<PictureInfo> getDatas() {
		return datas;
	}

	public void setDatas(List<PictureInfo> datas) {
		this.datas = datas;
	}

	/** One photo: id, URL (relative to the file server) and its count of likes. */
	public static class PictureInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		@JSONField(name = "IMG_ID")
		private String imgId;
		/**
		 * The JSONField name must match the server key exactly; if it does not match, this field
		 * stays null.
		 */
		@JSONField(name = "IMG_URL")
		private String imgUrl;
		@JSONField(name = "LIKE_NUM")
		private int likeCount;

		public String getImgId() {
			return imgId;
		}

		public void setImgId(String imgId) {
			this.imgId = imgId;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public int getLikeCount() {
			return likeCount;
		}

		public void setLikeCount(int likeCount) {
			this.likeCount = likeCount;
		}
	}
}
