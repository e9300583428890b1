/*
 * Turns a recommendation response into a list of BaseInfo records, one per entry of the
 * PageInquiryRecommendSrvOutputCollection array, with empty-string defaults for most text fields.
 * parseJson builds each record and calls fillPictureInfo for every picture marked BIG, attaching
 * those as the spot list. A JSONException is caught, and the list is returned with whatever
 * records were built before it.
 */
package com.talletia.travel.jn.onlinestore.parser;

import android.text.TextUtils;

import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.PictureItem;
import com.talletia.travel.jn.parser.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseInfoListParser extends BaseParser<List<BaseInfo>> {

	@Override
	public List<BaseInfo> parseJson(String jsonStr){
		// The list is created before the try so both return paths hand back the same list; if a
		// JSONException stops the loop partway, the records already added stay in it.
		List<BaseInfo> mBaseInfos = new ArrayList<BaseInfo>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
				// getJSONArray throws when the key is absent or not an array, which lands in the
				// outer catch and yields an empty list.
				JSONArray infoArr = jsonObject.getJSONArray("PageInquiryRecommendSrvOutputCollection");
				if(infoArr != null && infoArr.length() > 0)
				for(int i = 0; i < infoArr.length(); i++){
					BaseInfo baseInfo = new BaseInfo();
					JSONObject object = infoArr.getJSONObject(i);
					baseInfo.setType(object.optString("ITEM_TYPE"));
					baseInfo.setName(object.optString("ITEM_NAME", ""));
					baseInfo.setStars(object.optString("ITEM_LEVEL", ""));
					baseInfo.setRegion(object.optString("REGION", ""));
					baseInfo.setAddress(object.optString("ADDRESS", ""));
					baseInfo.setAbstr(object.optString("MOBILE_ABSTRACT", ""));
					baseInfo.setDesc(object.optString("MOBILE_BRIEF", ""));
					baseInfo.setFeatures(object.optString("FEATURES", ""));
					baseInfo.setPhone(object.optString("MOBILE_NUMBER", ""));
					baseInfo.setNodeCode(object.optString("NODE_CODE", ""));
					baseInfo.setDeviceName(object.optString("DEVICE_NAME", ""));
					baseInfo.setConverImageUrl(object.optString("FOODCOVERIMAGE", ""));
					baseInfo.setTravelDuration(object.optString("TRAVELDAYS", ""));
					baseInfo.setUnit(object.optString("UNIT"));
					baseInfo.setAverageSpend(object.optDouble("AVERAGESPEND", 0.0));
					// isNull is checked first because optString turns a JSON null into the text
					// "null", which Double.valueOf cannot parse; any other non-numeric text throws
					// NumberFormatException, which the JSONException catch does not handle.
					// X_COORDINATE becomes the latitude and Y_COORDINATE the longitude.
					if(!object.isNull("X_COORDINATE") && !TextUtils.isEmpty(object.optString("X_COORDINATE", "")))
						baseInfo.setLatitude(Double.valueOf(object.optString("X_COORDINATE", "")));
					if(!object.isNull("Y_COORDINATE") && !TextUtils.isEmpty(object.optString("Y_COORDINATE", "")))
						baseInfo.setLontitude(Double.valueOf(object.optString("Y_COORDINATE", "")));
					
					// optInt falls back to 0 when ID is absent or not numeric, giving the id "0";
					// a numeric 42 becomes "42".
					baseInfo.setId(new StringBuilder(String.valueOf(object.optInt("ID", 0))).toString());
					baseInfo.setBusiness(object.optString("BUSINESS", ""));
					baseInfo.setEmail(object.optString("EMAIL", ""));
					baseInfo.setBusinessHours(object.optString("BUSINESS_HOURS", ""));
					baseInfo.setPrice(object.optString("PRICE", ""));
					
					baseInfo.setFavoriteId(object.optString("COLLECTION_ID", ""));
					// The two counts default to "0" rather than the empty string used for other
					// fields.
					baseInfo.setNumberSold(object.optString("NUMBER_SOLD", "0"));
					baseInfo.setCollectionNum(object.optString("COLLECT_NUMBER", "0"));
					
					// Picture parsing has its own catch, so a missing or malformed
					// pictureCollection only leaves this record without a spot list; the record is
					// still added below.
					try {
						JSONArray picArray = object.getJSONArray("pictureCollection");
						List<PictureItem> pics = new ArrayList<PictureItem>();
						for(int k = 0; k < picArray.length(); k ++) {
							JSONObject picObject = picArray.getJSONObject(k);
							// getString throws for an entry without SPECIFICATIONS, which aborts
							// the whole picture loop and skips setSpotList for this record. Only
							// entries equal to BIG are kept: with BIG, SMALL, BIG, the first and
							// third become PictureItems.
							if (picObject.getString("SPECIFICATIONS").equals("BIG")) {
								PictureItem picItem = fillPictureInfo(picObject);
								pics.add(picItem);
							}
						}
						baseInfo.setSpotList(pics);
					} catch (Exception e) {
						e.printStackTrace();
					}
					mBaseInfos.add(baseInfo);
				}
				return mBaseInfos;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mBaseInfos;
	}
	
	/**
	 * Copies one picture object with strict getters: the first missing or mistyped key throws, the
	 * catch prints it, and the item comes back with only the fields set before that key. IMG_LENTH
	 * supplies the height.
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
