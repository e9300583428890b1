/*
 * Reads nearby restaurants from the PageInquiryAllTraSrvOutputCollection array and keeps at most
 * the first four, each as a BaseInfo tagged "RESTAURANT" with a picture list built by
 * fillPictureInfo. It follows the hotel parser except that no stars or coordinates are copied.
 * JSONException is caught at each level, so bad input yields fewer or partly filled entries
 * instead of an error.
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

public class RestaurantNearByParser extends BaseParser<List<BaseInfo>>{

	private static final String TAG = HotelNearByInfoParser.class.getName();
	
	@Override
	public List<BaseInfo> parseJson(String jsonstr) {
		List<BaseInfo> infos = new ArrayList<BaseInfo>();
		try {
			JSONObject object = new JSONObject(jsonstr);
			JSONArray array = object.getJSONArray("PageInquiryAllTraSrvOutputCollection");
			// With six restaurants only indexes 0 to 3 are kept; with two, the early return is
			// skipped and the loop below adds both.
			if(array.length()>4){
				for(int i=0;i<4;i++){
			    	 infos.add(fillScapeInfo(array.getJSONObject(i)));
				}
				return infos;
			}
			
			for(int i=0;i<array.length();i++){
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
			info.setRegion(obj.optString("REGION"));
			info.setAddress(obj.optString("ADDRESS"));
			info.setPhone(obj.optString("MOBILE_NUMBER"));
			// A missing or non-numeric ID becomes the string "0" through optInt.
			info.setId(obj.optInt("ID")+"");
			info.setBusiness(obj.optString("BUSINESS"));
			info.setBusinessHours(obj.optString("BUSINESS_HOURS"));
			info.setPrice(obj.optString("PRICE"));
			info.setType("RESTAURANT");
			
			// Without a PictureCollection array this throws, and the restaurant is returned
			// without setSpotList being called.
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
			// The first missing key ends the copying for this picture, but the half-filled item is
			// still returned.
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
