/*
 * Shows a paged list of comments for one object, whose id, type and title arrive as intent extras,
 * and lets the user post a new comment. initData starts the first fetch, a pull-down resets to
 * page 1 and reloads, and a pull-up moves mPageIndex forward and appends. Each response callback
 * edits the shared comments list, which the adapter holds as its data, then sets the pull mode:
 * disabled when there is nothing at all, pull-down only once a short page arrives. A confirmed
 * post sets isSendComment, so leaving through setBack reports RESULT_OK to the caller.
 */
package com.talletia.travel.jn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.bean.CommentBean;
import com.talletia.travel.jn.scenery.parser.CommentParser;
import com.talletia.travel.jn.sns.FriendTravelNoteActivity;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.widget.CircleImageView;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicCommentsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
		View.OnClickListener,AdapterView.OnItemClickListener {
	// 景点id
	private String objectId;
	// 景点类型
	private String objectType;
	// 景点名称
	private String objectTitle;

	/**
	 * Intent extra keys a caller must set; initData reads all three with getStringExtra, so a
	 * missing one becomes null.
	 */
	public static final String COMMENTS_OBJECT_ID_KEY = "objectid";

	public static final String COMMENTS_OBJECT_TYPE_KEY = "objectkey";

	public static final String COMMENTS_TITLE_KEY = "titlekey";

	/**
	 * 评论列表
	 */
	private PullToRefreshListView mCommentsListView;
	/**
	 * 评论输入框
	 */
	private EditText mCommentEditText;
	/**
	 * 评论发送按钮
	 */
	private Button mCommentSendView;

	private TextView mCommentTitle;

	private TextView mNoCommentsView;

	private Context mContext = this;

	/**
	 * One-based page number for the next request; onRefresh resets it to 1, onLoad raises it
	 * before fetching, and onFail lowers it again so the next pull-up asks for the same page.
	 */
	private int mPageIndex = 1;

	/**
	 * Rows asked for per page; a response with fewer rows than this is treated as the last page.
	 */
	private static int PAGE_SIZE = 8;

	/**
	 * The one list behind the adapter, which gets this same reference, so clearing or appending
	 * here changes the rows shown once notifyDataSetChanged runs.
	 */
	private List<CommentBean> comments = new ArrayList<CommentBean>();

	/**
	 * Set only after the server confirms a posted comment; setBack reads it to decide whether to
	 * return RESULT_OK.
	 */
	private boolean isSendComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_comments);
		// Views are looked up first because the listener setup and initData both write into them.
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mCommentsListView = (PullToRefreshListView) findViewById(R.id.public_comments_list);
		mCommentEditText = (EditText) findViewById(R.id.public_comment_edit_text);
		mCommentSendView = (Button) findViewById(R.id.public_comment_send_btn);
		mCommentTitle = (TextView) findViewById(R.id.green_titleName_txt);
		mNoCommentsView = (TextView) findViewById(R.id.public_comments_nocomments_view);
	}

	@Override
	public void initViewsListener() {
		mCommentsListView.setOnRefreshListener(this);
		mCommentSendView.setOnClickListener(this);
		findViewById(R.id.green_title_return_view).setOnClickListener(this);
		mCommentsListView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {

		objectId = getIntent().getStringExtra(COMMENTS_OBJECT_ID_KEY);
		objectType = getIntent().getStringExtra(COMMENTS_OBJECT_TYPE_KEY);
		objectTitle = getIntent().getStringExtra(COMMENTS_TITLE_KEY);
		mCommentTitle.setText(objectTitle);
		mCommentsAdapter = new PublicCommentsAdapter(comments);
		mCommentsListView.setAdapter(mCommentsAdapter);
		// BOTH allows pull-down refresh and pull-up loading until a response narrows the mode.
		mCommentsListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The dialog is closed in both the success and the failure callback of getComments.
		showProgressDialog();
		getComments(true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		onRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		onLoad();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_comment_send_btn:
			sendComment(mCommentEditText.getText().toString());
			break;
		case R.id.green_title_return_view:
			setBack();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the travel notes of the account that wrote the tapped comment.
		Intent mIntent = new Intent(this, FriendTravelNoteActivity.class);
		// position 0 is the pull-to-refresh header
		mIntent.putExtra("account", comments.get(position - 1)
				.getAccount());
		startActivity(mIntent);
	}

	private void onRefresh() {
		mPageIndex = 1;
		getComments(true);
	}

	private void onLoad() {
		mPageIndex++;
		getComments(false);
	}

	/**
	 * Fetches page mPageIndex. isFresh true replaces the list and false appends to it. Example
	 * with PAGE_SIZE 8: page 1 returns 8 rows and the mode stays BOTH, then page 2 returns 3 rows,
	 * the list grows to 11 and pull-up is turned off.
	 */
	private void getComments(final boolean isFresh) {
		NetRequest<List<CommentBean>> request = new NetRequest<List<CommentBean>>();
		request.request(HttpCustomParams.getCommentHttpParams(objectId,
				objectType, null, mPageIndex, PAGE_SIZE),
				new CommentParser(),new NetRequest.ReceiveResultListenner<List<CommentBean>>(){

					@Override
					public void onSuccess(List<CommentBean> object,
							String jsonString) {
						dismissProgressDialog();
						// This runs before a refresh clears the old rows, so comments.size() still
						// counts the previous list here.
						if(object.size() == 0 && comments.size() == 0){
							mNoCommentsView.setVisibility(View.VISIBLE);
							mCommentsListView.setMode(PullToRefreshBase.Mode.DISABLED);
						}else{
							mNoCommentsView.setVisibility(View.GONE);
							mCommentsListView.setMode(PullToRefreshBase.Mode.BOTH);
						}
						// Old rows are cleared only when new data has arrived, so they stay
						// visible while the request is pending.
						if(isFresh){
							comments.clear();
							mCommentsAdapter.notifyDataSetChanged();
						}
						if (object.size() > 0) {
							comments.addAll(object);
							// The same list object goes back in, so this mostly serves to call
							// notifyDataSetChanged.
							mCommentsAdapter.updateList(comments);
						}				
						// Ends the header or footer spinner; the failure path also calls it, so
						// the list never stays stuck in the refreshing state.
						mCommentsListView.onRefreshComplete();
						// A short page means there is nothing further, so only pull-down refresh
						// is left enabled.
						if (object.size() < PAGE_SIZE) {
							mCommentsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						
					
					}

					@Override
					public void onFail(VolleyError error) {
						// Only a failed load-more is rolled back, so the index never drops below
						// 1.
						if (mPageIndex > 1) {
							mPageIndex--;
						}
						dismissProgressDialog();
						mCommentsListView.onRefreshComplete();
						Toast.makeText(mContext, "获取评论失败", Toast.LENGTH_SHORT).show();
					
					}
		});
	}

	private void sendComment(String comment) {
		// Input made only of whitespace is rejected with a prompt and nothing is sent.
		if (comment.trim().length() == 0) {
			Toast.makeText(mContext, "输出你想说的内容", Toast.LENGTH_SHORT).show();
		} else {
			// The one-argument URLEncoder.encode uses the platform default charset.
			String publicContent = URLEncoder.encode(comment);
			  
			 Log.e("TAG", publicContent+"----");
			NetRequest<String> request = new NetRequest<String>();
			request.request(HttpCustomParams.getSendCommentHttpParams(objectId,
					objectType, publicContent), new NetRequest.ReceiveResultListenner<String>() {

				@Override
				public void onSuccess(String object, String jsonString) {
							try {
								JSONObject mJsonObject = new JSONObject(
										jsonString);
								// Success is read from the SERVICE_FLAG field of the raw JSON. A
								// missing field throws JSONException, which is only printed, so no
								// toast is shown.
								if (mJsonObject.getString("SERVICE_FLAG")
										.equals("Y")) {
									isSendComment = true;
									Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT)
											.show();
									// Reloads from page 1 so the new comment appears in the list.
									onRefresh();
									mCommentEditText.setText("");
								} else {
									Toast.makeText(mContext, "评论失败",
											Toast.LENGTH_SHORT).show();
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
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through setBack, so the result is set before the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * RESULT_OK is returned only when at least one comment was posted during this visit; otherwise
	 * no result is set.
	 */
	private void setBack(){
		if(isSendComment){
			setResult(RESULT_OK);
		}
		finish();
	}

	/**
	 * Inner class so it can use the activity's getLayoutInflater; its data is the activity's
	 * comments list.
	 */
	private class PublicCommentsAdapter extends BaseAdapter {

		private List<CommentBean> commentInfos;

		private LayoutInflater mInflater;

		public PublicCommentsAdapter(List<CommentBean> commentInfos) {
			this.commentInfos = commentInfos;
			mInflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return commentInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return commentInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id; the list carries no stable ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentBean comment = commentInfos.get(position);
			ViewHolder holder = null;
			// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.layout_public_comments_item, null);
				holder = new ViewHolder();
				holder.mCommentAuthorName = (TextView) convertView
						.findViewById(R.id.public_comment_author_name);
				holder.mCommentContent = (TextView) convertView
						.findViewById(R.id.public_comment_cotent);
				holder.mCommentAuthorHeadImage = (CircleImageView) convertView
						.findViewById(R.id.public_comments_head_img);
				holder.mCommentPublicTime = (TextView) convertView
						.findViewById(R.id.public_comment_public_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.mCommentAuthorName.setText(comment.getUserName());
			holder.mCommentContent.setText(comment.getCommentInfo());

			holder.mCommentPublicTime.setText(comment.getCommentTime());
			ImageManager.getInstance().displayHeadImage(comment.getUserImageUrl(),
					holder.mCommentAuthorHeadImage, ImageView.ScaleType.CENTER);

			return convertView;
		}

		public void updateList(List<CommentBean> commentInfos) {
			this.commentInfos = commentInfos;
			notifyDataSetChanged();
		}

		private class ViewHolder {
			/**
			 * 评论人头像
			 */
			public CircleImageView mCommentAuthorHeadImage;

			/**
			 * 评论人名字
			 */
			public TextView mCommentAuthorName;

			/**
			 * 发表时间
			 */
			public TextView mCommentPublicTime;

			/**
			 * 评论内容
			 */
			public TextView mCommentContent;
		}

	}

	private PublicCommentsAdapter mCommentsAdapter;	

}
