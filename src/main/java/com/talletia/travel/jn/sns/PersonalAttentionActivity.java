/*
 * Shows the users that a given user follows, loaded page by page into a pull-to-refresh list. The
 * target user id comes from the "personal_userid" intent extra. onCreate wires the views, and
 * initData then builds an empty list and adapter and requests page 1. Pull gestures go to
 * onRefresh and onLoad, which after a delay change the pageIndex field and call
 * requestAttentionsData. That method's callbacks merge the result into mFriends, switch which pull
 * directions are allowed, and roll pageIndex back when a load-more fails.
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

public class PersonalAttentionActivity extends BaseActivity implements OnClickListener,
		OnRefreshListener2<ListView> {
	/**
	 * Backing list shared with mAdapter; a page-1 response replaces its contents and any later
	 * page is appended to it.
	 */
	private List<Friend> mFriends;
	private FriendAdapter mAdapter;

	private PullToRefreshListView mAttentionListView;
	private View mNoDataShowView;
	/**
	 * Page last requested, starting at 1. onLoad raises it before requesting, and onFail lowers it
	 * again if that request fails, so the next pull-up asks for the same page.
	 */
	private int pageIndex = 1;
	/**
	 * Created on the thread that builds the activity, so the delayed runnables change pageIndex
	 * and start requests on that same thread.
	 */
	private Handler mHandler = new Handler();
	private String userID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_attention);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mAttentionListView = (PullToRefreshListView) findViewById(R.id.attention_listview);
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
		// An absent or empty extra makes the activity call finish.
		if (null == userID || userID.isEmpty()) {
			finish();
		}
		((TextView) findViewById(R.id.green_titleName_txt)).setText("关注");
		mFriends = new ArrayList<Friend>();
		mAdapter = new FriendAdapter(PersonalAttentionActivity.this, mFriends);
		mAttentionListView.setAdapter(mAdapter);
		mAttentionListView.setOnRefreshListener(this);
		// Pulling stays off until the first successful response sets a new mode in onSuccess.
		mAttentionListView.setMode(Mode.DISABLED);
		showProgressDialog();
		requestAttentionsData(userID, pageIndex);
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
		// The 2000 ms delay keeps the refresh indicator showing before page 1 is requested again;
		// pageIndex is reset only when the runnable runs.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex = 1;
				requestAttentionsData(userID, pageIndex);
			}
		}, 2000);
	}

	private void onLoad() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Example: after page 2 has loaded, a pull-up requests page 3; if that fails,
				// onFail sets the field back to 2.
				pageIndex = pageIndex + 1;
				requestAttentionsData(userID, pageIndex);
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
	 * 请求个人关注数据
	 * 
	 * @param userId
	 */
	private void requestAttentionsData(String userId, final int pageIndex) {
		// Asks for page pageIndex of userId's follow list on behalf of the signed-in account. The
		// "0" argument is what separates this from the fans screen, which passes "1" to the same
		// params builder. The final parameter shadows the field, so the callbacks see the page
		// this request was made for.
		new NetRequest<List<Friend>>().request(HttpCustomParams
				.getPersonalAttentionHttpParams(AccountUtils.getUserInfo()
						.getUserId(), userId, "0", pageIndex),
				new FriendsListParser(),
				new ReceiveResultListenner<List<Friend>>() {

					@Override
					public void onSuccess(List<Friend> object, String jsonString) {
						dismissProgressDialog();

						// Only page 1 replaces the list. The first load also asks for page 1, so
						// it clears the new empty list.
						if (pageIndex == 1) {
							mFriends.clear();
							mNoDataShowView.setVisibility(View.GONE);
						}
						mFriends.addAll(object);
						mAdapter.updateDataList(mFriends);

						// Every successful response enables both pull directions and ends the
						// refresh animation, whether it came from the first load, a refresh or a
						// load-more.
						mAttentionListView.setMode(Mode.BOTH);
						mAttentionListView.onRefreshComplete();
						if (mFriends.size() == 0) {
							mNoDataShowView.setVisibility(View.VISIBLE);
						} else {
							mNoDataShowView.setVisibility(View.GONE);
						}

						// A page of fewer than 8 items leaves only pull-down enabled, so pull-up
						// stops after a short page; a later full page turns it back on through the
						// BOTH mode set above.
						if (object.size() < 8)
							mAttentionListView.setMode(Mode.PULL_FROM_START);

					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();
						// Only a failed load-more rolls the page back; a failed page 1 keeps the
						// field at 1 and leaves the list unchanged.
						if (pageIndex > 1) {
							PersonalAttentionActivity.this.pageIndex = pageIndex - 1;
						}
						mAttentionListView.onRefreshComplete();
					}
				});
	}

}
