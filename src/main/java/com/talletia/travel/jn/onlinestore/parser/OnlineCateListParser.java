/*
 * Builds OnlineCateBean shop records for the food section from the
 * PageInquiryAllTraSrvOutputCollection array, filling some fields from each item and others with
 * constants. For each shop, the PictureCollection array is read twice: once into HotGoodsBean
 * entries and once into PictureItem entries. A JSONException is logged, and the records built so
 * far are returned.
 */
package com.talletia.travel.jn.onlinestore.parser;

import android.text.TextUtils;

import com.talletia.travel.jn.home.bean.PictureItem;
import com.talletia.travel.jn.onlinestore.bean.HotGoodsBean;
import com.talletia.travel.jn.onlinestore.bean.OnlineCateBean;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线商城按美食模块返回所有店铺进行解析
 * 
 */
public class OnlineCateListParser extends BaseParser<List<OnlineCateBean>> {

	private static final String TAG = OnlineCateListParser.class.getName();

	@Override
	public List<OnlineCateBean> parseJson(String jsonStr) {
		ArrayList<OnlineCateBean> infos = new ArrayList<OnlineCateBean>();

		try {
			JSONObject object = new JSONObject(jsonStr);
			// 假数据拆分原有数据为假数据
			JSONArray array = object
					.getJSONArray("PageInquiryAllTraSrvOutputCollection");
			// The loop reads a fixed 15 entries whatever the array's length. With only 10 entries,
			// getJSONObject(10) throws, the catch logs it, and the 10 records already built are
			// returned.
			for (int i = 0; i < 15; i++) {
				OnlineCateBean info = new OnlineCateBean();
				JSONObject item = array.getJSONObject(i);
				// These fields get constant values that do not depend on the item.
				info.setCateImage("");
				info.setId(item.optString("ID"));
				info.setBusinessHourse(item.optString("BUSINESS_HOURS"));
				info.setCatePraiseNum("0");
				info.setCatePrice("20");
				info.setCateOldPrice("25");
				info.setBuyNeedKnow("暂无");
				// This value is replaced a few lines down by the item's DISTANCE value.
				info.setCateRange("15");
				info.setShopDetailAddress(item.optString("ADDRESS"));
				info.setCateShopAddress(item.optString("REGION"));
				info.setCateShopName(item.optString("ITEM_NAME"));
				info.setCateShopType(item.optString("BUSINESS"));
				info.setCateRange(item.optString("DISTANCE"));
				info.setCateType("");
				info.setCommentNum("0");
				// Coordinates are set only when both are non-empty; otherwise X and Y keep the
				// bean's starting values. Text that parseDouble cannot read throws
				// NumberFormatException, which the JSONException catch does not handle.
				if (!TextUtils.isEmpty(item.optString("X_COORDINATE"))
						&& !TextUtils.isEmpty(item.optString("Y_COORDINATE"))) {
					info.setX(Double.parseDouble(item.optString("X_COORDINATE")));
					info.setY(Double.parseDouble(item.optString("Y_COORDINATE")));
				}
				info.setCateCollectionId(item.optString("COLLECTION_ID"));

				List<HotGoodsBean> hotGoods = new ArrayList<HotGoodsBean>();
				// getJSONArray throws if an item has no PictureCollection array, ending the whole
				// loop.
				JSONArray hotGoodsInfo = item.getJSONArray("PictureCollection");
				for (int j = 0; j < hotGoodsInfo.length(); j++) {
					HotGoodsBean hotGoodsBean = new HotGoodsBean();
					// Each picture becomes a goods entry: IMG_URL as the image, IMG_TYPE as the
					// name, CONTENT_COUNT as setMouthSales, and IMG_LENTH for both prices.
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
				info.setHotGoods(hotGoods);

				// 添加商户网点图片图片解析
				JSONArray pictureCollection = item
						.optJSONArray("PictureCollection");
				// getJSONArray above already threw if PictureCollection were missing or not an
				// array, so optJSONArray returns that same array here and is not null. optInt
				// gives 0 for any missing count or size.
				List<PictureItem> cateImageList = new ArrayList<PictureItem>();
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
					cateImageList.add(picItem);
				}
				info.setPictureCollection(cateImageList);
				// The praise number is taken from the ID field.
				info.setPraiseNum(item.optString("ID"));
				info.setShopDetailAddress(item.optString("ADDRESS"));
				info.setShopImage("");
				info.setShopPhone(item.optString("MOBILE_NUMBER"));
				info.setShopService(item.optString("MOBILE_BRIEF"));
				infos.add(info);
			}
			return infos;
		} catch (JSONException e) {
			LOG.e(TAG, e.getMessage());
			return infos;
		}
	}
}
