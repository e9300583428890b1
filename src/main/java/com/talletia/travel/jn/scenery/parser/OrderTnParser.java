/*
 * Maps a JSON response onto OrderTNInfoBean with fastjson. A null input returns null without
 * parsing, and a malformed string lets fastjson's runtime exception reach the caller.
 */
package com.talletia.travel.jn.scenery.parser;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.scenery.bean.OrderTNInfoBean;

/**
 * Description:订单TN解析类
 */
public class OrderTnParser extends BaseParser<OrderTNInfoBean> {

	@Override
	public OrderTNInfoBean parseJson(String value) {
		OrderTNInfoBean beans = null;
		if (value != null) {
			beans = JSON.parseObject(value, OrderTNInfoBean.class);
		}

		return beans;
	}

}
