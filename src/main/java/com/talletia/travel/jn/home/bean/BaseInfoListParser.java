/*
 * Turns a server response into a list of BaseInfo objects by reading the
 * PageInquiryAllTraSrvOutputCollection array. Each element's upper-case keys are copied into
 * BaseInfo setters, and its PictureCollection is built into PictureItems through fillPictureInfo
 * and handed to setSpotList. A JSON error ends the parse, is printed, and the method returns
 * whatever elements were built before it.
 */
package com.talletia.travel.jn.home.bean;

import android.text.TextUtils;

import com.talletia.travel.jn.parser.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表解析类
 */
public class BaseInfoListParser extends BaseParser<List<BaseInfo>> {

	@Override
	public List<BaseInfo> parseJson(String data) {
		List<BaseInfo> mBaseInfos = new ArrayList<BaseInfo>();
		try {
			JSONObject jsonObject = new JSONObject(data);
			// getJSONArray throws when the key is missing or is not an array; the catch then
			// returns an empty list. An empty array returns early with the same result.
			JSONArray array = jsonObject.getJSONArray("PageInquiryAllTraSrvOutputCollection");
			if (array == null || array.length() <= 0) {
				return mBaseInfos;
			}
			for (int i = 0; i < array.length(); i++) {
				BaseInfo baseInfo = new BaseInfo();
				JSONObject jsonObject2 = array.getJSONObject(i);
				baseInfo.setName(jsonObject2.optString("ITEM_NAME", ""));
				baseInfo.setStars(jsonObject2.optString("ITEM_LEVEL", ""));
				baseInfo.setRegion(jsonObject2.optString("REGION", ""));
				baseInfo.setAddress(jsonObject2.optString("ADDRESS", ""));
				baseInfo.setAbstr(jsonObject2.optString("MOBILE_ABSTRACT", ""));
				// optString with a default never returns null, so equals can be called on it
				// directly. credible is true only on an exact match with the fixed grade label.
				baseInfo.setCredible(jsonObject2.optString("MERCHANT_GRADE", "").equals("诚信商家"));
				baseInfo.setType(jsonObject2.optString("ITEM_TYPE"));
				baseInfo.setDesc(jsonObject2.optString("MOBILE_BRIEF", ""));
				baseInfo.setFeatures(jsonObject2.optString("FEATURES", ""));
				baseInfo.setPhone(jsonObject2.optString("MOBILE_NUMBER", ""));
				baseInfo.setNodeCode(jsonObject2.optString("NODE_CODE", ""));
				baseInfo.setDistance(jsonObject2.optString("DISTANCE"));
				baseInfo.setDeviceName(jsonObject2.optString("DEVICE_NAME", ""));
				// Coordinates are set only when the key holds a non-null, non-empty value, and
				// X_COORDINATE maps to latitude. A non-numeric string makes Double.valueOf throw
				// NumberFormatException, which the JSONException catch does not handle.
				if (!jsonObject2.isNull("X_COORDINATE")&&!TextUtils.isEmpty(jsonObject2.optString("X_COORDINATE", ""))){
					baseInfo.setLatitude(Double.valueOf(jsonObject2.optString("X_COORDINATE", "")));
				}
				if (!jsonObject2.isNull("Y_COORDINATE")&&!TextUtils.isEmpty(jsonObject2.optString("Y_COORDINATE", ""))){
					baseInfo.setLontitude(Double.valueOf(jsonObject2.optString("Y_COORDINATE", "")));
				}
				// optInt falls back to 0, so a missing ID becomes "0". setId then looks for a
				// guide zip named after this id.
				baseInfo.setId(jsonObject2.optInt("ID", 0) + "");
				baseInfo.setBusiness(jsonObject2.optString("BUSINESS", ""));
				baseInfo.setEmail(jsonObject2.optString("EMAIL", ""));
				baseInfo.setBusinessHours(jsonObject2.optString("BUSINESS_HOURS", ""));
				baseInfo.setPrice(jsonObject2.optString("PRICE", ""));
				baseInfo.setFavoriteId(jsonObject2.optString("COLLECTION_ID",""));
				baseInfo.setNumberSold(jsonObject2.optString("NUMBER_SOLD", "0"));
				baseInfo.setCollectionNum(jsonObject2.optString("COLLECT_NUMBER", "0"));
				// getJSONArray throws if an element lacks PictureCollection, which ends the whole
				// parse; elements added before it are kept.
				JSONArray picArray = jsonObject2.getJSONArray("PictureCollection");
				List<PictureItem> pics = new ArrayList<PictureItem>();
				for (int j = 0; j < picArray.length(); j++) {
					JSONObject picObject = picArray.getJSONObject(j);
					PictureItem picItem = fillPictureInfo(picObject);
					pics.add(picItem);
				}

				// setSpotList stores the pictures and also writes their fastjson text into
				// spotsJson.
				baseInfo.setSpotList(pics);
				mBaseInfos.add(baseInfo);

			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mBaseInfos;
	}

	/**
	 * Reads keys in order with throwing getters, so the first missing or mistyped key stops the
	 * filling. The PictureItem is still returned and added with the fields set up to that point.
	 * IMG_LENTH supplies the height.
	 */
	private PictureItem fillPictureInfo(JSONObject object) {

		PictureItem picItem = new PictureItem();
		try {
			picItem.setImgId(object.getString("IMG_ID"));
			picItem.setImgType(object.getString("IMG_TYPE"));
			picItem.setImgTitle(object.getString("IMG_TITLE"));
			picItem.setImgURL(object.getString("IMG_URL"));
			picItem.setSpecifications(object.getString("SPECIFICATIONS"));
			picItem.setParentId(object.getString("PARENT_IMG_ID"));
			picItem.setCommentCount(object.getInt("CONTENT_COUNT"));
			picItem.setCollectionCount(object.getInt("COLLECTION_COUNT"));
			picItem.setShareCount(object.getInt("SHARE_COUNT"));
			picItem.setImgWidth(object.getInt("IMG_WIDTH"));
			picItem.setImgHeight(object.getInt("IMG_LENTH"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return picItem;

	}

}
