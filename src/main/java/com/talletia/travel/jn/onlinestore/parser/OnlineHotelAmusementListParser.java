/*
 * Parses the lodging and amusement listing into NearHotelAndAmusementBean objects stored in a
 * List<BaseInfo>, which compiles only because the bean is a BaseInfo subtype. Many values are
 * written twice, once through the bean's item setters and once through the BaseInfo setters. Each
 * item's PictureCollection is turned into HotGoodsBean entries and also into PictureItem entries.
 * A JSONException is logged, and the beans built before it are returned.
 */
package com.talletia.travel.jn.onlinestore.parser;

import android.text.TextUtils;

import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.PictureItem;
import com.talletia.travel.jn.onlinestore.bean.HotGoodsBean;
import com.talletia.travel.jn.onlinestore.bean.NearHotelAndAmusementBean;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线商城住宿摘要信息解析器,返回酒店的摘要信息
 * 
 */
public class OnlineHotelAmusementListParser extends
		BaseParser<List<BaseInfo>> {

	private static final String TAG = OnlineHotelAmusementListParser.class.getName();

	@Override
	public List<BaseInfo> parseJson(String jsonStr) {
		ArrayList<BaseInfo> infos = new ArrayList<BaseInfo>();
		try {
			JSONObject object = new JSONObject(jsonStr);
			// The loop covers the whole array; a missing or non-array collection key throws and
			// yields an empty list.
			JSONArray array = object.getJSONArray("PageInquiryAllTraSrvOutputCollection");
			for (int i = 0; i < array.length(); i++) {
				NearHotelAndAmusementBean info = new NearHotelAndAmusementBean();
				JSONObject item = array.getJSONObject(i);
				info.setId(item.optString("ID"));
				info.setItemAddress(item.optString("ADDRESS"));
				// An item counts as credible only when MERCHANT_GRADE equals that exact text; a
				// missing grade reads as the empty string and gives false.
				info.setCredible("诚信商家".equals(item.optString("MERCHANT_GRADE",
						"")) ? true : false);
				info.setAddress(item.optString("ADDRESS"));
				info.setItemArea(item.optString("REGION"));
				info.setDistance(item.optString("DISTANCE"));
				info.setRegion(item.optString("REGION"));
				info.setItemCommentNum("0");
				info.setItemGrade(item.optString("COMMENT_GRADE"));
				info.setItemCommentNum(item.optString("COMMENT_NUMBER"));
				info.setItemImage("");
				info.setItemName(item.optString("ITEM_NAME"));
				info.setName(item.optString("ITEM_NAME"));
				info.setItemPhone(item.optString("MOBILE_NUMBER"));
				info.setPhone(item.optString("MOBILE_NUMBER"));
				info.setItemPrice(item.optString("PRICE"));
				info.setPrice(item.optString("PRICE"));
				// The range text is always 0M here, while DISTANCE goes to setDistance above.
				info.setItemRange("0M");
				info.setItemWorkTime(item.optString("BUSINESS_HOURS"));
				info.setItemService(item
						.optString("MOBILE_BRIEF"));
				info.setDesc(item
						.optString("MOBILE_BRIEF"));
				info.setItemCollectionId(item.optString("COLLECTION_ID"));
				info.setFavoriteId(item.optString("COLLECTION_ID"));
				// Both coordinates must be non-empty. X_COORDINATE then fills both X and latitude,
				// and Y_COORDINATE both Y and longitude. Text that parseDouble cannot read, such
				// as the "null" optString gives for a JSON null, throws NumberFormatException,
				// which the JSONException catch does not handle.
				if (!TextUtils.isEmpty(item.optString("X_COORDINATE"))
						&& !TextUtils.isEmpty(item.optString("Y_COORDINATE"))) {
					info.setX(Double.parseDouble(item.optString("X_COORDINATE")));
					info.setLatitude(Double.parseDouble(item.optString("X_COORDINATE")));
					info.setY(Double.parseDouble(item.optString("Y_COORDINATE")));
					info.setLontitude(Double.parseDouble(item.optString("Y_COORDINATE")));
				}

				List<HotGoodsBean> hotGoods = new ArrayList<HotGoodsBean>();
				// A new bean is created for each picture.
				HotGoodsBean hotGoodsBean;
				// getJSONArray throws for an item lacking PictureCollection, which ends parsing of
				// that item and all later ones.
				JSONArray hotGoodsInfo = item.getJSONArray("PictureCollection");
				for (int j = 0; j < hotGoodsInfo.length(); j++) {
					hotGoodsBean = new HotGoodsBean();
					// Field mapping: IMG_URL as the image, IMG_TYPE as the name, CONTENT_COUNT for
					// setMouthSales, and IMG_LENTH for both prices.
					hotGoodsBean.setGoodsImage(hotGoodsInfo.getJSONObject(j)
							.optString("IMG_URL"));
					hotGoodsBean.setGoodsName(hotGoodsInfo.getJSONObject(j)
							.optString("IMG_TYPE"));
					hotGoodsBean.setMouthSales(hotGoodsInfo.getJSONObject(j)
							.optString("CONTENT_COUNT"));
					hotGoodsBean.setPriceNew(hotGoodsInfo.getJSONObject(j)
							.optString("IMG_LENTH"));
					hotGoodsBean.setPriceOld(hotGoodsInfo.getJSONObject(j)
							.optString("IMG_LENTH"));
					hotGoods.add(hotGoodsBean);
				}
				info.setItemHotGoods(hotGoods);
				// 添加住宿图片解析
				JSONArray pictureCollection = item
						.optJSONArray("PictureCollection");
				// optJSONArray reads the array that getJSONArray already accepted above, so it is
				// not null here; optInt gives 0 for any missing count or size.
				List<PictureItem> specialtyImageList = new ArrayList<PictureItem>();
				for (int j = 0; j < pictureCollection.length(); j++) {
					PictureItem picItem = new PictureItem();
					JSONObject pictures = pictureCollection.getJSONObject(j);
					picItem.setImgId(pictures.optString("IMG_ID"));
					picItem.setImgType(pictures.optString("IMG_TYPE"));
					picItem.setImgTitle(pictures.optString("IMG_TITLE"));
					picItem.setImgURL(pictures.optString("IMG_URL"));
					picItem.setSpecifications(pictures
							.optString("SPECIFICATIONS"));
					picItem.setParentId(pictures.optString("PARENT_IMG_ID"));
					picItem.setCommentCount(pictures.optInt("CONTENT_COUNT"));
					picItem.setCollectionCount(pictures
							.optInt("COLLECTION_COUNT"));
					picItem.setShareCount(pictures.optInt("SHARE_COUNT"));
					picItem.setImgWidth(pictures.optInt("IMG_WIDTH"));
					picItem.setImgHeight(pictures.optInt("IMG_LENTH"));
					specialtyImageList.add(picItem);
				}
				// The same list instance is passed to both setPictureCollection and setSpotList.
				info.setPictureCollection(specialtyImageList);
				info.setSpotList(specialtyImageList);
				infos.add(info);
			}
			return infos;
		} catch (JSONException e) {
			LOG.e(TAG, e.getMessage());
			return infos;
		}
	}

}
