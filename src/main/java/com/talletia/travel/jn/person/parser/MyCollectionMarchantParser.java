/*
 * Maps each favourites entry's MERCHANT_FAVORITEITEM object onto a BaseInfo with id, type,
 * address, name and cover image URL. Missing fields become "" through optString. Parsing stops at
 * the first JSONException, and the merchants read so far are returned.
 */
package com.talletia.travel.jn.person.parser;

import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.parser.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionMarchantParser extends BaseParser<List<BaseInfo>> {
private static final String TAG = MyCollectionMarchantParser.class.getName();

@Override
	public List<BaseInfo> parseJson(String res) {
	List<BaseInfo> mMerchantInfo = new ArrayList<BaseInfo>();
		try {
			JSONObject mJsonObject = new JSONObject(res);
			JSONArray mJsonArray = mJsonObject.getJSONArray("PageInquiryFavoriteSrvOutputCollection");
			if(mJsonArray != null && mJsonArray.length() > 0){
				for(int i = 0;i < mJsonArray.length();i++){
					BaseInfo info = new BaseInfo();
					// An entry without MERCHANT_FAVORITEITEM throws here, so later merchants are
					// skipped.
					JSONObject subObject = mJsonArray.getJSONObject(i).getJSONObject("MERCHANT_FAVORITEITEM");
					info.setId(subObject.optString("MERCHANT_ID"));
					info.setType(subObject.optString("MERCHANT_TYPE"));
					info.setAddress(subObject.optString("MERCHANT_ADDRESS"));
					info.setName(subObject.optString("MERCHANT_NAME"));
					// The image URL is stored through setConverImageUrl.
					info.setConverImageUrl(subObject.optString("IMG_URL"));
					mMerchantInfo.add(info);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mMerchantInfo;
	}

}
