/*
 * Turns a favourites response into TravelNoteInfo objects. For each entry of
 * PageInquiryFavoriteSrvOutputCollection, it takes the TRAVENOTE_FAVOITEITEM value as text. It
 * then re-parses that text and hands the resulting object to
 * GetTravelNoteDataUtils.setTravelNoteInfo.
 */
package com.talletia.travel.jn.person.parser;

import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.travelnote.parser.GetTravelNoteDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectNoteParser extends BaseParser<List<TravelNoteInfo>> {

	@Override
	public List<TravelNoteInfo> parseJson(String res) {
		List<TravelNoteInfo> mTravelNoteInfos = new ArrayList<TravelNoteInfo>();
		JSONArray mJsonArray;
		String tempString;
		String detailJsonString;
		try {
			JSONObject mJsonObject = new JSONObject(res);
			mJsonArray = mJsonObject
					.getJSONArray("PageInquiryFavoriteSrvOutputCollection");
			for (int i = 0; i < mJsonArray.length(); i++) {
				detailJsonString = mJsonArray.getJSONObject(i).optString(
						"TRAVENOTE_FAVOITEITEM");
				// Wrapping the text in a one-element array and reading index 0 turns it back into
				// a JSONObject. A missing item yields "" and then "[]", so getJSONObject(0)
				// throws.
				tempString = "{'TRAVENOTE_FAVOITEITEM':[" + detailJsonString
						+ "]}";

				mTravelNoteInfos.add(GetTravelNoteDataUtils
						.setTravelNoteInfo(new JSONObject(tempString)
								.getJSONArray("TRAVENOTE_FAVOITEITEM")
								.getJSONObject(0)));
			}
		} catch (JSONException e) {
			// A JSONException stops the loop. Notes added before it are returned, and the list is
			// empty if res itself is not valid JSON.
			e.printStackTrace();
		}
		return mTravelNoteInfos;
	}

}
