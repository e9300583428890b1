/*
 * Maps a JSON response onto PhotosBean with fastjson; a null input skips parsing and returns null.
 */
package com.talletia.travel.jn.scenery.parser;

import com.alibaba.fastjson.JSON;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.scenery.bean.PhotosBean;

public class PhotosInfoParser extends BaseParser<PhotosBean> {

	@Override
	public PhotosBean parseJson(String value) {
		PhotosBean beans = null;
		if (value != null) {
			beans = JSON.parseObject(value, PhotosBean.class);
		}

		return beans;
	}

}
