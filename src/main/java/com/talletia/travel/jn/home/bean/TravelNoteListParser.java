/*
 * Parses a travel-note list response by handing the parsed JSON object to
 * GetTravelNoteDataUtils.getTravelNoteModelList.
 */
package com.talletia.travel.jn.home.bean;

import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.travelnote.parser.GetTravelNoteDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取游记列表
 *
 */
public class TravelNoteListParser extends BaseParser<List<TravelNoteInfo>>{

	@Override
	public List<TravelNoteInfo> parseJson(String json) {
		// Returned still empty when the JSON text cannot be parsed; otherwise replaced by the
		// helper's result.
		List<TravelNoteInfo> mTravelNoteInfos = new ArrayList<TravelNoteInfo>();
		try {
			JSONObject object = new JSONObject(json);
			mTravelNoteInfos = GetTravelNoteDataUtils.getTravelNoteModelList(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mTravelNoteInfos;
	}

}
