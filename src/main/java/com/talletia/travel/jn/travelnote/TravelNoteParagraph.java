/*
 * A serializable holder for one paragraph's type and its payload fields. The setters do not check
 * the type, so fields that do not apply to a paragraph's type may stay null.
 */
package com.talletia.travel.jn.travelnote;

import java.io.Serializable;

/**
 * One paragraph of a travel note: type "TEXT" (content, HTML), "IMAGE" (imageUrl) or "VIDEO"
 * (videoUrl, with imageUrl its first-frame picture).
 */
public class TravelNoteParagraph implements Serializable {

	/**
	 * A fixed id lets previously serialized paragraphs still deserialize while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String paragraphType;
	private String content;
	private String imageUrl;
	private String videoUrl;

	public String getParagraphType() {
		return paragraphType;
	}

	public void setParagraphType(String paragraphType) {
		this.paragraphType = paragraphType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	@Override
	public String toString() {
		// All four fields are printed, and null ones appear as "null".
		return "TravelNoteParagraph [paragraphType=" + paragraphType + ", content=" + content + ", imageUrl="
				+ imageUrl + ", videoUrl=" + videoUrl + "]";
	}
}
