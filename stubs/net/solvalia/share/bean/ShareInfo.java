/** Stand-in for the share module's ShareInfo: what is shared (title, text, link, image). */
package net.solvalia.share.bean;

import android.content.Context;

public class ShareInfo {

	private String title;
	private String text;
	private String url;
	private String imgUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	/** The context is what the real module loads the image with; here only the address is kept. */
	public void setImgUrl(String imgUrl, Context context) {
		this.imgUrl = imgUrl;
	}
}
