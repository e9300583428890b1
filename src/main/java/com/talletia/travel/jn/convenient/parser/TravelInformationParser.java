/*
 * Parses a JSON response into a TravelInformation with fastjson; any exception is printed and
 * swallowed, so bad input yields null instead of throwing.
 */
package com.talletia.travel.jn.convenient.parser;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.convenient.bean.TravelInformation;
import com.talletia.travel.jn.parser.base.BaseParser;

public class TravelInformationParser extends BaseParser<TravelInformation>{

	@Override
	public TravelInformation parseJson(String response) {
		TravelInformation mBean = null;
		try
		{
			mBean = JSON.parseObject(response,TravelInformation.class);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return mBean;
	}
}
