/*
 * Turns a voice-guide JSON response into a list of SpotBean entries, one for each element of the
 * PageSceneVoiceNavigationSrvOutputCollection array. Each entry gets the Chinese and English
 * names, remarks, image URL, audio URLs, brief intros and item code. The method never returns
 * null. A JSONException ends parsing and returns whatever entries were already added, which is an
 * empty list if the array itself is missing.
 */
package com.talletia.travel.jn.scenery.parser;

import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.scenery.bean.SpotBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceGuideParser extends BaseParser<List<SpotBean>> {

	@Override
	public List<SpotBean> parseJson(String json) {  
		List<SpotBean> mBaseInfos = new ArrayList<SpotBean>();
		try {
			JSONObject jsonObj = new JSONObject(json);
		 
			JSONArray baseinfoArr = jsonObj.getJSONArray("PageSceneVoiceNavigationSrvOutputCollection");
			if (baseinfoArr != null && baseinfoArr.length() > 0) {
				for (int i = 0; i < baseinfoArr.length(); i++) {
					SpotBean baseInfo = new SpotBean();
					JSONObject spotInfo = baseinfoArr.getJSONObject(i); 
					// getString throws when a name key is absent, which stops the loop, so spots
					// after the bad element are dropped.
					baseInfo.setSpotNameCn(spotInfo.getString("ZH_ITEM_NAME"));
					baseInfo.setSpotNameEn(spotInfo.getString("EN_ITEM_NAME"));
					// optString returns an empty string for absent keys, so these optional fields
					// never make parsing fail.
					baseInfo.setCHRemark( spotInfo.optString("ZH_REMARK"));
					baseInfo.setENRemark( spotInfo.optString("EN_REMARK"));
					baseInfo.setImageUrl( spotInfo.optString("IMG_URL")); 
					baseInfo.setVoiceUrlCn( spotInfo.optString("ZH_ACCESSORY_URL")); 
					baseInfo.setVoiceUrlEn( spotInfo.optString("EN_ACCESSORY_URL")); 
					baseInfo.setSpotDescCn(spotInfo.optString("ZH_BRIEF_INTRO"));
					baseInfo.setSpotDescEn( spotInfo.optString("EN_BRIEF_INTRO")); 
					baseInfo.setItemCode(spotInfo.optString("ITEM_CODE"));
					mBaseInfos.add(baseInfo);
				} 
				return mBaseInfos;
			} else {
				return mBaseInfos;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mBaseInfos;
	}

}
