/*
 * Turns a comment-list JSON response into CommentBean objects by copying each element of the
 * commentSrvOutputCollection array field by field. A response that cannot be parsed yields an
 * empty or partly filled list instead of an exception.
 */
package com.talletia.travel.jn.scenery.parser;

import com.talletia.travel.jn.onlinestore.bean.CommentBean;
import com.talletia.travel.jn.parser.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:评论信息解析类 json解析
 */
public class CommentParser extends BaseParser<List<CommentBean>> {

	@Override
	public List<CommentBean> parseJson(String value) {
		List<CommentBean> infos = new ArrayList<CommentBean>();
		try {
			JSONObject object = new JSONObject(value);
			JSONArray array = object
					.getJSONArray("commentSrvOutputCollection");
			for (int i = 0; i < array.length(); i++) {
				CommentBean info = new CommentBean();
				JSONObject obj = array.getJSONObject(i);
				// optString gives an empty string for an absent key, so a missing field never
				// stops the loop.
				info.setCommentId(obj.optString("COMMENT_ID"));
				info.setUserName(obj.optString("NICKNAME"));
				info.setAccount(obj.optString("COMMENTATOR_ACCOUNT"));
				info.setCommentTime(obj.optString("COMMENT_TIME"));
				info.setCommentInfo(obj.optString("COMMENT_INFO"));
				info.setTypeImgUrl(obj.optString("OBJECT_IMG"));
				info.setTypeName(obj.optString("OBJECT_NAME"));
				info.setUserImageUrl(obj.optString("IMG_URL"));
				info.setCommentType(obj.optString("OBJECT_TYPENAME"));

				infos.add(info);
			}
			return infos;
		} catch (JSONException e) {
			// Items added before the failure stay in the returned list; for example, if index 2 is
			// not an object, the list holds two comments.
			e.printStackTrace();
		}
		return infos;
	}
}
