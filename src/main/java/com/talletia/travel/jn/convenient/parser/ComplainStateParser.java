/*
 * Turns a JSON string into a ComplainState with fastjson and returns null for null input; parse
 * errors are not caught here.
 */
package com.talletia.travel.jn.convenient.parser;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.convenient.bean.ComplainState;
import com.talletia.travel.jn.parser.base.BaseParser;

public class ComplainStateParser extends BaseParser<ComplainState> {
	@Override
	public ComplainState parseJson(String json) {
		return json != null ? JSON.parseObject(json, ComplainState.class) : null;
	}
}
