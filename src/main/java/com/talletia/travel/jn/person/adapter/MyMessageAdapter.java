/*
 * Binds received comments to rows showing type name, comment type, content, send time, nickname
 * and two images: the sender's head image and a type icon. Both images are loaded through
 * ImageManager's head-image call with center-crop scaling. Holders are cached in each row's tag,
 * and updateList swaps the backing list and triggers a redraw.
 */
package com.talletia.travel.jn.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.onlinestore.bean.CommentBean;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.widget.CircleImageView;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter{
	/**
	 * Accessed without null checks in getCount, getItem and getView, so a null list fails on the
	 * first layout pass.
	 */
	private List<CommentBean> mComments;
	private Context context;
	
	public MyMessageAdapter(Context context,List<CommentBean> comments) {
		this.context=context;
		mComments = comments;
	}

	@Override
	public int getCount() {
		return mComments.size();
	}

	@Override
	public Object getItem(int position) {
		return mComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		CommentBean comment = mComments.get(pos);
		// Only a new row inflates the layout and finds its seven child views; a recycled row
		// reuses the holder from its tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.setting_my_message_receive_item, null);
			holder = new ViewHolder();
			holder.mTitleImg = (ImageView) view.findViewById(R.id.message_show_type_img);
			holder.mTitleNameTxtText = (TextView) view.findViewById(R.id.sendComment_title_name_txt);
			holder.mTitleTypeTxText = (TextView) view.findViewById(R.id.message_type_name_txt);	
			holder.mUserHeadImg = (CircleImageView) view.findViewById(R.id.message_ueser_head_img);
			holder.mUserNIckNameTextView = (TextView) view.findViewById(R.id.message_user_nickName);
			holder.mCommentContentTxt = (TextView) view.findViewById(R.id.comment_content_txt);
			holder.mSendTimeTxt = (TextView) view.findViewById(R.id.message_show_send_time_txt);
			view.setTag(holder);
		}else {
			holder = (ViewHolder)view.getTag();
		}
		
		// Every text field is set on each bind, so a recycled row never keeps text from its
		// previous comment.
		holder.mTitleNameTxtText.setText(comment.getTypeName());
		holder.mTitleTypeTxText.setText(comment.getCommentType());
		holder.mCommentContentTxt.setText(comment.getCommentInfo());
		holder.mSendTimeTxt.setText(comment.getCommentTime());
		holder.mUserNIckNameTextView.setText(comment.getUserName());
		
		// Images are reloaded on each bind for the same reason; the bean is read from the list
		// again here rather than through the local variable.
		ImageManager.getInstance().displayHeadImage(mComments.get(pos).getUserImageUrl(), holder.mUserHeadImg, ImageView.ScaleType.CENTER_CROP);
		ImageManager.getInstance().displayHeadImage(mComments.get(pos).getTypeImgUrl(), holder.mTitleImg, ImageView.ScaleType.CENTER_CROP);
		return view;
	}
	
	/**
	 * Assigns the given list as is and calls notifyDataSetChanged so the list view re-queries
	 * count and rows.
	 */
	public void updateList(List<CommentBean> commentlist) {
		this.mComments = commentlist;
		notifyDataSetChanged();
	}
	
	public static class ViewHolder {
		private TextView mUserNIckNameTextView;
		//用户头像
		private CircleImageView mUserHeadImg;
		//评论内容
		private TextView mCommentContentTxt;
		//发送时间
		private TextView mSendTimeTxt;
		private ImageView mTitleImg;
		//类型名称
		private TextView mTitleNameTxtText;
		//类型
		private TextView mTitleTypeTxText;
	}
}
