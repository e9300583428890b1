/*
 * Turns a scenic-spot list response into BaseInfo objects, one per element of the
 * PageInquiryAllTraSrvOutputCollection array, each filled by fillScapeInfo and tagged with the
 * type SCENE. fillScapeInfo copies text fields and coordinates, then builds the picture list
 * through fillPictureInfo. Both helpers catch their own JSONException and return a partly filled
 * object, so a bad field inside an element still yields an entry.
 */
package com.talletia.travel.jn.home.bean;

import android.text.TextUtils;

import com.talletia.travel.jn.parser.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendScapeInfoListParser extends BaseParser<List<BaseInfo>> {

	@Override
	public List<BaseInfo> parseJson(String jsonStr) {
		List<BaseInfo> spotInfoList = new ArrayList<BaseInfo>();
		
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONArray jsonArr = jsonObject.getJSONArray("PageInquiryAllTraSrvOutputCollection");
			for (int i = 0; i < jsonArr.length(); i++) {
				BaseInfo spotInfo = fillScapeInfo(jsonArr.getJSONObject(i));
				spotInfoList.add(spotInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return spotInfoList;
	}

	private BaseInfo fillScapeInfo(JSONObject json){
		BaseInfo spotInfo = new BaseInfo();
		try{
			spotInfo.setName(json.optString("ITEM_NAME"));
			spotInfo.setStars(json.optString("ITEM_LEVEL"));
			spotInfo.setRegion(json.optString("REGION"));
			spotInfo.setAddress(json.optString("ADDRESS"));	
			spotInfo.setAbstr(json.optString("MOBILE_ABSTRACT"));
			spotInfo.setDesc(json.optString("MOBILE_BRIEF"));
			spotInfo.setFeatures(json.optString("FEATURES"));
			spotInfo.setPhone(json.optString("MOBILE_NUMBER"));
			spotInfo.setNodeCode(json.optString("NODE_CODE"));
			spotInfo.setDeviceName(json.optString("DEVICE_NAME"));
			// Defaults to the text 0 when the key is absent, unlike the other text fields, which
			// default to an empty string.
			spotInfo.setCollectionNum(json.optString("COLLECT_NUMBER", "0"));
			
			// Coordinates are set only for a present, non-null, non-empty value; X_COORDINATE is
			// stored as latitude and Y_COORDINATE as longitude.
			if (!json.isNull("X_COORDINATE")&& !TextUtils.isEmpty(json.optString("X_COORDINATE", ""))) {
				spotInfo.setLatitude(Double.valueOf(json.optString("X_COORDINATE")));
			}
			if (!json.isNull("Y_COORDINATE")&& !TextUtils.isEmpty(json.optString("Y_COORDINATE", ""))) {
				spotInfo.setLontitude(Double.valueOf(json.optString("Y_COORDINATE")));
			}
			// optInt gives 0 for an absent or unreadable ID, so the stored id becomes the text 0;
			// an ID of 42 becomes 42.
			spotInfo.setId(json.optInt("ID") + "");
			spotInfo.setBusiness(json.optString("BUSINESS"));
			spotInfo.setEmail(json.optString("EMAIL"));//邮箱
			spotInfo.setBusinessHours(json.optString("BUSINESS_HOURS"));
			spotInfo.setPrice(json.optString("PRICE"));
			spotInfo.setFavoriteId(json.optString("COLLECTION_ID"));
			
			spotInfo.setType("SCENE");
			
			List<PictureItem> pictureItems = new ArrayList<PictureItem>();
			// A missing PictureCollection throws here; the catch skips setSpotList but still
			// returns the spot with its text fields set.
			JSONArray jsonArray = json.getJSONArray("PictureCollection");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				PictureItem item = fillPictureInfo(jsonObj);
				pictureItems.add(item);
			}
			spotInfo.setSpotList(pictureItems);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return spotInfo;
	}
	
	/**
	 * Uses the throwing getters, so the first missing key stops filling: with no SPECIFICATIONS,
	 * only the id, type, title and URL are set and the counts and size keep their defaults.
	 */
	private PictureItem fillPictureInfo(JSONObject json){
		PictureItem item = new PictureItem();
		try {
			item.setImgId(json.getString("IMG_ID"));
			item.setImgType(json.getString("IMG_TYPE"));
			item.setImgTitle(json.getString("IMG_TITLE"));
			item.setImgURL(json.getString("IMG_URL"));
			// 图片的详细参数
			item.setSpecifications(json.getString("SPECIFICATIONS"));
			item.setParentId(json.getString("PARENT_IMG_ID"));
			// 一系列的数量参数
			item.setCommentCount(json.getInt("CONTENT_COUNT"));
			item.setCollectionCount(json.getInt("COLLECTION_COUNT"));
			item.setShareCount(json.getInt("SHARE_COUNT"));
			// 图片的宽高
			item.setImgWidth(json.getInt("IMG_WIDTH"));
			item.setImgHeight(json.getInt("IMG_LENTH"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}
}
