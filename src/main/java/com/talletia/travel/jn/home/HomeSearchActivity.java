/*
 * Runs a keyword search and shows the hits in a grid, with tappable hot keywords above it. A
 * search can start from the button, the keyboard action or a hot-keyword tap. Each of these clears
 * mBaseInfos, hides the hot-keyword rows and calls getSearchResults, whose success callback
 * appends the results and switches between the grid and a no-result text. TabTask lays out the hot
 * keywords by measuring items inside a hidden layout and packing them into rows no wider than
 * screenWidth. Tapping a result opens a detail screen chosen by the item's type.
 */
package com.talletia.travel.jn.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.adapter.HomeSearchResultAdapter;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.BaseInfoListParser;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.AmusementDetailActivity;
import com.talletia.travel.jn.onlinestore.HotelDetailActivity;
import com.talletia.travel.jn.onlinestore.OnlineMarketRestaurantActivity;
import com.talletia.travel.jn.onlinestore.SpecialtyDetailsActivity;
import com.talletia.travel.jn.scenery.SceneryDetailActivity;
import com.talletia.travel.jn.themetravel.ThemeTravelDetailNewActivity;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索
 */
public class HomeSearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher, AdapterView.OnItemClickListener {
	public static final String SEARCH_SCOPE_TYPE_STRING = "searchscopetype";
	private EditText mSearchEditText;
	private PullToRefreshGridView mSearchResultView;
	private TextView mNoneSearchResultView;
	private Button mSearchButton;

	// 热门搜索
	private Animation expandAnim;
	private LinearLayout mLayout;
	private LinearLayout mLayoutHidden;
	/**
	 * Usable row width for packing hot keywords, computed once in initViews and read by TabTask.
	 */
	private int screenWidth;

	private HomeSearchResultAdapter mAdapter;
	/**
	 * The adapter holds this list by reference; callers clear it before each search and the
	 * success callback appends to it.
	 */
	private List<BaseInfo> mBaseInfos = new ArrayList<BaseInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_search);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loaded and started on every resume, so the search box animates each time the screen
		// comes back to the front.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.search_edittext_anim);
		mSearchEditText.startAnimation(anim);
	}

	@Override
	public void initViews() {
		mLayoutHidden = (LinearLayout) findViewById(R.id.hidden);
		mLayout = (LinearLayout) findViewById(R.id.container);
		mSearchEditText = (EditText) findViewById(R.id.home_search_edittext);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		Log.i("TAG", "screenWidth:" + screenWidth);
		// The margin is subtracted twice, once for each side: a 1080 px screen with a 30 px margin
		// leaves 1020 px for a row.
		screenWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.hot_search_result_margin_right_and_left) * 2;
		Log.i("TAG", "screenWidth:" + screenWidth);
		mSearchButton = (Button) findViewById(R.id.home_search_btn);
		mNoneSearchResultView = (TextView) findViewById(R.id.none_search_result_show_view);
		mSearchResultView = (PullToRefreshGridView) findViewById(R.id.search_result_show_view);
	}

	@Override
	public void initViewsListener() {
		mSearchEditText.setOnEditorActionListener(this);
		mSearchButton.setOnClickListener(this);
		mSearchEditText.addTextChangedListener(this);
		mSearchResultView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		// execute runs onPreExecute at once on the UI thread, so expandAnim is loaded before any
		// row is built.
		new TabTask().execute();
		mAdapter = new HomeSearchResultAdapter(mBaseInfos, this);
		mSearchResultView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_search_btn:
			// With empty text the button acts as cancel and closes the screen, matching the label
			// set in onTextChanged; unlike onEditorAction, this text is not trimmed, so spaces
			// alone start a search.
			editStr = mSearchEditText.getText().toString();
			if (editStr.equals("")) {
				finish();
			} else {
				mBaseInfos.clear();
				hideHotKeyWords();
				getSearchResults(editStr);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// An Enter key reaches here on key down and again on key up; only one search is run.
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
			return true;
		}
		// Text that is blank after trimming starts no search.
		String keyWords = v.getText().toString().trim();
		if (keyWords.length() != 0) {
			mBaseInfos.clear();
			hideHotKeyWords();
			getSearchResults(keyWords);
		}
		// Returning true consumes the editor action, so nothing further happens.
		return true;
	}

	/**
	 * 搜索项点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent mIntent = new Intent();
		// The item's type string picks the detail screen, and its id goes in the ID extra; any
		// type not listed returns without starting anything, and equals on a null type would
		// throw.
		String type = mBaseInfos.get(position).getType();
		if (type.equals("SCENE")) {// 景区
			mIntent.setClass(this, SceneryDetailActivity.class);
			mIntent.putExtra("ID", mBaseInfos.get(position).getId());
		} else if (type.equals("HOTEL")) {// 酒店
			mIntent.setClass(this, HotelDetailActivity.class);
			mIntent.putExtra("ID", mBaseInfos.get(position).getId());
		} else if (type.equals("ENTERTAINMENT")) {// 娱乐
			mIntent.setClass(this, AmusementDetailActivity.class);
			mIntent.putExtra("ID", mBaseInfos.get(position).getId());
		} else if (type.equals("ROUTE")) {// 旅游路线
			mIntent.setClass(this, ThemeTravelDetailNewActivity.class);
			mIntent.putExtra("ID", mBaseInfos.get(position).getId());
		} else if (type.equals("GOODS")) {// 特色
			mIntent.setClass(this, SpecialtyDetailsActivity.class);
			mIntent.putExtra("ID", mBaseInfos.get(position).getId());
		} else if (type.equals("RESTAURANT")) {// 餐厅
			mIntent.setClass(this, OnlineMarketRestaurantActivity.class);
			mIntent.putExtra("ID", mBaseInfos.get(position).getId());
		} else {
			return;
		}
		startActivity(mIntent);
	}

	// -------------------------热门搜索------------------------------------

	/**
	 * 动态创建一栏热门搜索
	 */
	private LinearLayout initLayout() {
		// Each row gets a layout animation built from expandAnim, so expandAnim must already be
		// loaded; TabTask loads it in onPreExecute, before any row exists.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		layout.setAnimationCacheEnabled(true);
		LayoutAnimationController lac = new LayoutAnimationController(expandAnim);
		layout.setLayoutAnimation(lac);
		return layout;
	}

	/**
	 * 动态创建一个热门搜索条目
	 */
	private View initView(String keyWord) {
		// Each call inflates a new view with no parent, so the same keyword can be built once for
		// measuring and again for display.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_hot_search_item, null);// 可以在这里给条目设置相应的监听事件等..
		TextView textView = (TextView) view.findViewById(R.id.text);
		textView.setText(keyWord);
		// Tapping a hot keyword runs the same clear, hide and search steps as the button and
		// keyboard paths.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBaseInfos.clear();
				hideHotKeyWords();
				getSearchResults(keyWord);
			}
		});
		return view;
	}

	/**
	 * Works in phases: onPreExecute inflates the keywords into the hidden layout, doInBackground
	 * hands them one by one to the UI thread, onProgressUpdate packs them into rows, and
	 * onPostExecute adds the last row and empties the hidden layout.
	 */
	class TabTask extends AsyncTask<Void, TextView, Boolean> {
		/**
		 * lineWidth is the running width of the row being filled, including item margins; items
		 * holds that row's TextViews until they become a layout.
		 */
		int lineWidth = 0;
		LinearLayout lineLayout = null;
		List<TextView> items = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			String[] hotKeyWords = new String[] { "孔子", "京杭大运河", "曲阜三孔", "孔府", "太白楼", "孟林" };
			for (int i = 0; i < hotKeyWords.length; i++) {
				View view = initView(hotKeyWords[i]);
				mLayoutHidden.addView(view);
			}

			expandAnim = AnimationUtils.loadAnimation(HomeSearchActivity.this, R.anim.hot_search_item_expand);
			items = new ArrayList<TextView>();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			for (int i = 0; i < mLayoutHidden.getChildCount(); i++) {
				try {
					// Each item is handed over after a 100 ms pause; the width read in
					// onProgressUpdate is whatever the hidden layout has measured by then.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				View view = mLayoutHidden.getChildAt(i);
				publishProgress(((TextView) view.findViewById(R.id.text)));
			}
			return true;
		}

		@Override
		protected void onProgressUpdate(TextView... values) {
			super.onProgressUpdate(values);
			// Trace with screenWidth 1000, item margin 20 and items 300 wide: lineWidth goes 300,
			// 320, 620, 640, 940, 960; the fourth item makes 1260, so the first three become a row
			// and the new row starts at 300 with no margin added.
			lineWidth += values[0].getWidth();
			Log.i("TAG", "lineWidth:" + lineWidth);
			if (lineWidth > screenWidth) {

				// If the first item alone is wider than screenWidth, items is still empty here and
				// an empty row is added.
				addLayout(items);
				items.clear();
				items.add(values[0]);
				lineWidth = values[0].getWidth();
			} else {
				items.add(values[0]);
				lineWidth += getResources().getDimensionPixelSize(R.dimen.hot_search_result_item_margin);
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Only here is the last, partly filled row flushed; the measuring copies are then
			// removed from the hidden layout.
			addLayout(items);
			mLayoutHidden.removeAllViews();
		}
	}

	private void addLayout(List<TextView> items) {
		LinearLayout layout = initLayout();
		for (TextView textView : items) {
			// The row is built from fresh views with the same text, because the measured TextViews
			// still sit inside mLayoutHidden and a view that has a parent cannot be added to
			// another layout.
			layout.addView(initView(textView.getText().toString()));
		}
		mLayout.addView(layout);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only the label changes: empty text shows the cancel label and any other text shows the
		// search label, matching onClick, which closes the screen on empty text.
		editStr = mSearchEditText.getText().toString();
		if (editStr.equals("")) {
			mSearchButton.setText("取消");
		} else {
			mSearchButton.setText("搜索");
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	// ------------------------网络数据与逻辑
	// 获取搜索结果
	private void getSearchResults(String keyWords) {
		// Callers clear mBaseInfos first, so appending here replaces the previous results; an
		// empty reply shows the no-result text and hides the grid.
		showProgressDialog();
		new NetRequest<List<BaseInfo>>().request(HttpCustomParams.getSearchResultsHttpParams(keyWords), new BaseInfoListParser(),
				new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {
					@Override
					public void onSuccess(List<BaseInfo> baseInfos, String jsonString) {
						dismissProgressDialog();
						mBaseInfos.addAll(baseInfos);// get result success!
						Log.i("TAG", "mBaseInfos.size()=" + mBaseInfos.size());
						if (mBaseInfos.size() == 0) {
							mNoneSearchResultView.setVisibility(View.VISIBLE);
							mSearchResultView.setVisibility(View.GONE);
						} else {
							mNoneSearchResultView.setVisibility(View.GONE);
							mSearchResultView.setVisibility(View.VISIBLE);
							mAdapter.updateList(mBaseInfos);
						}
					}

					@Override
					public void onFail(VolleyError error) {
						// On failure the grid is refreshed to match the already cleared list.
						dismissProgressDialog();
						mAdapter.updateList(mBaseInfos);
					}
				});
	}

	// 热门词汇
	private void getHotKeyWords() {
	}

	/**
	 * Hides the whole container of hot-keyword rows; nothing in this class makes it visible again.
	 */
	private void hideHotKeyWords() {
		mLayout.setVisibility(View.GONE);
	}

	/**
	 * Last text read from the search box, written by onClick and onTextChanged.
	 */
	String editStr = "";

}
