/*
 * Binds CommentInfo items to rows that show the author account, content, head image and time. The
 * list is held by reference, so whoever owns it must call notifyDataSetChanged after changing it.
 * Rows are recycled through a ViewHolder kept in each view's tag, so a reused row only rebinds its
 * four fields.
 */
package com.talletia.travel.jn.themetravel.adapter;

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

public class RouteCommentListAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<CommentInfo> mRouteCommentListInfo;
	
	public RouteCommentListAdapter(Context context,List<CommentInfo> mRouteCommentListInfo){
		this.context=context;
		this.mRouteCommentListInfo=mRouteCommentListInfo;
	}

	@Override
	public int getCount() {
		return mRouteCommentListInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mRouteCommentListInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			// A row is inflated only when no recycled view is passed in. Its holder is then stored
			// as the tag, so later calls can skip findViewById.
			convertView=LayoutInflater.from(context).inflate(R.layout.onlineshop_cate_comment_listview_item, null);
			holder=new ViewHolder();
			holder.userName=(TextView)convertView.findViewById(R.id.onlineshop_user_name_txt);
			holder.commentInfo=(TextView)convertView.findViewById(R.id.onlineshop_cate_comment_txt);
			holder.userImageUrl=(ImageView)convertView.findViewById(R.id.user_icon_img);
			holder.commentTime=(TextView)convertView.findViewById(R.id.comment_time_txt);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.userName.setText(mRouteCommentListInfo.get(position).getAuthorAccount());
		holder.commentInfo.setText(mRouteCommentListInfo.get(position).getContent());

        // The head image URL is passed to ImageManager as stored and shown with CENTER scaling.
        ImageManager.getInstance().displayImage(mRouteCommentListInfo.get(position).getHeadImg(),holder.userImageUrl, ImageView.ScaleType.CENTER);
		holder.commentTime.setText(mRouteCommentListInfo.get(position).getTime());
		return convertView;
	}

	/**
	 * Holds the four row views found once for each inflated row.
	 */
	public static class ViewHolder{
		TextView userName;
		ImageView userImageUrl;
		TextView commentInfo;
		TextView commentTime;
	}
}
