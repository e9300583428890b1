/*
 * Turns a list of CommentInfo into rows that show author, text, avatar and time, one row per
 * comment in the list given to the constructor.
 */
package com.talletia.travel.jn.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.CommentInfo;
import com.talletia.travel.jn.utils.ImageManager;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Assigned directly from the constructor argument, so the caller's list is the one counted and
	 * read.
	 */
	private List<CommentInfo> mCommentInfos;

	public CommentListAdapter(Context context, List<CommentInfo> commentInfos) {
		this.context = context;
		this.mCommentInfos = commentInfos;
	}

	@Override
	public int getCount() {
		return mCommentInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommentInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row inflates the layout once and caches its four views in a ViewHolder tag.
		// Recycled rows reuse that tag, so every field must be set below or the row would keep the
		// previous comment.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.onlineshop_cate_comment_listview_item, null);
			holder = new ViewHolder();
			holder.userName = (TextView) convertView.findViewById(R.id.onlineshop_user_name_txt);
			holder.commentInfo = (TextView) convertView.findViewById(R.id.onlineshop_cate_comment_txt);
			holder.userImageUrl = (ImageView) convertView.findViewById(R.id.user_icon_img);
			holder.commentTime = (TextView) convertView.findViewById(R.id.comment_time_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.userName.setText(mCommentInfos.get(position).getAuthor());
		holder.commentInfo.setText(mCommentInfos.get(position).getContent());
        // The avatar is shown centered without scaling, and loading it is left to ImageManager.
        ImageManager.getInstance().displayHeadImage(mCommentInfos.get(position).getHeadImg(), holder.userImageUrl, ImageView.ScaleType.CENTER);
		holder.commentTime.setText(mCommentInfos.get(position).getTime());
		return convertView;
	}

	/**
	 * Tag object holding the row's child views, found once per inflated row.
	 */
	public static class ViewHolder {
		TextView userName;
		TextView commentInfo;
		ImageView userImageUrl;
		TextView commentTime;
	}
}
