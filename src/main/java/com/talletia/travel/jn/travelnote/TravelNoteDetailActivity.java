/*
 * Shows one travel note passed in through the launching Intent, with its author, text or HTML
 * body, counters, optional video and the first few comments, and lets the user like, collect,
 * share, comment on, edit or delete it. initData fills the views from the TravelNoteInfo extra and
 * starts two network reads: the like state and the first page of comments. Like, collect and
 * delete each go through NetRequest, and their callbacks update shared fields such as isDianZan,
 * isCollectChange, collecNum and delete. finish reads those fields to build the result for the
 * caller. The caller gets a result only when it passed a list position.
 */
package com.talletia.travel.jn.travelnote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.umeng.socialize.utils.Log;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.PublicCommentsActivity;
import com.talletia.travel.jn.PublicShareDialogBuilder;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.comment.CommentManager;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.bean.ImageInfo;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.net.CustomNetInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.adapter.CommentAdapter;
import com.talletia.travel.jn.onlinestore.bean.CommentBean;
import com.talletia.travel.jn.scenery.parser.CommentParser;
import com.talletia.travel.jn.sns.FriendTravelNoteActivity;
import com.talletia.travel.jn.travelnote.bean.DianZanInfo;
import com.talletia.travel.jn.travelnote.bean.NetState;
import com.talletia.travel.jn.travelnote.parser.DianZanInfoParser;
import com.talletia.travel.jn.travelnote.parser.NetStateParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.utils.ViewUtils;
import com.talletia.travel.jn.widget.CircleImageView;
import com.talletia.travel.jn.widget.GeneralDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import net.solvalia.share.OnShareListener;
import net.solvalia.share.bean.ShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes three kinds of input: image taps inside the note body through onClick(View, String),
 * ordinary view clicks through onClick(View), and the share dialog asking for the content to share
 * through onShareItemClick.
 */
public class TravelNoteDetailActivity extends BaseActivity implements ViewUtils.MlinkMovementMethod.ImageClickListenr, View.OnClickListener, PublicShareDialogBuilder.OnShareItemClickListener {

	private Context mContext = this;
	private TextView mTravelNoteTitle;
	private TextView mTravelNoteAuthorName;
	private static final String TAG = TravelNoteDetailActivity.class.getSimpleName();
	private TextView mTravelNoteBrowseText;
	private TravelNoteInfo mTravelNoteInfo;
	private TextView mTravelNoteDate;
	private TextView mTravelNoteContent;
	private CircleImageView mAuthorHeadImage;
	private TextView mTravelNoteLocation;
	private TextView mTravelNoteCommentText;
	private FrameLayout mVideoLayout;
	private ImageView mVideoImg;
	private ImageButton mPlayBtn;
	
	private LinearLayout mTravelNoteDetailCommentsLayout;
	private TextView mTravelNoteDetailCommentsTitleTextView;
	private ListView mTravelNoteDetailCommentsListView;
	private EditText mCommentEditText;
    private List<CommentBean> comments = new ArrayList<CommentBean>();
    private CommentAdapter mCommentAdapter;
    private TextView mSendCommentView;
    private TextView mTravelNoteDetailCommentsGetMore;

    private TextView mModifyText;
    private ImageButton mCollectBtn;
    private ImageButton mForwardBtn;

	public static final String MODIFY_KEY = "MODIFY";
	public static final String MODIFY_TRAVELNOTE_KEY = "MODIFY_TRAVELNOTE";
	private Dialog mDialog;
	private ImageButton mDianZanBtn;
	/**
	 * Relation type passed with comments and likes so the server files them under travel notes;
	 * the scene value is declared but not sent by this class.
	 */
	private final String RELATION_TYPE_SCENE = "SCENE";
	private final String RELATION_TYPE_NOTES = "NOTES";
	
	private final String OPERATION_TYPE_LIKE = "LIKE";
	private final String OPERATION_TYPE_SHARE = "SHARE";

	/**
	 * Kept so onDestroy can cancel them; no other request in this class is stored.
	 */
	private Request mImportDianZanRequest;
	private Request isDianZanRequest;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travelnote_detail_activity);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the pending like requests stops Volley from delivering their callbacks, which
		// would otherwise touch views and show toasts after the page is gone.
		if (mImportDianZanRequest != null && !mImportDianZanRequest.isCanceled()) {
			mImportDianZanRequest.cancel();
		}
		if (isDianZanRequest != null && !isDianZanRequest.isCanceled()) {
			isDianZanRequest.cancel();
		}
		super.onDestroy();
	}

	/**
	 * List index of the note in the caller, read from the Intent; -1 means the caller wants no
	 * result back.
	 */
	private int position = -1;
	private boolean isMine = false;
	/**
	 * Set only after the server confirms a delete, so finish can mark the result as a deleted note
	 * of the current user.
	 */
	private boolean delete = false;
	/**
	 * Written by the collect callback and handler and recomputed in finish from the collection
	 * counts.
	 */
	private boolean isCollectChange = false;
	/**
	 * Mirrors the like button's selected state and decides whether the next tap sends "N" (remove)
	 * or "Y" (add).
	 */
	private boolean isDianZan = false;
	
	@Override
	public void finish() {
		// Without a valid position the activity closes with no result, so the caller's list is
		// left as it was.
		if(position >= 0){
			Intent intent = new Intent();
			intent.putExtra("travelnoteposition", position);
			intent.putExtra("travelnoteinfo", mTravelNoteInfo);
			// Both must hold, so a note that was only viewed or edited does not carry the isMine
			// flag back.
			if(isMine && delete)
				intent.putExtra("isMine", true);
			try {
				intent.putExtra("favouriteId", mTravelNoteInfo.getCollectionId());
				// launchCollecNum holds the count received at launch, so an unchanged collecNum reports
				// no change even if the note was collected and then uncollected. A launch count of
				// 0 leaves isCollectChange as the last toggle set it.
				if(launchCollecNum != 0 && launchCollecNum == collecNum)
					isCollectChange = false;
				else if(launchCollecNum != 0)
					isCollectChange = true;
				// Read by the caller together with favouriteId to refresh the collect state of the
				// row at travelnoteposition.
				intent.putExtra("isCollectChange", isCollectChange);
				intent.putExtra("collecNum", getIntent().getIntExtra("collecNum", 0));
			} catch (Exception e) {
			}
			
			setResult(Activity.RESULT_OK, intent);
		}
		super.finish();
	}
	@Override
	public void initViews() {
		mAuthorHeadImage = (CircleImageView) findViewById(R.id.travelnote_detail_head_img);
		mTravelNoteAuthorName = (TextView) findViewById(R.id.travelnote_detail_author_name);
		mTravelNoteTitle = (TextView) findViewById(R.id.travelnote_detail_title);
		mTravelNoteDate = (TextView) findViewById(R.id.travelnote_detail_date);
		mTravelNoteContent = (TextView) findViewById(R.id.travelnote_detail_content_text);
		mTravelNoteLocation = (TextView) findViewById(R.id.travelnote_detail_location_text);
		mTravelNoteCommentText = (TextView) findViewById(R.id.travelnote_detail_comment_num_text);
		mTravelNoteBrowseText = (TextView) findViewById(R.id.travelnote_detail_browse_num_text);
		mCollectBtn = (ImageButton) findViewById(R.id.travelnote_titlebar_collect_btn);
		mForwardBtn = (ImageButton) findViewById(R.id.travelnote_titlebar_froward_btn);
		mDianZanBtn = (ImageButton) findViewById(R.id.travelnote_titlebar_dianzan_btn);
		mPlayBtn = (ImageButton) findViewById(R.id.travelnote_detail_video_play_btn);
		mVideoImg = (ImageView) findViewById(R.id.travelnote_detail_video_img);

		mVideoLayout = (FrameLayout) findViewById(R.id.travelnote_detail_video_layout);
		mModifyText = (TextView) findViewById(R.id.travelnote_titlebar_modify_text);
		mTravelNoteDetailCommentsLayout = (LinearLayout) findViewById(R.id.travelnote_detail_comments_layout);
		mTravelNoteDetailCommentsListView = (ListView) findViewById(R.id.travelnote_detail_comments_listview);
		mCommentEditText = (EditText) findViewById(R.id.travelnote_detail_comment_edit_text);
		mSendCommentView = (TextView) findViewById(R.id.travelnote_detail_comment_send_btn);
		mTravelNoteDetailCommentsTitleTextView = (TextView) findViewById(R.id.travelnote_detail_comments_num_text);
		mTravelNoteDetailCommentsGetMore = (TextView) findViewById(R.id.travelnote_get_more_comments_text);
	}

	@Override
	public void initViewsListener() {
		findViewById(R.id.title_return_view3).setOnClickListener(this);
		mCollectBtn.setOnClickListener(this);
		mForwardBtn.setOnClickListener(this);
		mPlayBtn.setOnClickListener(this);
		mModifyText.setOnClickListener(this);
		mSendCommentView.setOnClickListener(this);
		mTravelNoteDetailCommentsGetMore.setOnClickListener(this);
		mAuthorHeadImage.setOnClickListener(this);
		mTravelNoteAuthorName.setOnClickListener(this);
		mDianZanBtn.setOnClickListener(this);
	}
	@Override
	public void initData() {
		// The note extra is required; every later step in this method dereferences
		// mTravelNoteInfo.
		mTravelNoteInfo = (TravelNoteInfo) getIntent().getSerializableExtra("travelnoteinfo");
		position = getIntent().getIntExtra("travelnoteposition", -1);
		isMine = getIntent().getBooleanExtra("isMine", false);
		try {
			// launchCollecNum keeps the launch value so finish can tell whether the count moved.
			collecNum = getIntent().getIntExtra("collecNum", 0);
			launchCollecNum = collecNum;
		} catch (Exception e) {
		}

		// The share dialog is built once here and reused by each tap on the forward button; this
		// activity supplies the share content through onShareItemClick.
		mPublicShareDialog = PublicShareDialogBuilder.getInstance().attach(TravelNoteDetailActivity.this)
				.setOnShareItemClickListener(TravelNoteDetailActivity.this).setOnShareListener(new OnShareListener() {
					
					@Override
					public void onSuccess() {
						
					}
					
					@Override
					public void onFail() {
						
					}
				}).build();
		
		// Owners see the edit/delete entry and no like button; other viewers get the like button
		// and an initial like-state request with toasts suppressed.
		if (getIntent().getBooleanExtra("isMine", false)) {
			mModifyText.setVisibility(View.VISIBLE);
			mDianZanBtn.setVisibility(View.GONE);
		} else {
			mModifyText.setVisibility(View.GONE);
			mDianZanBtn.setVisibility(View.VISIBLE);
			initDianZanButtonState(true);
		}

		if (mTravelNoteInfo.getHeadImgURL() != null && !TextUtils.isEmpty(mTravelNoteInfo.getHeadImgURL())) {
			ImageManager.getInstance().displayHeadImage(mTravelNoteInfo.getHeadImgURL(), mAuthorHeadImage, ImageView.ScaleType.CENTER);
		}

		mTravelNoteAuthorName.setText(mTravelNoteInfo.getNickName());
		mTravelNoteTitle.setText(mTravelNoteInfo.getTitle());
		// The server time uses an ISO-style 'T' separator; replacing it gives a date and time
		// split by a space.
		mTravelNoteDate.setText(mTravelNoteInfo.getPublishTime().replace('T', ' '));
		mTravelNoteContent.setClickable(true);
		// The custom movement method reports taps on images in the body back to onClick(View,
		// String) for the image browser.
		ViewUtils.MlinkMovementMethod mlinkMovementMethod = ViewUtils.getLinkMovementMethod();
		mlinkMovementMethod.setImageClickListener(this);
		mTravelNoteContent.setMovementMethod(mlinkMovementMethod);
		mTravelNoteContent.setText(mTravelNoteInfo.getContent());

		String contentSrc = mTravelNoteInfo.getContentSrc();
		// An HTML body, when present, replaces the plain content set above; images in it are
		// loaded through the ViewUtils image getter.
		if (contentSrc != null) {
			mTravelNoteContent.setText(Html.fromHtml(contentSrc, ViewUtils.getHTMLImageGetter(mTravelNoteContent), null));
		}

		if (TextUtils.isEmpty(mTravelNoteInfo.getLocation())) {
			mTravelNoteLocation.setVisibility(View.GONE);
		} else {
			mTravelNoteLocation.setText(mTravelNoteInfo.getLocation());
		}
		// String concatenation turns a null count into the text "null", so this check shows 0
		// instead of printing "null".
		if (!(mTravelNoteInfo.getCommentNum() + "").equals("null")) {
			mTravelNoteCommentText.setText(mTravelNoteInfo.getCommentNum() + "");
		} else {
			mTravelNoteCommentText.setText("0");
		}
		if (!(mTravelNoteInfo.getBrowseNum() + "").equals("null")) {
			mTravelNoteBrowseText.setText(mTravelNoteInfo.getBrowseNum() + "");
		} else {
			mTravelNoteBrowseText.setText("0");
		}

		// The video block is shown only when both a cover image and a video address exist.
		if (!TextUtils.isEmpty(mTravelNoteInfo.getVideoImgUrl()) && !TextUtils.isEmpty(mTravelNoteInfo.getVideoURL())) {
			int width = getResources().getDisplayMetrics().widthPixels;

			// Gives the player a 16:9 frame spanning the screen width, for example 1080 px wide
			// gives 1080 * 9 / 16 = 607 px tall after integer division.
			mVideoLayout.getLayoutParams().height = width * 9 / 16;
			mVideoLayout.setVisibility(View.VISIBLE);
			ImageManager.getInstance().displayHeadImage(mTravelNoteInfo.getVideoImgUrl(), mVideoImg, ImageView.ScaleType.FIT_XY);
		}

		mCollectBtn.setSelected(mTravelNoteInfo.isCollection());

		// The edit/delete dialog is built even for non-owners; it only opens from the modify text,
		// which owners alone can see.
		initEditDialog();
		// The adapter shares the comments list, which getComments fills later.
		mCommentAdapter = new CommentAdapter(this, comments);
		mTravelNoteDetailCommentsListView.setAdapter(mCommentAdapter);
		
		getComments();

	}

	private Dialog mPublicShareDialog;
	/**
	 * Collection count for this note, adjusted by the collect handlers; launchCollecNum keeps the
	 * value it had at launch.
	 */
	private int collecNum = 0;
	private int launchCollecNum = 0;
	

	@Override
	public void onClick(View v, String source) {
		// Picks the image set the browser will page through: the middle-size list when the small
		// list has fewer than two entries, otherwise the small list.
		List<ImageInfo> imageInfos = null;
		if (mTravelNoteInfo.getSmallImageInfo() != null) {
			if (mTravelNoteInfo.getSmallImageInfo().size() < 2) {
				imageInfos = mTravelNoteInfo.getMiddleImageInfo();
			} else {
				imageInfos = mTravelNoteInfo.getSmallImageInfo();
			}
		}
		if (imageInfos != null) {
			int position = 0;
			String strPath[] = new String[imageInfos.size()];
			// An empty image list still opens the browser with just the tapped source; the loop
			// below then never runs, so the index stays 0.
			if (strPath.length == 0) {
				strPath = new String[] { source };
			}
			for (int i = 0; i < imageInfos.size(); i++) {
				strPath[i] = imageInfos.get(i).getImgUrl();
				// The clicked source is the absolute address in the HTML and the list holds relative
				// paths, so the last path the source contains wins; if none, the browser opens at
				// index 0.
				if (source.contains(strPath[i])) {
					position = i;
				}
			}
			imageBrower(position, strPath);
		}
	}

	@Override
	public void onClick(View v) {
		Intent mIntent;
		switch (v.getId()) {
		case R.id.travelnote_detail_comment_send_btn:
			// Sending a comment needs a logged-in account; otherwise login opens with request code
			// 1000.
			if (AccountUtils.isAccountVail()) {
				CommentManager.sendComment(this, mCommentEditText.getText().toString(), mTravelNoteInfo.getId(), RELATION_TYPE_NOTES);
			} else {
				startActivityForResult(new Intent(this, LoginActivity.class), 1000);
			}
			break;
		case R.id.travelnote_detail_head_img:
		case R.id.travelnote_detail_author_name:
			mIntent = new Intent(mContext, FriendTravelNoteActivity.class);
			mIntent.putExtra("account", mTravelNoteInfo.getAuthor());
			mContext.startActivity(mIntent);
			break;
		case R.id.title_return_view3:
			finish();
			break;
		case R.id.travelnote_detail_video_play_btn:
			String videoUrl = mTravelNoteInfo.getVideoURL();
			// The MIME type is guessed from the URL's file extension, e.g. a path ending in .mp4
			// yields video/mp4; an unknown extension gives null and leaves the type open for the
			// system to resolve.
			String extension = MimeTypeMap.getFileExtensionFromUrl(videoUrl);
			String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
			// The stored video path is turned into a full server address before an external player
			// is asked to view it.
			mediaIntent.setDataAndType(Uri.parse(CustomNetInfo.toServer(videoUrl)), mimeType);
			startActivity(mediaIntent);
			break;
		case R.id.travelnote_get_more_comments_text:
			if(AccountUtils.isAccountVail()){
				startPublicCommentsActivity();
			}else{
				startActivityForResult(new Intent(this, LoginActivity.class), 1000);
			}
			break;
		case R.id.travelnote_titlebar_collect_btn:
			if(AccountUtils.isAccountVail()){
				// Sends the opposite of the current collection state. The matching handler is
				// assigned right after the request is queued; the response comes back later
				// through operateOneTravelNote.
				if (mTravelNoteInfo.isCollection()) {
					operateOneTravelNote(mTravelNoteInfo, "DELETE");
					// Runs on the main thread after a delete attempt: the user's article count and
					// collecNum drop only when the server confirmed the change (arg1 == 1). The
					// user info is saved either way.
					handler = new Handler(){
						public void handleMessage(android.os.Message msg) {
							UserInfo mUserInfo = AccountUtils.getUserInfo();
							int acticleCount = mUserInfo.getActicleCount();
							isCollectChange = (Boolean) msg.obj;
							if(isCollectChange && msg.arg1 == 1) {
								acticleCount--;
								collecNum -- ;
							}
							mUserInfo.setActicleCount(acticleCount);
							AccountUtils.saveUserInfo(mUserInfo);
							super.handleMessage(msg);
						};
						
					};
				} else {
					operateOneTravelNote(mTravelNoteInfo, "ADD");
					// Mirror of the delete handler: the counts rise by one only on a confirmed
					// add.
					handler = new Handler(){
						public void handleMessage(android.os.Message msg) {
							UserInfo mUserInfo = AccountUtils.getUserInfo();
							int acticleCount = mUserInfo.getActicleCount();
							isCollectChange = (Boolean) msg.obj;
							if(isCollectChange && msg.arg1 == 1) {
								collecNum ++ ;
								acticleCount++;
							}
							
							mUserInfo.setActicleCount(acticleCount);
							AccountUtils.saveUserInfo(mUserInfo);
							super.handleMessage(msg);
						};
					};
				}
			}else{
				startActivityForResult(new Intent(this, LoginActivity.class), 1000);
			}
			break;
		case R.id.travelnote_titlebar_dianzan_btn:
			// Login uses request code LOGIN_CODE, so returning from login refreshes the like
			// state instead of closing the page.
			if (!AccountUtils.isAccountVail()) {//没登录进入登录界面
				startActivityForResult(new Intent(this, LoginActivity.class), LOGIN_CODE);
			} else {
				if (isDianZan) {// 已点赞
					//操作  取消点赞
					dianZanRequest("N");
				} else {
					dianZanRequest("Y");
				}
			}
			break;
		case R.id.travelnote_titlebar_froward_btn:
			// The share dialog was built in initData and calls onShareItemClick for the content.
			mPublicShareDialog.show();
			break;
		case R.id.travelnote_titlebar_modify_text:
			mDialog.show();
			break;

		default:
			break;
		}
	}

    private static final int LOGIN_CODE = 123;
    private Handler handler;
	/**
	 * Queries the like state for the current note with no user filter.
	 */
	private void initDianZanButtonState(boolean isActivityOnCreate) {
		initDianZanButtonState(mTravelNoteInfo.getId(), null, isActivityOnCreate);
	}

	/**
	 * Fetches the list of likes for the given note and checks whether the logged-in user's id
	 * appears in it. When isActivityOnCreate is false, the result is also announced in a toast.
	 */
	private void initDianZanButtonState(String attractionId, String user, final boolean isActivityOnCreate) {
		//用户登录网络请求数据
		isDianZanRequest = new NetRequest<DianZanInfo>().request(HttpCustomParams.getDianZanInfoParam(attractionId, user),
				new DianZanInfoParser(), new NetRequest.ReceiveResultListenner<DianZanInfo>() {
					
					@Override
					public void onSuccess(DianZanInfo object, String jsonString) {
						if (object != null) {
							Log.e("TAG", "object : " + object.toString());
							if (!object.isSuccess()) {
								Toast.makeText(getApplicationContext(), object.getServiceMessage(), Toast.LENGTH_SHORT).show();
							}
							// A non-empty list is scanned for the current user; an empty list
							// after a toggle means the user's like was removed, while on first
							// load it leaves the button as it is.
							List<DianZanInfo.PageInquiryLikeSrvOutputItem> pageOutputItems = object.getPageOutputItem();
							if (pageOutputItems != null) {
								if (!pageOutputItems.isEmpty()) {
									//循环是否点赞过
									boolean isDianZan = false;
									for (DianZanInfo.PageInquiryLikeSrvOutputItem pageInquiryLikeSrvOutputItem : pageOutputItems) {
										String userId = pageInquiryLikeSrvOutputItem.getUserId();
										// Comparing against the stored user's id requires a
										// logged-in user; the method is only reached on create for
										// non-owners and after login or a like operation.
										if (userId != null && userId.equals(AccountUtils.getUserInfo().getUserId())) {
											isDianZan = true;
											break;
										}
									}
									mDianZanBtn.setSelected(isDianZan);// true 是点过赞
									// The loop uses a local of the same name, so the field has to
									// be written explicitly here.
									TravelNoteDetailActivity.this.isDianZan = isDianZan;
									if (!isActivityOnCreate){
										if (isDianZan) {
											ToastManager.getInstance().showSuc("成功点赞");
										}else{
											ToastManager.getInstance().showSuc("取消点赞");
										}
									}
								} else {// 取消点赞成功
									if (!isActivityOnCreate){
										isDianZan=false;
										mDianZanBtn.setSelected(false);// true 是点过赞 false
										ToastManager.getInstance().showSuc("取消点赞");
									}
								}
							}
						}
					}
					
					@Override
					public void onFail(VolleyError error) {
						Toast.makeText(getApplicationContext(), "网路异常", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Sends a like ("Y") or unlike ("N") for this note and shows a progress dialog until either
	 * callback runs.
	 */
	private void dianZanRequest(String operateType) {
		showProgressDialog();
		
		mImportDianZanRequest = new NetRequest<NetState>().request(
				HttpCustomParams.getHttpDianZanParam(mTravelNoteInfo.getId(), RELATION_TYPE_NOTES, OPERATION_TYPE_LIKE, operateType),
				new NetStateParser(), new NetRequest.ReceiveResultListenner<NetState>() {
					
					@Override
					public void onSuccess(NetState object, String jsonString) {
						dismissProgressDialog();
						Log.e("TAG", "onSuccess");
						if (object == null) {
							LOG.e("TAG", "服务器返回数据有误，jsonString=" + jsonString);
						} else {
							if (!object.isSuccess()) {
								Toast.makeText(getApplicationContext(), object.getServiceMessage(), Toast.LENGTH_SHORT).show();
							} else {//操作 点赞请求后重新获取用户信息
								initDianZanButtonState(false);
							}
						}
						
					}
					
					@Override
					public void onFail(VolleyError error) {
						error.printStackTrace();
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results matter. A login started with 1000 (comment, more comments,
		// collect) closes this page, while one started with LOGIN_CODE refreshes the like state.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1000) {
				finish();
			}
			if(requestCode == LOGIN_CODE){
				initDianZanButtonState(true);
			}
		}
	}

	/**
	 * Built at most once. Option labels and listeners line up by index: the first option edits the
	 * note and the second deletes it.
	 */
	private void initEditDialog() {
		if (mDialog == null) {
			try {
				mDialog = GeneralDialogBuilder.getInstance().createGeneralDialog(this, new String[] { "修改游记", "删除游记" },
						new View.OnClickListener[] { new View.OnClickListener() {
							public void onClick(View v) {
								modifyTravelNote();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The request is queued before the progress dialog appears; the
								// delete callbacks dismiss it.
								delTravelNoteById(mTravelNoteInfo.getId());
								showProgressDialog("正在删除游记");
							}
						} });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the editor in modify mode with this note, then closes the detail page, which returns a
	 * result to the caller when a position was given.
	 */
	private void modifyTravelNote() {
		Intent intent = new Intent();
		intent.setClass(mContext, WriteTravelNoteActivity.class);
		intent.putExtra(MODIFY_KEY, true);
		intent.putExtra(MODIFY_TRAVELNOTE_KEY, mTravelNoteInfo);
		startActivity(intent);
		finish();
	}

	/**
	 * Deletes the note on the server and judges the outcome from the SERVICE_FLAG field of the raw
	 * JSON; only "Y" marks success.
	 */
	private void delTravelNoteById(String travelNoteId) {
		new NetRequest<String>().request(HttpCustomParams.getDelOneTravelNoteByIdParams(travelNoteId),
				new NetRequest.ReceiveResultListenner<String>() {

					@Override
					public void onSuccess(String object, String jsonString) {
						dismissProgressDialog();
						try {
							JSONObject jsonobject = new JSONObject(jsonString);
							String serviceFlag = jsonobject.getString("SERVICE_FLAG");
							if (serviceFlag.equals("Y")) {
								Toast.makeText(mContext, "删除成功", -1).show();
								// Must be set before finish so the result reports isMine for the
								// deleted note.
								delete = true;
								mDialog.dismiss();
								finish();
							}else{
								Toast.makeText(mContext, "删除失败", -1).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();
						Toast.makeText(mContext, "删除失败", -1).show();
					}
				});
	}

	/**
	 * Opens the full-screen image pager at the given index over the given addresses.
	 */
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	/**
	 * Adds or deletes the collection of a travel note and reports the outcome to {@link #handler}.
	 * 
	 * @param mNoteInfo
	 * @param method operation, "ADD" or "DELETE"
	 */
	private void operateOneTravelNote(TravelNoteInfo mNoteInfo, String method) {
		// Sends "0" as the collection id unless the note holds a real one. A null id becomes
		// "null" after concatenation but is then caught by the isEmpty check.
		String collectId = "0";
		if(!(mNoteInfo.getCollectionId() + "").equals("0") && !TextUtils.isEmpty(mNoteInfo.getCollectionId())){
			collectId = mNoteInfo.getCollectionId();
		}
		new NetRequest<String>().request(
				HttpCustomParams.getOperateCollectOneTravelNoteHttpParams(mNoteInfo.getId(), method, collectId),
				new NetRequest.ReceiveResultListenner<String>() {

					@Override
					public void onSuccess(String object, String jsonString) {
						JSONObject jsonObject;
						Message msg = new Message();
						try {
							jsonObject = new JSONObject(jsonString);
							// Only a SERVICE_FLAG of "Y" counts as success. Any other value throws
							// nothing and leaves arg1 at 0, so the handler changes no counts.
							if (jsonObject.optString("SERVICE_FLAG", "").equals("Y")) {
								// Flips the local collection state and the button to match the
								// server, then stores the FAVORITE_ID returned (empty when absent)
								// for the next delete.
								mTravelNoteInfo.setCollection(mTravelNoteInfo.isCollection() ? false : true);
								mCollectBtn.setSelected(mTravelNoteInfo.isCollection());
								mTravelNoteInfo.setCollectionId(jsonObject.optString("FAVORITE_ID", ""));
								isCollectChange = true;
								msg.arg1 = 1;
							}

						} catch (JSONException e) {
							e.printStackTrace();
							isCollectChange= false;
							msg.arg1 = 0;
						}
						// The handler reads this flag as a Boolean; a failure path sends false so
						// the counts stay put.
						msg.obj = isCollectChange;
						handler.sendMessage(msg);
					}

					@Override
					public void onFail(VolleyError error) {
						Message msg = new Message();
						msg.arg1 = 0;
						isCollectChange= false;
						msg.obj = isCollectChange;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * Requests page 1 with 3 comments for this note as a preview; the full list opens in
	 * PublicCommentsActivity.
	 */
	private void getComments() {
		new NetRequest<List<CommentBean>>().request(
				HttpCustomParams.getCommentHttpParams(mTravelNoteInfo.getId(), "COMMENTS_NOTES_CODE", null, 1, 3),
				new CommentParser(), new NetRequest.ReceiveResultListenner<List<CommentBean>>() {

					@Override
					public void onSuccess(List<CommentBean> list, String jsonString) {
						if (list.size() > 0) {
							try {
								JSONObject jsonObject = new JSONObject(jsonString);
								// The header shows the server's TOTAL_RECORD count, not the number
								// of rows loaded, e.g. "(12)" even though at most 3 are listed.
								mTravelNoteDetailCommentsTitleTextView.setText("评论(" + jsonObject.getString("TOTAL_RECORD") + ")");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							comments.addAll(list);
							mCommentAdapter.updateList(comments);
							// Sizes the list view to all its rows so every loaded comment shows
							// without the list scrolling on its own.
							ViewUtils.setViewGroupHeightBasedOnChildren(mTravelNoteDetailCommentsListView);
						}
						// The comments block stays hidden when there are none.
						if (comments.size() > 0)
							mTravelNoteDetailCommentsLayout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFail(VolleyError error) {
						Toast.makeText(mContext, "获取评论失败", Toast.LENGTH_SHORT).show();
					}
				});

	}

	private void startPublicCommentsActivity() {
		// PublicCommentsActivity gets the note id, the comment category key and the title for its
		// header.
		Intent intent = new Intent(this, PublicCommentsActivity.class);
		intent.putExtra("objectid", mTravelNoteInfo.getId());
		intent.putExtra("objectkey", "COMMENTS_NOTES_CODE");
		intent.putExtra("titlekey", mTravelNoteInfo.getTitle());
		startActivity(intent);
	}

	@Override
	public ShareInfo onShareItemClick() {
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.setTitle("");
		shareInfo.setText("游记分享");
		return shareInfo;
	}
}
