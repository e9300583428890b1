/*
 * Adapts a list of travel notes to list rows, with tap handlers for comment, share and favorite.
 * getView inflates a row or reuses the ViewHolder kept in its tag, then fills the texts. It picks
 * a cover image in this order: a video cover, then the first small image, then a default that
 * alternates by row. It also sets the favorite layout's selected state from the note. Each row
 * gets a listener that, by view id, opens the comment screen, shows a share dialog or sends a
 * favorite toggle. The favorite callback updates the note in the shared list and calls
 * notifyDataSetChanged so the row redraws.
 */
package com.talletia.travel.jn.travelnote.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.travel.jn.PublicCommentsActivity;
import com.talletia.travel.jn.PublicShareDialogBuilder;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.PublicCollect;
import com.talletia.travel.jn.home.bean.PublicCollectionBean;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.widget.CircleImageView;

import java.util.List;

import net.solvalia.share.OnShareListener;
import net.solvalia.share.bean.ShareInfo;

/** 
 * 游记列表
 */
public class TravelNoteAdapter extends BaseAdapter{
	
	/**
	 * Backing list read by getView and by the click listeners. updateList replaces the reference
	 * rather than copying it.
	 */
	private List<TravelNoteInfo> mTravelNoteInfos;
	
	private Context context;
	
	private SharedPreferenceUtils sp;
	
	//没有图片时，按位置交替显示的默认图
	private int[] default_imgs={R.drawable.travelnote_share_default_image1,
			R.drawable.travelnote_share_default_image2};
	
	/**
	 * Holds the latest share dialog so share can dismiss one still on screen before building the
	 * next.
	 */
	Dialog mPublicShareDialog;
	
	public TravelNoteAdapter(Context context,List<TravelNoteInfo> mTravelNoteInfos){
		this.context=context;
		this.mTravelNoteInfos=mTravelNoteInfos;
		sp=new SharedPreferenceUtils(context);
	}
	@Override
	public int getCount() {
		return mTravelNoteInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mTravelNoteInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new listener is made on every bind, so a recycled row's buttons carry the current
		// position. It reads the note from mTravelNoteInfos at click time, not from mInfo.
		OnLayoutClickListenner listenner=new OnLayoutClickListenner(position);
		TravelNoteInfo mInfo=mTravelNoteInfos.get(position);
		// Child views are looked up only for a freshly inflated row. Recycled rows reuse the
		// holder stored in their tag.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.travelnote_listview_item, null);
			holder= new ViewHolder();
			holder.mUserName=(TextView)convertView.findViewById(R.id.travelnote_username_text);
			holder.mDate=(TextView)convertView.findViewById(R.id.travelnote_date_text);
			holder.mTravelNoteTitle=(TextView)convertView.findViewById(R.id.travelnote_title_text);
			holder.mLocation=(TextView)convertView.findViewById(R.id.travelnote_location_text);
			holder.mTravelNoteContent=(TextView)convertView.findViewById(R.id.travelnote_content_text);
			holder.mTravelNoteImg=(ImageView)convertView.findViewById(R.id.travelnote_img);
			holder.mUserHeadImg=(CircleImageView)convertView.findViewById(R.id.travelnote_user_head_img);
			holder.mRecommendFlag=(ImageView)convertView.findViewById(R.id.recommend_img);
			
			holder.mCommentLayout=(RelativeLayout)convertView.findViewById(R.id.travelnote_comment_layout);
			holder.mTranspondLayout=(RelativeLayout)convertView.findViewById(R.id.travelnote_transpond_layout);
			holder.mFavoriteLayout=(RelativeLayout)convertView.findViewById(R.id.travelnote_favorite_layout);
			holder.mVideoBtn=(ImageView)convertView.findViewById(R.id.travelnote_detail_video_play_btn);
			holder.mTreavelNoteContentLayout=(LinearLayout)convertView.findViewById(R.id.travelnote_content_layout);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Name, date and title are set when non-null; a null value clears the text the
		// recycled row already held.
		if(mInfo.getNickName()!=null){
			holder.mUserName.setText(mInfo.getNickName());
		}else{
			holder.mUserName.setText("");
		}
		if(mInfo.getPublishTime()!=null){
			holder.mDate.setText(mInfo.getPublishTime());
		}else{
			holder.mDate.setText("");
		}
		if(mInfo.getTitle()!=null){
			holder.mTravelNoteTitle.setText(mInfo.getTitle());
		}else{
			holder.mTravelNoteTitle.setText("");
		}
		//位置信息
		if(TextUtils.isEmpty(mInfo.getLocation())){
			holder.mLocation.setVisibility(View.GONE);
		}else{
			holder.mLocation.setVisibility(View.VISIBLE);
			holder.mLocation.setText(mInfo.getLocation());
		}
		//文本内容
		if(!TextUtils.isEmpty(mInfo.getContent())){
			holder.mTravelNoteContent.setText(Html.fromHtml(mInfo.getContent()));
			holder.mTreavelNoteContentLayout.setVisibility(View.VISIBLE);
		}else{
			holder.mTreavelNoteContentLayout.setVisibility(View.GONE);
		}
		//图片或视频封面
		holder.mTravelNoteImg.setVisibility(View.VISIBLE);
		holder.mTravelNoteTitle.setTextColor(Color.WHITE);
		holder.mVideoBtn.setVisibility(View.GONE);
		
		// The video cover is chosen when either the cover path or the video address is non-empty.
		if(!TextUtils.isEmpty(mInfo.getVideoImgUrl())||!TextUtils.isEmpty(mInfo.getVideoURL())){
			ImageManager.getInstance().displayImage("http://203.0.113.10:8090/"+mInfo.getVideoImgUrl(),
					holder.mTravelNoteImg,ImageView.ScaleType.CENTER_CROP);
			holder.mVideoBtn.setVisibility(View.VISIBLE);
			
		}else{
			if(mInfo.getSmallImageInfo()!=null&&mInfo.getSmallImageInfo().size()>0
					&&mInfo.getSmallImageInfo().get(0)!=null){
				ImageManager.getInstance().displayImage("http://203.0.113.10:8090/"+mInfo.getSmallImageInfo().get(0).getImgUrl(),
						holder.mTravelNoteImg,ImageView.ScaleType.CENTER_CROP);
			}else{
				// Alternates the default image by row parity. For example, position 3 gives 3%2 =
				// 1 and the second drawable.
				ImageManager.getInstance().displayImageDrawable(default_imgs[position%2],
						holder.mTravelNoteImg,ImageView.ScaleType.CENTER_CROP);
			}
			
		}

		ImageManager.getInstance().displayHeadImage("http://203.0.113.10:8090/"+mInfo.getHeadImgURL(),
				holder.mUserHeadImg,ImageView.ScaleType.CENTER);
		// The recommend flag depends only on position, not on the note: rows 0, 2 and 4 show it
		// and odd rows hide it.
		if(position%2==0){
			holder.mRecommendFlag.setVisibility(View.VISIBLE);
		}else{
			holder.mRecommendFlag.setVisibility(View.GONE);
		}
		//收藏状态
		if(mInfo.isCollection()){
			holder.mFavoriteLayout.setSelected(true);
		}else{
			holder.mFavoriteLayout.setSelected(false);
		}
		// All three layouts share one listener, which tells them apart by view id in onClick.
		holder.mCommentLayout.setOnClickListener(listenner);
		holder.mTranspondLayout.setOnClickListener(listenner);
		holder.mFavoriteLayout.setOnClickListener(listenner);

		return convertView;
	}
	
	/**
	 * Toggles the note's favorite. For a logged-in account it builds an ADD or DELETE request of
	 * type NOTES from the account and the note's ids; otherwise it opens the login screen. The
	 * note itself changes only in the callback passed to submitPublicCollectRequest.
	 */
	private void routeCollecte(final TravelNoteInfo mNoteInfo){
		PublicCollectionBean mCollectionBean = new PublicCollectionBean();
		if (AccountUtils.isAccountVail()) {
			mCollectionBean.setCollector_account(sp.getUserAccount());
			mCollectionBean.setFavorite_type("NOTES");
			// A collection id that is non-null, non-empty and not "0" marks the note as already
			// collected, so the request is DELETE. A null, empty or "0" id means ADD.
			if (mNoteInfo.getCollectionId() != null
					&& !mNoteInfo.getCollectionId().isEmpty()
					&& !"".equals(mNoteInfo.getCollectionId())
					&& !"0".equals(mNoteInfo.getCollectionId())) {
				mCollectionBean.setMethod("DELETE");
			} else {
				mCollectionBean.setMethod("ADD");
			}
			// The current id is sent as the favorite id in both cases, including null or "0" for
			// an add.
			mCollectionBean.setFavorite_id(mNoteInfo.getCollectionId());
			mCollectionBean.setFavorite_object(mNoteInfo.getId() + "");

			PublicCollect.getInstance().submitPublicCollectRequest(mCollectionBean, new PublicCollect.CallBackInitView() {
				@Override
				public void mCallBackInitCollectView(String mCollectionID) {
					// Re-reads the note's id when the callback runs to decide the direction. After
					// a delete it resets the id to "0" and clears the flag; after an add it stores
					// the id the callback supplies.
					if (mNoteInfo.getCollectionId() != null
							&& !mNoteInfo.getCollectionId().isEmpty()
							&& !"".equals(mNoteInfo.getCollectionId())
							&& !"0".equals(mNoteInfo.getCollectionId())) {
						mNoteInfo.setCollectionId("0");
						mNoteInfo.setCollection(false);
						ToastManager.getInstance().showSuc("取消收藏成功");
					} else {
						mNoteInfo.setCollectionId(mCollectionID);
						mNoteInfo.setCollection(true);
						ToastManager.getInstance().showSuc("收藏成功");
					}
					// Redraws the rows so the favorite layout's selected state follows the note's
					// new isCollection value.
					notifyDataSetChanged();
				}
			});
		}else {
			context.startActivity(new Intent(context, LoginActivity.class));
		}
	}
	
	private class ViewHolder{
		public TextView mUserName;
		public TextView mDate;
		public TextView mTravelNoteTitle;
		public TextView mTravelNoteContent;
		public ImageView mTravelNoteImg;
		public CircleImageView mUserHeadImg;
		public TextView mLocation;
		public ImageView mRecommendFlag;
		public RelativeLayout mCommentLayout;
		public RelativeLayout mTranspondLayout;
		public RelativeLayout mFavoriteLayout;
		public ImageView mVideoBtn;
		public LinearLayout mTreavelNoteContentLayout;
	}
	
	/**更新list*/
	public void updateList(List<TravelNoteInfo> mTravelNoteInfos){
		// Keeps the caller's list itself, so later changes to it appear after the next
		// notifyDataSetChanged.
		this.mTravelNoteInfos=mTravelNoteInfos;
		notifyDataSetChanged();
	}
	
	private class OnLayoutClickListenner implements View.OnClickListener{
		
		/**
		 * Row index captured at bind time. On click it indexes whatever list mTravelNoteInfos
		 * holds then, including one swapped in by updateList.
		 */
		private int position;
		
		public OnLayoutClickListenner(int position){
			this.position=position;
		}
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.travelnote_comment_layout:
					//跳转到评论界面
					Intent intent=new Intent(context,PublicCommentsActivity.class);
					intent.putExtra("objectid", mTravelNoteInfos.get(position).getId());
					intent.putExtra("objectkey", "NOTES");
					intent.putExtra("titlekey", mTravelNoteInfos.get(position).getTitle());
					context.startActivity(intent);
					break;
				case R.id.travelnote_transpond_layout:
					//转发
						ShareInfo shareInfo=new ShareInfo();
						// The share carries a fixed title with the note's title as its text; no
						// link or image is set here.
						shareInfo.setTitle("来自济宁旅游");
						shareInfo.setText(mTravelNoteInfos.get(position).getTitle());
						share(shareInfo);
					break;
				case R.id.travelnote_favorite_layout:
					//收藏
					routeCollecte(mTravelNoteInfos.get(position));
					break;
				default:
					break;
			}
		}
		
	}
	
	/**分享*/
	private void share(final ShareInfo mShareInfo){
		// Dismisses and drops an earlier dialog that is still showing, so only one share dialog is
		// open at a time.
		if(mPublicShareDialog!=null&&mPublicShareDialog.isShowing()){
			mPublicShareDialog.dismiss();
			mPublicShareDialog=null;
		}
		// The constructor's context must be an Activity here, or this cast throws
		// ClassCastException.
		mPublicShareDialog = PublicShareDialogBuilder.getInstance().attach((Activity)context)
				.setOnShareItemClickListener(new PublicShareDialogBuilder.OnShareItemClickListener() {
					@Override
					public ShareInfo onShareItemClick() {
						// Returns the ShareInfo captured by share whichever share item is clicked.
						return mShareInfo;
					}
				}).setOnShareListener(new OnShareListener() {
					@Override
					public void onSuccess() {
					}

					@Override
					public void onFail() {
					}
				}).build();
		mPublicShareDialog.show();
	}
	
}
