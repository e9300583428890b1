/*
 * Maps a JSON string onto RountThemeRecomentInfo by property name with fastjson and returns null
 * for null input; malformed JSON throws fastjson's runtime exception uncaught.
 */
package com.talletia.travel.jn.themetravel.parser;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.themetravel.bean.RountThemeRecomentInfo;

public class RountThemeRecommentParser extends BaseParser<RountThemeRecomentInfo>{

    @Override
    public RountThemeRecomentInfo parseJson(String json) {
    	RountThemeRecomentInfo mInfo = null;
		if (json != null) {
			mInfo = JSON.parseObject(json, RountThemeRecomentInfo.class);
		}
        return mInfo;
    }

}
