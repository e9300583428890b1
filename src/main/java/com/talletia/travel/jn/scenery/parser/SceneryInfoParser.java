/*
 * Builds the full list of BaseInfo entries tagged "SCENE" from the
 * PageInquiryAllTraSrvOutputCollection array, with no cap on the count. parseJson logs the raw
 * response and walks the array, and fillScapeInfo copies descriptive text, contact data,
 * coordinates and ids. fillPictureInfo builds a PictureItem for each PictureCollection entry. Each
 * level catches JSONException and returns what it has, so malformed input gives a shorter list or
 * partly filled entries.
 */
package com.talletia.travel.jn.scenery.parser;

import android.util.Log;

import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.PictureItem;
import com.talletia.travel.jn.parser.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneryInfoParser extends BaseParser<List<BaseInfo>> {

	private static final String TAG = SceneryInfoParser.class.getName();

	@Override
	public List<BaseInfo> parseJson(String value) {
		// The whole response is written to the warning log before parsing.
		Log.w(TAG, value);
		List<BaseInfo> infos = new ArrayList<BaseInfo>();
		try {
			JSONObject object = new JSONObject(value);
			JSONArray array = object
					.getJSONArray("PageInquiryAllTraSrvOutputCollection");
			for (int i = 0; i < array.length(); i++) {
				infos.add(fillScapeInfo(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			// If index 3 of ten elements is not an object, the loop stops there and the three
			// entries already built are returned.
			e.printStackTrace();
		}
		return infos;
	}

	private BaseInfo fillScapeInfo(JSONObject obj) {
		BaseInfo info = new BaseInfo();
		try {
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

			// An empty-string coordinate passes this check and makes Double.valueOf throw
			// NumberFormatException, which is caught here and leaves that coordinate unset;
			// SceneryInfoListParser also checks for empty text.
			try {
				if (!obj.isNull("X_COORDINATE")) {
					info.setLatitude(Double.valueOf(obj.optString("X_COORDINATE")));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			try {
				if (!obj.isNull("Y_COORDINATE")) {
					info.setLontitude(Double.valueOf(obj.optString("Y_COORDINATE")));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// An absent or non-numeric ID gives 0 from optInt, which is stored as "0".
			info.setId(obj.optInt("ID") + "");
			info.setBusiness(obj.optString("BUSINESS"));
			info.setEmail(obj.optString("EMAIL"));
			info.setBusinessHours(obj.optString("BUSINESS_HOURS"));
			info.setPrice(obj.optString("PRICE"));
			// COLLECTION_ID is copied as the favorite id; an absent key leaves it as an empty
			// string.
			info.setFavoriteId(obj.optString("COLLECTION_ID"));
			info.setType("SCENE");

			// Without a PictureCollection array the catch below returns the entry with no picture
			// list set.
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
			// Copying stops at the first missing key; the remaining fields stay unset and the item
			// is still returned.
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
