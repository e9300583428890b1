/*
 * Searches travel notes by keyword and lists them page by page. The editor action resets paging,
 * clears infos, and has getSearchResult fetch page 1. Pulling up at the end of the list raises
 * mPageIndex and fetches the next page, whose results are appended to infos. infos is the list the
 * adapter shows and that item clicks index into. isFirst ties the progress dialog to the first
 * response of each search.
 */
package com.talletia.travel.jn.travelnote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.home.bean.TravelNoteListParser;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.travelnote.adapter.TravelNoteSearchResultAdapter;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: TravelNoteSearchActivity
 * @Description: 游记搜索界面
 */
public class TravelNoteSearchActivity extends BaseActivity implements
		View.OnFocusChangeListener, TextView.OnEditorActionListener, View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * A response with fewer entries than this is taken as the last page.
	 */
	public static final int PAGE_SIZE = 8;
	private int mPageIndex = 1;
	private Button mCancelSearchBtn;// 取消搜索的按钮
	private EditText mSearchEdittext;// 输入框
	private TextView mSearchEdittextHint;// “搜索”提示框
	private PullToRefreshListView mSearchResultList;// 搜索结果列表
	private TextView mNoneSearchResultView;// 无结果提示框
	private TravelNoteSearchResultAdapter mAdapter;
	private Handler mHandler;
	private List<TravelNoteInfo> infos;
	private String mKeyWords;
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travelnote_search);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mCancelSearchBtn = (Button) findViewById(R.id.travelnote_cancel_search_btn);
		mSearchEdittext = (EditText) findViewById(R.id.travelnote_search_edittext);
		mSearchEdittextHint = (TextView) findViewById(R.id.travelnote_search_edittext_hint);
		mSearchResultList = (PullToRefreshListView) findViewById(R.id.travelnote_search_result_list);
		mNoneSearchResultView = (TextView) findViewById(R.id.travelnote_search_result_none);
	}

	@Override
	public void initViewsListener() {
		mCancelSearchBtn.setOnClickListener(this);
		mSearchEdittext.setOnFocusChangeListener(this);
		mSearchEdittext.setOnEditorActionListener(this);
		mSearchResultList.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		infos = new ArrayList<TravelNoteInfo>();
		mAdapter = new TravelNoteSearchResultAdapter(infos, this);
		mSearchResultList.setAdapter(mAdapter);
		// Pulling stays off until a full page has arrived.
		mSearchResultList.setMode(PullToRefreshBase.Mode.DISABLED);
		mSearchResultList.setOnRefreshListener(this);
		mHandler = new Handler();
	}

	/**
	 * @Title: onFocusChange
	 * @Description: 输入框获取焦点时，隐藏提示文字
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			mSearchEdittextHint.setVisibility(View.GONE);
		} else {
			// The hint returns on focus loss only when the field is empty.
			if (mSearchEdittext.getText().length() == 0) {
				mSearchEdittextHint.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// An Enter key reaches here on key down and again on key up; only one search is run.
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
			return true;
		}
		String text = v.getText().toString();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
		} else {
			isFirst = true;
			// A new keyword resets to page 1 and drops earlier results, and isFirst makes the next
			// response dismiss the dialog shown below.
			mPageIndex = 1;
			infos.clear();
			mKeyWords = text;
			showProgressDialog();
			getSearchResult();
			mNoneSearchResultView.setVisibility(View.GONE);
			mSearchResultList.setVisibility(View.VISIBLE);
		}
		// Returning true consumes the editor action, so it is not sent again as an Enter key.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.travelnote_cancel_search_btn:
			finish();
			break;
		}
	}

	/**
	 * Loads the next page; the page index goes up before the request and back down if it fails,
	 * so a failed page is retried rather than skipped.
	 */
	private void onLoad() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mPageIndex++;
				getSearchResult();
			}
		});
	}

	/**
	 * 跳转到游记详情页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions reported by this list run one above the index into infos, so the first note
		// arrives at position 1 and maps to infos.get(0).
		Intent intent = new Intent(this, TravelNoteDetailActivity.class);
		intent.putExtra("travelnoteinfo",
				infos.get(position - 1));
		startActivity(intent);
	}

	/**
	 * @Title: getSearchResult
	 * @Description: 获取搜索结果
	 */
	private void getSearchResult() {
		// Requests page mPageIndex for mKeyWords, and TravelNoteListParser parses the reply into a
		// list of notes.
		new NetRequest<List<TravelNoteInfo>>().request(
				HttpCustomParams.getTravelNoteSearchListHttpParams(mPageIndex,
						mKeyWords), new TravelNoteListParser(),
				new NetRequest.ReceiveResultListenner<List<TravelNoteInfo>>() {

					@Override
					public void onSuccess(List<TravelNoteInfo> object,
							String jsonString) {
						if (isFirst) {
							isFirst = false;
							dismissProgressDialog();
						}
						infos.addAll(object);
						// The adapter is handed the same infos list that was just extended.
						mAdapter.updateList(infos);
						mSearchResultList.onRefreshComplete();
						// Eight results enable pulling from the end for another page, and fewer
						// disable it. When the last page holds exactly eight, the next pull
						// returns none and disables it then.
						if (object.size() < PAGE_SIZE) {
							mSearchResultList.setMode(PullToRefreshBase.Mode.DISABLED);
						} else {
							mSearchResultList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						}

						// After addAll, infos is empty only when the search had no results at all,
						// so an empty later page leaves the list shown.
						if (object.size() == 0 && infos.size() == 0) {
							mSearchResultList.setVisibility(View.GONE);
							mNoneSearchResultView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFail(VolleyError error) {
						// Undoes the increment from onLoad so the same page is asked for next
						// time; page 1 is never lowered.
						if (mPageIndex > 1) {
							mPageIndex--;
						}
						if (isFirst) {
							isFirst = false;
							dismissProgressDialog();
						}
						mSearchResultList.onRefreshComplete();
						Toast.makeText(TravelNoteSearchActivity.this, "网络请求失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * The list mode is only ever DISABLED or PULL_FROM_END, so a pull-down never reaches here.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Labels the pull with the current date and time in abbreviated form.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		onLoad();
	}

}
