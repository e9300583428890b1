/*
 * Turns the background-music reply into a BackMusicBean with fastjson, passing a null reply
 * through as null instead of parsing it.
 */
package com.talletia.travel.jn.travelnote.parser;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.travelnote.bean.BackMusicBean;

/**
 * 获取背景音乐列表
 *
 */
public class BackMusicBeanParser extends BaseParser<BackMusicBean>
{

	@Override
	public BackMusicBean parseJson(String jsonResult)
	{
		return jsonResult == null ? null : JSON.parseObject(jsonResult, BackMusicBean.class);	
	}
	
}
