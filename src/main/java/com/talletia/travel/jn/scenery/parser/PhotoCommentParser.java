/*
 * Maps a JSON response onto PhotoCommentBean with fastjson, returning null when the input string
 * is null instead of calling the parser.
 */
package com.talletia.travel.jn.scenery.parser;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.scenery.bean.PhotoCommentBean;

public class PhotoCommentParser extends BaseParser<PhotoCommentBean> {

	@Override
	public PhotoCommentBean parseJson(String value) {
		PhotoCommentBean beans = null;
		if (value != null) {
			beans = JSON.parseObject(value, PhotoCommentBean.class);
		}

		return beans;

	}

}
