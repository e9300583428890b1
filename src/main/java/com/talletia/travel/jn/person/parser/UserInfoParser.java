/*
 * Turns a user-info JSON response into a UserInfo by reading the first element of the
 * "PageInquiryUserInfoSrvOutputCollection" array. It copies that element's string and integer
 * fields and maps the GRADE code to a Chinese display label. On a JSONException the error is
 * logged and the method returns what it has built so far: null when the text is not a JSON object,
 * or an empty UserInfo when the collection array is missing or empty.
 */
package com.talletia.travel.jn.person.parser;

import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.utils.LOG;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class Description：用户信息解析类
 * 
 */
public class UserInfoParser extends BaseParser<UserInfo>
{

	private final static String		TAG	= UserInfoParser.class.getName();

	@Override
	public UserInfo parseJson(String json)
	{

		UserInfo userInfo = null;
		try
		{
			JSONObject jsonObject = new JSONObject(json);

			// Created before the array lookup, so a missing or empty collection still returns a
			// non-null, unfilled UserInfo.
			userInfo = new UserInfo();
			// Throws when the key is absent or the array has no elements; any elements after index
			// 0 are ignored.
			JSONObject userInfoObject = jsonObject.getJSONArray("PageInquiryUserInfoSrvOutputCollection").getJSONObject(0);
			// optString yields "" for an absent key, so missing fields become empty strings rather
			// than null.
			userInfo.setUserId(userInfoObject.optString("USER_ID"));
			userInfo.setAccount(userInfoObject.optString("USER_ACCOUNT"));
			userInfo.setNickName(userInfoObject.optString("NICKNAME"));
			userInfo.setGender(userInfoObject.optString("GENDER"));
			userInfo.setMobile(userInfoObject.optString("MOBILE"));
			userInfo.setEmail(userInfoObject.optString("EMAIL"));
			userInfo.setImgUrl(userInfoObject.optString("IMG_URL"));
			userInfo.setAddress(userInfoObject.optString("REGION"));
			userInfo.setSign(userInfoObject.optString("SIGN"));
			String grade = userInfoObject.optString("GRADE");
			String gradeName = null;

			// An unknown or absent grade code leaves gradeName null; for example "SILVER_GRADE"
			// reaches setGrade as null.
			if ("COMMON_GRADE".equals(grade))
			{
				gradeName = "普通会员";
			} else if ("GOLD_GRADE".equals(grade))
			{
				gradeName = "金牌贵宾";
			} else if ("PLATINUM_GRADE".equals(grade))
			{
				gradeName = "白金贵宾";
			} else if ("DIAMOND_GRADE".equals(grade))
			{
				gradeName = "钻石贵宾";
			}

			userInfo.setGrade(gradeName);
			userInfo.setRageDate(userInfoObject.optString("REG_DATE"));
			// optInt yields 0 when the key is absent or not numeric.
			userInfo.setFansCount(userInfoObject.optInt("FANS_COUNT"));
			userInfo.setFollowCount(userInfoObject.optInt("FOLLOW_COUNT"));
			userInfo.setActicleCount(userInfoObject.optInt("ARTICLE_COUNT"));
			userInfo.setDescription(userInfoObject.optString("DESCRIPTION"));
			userInfo.setAccountType(userInfoObject.optString("ACCOUNT_TYPE"));
			userInfo.setIsFollow(userInfoObject.optString("IS_FOLLOW"));
			userInfo.setIdentity(userInfoObject.optString("IDENTITY"));
		} catch (JSONException e)
		{
			LOG.e(TAG, e.getMessage());
		}

		return userInfo;
	}

}
