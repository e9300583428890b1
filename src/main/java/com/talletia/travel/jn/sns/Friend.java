/*
 * Serializable holder for one friend row. FriendsListParser fills it from the friends JSON.
 * FriendAdapter reads it to draw the row and updates isFollow after a follow request succeeds.
 */
package com.talletia.travel.jn.sns;

import java.io.Serializable;

/**
 * 
 *@ClassName: Friend
 *
 *@Description: 友友实体类
 */
public class Friend implements Serializable{

	/**
	 * Compared with the signed-in account to hide the follow button, and passed as the "account"
	 * extra when a row is opened.
	 */
	private String friendsAccount;
	/**
	 * Identifier sent in follow and unfollow requests and passed as the "userid" extra.
	 */
	private String friendsAccountID;
	private String nickName;	
	private String headImageUrl;
	private String grade;
	/**
	 * Follow state as a string: "0" shows the add icon, while "1" or "2" show the followed icon
	 * and make a click unfollow.
	 */
	private String isFollow;  
	private String sign;

	public String getFriendsAccount() {
		return friendsAccount;
	}

	public void setFriendsAccount(String friendsAccount) {
		this.friendsAccount = friendsAccount;
	}

	public String getFriendsAccountID() {
		return friendsAccountID;
	}

	public void setFriendsAccountID(String friendsAccountID) {
		this.friendsAccountID = friendsAccountID;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
	
	
}
