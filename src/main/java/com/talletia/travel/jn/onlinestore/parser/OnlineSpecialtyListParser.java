/*
 * Turns a goods-list JSON response into BaseInfo objects, one for each entry of the top-level
 * "PageInquiryGoodsSrvOutputCollection" array. Each entry gives its scalar fields as strings, plus
 * two optional nested arrays: pictures become PictureItem objects and related goods become
 * LikeGoodsInfo objects. Both lists are attached to the BaseInfo, which is then added to the
 * result. The parse runs inside one try block, so a JSONException stops it and the method returns
 * whatever was built up to that point.
 */
package com.talletia.travel.jn.onlinestore.parser;

import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.LikeGoodsInfo;
import com.talletia.travel.jn.home.bean.PictureItem;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSpecialtyListParser extends BaseParser<List<BaseInfo>> {
	private static final String TAG = OnlineSpecialtyListParser.class.getName();

	@Override
	public List<BaseInfo> parseJson(String json) {
		// Created before the try so the caller always gets a list and never null; if the input
		// fails at once, it stays empty.
		List<BaseInfo> list = new ArrayList<BaseInfo>();
		try {
			// A malformed document, or one without the top-level array, throws here or on the next
			// line, so no entries are parsed.
			JSONObject object = new JSONObject(json);
			// get array
			JSONArray array = object.getJSONArray("PageInquiryGoodsSrvOutputCollection");
			int length = array.length();
			for (int i = 0; i < length; i++) {
				BaseInfo baseInfo = new BaseInfo();
				JSONObject jobj = array.getJSONObject(i);
				//获取id
				String id = jobj.optString("GOODS_ID");
				// optString gives an empty string for a missing key, so any absent text field is
				// stored as "" rather than making the parse fail.
				baseInfo.setId(id);
				String specialtyBuyNeedKnow = jobj.optString("BUY_DESC");
				baseInfo.setSpecialtyBuyNeedKnow(specialtyBuyNeedKnow);
				String image_url = jobj.optString("IMG_URL");
				baseInfo.setConverImageUrl(image_url);
				// 描述
				String detail_into = jobj.optString("DETAIL_INTRO");
				baseInfo.setDesc(detail_into);
				String brief = jobj.optString("BRIEF");
				baseInfo.setBrief(brief);
				String food_name = jobj.optString("FOOD_NAME");
				baseInfo.setName(food_name);
				String old_price = jobj.optString("OLD_PRICE");
				// Prices stay as the raw strings from the response: OLD_PRICE becomes the price
				// and PREFERENTIAL_PRICE the discount price.
				baseInfo.setPrice(old_price);
				String preferential_price = jobj.optString("PREFERENTIAL_PRICE");
				baseInfo.setDiscountPrice(preferential_price);

				String collection_id = jobj.optString("COLLECTION_ID");
				baseInfo.setFavoriteId(collection_id);
				
				JSONArray picsArray = jobj.optJSONArray("PictureCollection");
				// A missing or non-array PictureCollection counts as zero pictures, so
				// setSceneryList always receives a list, possibly empty.
				int picslength = picsArray == null ? 0 : picsArray.length();
				List<PictureItem> picsList = new ArrayList<PictureItem>();
				for (int j = 0; j < picslength; j++) {
					PictureItem tInfoSmallPic = new PictureItem();
					// 找到对象实体
					JSONObject jobjinfo = picsArray.getJSONObject(j);
					// 获取小图ID
					String imgID = jobjinfo.optString("IMG_ID");
					tInfoSmallPic.setImgId(imgID);
					// 小图ID对应的图片类型
					String imgtype = jobjinfo.optString("IMG_TYPE");
					tInfoSmallPic.setImgType(imgtype);
					// 图片标题
					String title = jobjinfo.optString("IMG_TITLE");
					tInfoSmallPic.setImgTitle(title);
					// 每张图片路径
					String url = jobjinfo.optString("IMG_URL");
					tInfoSmallPic.setImgURL(url);
					// 规格
					String specif = jobjinfo.optString("SPECIFICATIONS");
					tInfoSmallPic.setSpecifications(specif);
					
					String parent_img_id = jobjinfo.optString("PARENT_IMG_ID");
					tInfoSmallPic.setParentId(parent_img_id);
					
					// optInt yields 0 for a missing or non-numeric count, width or height.
					int content_count = jobjinfo.optInt("CONTENT_COUNT");
					tInfoSmallPic.setCommentCount(content_count);
					
					int collection_count = jobjinfo.optInt("COLLECTION_COUNT");
					tInfoSmallPic.setCollectionCount(collection_count);
					
					int share_count = jobjinfo.optInt("SHARE_COUNT");
					tInfoSmallPic.setShareCount(share_count);
					
					int imgWidth = jobjinfo.optInt("IMG_WIDTH");
					tInfoSmallPic.setImgWidth(imgWidth);
					
					int imgHeight = jobjinfo.optInt("IMG_LENTH");
					tInfoSmallPic.setImgHeight(imgHeight);

					picsList.add(tInfoSmallPic);
				}
				baseInfo.setSceneryList(picsList);
				
				JSONArray likeGoodsArray = jobj.optJSONArray("InquiryLikeGoodsSrvOutputCollection");
				// Handled like the pictures: a missing array gives an empty LikeGoodsInfo list,
				// not null.
				int likeGoodsLength = likeGoodsArray == null ? 0 : likeGoodsArray.length();
				List<LikeGoodsInfo> listGoodsList = new ArrayList<LikeGoodsInfo>();
				for (int j = 0; j < likeGoodsLength; j++) {
					LikeGoodsInfo info = new LikeGoodsInfo();
					JSONObject jobject = likeGoodsArray.getJSONObject(j);

					String price = jobject.optString("PRICE");
					info.setPrice(price);
					String name = jobject.optString("NAME");
					info.setName(name);
					String img_url = jobject.optString("IMG_URL");
					info.setImg_url(img_url);
					String like_num = jobject.optString("LIKE_NUM");
					info.setLike_num(like_num);
					// Unlike the opt calls, getInt throws when ID is missing or not a number. That
					// jumps to the outer catch and ends the whole parse, so goods after that point
					// are dropped.
					int id1 = jobject.getInt("ID");
					info.setId(id1);

					listGoodsList.add(info);
				}

				baseInfo.setListGoodsList(listGoodsList);
				
				list.add(baseInfo);
			}
		} catch (JSONException e) {
			LOG.e(TAG, e.getMessage());
		}
		// Example: {"PageInquiryGoodsSrvOutputCollection":[{"GOODS_ID":"7"}]} yields one BaseInfo
		// with id "7", other strings "", and empty picture and like-goods lists.
		return list;
	}
}
