/*
 * Reads a hotel's room list into OnlineHotelRoomBean objects, one per element of the datas array,
 * unless returnFlag is N.
 */
package com.talletia.travel.jn.onlinestore.parser;

import com.talletia.travel.jn.onlinestore.bean.OnlineHotelRoomBean;
import com.talletia.travel.jn.parser.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线商城住宿详情信息解析器,返回酒店的客房信息
 */
public class HotelRoomListParser extends BaseParser<List<OnlineHotelRoomBean>> {

	@Override
	public List<OnlineHotelRoomBean> parseJson(String jsonStr) {
		List<OnlineHotelRoomBean> mRoomBeans = new ArrayList<OnlineHotelRoomBean>();
		
		try {
			// A missing returnFlag makes getString throw, and the method returns the empty list
			// from the catch path.
			JSONObject mJsonObject = new JSONObject(jsonStr);
			// 表示成功了
			if(!mJsonObject.getString("returnFlag").equals("N")){
				
				// This is reached for any returnFlag except the exact string N; with N the method
				// falls through and returns an empty list.
				JSONArray mJsonArray = mJsonObject.getJSONArray("datas");
				
				if(null!= mJsonArray && mJsonArray.length() > 0){
					for(int i = 0;i < mJsonArray.length();i++){
						OnlineHotelRoomBean mRoomBean = new OnlineHotelRoomBean(); 
						JSONObject mRoomJsonObject = mJsonArray.getJSONObject(i);
						// getString is strict: a room missing any of these five keys throws,
						// ending the loop, and the rooms added so far are still returned.
						mRoomBean.setRoomType(mRoomJsonObject.getString("roomType"));
						mRoomBean.setRoomBedType(mRoomJsonObject.getString("bedType"));
						mRoomBean.setBreakfastService(mRoomJsonObject.getString("breakfast"));
						mRoomBean.setBroadband(mRoomJsonObject.getString("broadbrand"));
						mRoomBean.setRoomPrice(mRoomJsonObject.getString("roomPrice"));
						mRoomBeans.add(mRoomBean);
					}
				}
				
				return mRoomBeans;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mRoomBeans;
	}

}
