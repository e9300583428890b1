/*
 * Deserializes a hot-sale response into a HotOnSaleBean with fastjson, returning null when the
 * input is null or parsing throws.
 */
package com.talletia.travel.jn.onlinestore.parser;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.onlinestore.bean.HotOnSaleBean;
import com.talletia.travel.jn.parser.base.BaseParser;

public class HotSaleParser  extends BaseParser<HotOnSaleBean>{
	@Override
    public HotOnSaleBean parseJson(String jsonStr){
		HotOnSaleBean mHotOnSaleBean = null;
		if(null == jsonStr){
			return mHotOnSaleBean;
		}
		try {
			// Any exception here leaves the result null, so callers have to check for it.
			mHotOnSaleBean = JSON.parseObject(jsonStr,HotOnSaleBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mHotOnSaleBean;
	}
}
