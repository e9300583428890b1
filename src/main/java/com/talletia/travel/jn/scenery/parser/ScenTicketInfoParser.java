/*
 * Maps a JSON response onto ScenTicketInfo with fastjson; a null input skips parsing and returns
 * null.
 */
package com.talletia.travel.jn.scenery.parser;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.scenery.bean.ScenTicketInfo;

public class ScenTicketInfoParser extends BaseParser<ScenTicketInfo> {

	@Override
	public ScenTicketInfo parseJson(String value) {
		ScenTicketInfo info = null;
		if (value != null) {
			info = JSON.parseObject(value,ScenTicketInfo.class);

		}
		return info;
	}

}
