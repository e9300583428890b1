/*
 * Reads nearby hotels from the PageInquiryAllTraSrvOutputCollection array of a JSON response and
 * keeps at most the first four. parseJson walks the array, fillScapeInfo maps each element to a
 * BaseInfo tagged "HOTEL", and fillPictureInfo builds one PictureItem per entry of its
 * PictureCollection. Each method catches JSONException and returns what it has built so far, so
 * malformed input gives fewer or partly filled objects rather than an error.
 */
package com.talletia.travel.jn.scenery.parser;

import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.PictureItem;
import com.talletia.travel.jn.parser.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelNearByInfoParser extends BaseParser<List<BaseInfo>> {

	private static final String TAG = HotelNearByInfoParser.class.getName();

	@Override
	public List<BaseInfo> parseJson(String value) {
		List<BaseInfo> infos = new ArrayList<BaseInfo>();
		try {
			JSONObject object = new JSONObject(value);
			JSONArray array = object
					.getJSONArray("PageInquiryAllTraSrvOutputCollection");
			// Caps the result at four: seven hotels give indexes 0 to 3, while three hotels fall
			// through to the loop below and give all three.
			if (array.length() > 4) {
				for (int i = 0; i < 4; i++) {
					infos.add(fillScapeInfo(array.getJSONObject(i)));
				}
				return infos;
			}
			for (int i = 0; i < array.length(); i++) {
				infos.add(fillScapeInfo(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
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
			info.setPhone(obj.optString("MOBILE_NUMBER"));

			// isNull is true for both an absent key and JSON null; an empty or non-numeric string
			// gives NaN from optDouble, and the coordinate is then left unset.
			if (!obj.isNull("X_COORDINATE") && !Double.isNaN(obj.optDouble("X_COORDINATE"))) {
				info.setLatitude(obj.optDouble("X_COORDINATE"));
			}
			if (!obj.isNull("Y_COORDINATE") && !Double.isNaN(obj.optDouble("Y_COORDINATE"))) {
				info.setLontitude(obj.optDouble("Y_COORDINATE"));
			}
			// optInt yields 0 for a missing or non-numeric ID, so such a hotel gets the id "0",
			// while 42 becomes "42".
			info.setId(obj.optInt("ID") + "");
			info.setBusiness(obj.optString("BUSINESS"));
			info.setBusinessHours(obj.optString("BUSINESS_HOURS"));
			info.setPrice(obj.optString("PRICE"));
			info.setType("HOTEL");

			// getJSONArray throws if PictureCollection is absent or not an array; the catch then
			// returns the hotel with its text fields set but setSpotList never called.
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
			// Each getString or getInt throws on a missing key, so every field after the first
			// missing one stays unset, yet the item is still returned and added.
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
