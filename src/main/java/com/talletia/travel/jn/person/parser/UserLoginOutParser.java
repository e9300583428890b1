/*
 * Maps a login or logout response onto CommonBean with fastjson; any parsing exception is printed
 * and the method returns null instead of throwing.
 */
package com.talletia.travel.jn.person.parser;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.home.bean.CommonBean;
import com.talletia.travel.jn.parser.base.BaseParser;

/**
 * Class Description：用户登录退出解析类
 * 
 */
public class UserLoginOutParser extends BaseParser<CommonBean>
{

	@Override
	public CommonBean parseJson(String json)
	{

		CommonBean commonBean = null;
		try
		{
			commonBean = JSON.parseObject(json, CommonBean.class);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return commonBean;

	}
}
