/*
 * Reads favourite scenic spots. Each entry's SCENE_FAVOITEITEM object goes to fillScapeInfo, which
 * copies text fields, coordinates and counts onto a BaseInfo tagged "SCENE". It then builds the
 * spot's picture list through fillPictureInfo. A JSONException in the outer loop stops parsing and
 * keeps the spots already added.
 */
package com.talletia.travel.jn.person.parser;

import android.text.TextUtils;

import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.PictureItem;
import com.talletia.travel.jn.parser.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionParser extends BaseParser<List<BaseInfo>> {
	private static final String TAG = MyCollectionParser.class.getName();
	private String type = "";
	public MyCollectionParser(String type)
	{
		this.type = type;
	}
	
	@Override
	public List<BaseInfo> parseJson(String res) {
		List<BaseInfo> mSceneryInfo = new ArrayList<BaseInfo>();
		try {
			JSONObject mJsonObject = new JSONObject(res);
			JSONArray mJsonArray = mJsonObject
					.getJSONArray("PageInquiryFavoriteSrvOutputCollection");

			if (mJsonArray != null && mJsonArray.length() > 0) {
				for (int i = 0; i < mJsonArray.length(); i++) {
					JSONObject item = mJsonArray.getJSONObject(i);
					{
						JSONObject subObject = item
								.getJSONObject("SCENE_FAVOITEITEM");
						// An entry without SCENE_FAVOITEITEM throws, which ends the loop.
						mSceneryInfo.add(fillScapeInfo(subObject));
					} 
					
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mSceneryInfo;
	}
	private BaseInfo fillScapeInfo(JSONObject object)
	{

		BaseInfo info = new BaseInfo();
		// The catch is local, so a missing PictureCollection still returns and adds this spot,
		// with every earlier field set and no spot list.
		try{
		info.setName(object.optString("ITEM_NAME"));
		info.setStars(object.optString("ITEM_LEVEL"));
		info.setRegion(object.optString("REGION"));// 所属区域
		info.setAddress(object.optString("ADDRESS"));
		info.setAbstr(object.optString("MOBILE_ABSTRACT"));// 内容简介
		info.setDesc(object.optString("MOBILE_BRIEF"));// 周边
		info.setFeatures(object.optString("FEATURES"));// 景点特色
		info.setPhone(object.optString("MOBILE_NUMBER"));
		info.setNodeCode(object.optString("NODE_CODE"));
		info.setDeviceName(object.optString("DEVICE_NAME"));

		//地址坐标值集合
		if(!(object.isNull("X_COORDINATE")||TextUtils.isEmpty(object.optString("X_COORDINATE", "")))){
			info.setLatitude(Double.valueOf(object.optString("X_COORDINATE")));
		}
        
		if (!(object.isNull("Y_COORDINATE")||TextUtils.isEmpty(object.optString("Y_COORDINATE", "")))){
        	info.setLontitude(Double.valueOf(object.optString("Y_COORDINATE")));
		}
		// optInt gives 0 for a missing or non-numeric ID, so the id becomes "0". An ID of 1024
		// becomes "1024".
		info.setId(object.optInt("ID") + "");// 景点ID
		info.setBusiness(object.optString("BUSINESS"));// 营业信息,营业时间，门票价录
		info.setEmail(object.optString("EMAIL"));
		info.setBusinessHours(object.optString("BUSINESS_HOURS"));
		info.setPrice(object.optString("PRICE"));
		info.setFavoriteId(object.optString("COLLECTION_ID"));
		// The type is fixed to SCENE whatever the input contains.
		info.setType("SCENE");
		// Missing sold and collect counts default to the string "0" rather than "".
		info.setNumberSold(object.optString("NUMBER_SOLD","0"));
		info.setCollectionNum(object.optString("COLLECT_NUMBER", "0"));

		// 景点图片集合
		JSONArray picArray = object.getJSONArray("PictureCollection");
		List<PictureItem> pics = new ArrayList<PictureItem>();
		for (int j = 0; j < picArray.length(); j++) {
			PictureItem picItem;
			JSONObject picObject = picArray.getJSONObject(j);
			picItem = fillPictureInfo(picObject);
			pics.add(picItem);
		}
		info.setSpotList(pics);
	}catch (JSONException e) {
		e.printStackTrace();
	}
	return info;
	}
	/**
	 * Uses only opt reads, which do not throw, so missing keys give "" or 0.
	 */
	private PictureItem fillPictureInfo(JSONObject object) {
		PictureItem picItem = new PictureItem();
		picItem.setImgId(object.optString("IMG_ID"));
		picItem.setImgType(object.optString("IMG_TYPE"));
		picItem.setImgTitle(object.optString("IMG_TITLE"));
		picItem.setImgURL(object.optString("IMG_URL"));
		picItem.setSpecifications(object.optString("SPECIFICATIONS"));
		picItem.setParentId(object.optString("PARENT_IMG_ID"));
	
		// CONTENT_COUNT feeds the comment count, and IMG_LENTH below feeds the image height.
		picItem.setCommentCount(object.optInt("CONTENT_COUNT"));
		picItem.setCollectionCount(object.optInt("COLLECTION_COUNT"));
		picItem.setShareCount(object.optInt("SHARE_COUNT"));
		picItem.setImgWidth(object.optInt("IMG_WIDTH"));
		picItem.setImgHeight(object.optInt("IMG_LENTH"));
		return picItem;
	}
	
	
}
