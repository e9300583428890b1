/*
 * Converts a shopping response into BaseInfo records, one per element of
 * PageInquiryAllTraSrvOutputCollection. Text fields use lenient optString reads, the ID is stored
 * as a decimal string, and coordinates are set only when present. A JSONException is logged, and
 * the records parsed before it are returned.
 */
package com.talletia.travel.jn.onlinestore.parser;

import android.text.TextUtils;

import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.PictureItem;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线商城购物
 *
 */
public class OnlineGoodsParser extends BaseParser<List<BaseInfo>> {

	private static final String TAG = OnlineGoodsParser.class.getName();
			
	@Override
	public List<BaseInfo> parseJson(String jsonStr) {
		List<BaseInfo> mGoodsInfos = new ArrayList<BaseInfo>();
		try{
			JSONObject object = new JSONObject(jsonStr);
			// A missing or non-array collection throws here, and the result is the empty list.
			JSONArray array = object.getJSONArray("PageInquiryAllTraSrvOutputCollection");
				for (int i = 0; i < array.length(); i++) {
					BaseInfo info = new BaseInfo();
					JSONObject item = array.getJSONObject(i);
					info.setAddress(item.optString("ADDRESS"));
					// The item's own IMG_URL supplies the cover image.
					info.setConverImageUrl(item.optString("IMG_URL"));
					info.setRegion(item.optString("REGION"));
					// optInt falls back to 0, giving the id "0" when ID is absent or not a number.
					info.setId(new StringBuilder(String.valueOf(item.optInt("ID", 0))).toString());
					info.setDistance(item.optString("DISTANCE"));
					info.setName(item.optString("ITEM_NAME", ""));
					info.setStars(item.optString("ITEM_LEVEL", ""));
					info.setPrice(item.optString("PRICE"));
					// Each coordinate is set on its own. isNull rules out missing or JSON-null
					// values, whose optString text would be "null", and an empty string is skipped
					// too. X_COORDINATE becomes the latitude and Y_COORDINATE the longitude.
					if(!item.isNull("X_COORDINATE") && !TextUtils.isEmpty(item.optString("X_COORDINATE", "")))
						info.setLatitude(Double.valueOf(item.optString("X_COORDINATE", "")));
					if(!item.isNull("Y_COORDINATE") && !TextUtils.isEmpty(item.optString("Y_COORDINATE", "")))
						info.setLontitude(Double.valueOf(item.optString("Y_COORDINATE", "")));
					mGoodsInfos.add(info);
				}
			return mGoodsInfos;
		}catch (JSONException e) {
			LOG.e(TAG, e.getMessage());
			return mGoodsInfos;
		}
	}
	
	/**
	 * Strict copy of one picture object: the first missing or mistyped key throws, the catch
	 * prints it, and the PictureItem comes back with only the fields set before that key.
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
