/*
 * Shows the signed-in user's followed people in a list. onCreate builds the views, attaches
 * listeners and creates an empty Friend list bound to a FriendAdapter. If AccountUtils reports a
 * valid account, it then shows a progress dialog and requests the follow list for the current
 * user. The request callback appends the parsed Friend objects to that same list and pushes it to
 * the adapter. So mFriends is the state shared by the request, the adapter and the search screen,
 * which receives the list as an Intent extra.
 */
package com.talletia.travel.jn.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.sns.Friend;
import com.talletia.travel.jn.sns.FriendAdapter;
import com.talletia.travel.jn.sns.FriendsListParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.widget.PressView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener, TextView.OnEditorActionListener {

	private static final String TAG = MyAttentionActivity.class.getName();
	private ListView mAttentionListView;
	private PressView mFansGoBackView;
	private TextView mAttentionTitleName;
	private TextView mAttentionSearchEdt;
	private ImageView mAttentionSearchImg;
	private TextView mAttentionSearchHintTxt;
	private FriendAdapter mFriendAdapter;
	/**
	 * Backs the adapter: created in initData, filled only by the attention request's success
	 * callback, and handed to the search screen on a tap of the search layout.
	 */
	List<Friend> mFriends;
	private SharedPreferenceUtils sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_personal_myattention);
		// Order matters: initData uses views found by initViews, and the request below writes into
		// mFriends and mFriendAdapter, which initData creates, so all three calls must run before
		// it.
		initViews();
		initViewsListener();
		initData();

		// 判断Token是否有效
		if (AccountUtils.isAccountVail()) {
			LOG.i(TAG, "Token 有效");

			// 请求Network
			showProgressDialog();
			// The current user's id is passed as both the account and the id argument of the
			// request.
			RequestPersonAttentionInfo(AccountUtils.getUserInfo().getUserId(),
					AccountUtils.getUserInfo().getUserId());
		} else {
			// No request is sent on this branch, so the list and adapter stay empty.
			ToastManager.getInstance().showSuc("Token无效，重新登录");
		}
	}

	@Override
	public void initViews() {
		mAttentionListView = (ListView) findViewById(R.id.my_attention_list);
		mFansGoBackView = (PressView) findViewById(R.id.green_title_return_view);
		mAttentionTitleName = (TextView) findViewById(R.id.green_titleName_txt);
		mAttentionSearchImg = (ImageView) findViewById(R.id.green_public_img);
		mAttentionSearchEdt = (TextView) findViewById(R.id.my_attention_search_edt);
		mAttentionSearchHintTxt = (TextView) findViewById(R.id.attention_hint_txt);

	}

	@Override
	public void initViewsListener() {
		mFansGoBackView.setOnClickListener(this);
		mAttentionSearchImg.setOnClickListener(this);
		mAttentionSearchEdt.setOnFocusChangeListener(this);
		mAttentionSearchEdt.setOnEditorActionListener(this);
		findViewById(R.id.my_attention_search_layout).setOnClickListener(this);
	}

	@Override
	public void initData() {
		mFriends = new ArrayList<Friend>();

		mFriendAdapter = new FriendAdapter(this, mFriends);
		mAttentionListView.setAdapter(mFriendAdapter);
		mAttentionTitleName.setText("我的关注");
		mAttentionSearchImg.setVisibility(View.VISIBLE);
		mAttentionSearchImg
				.setBackgroundResource(R.drawable.search_people_selector);

		sp = new SharedPreferenceUtils(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.green_title_return_view:
			this.finish();
			break;
		case R.id.green_public_img:
			startActivity(new Intent(this, SearchPeopleActivity.class));
			break;
		case R.id.my_attention_search_layout:

			// mFriends is an ArrayList, so the cast to Serializable holds. The extra carries
			// whatever entries have arrived so far, which is none if the request has not finished
			// or has failed.
			Intent intent = new Intent(this, MyAttentionSearchActivity.class);
			Bundle bundler = new Bundle();
			bundler.putSerializable("mlist", (Serializable) mFriends);
			intent.putExtras(bundler);
			startActivity(intent);

			break;
		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves editor actions unconsumed here, so the framework's default
		// handling applies.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The hint text is hidden while the search field has focus and shown again when focus
		// leaves it.
		if (hasFocus) {
			mAttentionSearchHintTxt.setVisibility(View.GONE);
		} else {
			mAttentionSearchHintTxt.setVisibility(View.VISIBLE);
		}
	}

	private void RequestPersonAttentionInfo(String userAccount, String userId) {

		new NetRequest<List<Friend>>().request(HttpCustomParams
				.getPersonAttentionHttpParams(userAccount, userId, null),
				new FriendsListParser(),
				new NetRequest.ReceiveResultListenner<List<Friend>>() {

					@Override
					public void onSuccess(List<Friend> object, String jsonString) {
						// Runs after FriendsListParser turns the response into a list. Entries are
						// appended to what mFriends already holds, and the adapter is given that
						// same list. The progress dialog shown in onCreate is dismissed on both
						// the success and the failure path.
						LOG.i(TAG, jsonString);

						// 显示数据
						mFriends.addAll(object);
						mFriendAdapter.updateDataList(mFriends);

						if (object.isEmpty()) {
							ToastManager.getInstance().showSuc("没有关注信息");
						}

						dismissProgressDialog();
					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();
						Toast.makeText(MyAttentionActivity.this,
								"请求失败，请重试 ！", Toast.LENGTH_LONG).show();

					}
				});
	}

	private void RequestUnFollowInfo(String friendsAccountId, String userId) {

		new NetRequest<List<Friend>>().request(HttpCustomParams
				.getPersonUnFollowHttpParams(friendsAccountId, userId),
				new FriendsListParser(),
				new NetRequest.ReceiveResultListenner<List<Friend>>() {

					@Override
					public void onSuccess(List<Friend> object, String jsonString) {
						LOG.i(TAG, jsonString);
						LOG.i(TAG, "" + object.size());

					}

					@Override
					public void onFail(VolleyError error) {
						Toast.makeText(MyAttentionActivity.this,
								"请求失败，请重试 ！", Toast.LENGTH_LONG).show();

					}
				});
	}
}
