/*
 * Parses the friends-list JSON into Friend objects, one for each element of the
 * InquiryFriendsSrvOutputCollection array. Every field is read with optString, so a missing key
 * becomes an empty string rather than an error, and grade is never set. The result is never null.
 * A JSONException returns the friends added so far, or an empty list if the array key is missing.
 */
package com.talletia.travel.jn.sns;

import com.talletia.travel.jn.parser.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: FriendsListParser
 *
 * @Description: 解析友友列表
 */
public class FriendsListParser extends BaseParser<List<Friend>> {

	@Override
	public List<Friend> parseJson(String json) {
		List<Friend> mFriends = new ArrayList<Friend>();
		
		try {
			JSONObject jsonObject = new JSONObject(json);

			// getJSONArray throws when the key is absent, and the catch below then returns the
			// empty list.
			JSONArray mJsonArray = jsonObject.getJSONArray("InquiryFriendsSrvOutputCollection");
		
			if (mJsonArray != null && mJsonArray.length() > 0) {				
				for(int i = 0; i < mJsonArray.length(); i++){
					JSONObject jObject = mJsonArray.getJSONObject(i);
					Friend mFriend = new Friend();
					// optString yields "" for a missing key, so the adapter's equals calls on
					// isFollow and account never see null; an empty isFollow matches no follow
					// branch.
					mFriend.setIsFollow(jObject.optString("IS_FOLLOW"));
					mFriend.setSign(jObject.optString("SIGN"));
					mFriend.setFriendsAccount(jObject.optString("FRIENDS_ACCOUNT"));
					mFriend.setFriendsAccountID(jObject.optString("FRIENDS_ACCOUNT_ID"));
					mFriend.setNickName(jObject.optString("NICKNAME"));
					mFriend.setHeadImageUrl(jObject.optString("IMG_URL"));
					mFriends.add(mFriend);
				}
				return mFriends;
			} else {
				return mFriends;
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return mFriends;
	}
}
