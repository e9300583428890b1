/*
 * Deserializes a booking-state response into an OnlineHotelBeanState with fastjson, returning null
 * for null input.
 */
package com.talletia.travel.jn.onlinestore.parser;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.onlinestore.bean.OnlineHotelBeanState;
import com.talletia.travel.jn.parser.base.BaseParser;

/**
 * 在线商城住宿预订解析器，解析已预订的状态
 */
public class OnlineHotelBeanStateParse extends BaseParser<OnlineHotelBeanState> {

	@Override
	public OnlineHotelBeanState parseJson(String jsonStr) {
		OnlineHotelBeanState mOnlineHotelBeanState = null;
		if(null == jsonStr){
			return mOnlineHotelBeanState;
		}
		// There is no catch here, so any exception fastjson throws on malformed input reaches the
		// caller.
		mOnlineHotelBeanState = JSON.parseObject(jsonStr, OnlineHotelBeanState.class);
		return mOnlineHotelBeanState;
	}

}
