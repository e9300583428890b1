/*
 * Maps a JSON response onto ProductScienceInfoBean with fastjson, which fills the bean from the
 * JSON keys. A null input returns null without parsing.
 */
package com.talletia.travel.jn.scenery.parser;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.scenery.bean.ProductScienceInfoBean;

/**
 * Description:查询科技场馆基本信息
 */
public class ProductScienceParser extends BaseParser<ProductScienceInfoBean> {
	
	@Override
	public ProductScienceInfoBean parseJson(String value) {
		ProductScienceInfoBean beans = null;
		if (value != null) {
			beans =JSON.parseObject(value,ProductScienceInfoBean.class);
		}
		return beans;
	}
}
