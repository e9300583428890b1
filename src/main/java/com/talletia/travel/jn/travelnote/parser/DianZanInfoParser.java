/*
 * Logs the raw reply at error level under the tag "TAG", then binds it to DianZanInfo with
 * fastjson, returning null for null input.
 */
package com.talletia.travel.jn.travelnote.parser;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.travelnote.bean.DianZanInfo;
import com.talletia.travel.jn.utils.LOG;

public class DianZanInfoParser extends BaseParser<DianZanInfo> {

	@Override
	public DianZanInfo parseJson(String jsonResult) {
		LOG.e("TAG", "点赞信息：" + jsonResult);
		return jsonResult == null ? null : JSON.parseObject(jsonResult, DianZanInfo.class);
	}

}
