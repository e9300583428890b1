/*
 * Each entry of PageInquiryFavoriteSrvOutputCollection carries a Trours_FAVOITEITEM object, and
 * fillNewsInfo copies that object's fields into a NewsParserBean. The first JSONException stops
 * the loop, and the items parsed before it are returned.
 */
package com.talletia.travel.jn.person.parser;

import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.person.bean.NewsParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses favourite news items into NewsParserBean objects.
 */
public class NewsCollectParser extends BaseParser<List<NewsParserBean>> {


	@Override
	public List<NewsParserBean> parseJson(String res) {
		List<NewsParserBean> mNewsInfos = new ArrayList<NewsParserBean>();
		JSONObject mJsonObject;
		JSONArray mJsonArray;
		NewsParserBean info;
		try {
			mJsonObject = new JSONObject(res);
			mJsonArray = mJsonObject.getJSONArray("PageInquiryFavoriteSrvOutputCollection");

			if (mJsonArray != null && mJsonArray.length() > 0) {
				for (int i = 0; i < mJsonArray.length(); i++) {
					JSONObject object = mJsonArray.getJSONObject(i);
					
					{
						JSONObject subObject = object
								.getJSONObject("Trours_FAVOITEITEM");
						info = fillNewsInfo(subObject);
						mNewsInfos.add(info);
					} 
					
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mNewsInfos;
	}
	private NewsParserBean fillNewsInfo(JSONObject object)
	{

		NewsParserBean newsInfo = new NewsParserBean();
		try{
		// All reads use optString, so a missing key leaves "" instead of throwing.
		newsInfo.setId(object.optString("id"));
		newsInfo.setNewsTitle(object.optString("newsHead"));
		newsInfo.setNewsType(object.optString("newsType"));
		newsInfo.setNewsReleaseTime(object.optString("releaseDate"));
		newsInfo.setNewsImgID(object.optString("newsImgId"));
		// The image URL is read from the key newImgUrl, while the image id uses newsImgId.
		newsInfo.setNewsImgUrl(object.optString("newImgUrl"));
		newsInfo.setNewsInfo(object.optString("newsInfo"));
	}catch (Exception e) {
	}
	return newsInfo;
	}

}
