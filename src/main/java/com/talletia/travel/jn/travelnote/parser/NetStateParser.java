/*
 * Binds a status reply to NetState with fastjson; a null reply yields null rather than a parse
 * attempt.
 */
package com.talletia.travel.jn.travelnote.parser;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.travelnote.bean.NetState;

public class NetStateParser extends BaseParser<NetState>
{
	@Override
	public NetState parseJson(String jsonResult)
	{
		return jsonResult == null ? null : JSON.parseObject(jsonResult, NetState.class);
	}
}
