/*
 * Deserialises the whole response with fastjson into MyOrderDetailBean. A null input returns null
 * before parsing.
 */
package com.talletia.travel.jn.person.parser;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.person.bean.MyOrderDetailBean;

public class MyOrderDetailParser extends BaseParser<MyOrderDetailBean>{

	@Override
	public MyOrderDetailBean parseJson(String res) {
		if(res==null){
			return null;
		}
		MyOrderDetailBean bean = JSON.parseObject(res, MyOrderDetailBean.class);
		return bean;
	}

}
