/*
 * Shows one travel news item, looked up by the "ID" extra, together with its three newest
 * comments, and lets a logged-in user add a comment, add or remove the item from their collection,
 * and share it. onCreate binds the views and the adapter, then starts two independent requests:
 * getMsg fills mInformation and the article views, and getComments fills the shared comments list.
 * The collect button, the "more comments" link and the date and content views all depend on
 * mInformation, so they stay inactive until getMsg succeeds. When launched with the "PUSH" flag,
 * finishing the screen first opens HomeActivity.
 */
package com.talletia.travel.jn.convenient;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.PublicCommentsActivity;
import com.talletia.travel.jn.PublicShareDialogBuilder;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.convenient.bean.TravelInformation;
import com.talletia.travel.jn.convenient.parser.TravelInformationParser;
import com.talletia.travel.jn.home.HomeActivity;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.PublicCollect;
import com.talletia.travel.jn.home.bean.PublicCollectionBean;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.adapter.CommentAdapter;
import com.talletia.travel.jn.onlinestore.bean.CommentBean;
import com.talletia.travel.jn.scenery.parser.CommentParser;
import com.talletia.travel.jn.travelnote.ImagePagerActivity;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import net.solvalia.share.OnShareListener;
import net.solvalia.share.bean.ShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelInformationDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView mTitleTxt;
	private ImageView mShareImg,mCollectImg,mInfoEmptyCommentImg;
	/**
	 * Stays empty when the intent has no "ID" extra, and that empty value is then sent to both
	 * requests.
	 */
	private String ID = "";
	
	private TextView mInfoTitleTxt,mInfoTimeTxt,mInfoCommentNumTxt,mInfoContentTxt;
	private ListView mInfoCommentListView;
	private EditText mInfoPutMsgEdit;
	private LinearLayout mInfoCommentMoreLayout;
	
	/**
	 * Null until getMsg succeeds; every handler that reads it checks for null first.
	 */
	private TravelInformation.TravelInfoDetail mInformation ;
	private CommentAdapter mCommentAdapter;
	private Context mContext;
	
	/**
	 * Set from the "PUSH" extra and read only in finish().
	 */
	private boolean isPush=false;
	
	/**
	 * Tags the request to the full comments screen so onActivityResult can reload the comment
	 * preview when that screen returns RESULT_OK.
	 */
	private final int  REQUEST_COMMENT_CODE = 2;
	
	private Dialog mPublicShareDialog;
	/**
	 * Owned by this activity and given to the adapter; getComments replaces its contents in place
	 * instead of building a new list.
	 */
	private List<CommentBean> comments = new ArrayList<CommentBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_information_detail);
		mContext = this;
		// Views must be bound before listeners are attached and before initData sets the adapter,
		// or those calls would hit null fields.
		initViews();
		initViewsListener();
		// The extras are read before the two requests because both requests send ID.
		if(getIntent().hasExtra("ID")) ID = getIntent().getStringExtra("ID");
		if(getIntent().hasExtra("PUSH")) isPush = getIntent().getBooleanExtra("PUSH", false);
		// initData must run before getComments, since the comments callback calls
		// mCommentAdapter.updateList.
		initData();
		getMsg();
		getComments();
		
	}

	@Override
	public void initViews() {
		mTitleTxt = (TextView) findViewById(R.id.title_name_txt);
		mShareImg = (ImageView) findViewById(R.id.share_img);
		mCollectImg = (ImageView) findViewById(R.id.collect_img);
		findViewById(R.id.edit_txt).setVisibility(View.GONE);
		
		mInfoTitleTxt = (TextView) findViewById(R.id.travel_info_detail_title);
		mInfoTimeTxt = (TextView) findViewById(R.id.travel_info_detail_time);
		mInfoContentTxt = (TextView) findViewById(R.id.travel_info_detail_content);
		
		mInfoCommentNumTxt = (TextView) findViewById(R.id.travelnote_detail_comments_num_text);
		mInfoCommentListView = (ListView) findViewById(R.id.travel_info_detail_listview);
		mInfoEmptyCommentImg = (ImageView) findViewById(R.id.travel_info_detail_no_comment);
		mInfoPutMsgEdit = (EditText) findViewById(R.id.travelnote_detail_comment_edit_text);
		mInfoCommentMoreLayout =(LinearLayout) findViewById(R.id.travel_info_detail_more_comments_layout);
		// The "no comment" image is shown while the list has no rows, for example when getComments
		// fails or returns nothing.
		mInfoCommentListView.setEmptyView(mInfoEmptyCommentImg);
	}
	 @Override
	public void initViewsListener() {
		findViewById(R.id.title_return_view1).setOnClickListener(this);
		mShareImg.setOnClickListener(this);
    	mCollectImg.setOnClickListener(this);
    	mInfoCommentMoreLayout.setOnClickListener(this);
		findViewById(R.id.travelnote_detail_comment_send_btn).setOnClickListener(this);
     }

	@Override
	public void initData() {
		mTitleTxt.setText(R.string.travel_information);
		mCommentAdapter = new CommentAdapter(this, comments);
		mInfoCommentListView.setAdapter(mCommentAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.travel_info_detail_more_comments_layout:
			if(mInformation!=null){
				Intent intent = new Intent(this,PublicCommentsActivity.class);
				intent.putExtra("objectid",mInformation.getNEW_ID());
				intent.putExtra("objectkey", "NEWS");
				intent.putExtra("titlekey", mInformation.getTOURIT_NAME());
				// Started for a result so that comments added on that screen show up here
				// afterwards, through onActivityResult.
				startActivityForResult(intent, REQUEST_COMMENT_CODE);
			}
			break;
		case R.id.travelnote_detail_comment_send_btn:
			if(AccountUtils.isAccountVail()){
				// The text is trimmed, so input made only of spaces counts as empty and shows the
				// prompt instead of being sent.
				String msg = mInfoPutMsgEdit.getText().toString().trim();
				if(msg!=null&&msg.length()!=0){
					sendComment(msg);
				}else{
					Toast.makeText(mContext, "输入你想说的内容", Toast.LENGTH_SHORT).show();
				}
			}else{
				// Without a valid account the typed text is kept and nothing is sent; the user is
				// taken to login instead.
				Intent intent = new Intent(this,LoginActivity.class);
        		startActivity(intent);
			}
			break;
		case R.id.title_return_view1:
			finish();
			break;
		case R.id.share_img:
			// Only a fixed title and text are set; nothing from mInformation is put into the
			// shared content.
			ShareInfo shareInfo = new ShareInfo();
			shareInfo.setTitle("来自济宁旅游");
			shareInfo.setText("分享资讯");
			share(shareInfo);
			break;
		case R.id.collect_img:
			if(mInformation!=null){
				setCollectOrNot();
			}
			break;
		default:
			break;
		}
	}
	
	private void initViewWithDate(){
		if(mInformation!=null){
			mInfoTitleTxt.setText(mInformation.getTOURIT_NAME());
			// Keeps only the first ten characters of the release timestamp, which is the date part
			// when the value starts with a yyyy-MM-dd date.
			mInfoTimeTxt.setText(mInformation.getRELEASE_DATE().substring(0, 10));
			// The HTML body is rendered with an image getter tied to this TextView, so inline
			// images load into the content view.
			mInfoContentTxt.setText(Html.fromHtml(mInformation.getTOURIT_INFO(), ViewUtils.getHTMLImageGetter(mInfoContentTxt), null));
			mInfoContentTxt.setClickable(true);
			ViewUtils.MlinkMovementMethod mlinkMovementMethod = ViewUtils.getLinkMovementMethod();
			// The collected state arrives as a string, and any case of "true" selects the pressed
			// icon.
			if("true".equalsIgnoreCase(mInformation.getIS_COLLECTION())){
				mCollectImg.setBackgroundResource(R.drawable.write_travelnote_titlebar_collect_press);
			}else{
				mCollectImg.setBackgroundResource(R.drawable.write_travelnote_titlebar_collect_nor);
			}
        	// A tapped inline image opens the pager with only that one URL at index 0, not with
        	// all images in the article.
        	mlinkMovementMethod.setImageClickListener(new ViewUtils.MlinkMovementMethod.ImageClickListenr(){
				@Override
				public void onClick(View v, String imgUrl) {
					if(imgUrl!=null){
						imageBrower(0, new String[]{imgUrl});
					}		
				}
        	});
        	mInfoContentTxt.setMovementMethod(mlinkMovementMethod);
		}
	}
	
	/**
	 * Passes the URL array and the start index to ImagePagerActivity under the keys it reads.
	 */
	private void imageBrower(int position, String[] urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }
	
	private void getMsg(){
		showProgressDialog();
		// Requests page 1 filtered by this ID together with the current user's id, which lets the
		// response include that user's collected state.
		new NetRequest<TravelInformation>().request(HttpCustomParams.getTravelInformationHttpParams(ID,null,1,AccountUtils.getUserInfo().getUserId()), new TravelInformationParser(), new NetRequest.ReceiveResultListenner<TravelInformation>(){
			@Override
			public void onSuccess(TravelInformation object, String jsonString) {
				if(object!=null){
					// Only the first entry of the returned collection is used; a null or empty
					// collection leaves the screen blank.
					if(object.getPageInquiryTouristInfoSrvOutputCollection()!=null&&object.getPageInquiryTouristInfoSrvOutputCollection().size()>0){
						mInformation = object.getPageInquiryTouristInfoSrvOutputCollection().get(0);
						initViewWithDate();
					}
				}
				// The progress dialog is closed on both success and failure, including when the
				// response has no usable data.
				dismissProgressDialog();
			}
			
			@Override
			public void onFail(VolleyError error) {
				dismissProgressDialog();
			}
		});
	}
	
	/**
	 * The request depends on the current state: a collected item sends DELETE and any other item
	 * sends ADD, each with the item's NEW_ID as the favorite object.
	 */
	private void setCollectOrNot(){
		if(mInformation!=null){
			PublicCollectionBean publicCollecte = new PublicCollectionBean();
			if(AccountUtils.isAccountVail()){
				publicCollecte.setCollector_account(AccountUtils.getUserAccount());
				publicCollecte.setFavorite_type("NEWS");
				if("true".equalsIgnoreCase(mInformation.getIS_COLLECTION())){
					publicCollecte.setMethod("DELETE");
				}else{
					publicCollecte.setMethod("ADD");
				}
				// After an earlier removal FAVORITE_ID was set to "", which is not null, so an
				// empty id is sent with the next ADD.
				if(mInformation.getFAVORITE_ID()!=null){
					publicCollecte.setFavorite_id(mInformation.getFAVORITE_ID());
				}
				publicCollecte.setFavorite_object(mInformation.getNEW_ID());
				PublicCollect.getInstance().submitPublicCollectRequest(publicCollecte,new PublicCollect.CallBackInitView(){
					@Override
					public void mCallBackInitCollectView(String id) {
						// A null id leaves both the icon and the state unchanged. Otherwise the
						// local IS_COLLECTION and FAVORITE_ID are flipped here rather than fetched
						// again, so the next tap sends the opposite method.
						if(id!=null){
							if("true".equalsIgnoreCase(mInformation.getIS_COLLECTION())){
								mCollectImg.setBackgroundResource(R.drawable.write_travelnote_titlebar_collect_nor);
								mInformation.setIS_COLLECTION("false");
								mInformation.setFAVORITE_ID("");
								ToastManager.getInstance().showSuc("取消收藏成功");
							}
							else{
								mCollectImg.setBackgroundResource(R.drawable.write_travelnote_titlebar_collect_press);
								mInformation.setIS_COLLECTION("true");
								mInformation.setFAVORITE_ID(id);
								ToastManager.getInstance().showSuc("收藏成功");
							}
						}
					}
				});
			}else{
				Intent intent = new Intent(this,LoginActivity.class);
        		startActivity(intent);
			}
		}
	}
	
	/**
	 * 最新3条评论
	 */
	private void getComments() {
		// Asks for page 1 with a page size of 3 for this news ID under the "NEWS" key; the full
		// list is on PublicCommentsActivity.
		new NetRequest<List<CommentBean>>().request(HttpCustomParams.getCommentHttpParams(ID, "NEWS",null,1,3), new CommentParser(), new NetRequest.ReceiveResultListenner<List<CommentBean>>(){
			@Override
			public void onSuccess(List<CommentBean> object, String jsonString) {
				// An empty result leaves the earlier comments and the count label as they were.
				if(object.size()>0){
					try {
						JSONObject jsonObject = new JSONObject(jsonString);
						// The total comment count is read from TOTAL_RECORD in the raw response,
						// not from the size of the parsed list, which is at most three.
						mInfoCommentNumTxt.setText("评论("+ jsonObject.optString("TOTAL_RECORD")+ ")");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The list is cleared and refilled so a reload after posting shows the newest
					// three rather than adding to them.
					comments.clear();
					comments.addAll(object);
					mCommentAdapter.updateList(comments);
					// Runs after updateList, so it works on the replaced rows.
					ViewUtils.setViewGroupHeightBasedOnChildren(mInfoCommentListView);
				}
			}
			
			@Override
			public void onFail(VolleyError error) {
				Toast.makeText(mContext, "获取评论失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void sendComment(String comment){
		new NetRequest<String>().request(HttpCustomParams.getSendCommentHttpParams(ID, "NEWS",comment), new NetRequest.ReceiveResultListenner<String>(){
			@Override
			public void onSuccess(String object, String jsonString) {
				try {
					JSONObject jsonObject = new JSONObject(jsonString);
					// Success is judged only by SERVICE_FLAG being "Y". A missing flag throws
					// JSONException, which is only logged and shows no message.
					if(jsonObject.getString("SERVICE_FLAG").equals("Y")){
						mInfoPutMsgEdit.setText(null);	
						// A successful post clears the input and reloads the preview so the new
						// comment and count appear.
						getComments();
						Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				}
			@Override
			public void onFail(VolleyError error) {
				Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void share(final ShareInfo mShareInfo) {

		// An already showing dialog is dismissed and dropped before a new one is built, so only
		// one share dialog is on screen at a time.
		if (mPublicShareDialog != null && mPublicShareDialog.isShowing()) {
			mPublicShareDialog.dismiss();
			mPublicShareDialog = null;
		}

		mPublicShareDialog = PublicShareDialogBuilder
				.getInstance()
				.attach(this)
				.setOnShareItemClickListener(
						new PublicShareDialogBuilder.OnShareItemClickListener() {
							@Override
							public ShareInfo onShareItemClick() {
								// Every share target gets the same ShareInfo that was passed to
								// share().
								return mShareInfo;
							}
						}).setOnShareListener(new OnShareListener() {
					// The share result is ignored, and no message is shown for success or failure.
					@Override
					public void onSuccess() {

					}

					@Override
					public void onFail() {

					}
				}).build();

		mPublicShareDialog.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_COMMENT_CODE && resultCode == RESULT_OK){
			getComments();
		}
	}
	
	@Override
	public void finish() {
		// A screen opened from a push notification opens HomeActivity before closing, so leaving
		// it shows the home screen.
		if(isPush){
			startActivity(new Intent(this, HomeActivity.class));
		}
		super.finish();
	}
}
