/*
 * Runs a keyword search against the online store list service and shows the results page by page
 * in a list that loads more when pulled up from the end. Submitting the search field resets the
 * page to 1 and sends a request. A pull-up posts a task to the handler that moves to the next page
 * and requests it with the same keyword. Page 1 replaces the shared result list and later pages
 * append to it, while a failure steps the page back. Coordinates and the search type come from the
 * launching intent; they go with every request and are forwarded when a result opens its detail
 * screen.
 */
package com.talletia.travel.jn.onlinestore;

import android.annotation.SuppressLint;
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
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.BaseInfoListParser;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.HttpParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.adapter.OnlineshopHotelAdapter;
import com.talletia.travel.jn.scenery.SceneryDetailActivity;
import com.talletia.travel.jn.themetravel.ThemeTravelDetailNewActivity;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 商城搜索
 */
public class OnLineSearchActivity extends BaseActivity implements
		View.OnFocusChangeListener, TextView.OnEditorActionListener, View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Set as the list's empty view, so its text is what the user sees when mList has no items.
	 */
	private TextView mNoneSearchResultView;// 搜索结果为空的view

	private PullToRefreshListView mSearchResultList; // 列表展示view
	private Handler mHandler;
	private Button mCancelSearchBtn;
	private EditText mSearchEdittext;
	private TextView mSearchEdittextHint;
	/**
	 * Backing list shared with the adapter; it is cleared and filled in place, so the adapter sees
	 * changes after notifyDataSetChanged.
	 */
	List<BaseInfo> mList = new ArrayList<BaseInfo>();
	/**
	 * Keyword of the last submitted search; every later page reuses it, so paging continues the
	 * same query even if the field text has changed since.
	 */
	private String mKeyWords;
	/**
	 * Page numbers start at 1; onEditorAction resets it to 1, onLoad adds one and onFail takes one
	 * back.
	 */
	private int mCurrentPage = 1;
	public static final int PAGE_SIZE = 8;
	/**
	 * Stay 0 unless the intent carries both extras; sent with each request and handed to the
	 * adapter and detail screens.
	 */
	private double la, lo;
	private OnlineshopHotelAdapter mAdapters;
	/**
	 * Stays the empty string when the intent has no SEARCH_TYPE, and is passed as the type in
	 * every request.
	 */
	private String search_type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_search);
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
		// Both extras must be present; if only one is, both coordinates stay 0.
		if (getIntent().hasExtra("la") && getIntent().hasExtra("lo")) {
			la = getIntent().getDoubleExtra("la", 0);
			lo = getIntent().getDoubleExtra("lo", 0);
		}
		if (getIntent().hasExtra("SEARCH_TYPE")) {
			search_type = getIntent().getStringExtra("SEARCH_TYPE");
		}
		mSearchEdittextHint.setText("搜索关键字");

		// Built after the intent is read, so the adapter receives the coordinates already set.
		mAdapters = new OnlineshopHotelAdapter(this, mList, la, lo);
		mSearchResultList.setAdapter(mAdapters);

		// Kept blank until a response arrives, so the empty view shows no message before any
		// search; onSuccess and onFail set the text later.
		mNoneSearchResultView.setText("");
		mSearchResultList.setEmptyView(mNoneSearchResultView);
		// set listener
		mSearchResultList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Only pulling from the end is enabled, so only onPullUpToRefresh does work and
		// onPullDownToRefresh stays empty.
		mSearchResultList.setOnRefreshListener(this);
		// Created during onCreate on the main thread; onLoad posts its paging task to it.
		mHandler = new Handler();

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The hint overlay hides while the field has focus and comes back on losing focus only if
		// the field is empty, so it never covers typed text.
		if (hasFocus) {
			mSearchEdittextHint.setVisibility(View.GONE);
		} else {
			if (mSearchEdittext.getText().length() == 0) {
				mSearchEdittextHint.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns true to consume the action, so it is not sent again as an Enter key.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// An Enter key reaches here on key down and again on key up; only one search is run.
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
			return true;
		}
		String text = v.getText().toString();
		// Empty input only shows a toast; the page and keyword stay as they were and no request is
		// sent.
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(OnLineSearchActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
		} else {
			// A new search starts at page 1, so onSuccess clears earlier results before adding the
			// new ones.
			mCurrentPage = 1;
			mKeyWords = text;
			showProgressDialog();
			getOnlineStoreHotelData();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.travelnote_cancel_search_btn:
			finish();
			break;
		default:
			break;
		}
	}

	private void onLoad() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// Runs after the pull-up callback returns; for example, while page 2 is shown this
				// moves to 3 and requests it.
				mCurrentPage = mCurrentPage + 1;
				getOnlineStoreHotelData();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one higher than indexes into mList: position 1 reads mList.get(0).
		BaseInfo mInfo = mList.get(position - 1);
		Intent intent = null;
		// Only hotel, scenery, route and restaurant items open a detail screen; other types start
		// nothing.
		if ("HOTEL".equals(mInfo.getType())) {
			intent = new Intent().setClass(this, HotelDetailActivity.class);
		} else if ("SCENE".equals(mInfo.getType())) {
			intent = new Intent().setClass(this, SceneryDetailActivity.class);
		} else if ("ROUTE".equals(mInfo.getType())) {
			intent = new Intent().setClass(this, ThemeTravelDetailNewActivity.class);
		} else if ("RESTAURANT".equals(mInfo.getType())) {
			intent = new Intent().setClass(this, OnlineMarketRestaurantActivity.class);
		}
		if (intent != null) {

			intent.putExtra("la", la);
			intent.putExtra("lo", lo);
			intent.putExtra("ID", mList.get(position - 1).getId());
			startActivity(intent);
		}
	}

	private void getOnlineStoreHotelData() {
		// Parameters are built for the current page, type and coordinates, then KEY_WORD is added
		// to their JSON body; if that put throws, the stack trace is printed and the request is
		// still sent.
		HttpParams params = HttpCustomParams.getOnlineStoreListHttpParams(
				mCurrentPage, search_type, null, lo, la, null, null);
		try {
			params.getJsonObject().put("KEY_WORD", mKeyWords);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new NetRequest<List<BaseInfo>>()
				.request(params, new BaseInfoListParser(),
						new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {

							@Override
							public void onSuccess(List<BaseInfo> object,
									String jsonString) {
								dismissProgressDialog();
								// Page 1 replaces the list and later pages append; a null or empty
								// response adds nothing, but the refresh indicator is still
								// closed.
								if (mCurrentPage == 1)
									mList.clear();
								if (object != null && object.size() > 0)
									mList.addAll(object);
								mAdapters.notifyDataSetChanged();
								mSearchResultList.onRefreshComplete();
								// The "no related info" text is set only after a real response, so
								// the empty view shows it only once a search has returned nothing.
								mNoneSearchResultView.setText("没有相关信息");
							}

							@Override
							public void onFail(VolleyError error) {
								// Undoes the increment from onLoad so the next pull asks for the
								// same page again: if page 3 fails the counter goes back to 2, and
								// the next pull requests 3. Page 1 is never reduced.
								if (mCurrentPage > 1) {
									mCurrentPage--;
								}
								dismissProgressDialog();
								mNoneSearchResultView.setText("网络错误");
								mSearchResultList.onRefreshComplete();
							}
						});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Current date and time with abbreviated fields, shown as the pull-up's last-updated
		// label.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// Load the next page
		onLoad();
	}

	@SuppressLint("SimpleDateFormat") private String getDate(String date) {
		// Empty input returns the empty string; input that cannot be parsed also returns it after
		// the stack trace is printed. Otherwise the text is parsed as year-month and formatted
		// again with the same pattern.
		String normalDate = "";
		if ("".equals(date)) {
			return normalDate;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		try {
			Date dateTime = sdf.parse(date);
			normalDate = sdf.format(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return normalDate;
	}

}
