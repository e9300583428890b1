/*
 * Parses an order-list response into MyOrderFormBean with fastjson and returns null for null or
 * empty input; any parse exception reaches the caller.
 */
package com.talletia.travel.jn.person.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.person.bean.MyOrderFormBean;

/**
 * Class Description：用户订单解析类
 * 
 */
public class UserOrderFormParser extends BaseParser<MyOrderFormBean>
{

	@Override
	public MyOrderFormBean parseJson(String json)
	{

		if (json == null || TextUtils.isEmpty(json))
		{
			return null;
		}

		return JSON.parseObject(json, MyOrderFormBean.class);

	}
}
