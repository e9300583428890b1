/*
 * Shows the fans of a given user in a paged pull-to-refresh list, built the same way as the follow
 * list but requesting with the "1" flag. initData reads the "personal_userid" extra, creates the
 * empty list and adapter, and requests page 1. Pull-down and pull-up reach requestFansData through
 * delayed runnables that reset or advance the pageIndex field. The response callbacks keep
 * mFriends, the empty-data view, the pull mode and pageIndex consistent with what has actually
 * loaded.
 */
package com.talletia.travel.jn.sns;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.net.NetRequest.ReceiveResultListenner;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase.Mode;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PersonalFansActivity extends BaseActivity implements OnClickListener,
		OnRefreshListener2<ListView> {

	/**
	 * Shared with mAdapter, which is handed the same list again after each merge.
	 */
	private List<Friend> mFriends;
	private FriendAdapter mAdapter;

	private PullToRefreshListView mFansListView;
	private View mNoDataShowView;
	/**
	 * Last page requested. It is 1 after a refresh, and it goes up by one per pull-up and back
	 * down by one if that pull-up's request fails.
	 */
	private int pageIndex = 1;
	private Handler mHandler = new Handler();
	private String userID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_fans);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mFansListView = (PullToRefreshListView) findViewById(R.id.fans_listview);
		mNoDataShowView = findViewById(R.id.no_data_show_view);
	}

	@Override
	public void initViewsListener() {
		findViewById(R.id.green_title_return_view).setOnClickListener(this);
		findViewById(R.id.green_title_return_img).setOnClickListener(this);

	}

	@Override
	public void initData() {
		if (getIntent().hasExtra("personal_userid")) {
			userID = getIntent().getStringExtra("personal_userid");
		}
		// A null or empty id leads to finish being called.
		if (null == userID || userID.isEmpty()) {
			finish();
		}
		((TextView) findViewById(R.id.green_titleName_txt)).setText("粉丝");
		mFriends = new ArrayList<Friend>();
		mAdapter = new FriendAdapter(PersonalFansActivity.this, mFriends);
		mFansListView.setAdapter(mAdapter);
		mFansListView.setOnRefreshListener(this);
		// No pull gesture is accepted before the first page succeeds and onSuccess changes the
		// mode.
		mFansListView.setMode(Mode.DISABLED);
		// The progress dialog is shown right after the request is issued and is dismissed by
		// either callback.
		requestFansData(userID, pageIndex);
		showProgressDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.green_title_return_view:
		case R.id.green_title_return_img:
			finish();
			break;

		default:
			break;
		}
	}

	private void onRefresh() {
		// Waits 2000 ms, then restarts from page 1; the response clears mFriends because the
		// callback sees page 1.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex = 1;
				requestFansData(userID, pageIndex);
			}
		}, 2000);
	}

	private void onLoad() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Example: with page 3 already shown, a pull-up requests page 4, whose items are
				// appended after the existing ones.
				pageIndex = pageIndex + 1;
				requestFansData(userID, pageIndex);
			}
		}, 2000);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		onRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		onLoad();
	}

	/**
	 * 请求个人粉丝数据
	 * 
	 * @param userId
	 */
	private void requestFansData(String userId, final int pageIndex) {
		// Same params builder as the follow list, with "1" in place of "0", for the signed-in
		// account viewing userId. The final pageIndex parameter hides the field, so each callback
		// acts on its own request's page.
		new NetRequest<List<Friend>>().request(HttpCustomParams
				.getPersonalAttentionHttpParams(AccountUtils.getUserInfo()
						.getUserId(), userId, "1", pageIndex),
				new FriendsListParser(),
				new ReceiveResultListenner<List<Friend>>() {

					@Override
					public void onSuccess(List<Friend> object, String jsonString) {
						dismissProgressDialog();

						// Only page 1 clears the list. The initial load also asks for page 1,
						// so it clears the new empty list.
						if (pageIndex == 1) {
							mFriends.clear();
							mNoDataShowView.setVisibility(View.GONE);
						}
						mFriends.addAll(object);
						mAdapter.updateDataList(mFriends);

						// Set on every success so that pull-up returns after a refresh, even if an
						// earlier short page had limited the list to pull-down.
						mFansListView.setMode(Mode.BOTH);
						mFansListView.onRefreshComplete();
						// Checked after merging, so the empty-data view shows only when no fans
						// are held at all, not when a later page comes back empty.
						if (mFriends.size() == 0) {
							mNoDataShowView.setVisibility(View.VISIBLE);
						} else {
							mNoDataShowView.setVisibility(View.GONE);
						}

						// Fewer than 8 items in the response leaves only pull-down allowed, which
						// ends load-more until the next full page.
						if (object.size() < 8)
							mFansListView.setMode(Mode.PULL_FROM_START);

					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();
						// Reverts only load-more pages; a failed page-1 request leaves pageIndex
						// at 1 and the list as it was.
						if (pageIndex > 1) {
							PersonalFansActivity.this.pageIndex = pageIndex - 1;
						}
						mFansListView.onRefreshComplete();
					}
				});
	}
}
