/*
 * Converts a comment-list JSON response into CommentInfo objects, one per element of
 * commentSrvOutputCollection. Fields are copied with optString, so absent keys become empty
 * strings. A JSONException is logged, and the comments parsed before it are returned.
 */
package com.talletia.travel.jn.themetravel.parser;

import com.talletia.travel.jn.home.bean.CommentInfo;
import com.talletia.travel.jn.parser.base.BaseParser;
import com.talletia.travel.jn.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteCommentListParser extends BaseParser<List<CommentInfo>>{
	private static final String TAG = RouteCommentListParser.class.getName();

	@Override
	public List<CommentInfo> parseJson(String json) {
		List<CommentInfo> list = new ArrayList<CommentInfo>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Throws when the key is missing or is not an array, which yields an empty list.
			JSONArray jsonListArray = jsonObject.getJSONArray("commentSrvOutputCollection");		
			for (int i = 0; i < jsonListArray.length(); i++) {
				CommentInfo info = new CommentInfo();
				JSONObject obj = jsonListArray.getJSONObject(i);
				// CONTENT_COUNT is read from the top-level object rather than the element, so
				// every CommentInfo in the list gets the same total.
				info.setTotal_record(jsonObject.optString("CONTENT_COUNT"));
				info.setId(obj.optString("COMMENT_ID"));
				info.setAuthorAccount(obj.optString("COMMENTATOR_ACCOUNT"));
				info.setAuthorId(obj.optString("COMMENTATOR_ID"));
				info.setAuthor(obj.optString("NICKNAME"));
				info.setHeadImg(obj.optString("IMG_URL"));
				info.setCommentObject(obj.optString("COMMENT_OBJECT"));
				info.setCommentType(obj.optString("COMMENT_TYPE"));
				info.setContent(obj.optString("COMMENT_INFO"));
				info.setTime(obj.optString("COMMENT_TIME"));
				info.setCommentCode(obj.optString("COMMENT_CODE"));
				info.setCommentGrade(obj.optString("COMMENT_GRADE"));
				info.setReply_nickname(obj.optString("REPLY_NICKNAME"));
				info.setReply_account(obj.optString("REPLY_ACCOUNT"));
				list.add(info);
			}
		} catch (JSONException e) {
			LOG.e(TAG, e.getMessage());
		}
		return list;
	}	
	
}
