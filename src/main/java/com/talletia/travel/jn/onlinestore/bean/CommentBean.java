/*
 * Carries one comment as a plain serializable bean of text fields with no logic.
 * MyReceiveMessageFragment uses the account to drop the user's own comments and the time text to
 * order comments, so both must keep a fixed, comparable form.
 */
package com.talletia.travel.jn.onlinestore.bean;

import java.io.Serializable;

/**
 * One comment of commentSrvOutputCollection: who wrote it (nickname, account, head image), when,
 * the text, and the commented object's type, name and picture.
 */
public class CommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String commentId;
	private String userName;
	/**
	 * Compared by exact string equality with the signed-in account when received comments are
	 * filtered, so any difference in case or spacing counts as another user.
	 */
	private String account;
	private String userImageUrl;
	/**
	 * Sorted as plain text, newest first, so the order is right only when every value uses the
	 * same zero-padded layout.
	 */
	private String commentTime;
	private String commentInfo;
	private String commentType;
	private String typeName;
	private String typeImgUrl;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUserImageUrl() {
		return userImageUrl;
	}

	public void setUserImageUrl(String userImageUrl) {
		this.userImageUrl = userImageUrl;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public String getCommentInfo() {
		return commentInfo;
	}

	public void setCommentInfo(String commentInfo) {
		this.commentInfo = commentInfo;
	}

	public String getCommentType() {
		return commentType;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeImgUrl() {
		return typeImgUrl;
	}

	public void setTypeImgUrl(String typeImgUrl) {
		this.typeImgUrl = typeImgUrl;
	}
}
