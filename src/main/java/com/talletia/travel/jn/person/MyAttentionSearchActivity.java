/*
 * Binds the views, wires listeners, then loads the friend list, in that order because initData
 * needs the list view and filter needs the empty-state view. The full list stays fixed, while
 * mShownFriends is refilled in place on every text change and passed again to the adapter.
 */
package com.talletia.travel.jn.person;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.sns.Friend;
import com.talletia.travel.jn.sns.FriendAdapter;
import com.talletia.travel.jn.widget.PressView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the accounts the user follows, handed over by MyAttentionActivity in extra "mlist"
 * (List of Friend); the list narrows to the nicknames containing the typed text as it is typed.
 */
public class MyAttentionSearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	private PressView mBackView;
	private EditText mSearchEdit;
	private ListView mResultListView;
	private TextView mNoResultView;
	private List<Friend> mAllFriends;
	/**
	 * Created once and cleared rather than replaced, so the reference given to the adapter stays
	 * the one being filled.
	 */
	private List<Friend> mShownFriends = new ArrayList<Friend>();
	private FriendAdapter mFriendAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_attention_search);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mBackView = (PressView) findViewById(R.id.attention_search_back);
		mSearchEdit = (EditText) findViewById(R.id.attention_search_edt);
		mResultListView = (ListView) findViewById(R.id.attention_search_list);
		mNoResultView = (TextView) findViewById(R.id.attention_search_no_result);
	}

	@Override
	public void initViewsListener() {
		mBackView.setOnClickListener(this);
		mSearchEdit.addTextChangedListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		// A missing extra becomes an empty list, so filter can loop without a null check and the
		// empty-state view shows.
		mAllFriends = (List<Friend>) getIntent().getSerializableExtra("mlist");
		if (mAllFriends == null) {
			mAllFriends = new ArrayList<Friend>();
		}
		mFriendAdapter = new FriendAdapter(this, mShownFriends);
		mResultListView.setAdapter(mFriendAdapter);
		// An empty keyword matches every entry, so the screen opens with the full list.
		filter("");
	}

	/**
	 * Shows the followed accounts whose nickname contains keyword (ignoring case); an empty
	 * keyword shows them all.
	 */
	private void filter(String keyword) {
		// Trimming means a query of only spaces also shows everything; lowercasing both sides lets
		// "Tom" match "tom".
		String key = keyword.trim().toLowerCase();
		mShownFriends.clear();
		for (Friend friend : mAllFriends) {
			String nickName = friend.getNickName();
			// A friend without a nickname is hidden by any non-empty query but shown when the
			// query is empty.
			if (key.length() == 0 || (nickName != null && nickName.toLowerCase().contains(key))) {
				mShownFriends.add(friend);
			}
		}
		mFriendAdapter.updateDataList(mShownFriends);
		mNoResultView.setVisibility(mShownFriends.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.attention_search_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		filter(s.toString());
	}
}
