/*
 * Shows the signed-in user's fans in a list. onCreate builds the views, wires the listeners and
 * creates an empty list that the adapter shares. If the account check passes, it shows a progress
 * dialog and sends a request. On success, the parsed Friend entries are added to that shared list
 * and the adapter is refreshed. On failure, a toast is shown. Both outcomes close the dialog.
 * Tapping the return view finishes the activity, and tapping any row opens the fan detail screen.
 * Two more request helpers send follow and unfollow parameters, and they only log or toast the
 * outcome.
 */
package com.talletia.travel.jn.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends BaseActivity implements
		android.view.View.OnClickListener, OnItemClickListener {

	private static final String TAG = MyFansActivity.class.getName();

	// --- 我的粉丝 ---
	private ListView mMyFansListView;
	private PressView mFansGoBackView;
	private TextView mFansTitleNameTextView;
	private List<Friend> mFriends;
	private SharedPreferenceUtils sp;

	private FriendAdapter mFriendAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These calls must run in this order because the listener and data setup use views found
		// in initViews. The request callback also needs mFriends and mFriendAdapter, which
		// initData creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_personal_myfans);
		initViews();
		initViewsListener();
		initData();
		if (AccountUtils.isAccountVail()) {
			showProgressDialog();
			// The logged-in user's id is passed as both the account argument and the user id
			// argument.
			RequestPersonFansInfo(AccountUtils.getUserInfo().getUserId(),
					AccountUtils.getUserInfo().getUserId());
		} else {
			// When the account check fails, no dialog or request is started, so the list stays
			// empty and only this toast appears.
			ToastManager.getInstance().showSuc(
					"Token\u65e0\u6548\uff0c\u91cd\u65b0\u767b\u5f55");
		}

	}

	@Override
	public void initViews() {
		// --- 我的粉丝 ---
		mMyFansListView = (ListView) findViewById(R.id.my_fans_list);
		mFansTitleNameTextView = (TextView) findViewById(R.id.green_titleName_txt);
		mFansGoBackView = (PressView) findViewById(R.id.green_title_return_view);
	}

	@Override
	public void initViewsListener() {
		mMyFansListView.setOnItemClickListener(this);
		mFansGoBackView.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mFriends = new ArrayList<>();
		sp = new SharedPreferenceUtils(this);
		// The adapter gets the same list instance that the success callback later appends to.
		mFriendAdapter = new FriendAdapter(this, mFriends);// 数据源
		mMyFansListView.setAdapter(mFriendAdapter);
		mFansTitleNameTextView.setText("\u6211\u7684\u7c89\u4e1d");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.green_title_return_view:
			finish();
			break;
		default:
			break;
		}
	}

	// 获取我的粉丝信息
	private void RequestPersonFansInfo(String userAccount, String userId) {
		NetRequest<List<Friend>> mNetRequest = new NetRequest<>();
		mNetRequest.request(HttpCustomParams
				.getPersonFansHttpParams(userAccount, userId), new FriendsListParser(),
				new NetRequest.ReceiveResultListenner<List<Friend>>() {

					@Override
					public void onSuccess(List<Friend> object, String jsonString) {
						LOG.i(TAG, jsonString);
						LOG.i(TAG, String.valueOf(object.size()));
						// Results are appended to the list the adapter was built with, and that
						// list is handed back so the adapter redraws. An empty result still
						// reaches this path and triggers the toast below.
						mFriends.addAll(object);
						mFriendAdapter.updateDataList(mFriends);
						if (object.isEmpty()) {
							ToastManager.getInstance().showSuc(
									"\u6ca1\u6709\u7c89\u4e1d\u4fe1\u606f");
						}
						// The dialog is dismissed on both the success and failure paths, so the
						// one opened in onCreate closes whatever the outcome.
						dismissProgressDialog();
					}

					@Override
					public void onFail(VolleyError error) {
						Toast.makeText(MyFansActivity.this,
								"\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5 \uff01",
								Toast.LENGTH_LONG).show();
						dismissProgressDialog();
					}
				});

	}

	// 关注你
	private void RequestFollowInfo(String friendsAccountId, String userId) {
		NetRequest<List<Friend>> mNetRequest = new NetRequest<>();
		mNetRequest.request(HttpCustomParams
				.getPersonFollowHttpParams(friendsAccountId, userId), new FriendsListParser(),
				new NetRequest.ReceiveResultListenner<List<Friend>>() {

					// Success is only logged here; the shown list and the screen are left
					// unchanged.
					@Override
					public void onSuccess(List<Friend> object, String jsonString) {
						LOG.i(TAG, jsonString);
						LOG.i(TAG, String.valueOf(object.size()));
					}

					@Override
					public void onFail(VolleyError error) {
						Toast.makeText(MyFansActivity.this,
								"\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5 \uff01",
								Toast.LENGTH_LONG).show();
					}
				});

	}

	// 取消关注你
	private void RequestUnFollowInfo(String friendsAccountId, String userId) {
		NetRequest<List<Friend>> mNetRequest = new NetRequest<>();
		mNetRequest.request(HttpCustomParams
				.getPersonUnFollowHttpParams(friendsAccountId, userId), new FriendsListParser(),
				new NetRequest.ReceiveResultListenner<List<Friend>>() {

					@Override
					public void onSuccess(List<Friend> object, String jsonString) {
						LOG.i(TAG, jsonString);
						LOG.i(TAG, String.valueOf(object.size()));
					}

					@Override
					public void onFail(VolleyError error) {
						Toast.makeText(MyFansActivity.this,
								"\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5 \uff01",
								Toast.LENGTH_LONG).show();
					}
				});

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Every row opens the same detail screen, because the clicked position and id are not put
		// into the intent.
		startActivity(new Intent(this, MyFansDetailActivtiy.class));
	}

}
