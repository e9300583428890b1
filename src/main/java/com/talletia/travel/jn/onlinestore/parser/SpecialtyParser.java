/*
 * Maps the same "PageInquiryGoodsSrvOutputCollection" array into a lighter list of SpecialtyBean
 * objects, keeping only id, image URL, name, brief, discount price and original price for each
 * entry. Missing keys become empty strings through optString. A JSONException stops the loop and
 * the method returns the beans built so far.
 */
package com.talletia.travel.jn.onlinestore.parser;

import com.talletia.travel.jn.onlinestore.bean.SpecialtyBean;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialtyParser extends BaseParser<List<SpecialtyBean>>{
	private static final String TAG = SpecialtyParser.class.getName();

	@Override
	public List<SpecialtyBean> parseJson(String jsonData) {
		// The list is returned even when parsing fails, so callers get an empty list rather than
		// null.
		List<SpecialtyBean> list = new ArrayList<SpecialtyBean>();
		try {
			JSONObject jobject = new JSONObject(jsonData);
			JSONArray jsonArray=jobject.getJSONArray("PageInquiryGoodsSrvOutputCollection");
			int length=jsonArray.length();
			for (int i = 0; i < length; i++) {
				SpecialtyBean bean=new SpecialtyBean();
					//找到对象实体
					JSONObject jobjinfo = jsonArray.getJSONObject(i);
					//获取商品id
					String id =jobjinfo.optString("GOODS_ID");
					bean.setId(id);
					//特产图片url
					String specialtyImage= jobjinfo.optString("IMG_URL");
					bean.setSpecialtyImage(specialtyImage);
					//特产名称
					String specialtyName =jobjinfo.optString("FOOD_NAME");
					bean.setSpecialtyName(specialtyName);
					//特产简介
					String specialtyMobileBrief=jobjinfo.optString("BRIEF");
					bean.setSpecialtyMobileBrief(specialtyMobileBrief);
					//特产优惠价格
					String spercialtyDiscountPrice =jobjinfo.optString("PREFERENTIAL_PRICE");
					bean.setSpercialtyDiscountPrice(spercialtyDiscountPrice);
					//原价格
					String specialtyPrice=jobjinfo.optString("OLD_PRICE");
					bean.setSpecialtyPrice(specialtyPrice);
					// Each bean is added only after all six fields are set, so a half-filled bean
					// never enters the list.
					list.add(bean);
			}
		} catch (JSONException e) {
			LOG.e(TAG, e.getMessage());
		}
		return list;
	}
}
