/*
 * Maps an order-status JSON response onto OrderCodeInfoBean with fastjson and returns null for a
 * null input.
 */
package com.talletia.travel.jn.scenery.parser;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.scenery.bean.OrderCodeInfoBean;

/**
 * Description:订单状态解析类
 */
public class OrderInfoParser extends BaseParser<OrderCodeInfoBean> {

	@Override
	public OrderCodeInfoBean parseJson(String value) {
		OrderCodeInfoBean beans = null;
		if (value != null) {
			// The raw response is written to the error log before mapping; a malformed string
			// makes fastjson throw, and that is not caught here.
			Log.e("TAG", value);
			beans = JSON.parseObject(value, OrderCodeInfoBean.class);
		}

		return beans;
	}

}
