/*
 * Builds a list of BaseInfo entries tagged "SCENE" from whichever of two result arrays the
 * response carries: the general inquiry array or the favorite array. parseJson picks the array,
 * and fillScapeInfo copies text, coordinates, sales and collection counts and a credibility flag.
 * fillPictureInfo fills the picture list from PictureCollection. JSONException is caught in each
 * method, so bad input gives an empty list or partly filled entries.
 */
package com.talletia.travel.jn.scenery.parser;

import android.text.TextUtils;

import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.PictureItem;
import com.talletia.travel.jn.parser.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneryInfoListParser extends BaseParser<List<BaseInfo>> {

	private static final String TAG = SceneryInfoListParser.class.getName();

	@Override
	public List<BaseInfo> parseJson(String value) {
		List<BaseInfo> infos = new ArrayList<BaseInfo>();
		try {
			JSONObject object = new JSONObject(value);
			JSONArray array = null;

			// When both keys are present the general array wins; when neither is present, array
			// stays null and an empty list is returned.
			if (object.has("PageInquiryAllTraSrvOutputCollection")) {
				array = object
						.getJSONArray("PageInquiryAllTraSrvOutputCollection");
			} else if (object.has("PageInquiryFavoriteSrvOutputCollection")) {
				array = object
						.getJSONArray("PageInquiryFavoriteSrvOutputCollection");
			}

			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					infos.add(fillScapeInfo(array.getJSONObject(i)));
				}
				return infos;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infos;
	}

	private BaseInfo fillScapeInfo(JSONObject obj) {
		BaseInfo info = new BaseInfo();
		try {
			info.setSharedUrl(obj.optString("SHARE_URL"));
			info.setName(obj.optString("ITEM_NAME"));
			info.setStars(obj.optString("ITEM_LEVEL"));
			info.setRegion(obj.optString("REGION"));
			info.setAddress(obj.optString("ADDRESS"));
			info.setAbstr(obj.optString("MOBILE_ABSTRACT"));
			info.setDesc(obj.optString("MOBILE_BRIEF"));
			info.setFeatures(obj.optString("FEATURES"));
			info.setPhone(obj.optString("MOBILE_NUMBER"));
			info.setNodeCode(obj.optString("NODE_CODE"));
			info.setDeviceName(obj.optString("DEVICE_NAME"));

			// isNull rules out an absent key or JSON null, and TextUtils.isEmpty rules out an
			// empty string, so a blank coordinate leaves the field unset instead of reaching
			// Double.valueOf.
			if (!obj.isNull("X_COORDINATE")
					&& !TextUtils.isEmpty(obj.optString("X_COORDINATE", ""))) {
				info.setLatitude(Double.valueOf(obj.optString("X_COORDINATE")));
			}
			if (!obj.isNull("Y_COORDINATE")
					&& !TextUtils.isEmpty(obj.optString("Y_COORDINATE", ""))) {
				info.setLontitude(Double.valueOf(obj.optString("Y_COORDINATE")));
			}
			info.setId(obj.optInt("ID") + "");
			info.setBusiness(obj.optString("BUSINESS"));
			info.setEmail(obj.optString("EMAIL"));
			info.setBusinessHours(obj.optString("BUSINESS_HOURS"));
			info.setPrice(obj.optString("PRICE"));
			info.setFavoriteId(obj.optString("COLLECTION_ID"));
			info.setType("SCENE");
			// These counts fall back to the text "0" when the key is absent, unlike the other text
			// fields, which fall back to an empty string.
			info.setNumberSold(obj.optString("NUMBER_SOLD", "0"));
			info.setCollectionNum(obj.optString("COLLECT_NUMBER", "0"));
			// Only an exact match with that grade text sets the flag; an absent grade becomes ""
			// and gives false.
			info.setCredible(obj.optString("MERCHANT_GRADE", "").equals("诚信商家"));

			// A missing PictureCollection throws here, so the entry is returned without
			// setSpotList but with every field above already set.
			JSONArray pictureArray = obj.getJSONArray("PictureCollection");
			List<PictureItem> picList = new ArrayList<PictureItem>();
			for (int i = 0; i < pictureArray.length(); i++) {
				JSONObject picObj = pictureArray.getJSONObject(i);
				PictureItem picItem = fillPictureInfo(picObj);
				picList.add(picItem);
			}
			info.setSpotList(picList);
			return info;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	private PictureItem fillPictureInfo(JSONObject obj) {
		PictureItem picItem = new PictureItem();
		try {
			// A missing key stops the copying at that field; the partly filled item is still
			// returned and added.
			picItem.setImgId(obj.getString("IMG_ID"));
			picItem.setImgType(obj.getString("IMG_TYPE"));
			picItem.setImgTitle(obj.getString("IMG_TITLE"));
			picItem.setImgURL(obj.getString("IMG_URL"));
			picItem.setSpecifications(obj.getString("SPECIFICATIONS"));
			picItem.setParentId(obj.getString("PARENT_IMG_ID"));
			picItem.setCommentCount(obj.getInt("CONTENT_COUNT"));
			picItem.setCollectionCount(obj.getInt("COLLECTION_COUNT"));
			picItem.setShareCount(obj.getInt("SHARE_COUNT"));
			picItem.setImgWidth(obj.getInt("IMG_WIDTH"));
			picItem.setImgHeight(obj.getInt("IMG_LENTH"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return picItem;
	}
}
