/*
 * Shows a paged list of routes that loads more on pull-up, with a row of type tabs, built from
 * server options, that filters it. onCreate calls initViews, initViewsListener and initData in
 * that order. initData builds the shared routeList and its adapter, then starts two separate
 * requests: getOptions, whose result builds the tabs, and initRouteListAdapter, which fetches one
 * page for the current type. mCurrentPageIndex and RECOMMENT_TYPE are shared by tab clicks, the
 * pull-up loader and the response callbacks: a tab click resets the page to 1, pull-up raises it,
 * and a failed later page lowers it again.
 */
package com.talletia.travel.jn.themetravel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.AllOrderInfoBean;
import com.talletia.travel.jn.home.bean.PublicCategoryBean;
import com.talletia.travel.jn.home.bean.PublicOptionBean;
import com.talletia.travel.jn.home.bean.PublicOptionParser;
import com.talletia.travel.jn.home.bean.PublicSelectionsBean;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.themetravel.adapter.RouteListViewAdapter;
import com.talletia.travel.jn.themetravel.bean.RouteListAllInfo;
import com.talletia.travel.jn.themetravel.parser.RouteInfoAllListParser;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ThemeTravelListViewActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	public static final int SCENERY_PAGE_SIZE = 8;
	private PullToRefreshListView mRefreshListView;
	private RouteListViewAdapter mListViewAdapter;
	private List<RouteListAllInfo> routeList;

	/**
	 * 1-based page number sent with each request. Page 1 replaces routeList, and higher pages
	 * append to it.
	 */
	private int mCurrentPageIndex = 1;
	private Context mContext;
	private Handler mHandler;
	private SharedPreferenceUtils sp;
	private TextView mEmptyView;
	private TextView mTitleTextView;
	
	private LinearLayout mOptionsItemParentLayout;
	/**
	 * Filled only when getOptions succeeds. While it is null, no tabs are built.
	 */
	PublicOptionBean mThemeOptions = null;
	/**
	 * Route type code sent with every list request and compared against tab tags to choose the
	 * highlight. It starts empty, which is the same value the leading tab carries.
	 */
	private String RECOMMENT_TYPE="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_recommend_listview_layout);
		mContext = this;
		initViews();
		initViewsListener();
		initData();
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(this,ThemeTravelDetailNewActivity.class);
		// The clicked position is shifted down by one to index routeList, so position 1 reads the
		// first route.
		intent.putExtra("ID", ""+routeList.get(position-1).getId());
		startActivity(intent);
	}

	@Override
	public void initViews() {
		mEmptyView = (TextView) findViewById(R.id.route_emptyview);
		mOptionsItemParentLayout = (LinearLayout) findViewById(R.id.options_item_parent_layout);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.route_list);
		mTitleTextView = (TextView) findViewById(R.id.green_titleName_txt);
		// Only a pull from the list end triggers a refresh, and the listener turns that into
		// loading the next page.
		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	}

	@Override
	public void initViewsListener() {
		mRefreshListView.setOnItemClickListener(this);
		// Shown while the adapter has no rows. Its text is set only once a list response or
		// failure arrives.
		mRefreshListView.setEmptyView(mEmptyView);
		findViewById(R.id.green_title_return_view).setOnClickListener(this);
		mRefreshListView.setOnRefreshListener(new ListViewRefreshListener());
	}
	
	/**
	 * 初始化顶部线路类型筛选栏
	 */
	private void initTopFilterView() {
		// Tabs are built only when the options hold at least one category. The route types come
		// from the second category (index 1), so with fewer than two categories the bar stays as
		// it is.
		mOptionsItemParentLayout = (LinearLayout) findViewById(R.id.options_item_parent_layout);
		if (mThemeOptions == null || mThemeOptions.getCategoryBeans() == null
				|| mThemeOptions.getCategoryBeans().length < 1) {
			return;
		}

		PublicCategoryBean[] cates = mThemeOptions.getCategoryBeans();
		if (cates.length > 1) {
			PublicSelectionsBean[] selects = cates[1]
					.getSelectionsBeans();
			if (selects != null) {
				// A leading tab with an empty value is prepended, so three server selections give
				// four tabs.
				List<PublicSelectionsBean> mList = new ArrayList<PublicSelectionsBean>();
				PublicSelectionsBean vo = new PublicSelectionsBean();
				vo.setSelectionName("全部");
				vo.setSelectionValue("");
				mList.add(vo);
				for (int i = 0; i < selects.length; i++) {
					// Known route codes get fixed display labels, and this overwrites the names
					// inside the shared options bean. Other codes keep their server names.
					if("LOCAL_ROUTE_CODE".equals(selects[i].getSelectionValue())){
						selects[i].setSelectionName("研学游");
					}else if("DOMESTIC_ROUTE_CODE".equals(selects[i].getSelectionValue())){
						selects[i].setSelectionName("乡村游");
					}else if("FOREIGN_ROUTE_CODE".equals(selects[i].getSelectionValue())){
						selects[i].setSelectionName("二日游");
					}else if("SURROUND_ROUTE_CODE".equals(selects[i].getSelectionValue())){
						selects[i].setSelectionName("度假游");
					}
					mList.add(selects[i]);
				}

				mOptionsItemParentLayout.setVisibility(View.VISIBLE);

				int size = mList.size();
				// Each tab gets an equal share of the screen width. For example, 1080 px over 4
				// tabs gives 270 px each, and integer division drops any remainder.
				int width = ((getResources().getDisplayMetrics().widthPixels) / size);
				for (int i = 0; i < size; i++) {
					final PublicSelectionsBean selectBean = mList.get(i);
					View displayView = getLayoutInflater().inflate(
							R.layout.layout_options_title_display_item, null);
					TextView mOptionTitle = (TextView) displayView
							.findViewById(R.id.option_item_title);
					ImageView mOptionImg=(ImageView)displayView
							.findViewById(R.id.top_first_img);

					// The image's tag holds the selection value that setSelectStatus compares when
					// it decides which tab to highlight.
					displayView.setTag(selectBean.getSelectionValue());
					mOptionImg.setTag(selectBean.getSelectionValue());
					displayView.findViewById(R.id.option_item_parent_layout)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// A tab click restarts at page 1, so its response replaces the
									// current rows instead of appending to them.
									mCurrentPageIndex=1;
									RECOMMENT_TYPE = (String) v.getTag();
									setSelectStatus(RECOMMENT_TYPE);
									showProgressDialog();
									initRouteListAdapter(null,
											selectBean.getSelectionValue());
								}

							});
					mOptionTitle.setText(selectBean.getSelectionName());
					
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					
					mOptionsItemParentLayout.addView(displayView,params);
				}
				// Highlights the tab for the type the screen opened with, which may have come from
				// the RECOMMEND_TYPE extra.
				setSelectStatus(RECOMMENT_TYPE);
			}
		}

	}

	/**
	 * Walks every tab, gives the pressed background to each tab whose image tag equals params
	 * (ignoring case), and sets the rest to white. Returns at once if the bar layout is missing.
	 */
	private void setSelectStatus(String params) {
		int num = 0;
		if (mOptionsItemParentLayout != null) {
			num = mOptionsItemParentLayout.getChildCount();
		} else {
			return;
		}

		for (int i = 0; i < num; i++) {
			View view = mOptionsItemParentLayout.getChildAt(i);
			ImageView mOptionImg = (ImageView) view.findViewById(R.id.top_first_img);
			
			String type = (String) mOptionImg.getTag();
			
			if (params.equalsIgnoreCase(type)) {
				
				mOptionImg.setSelected(true);
				mOptionImg.setBackgroundResource(R.drawable.icon_top_filter_pressed);
			}else{
				mOptionImg.setBackgroundResource(R.color.white);
			}
		}
	}

	@Override
	public void initData() {
		// If present, the extra preselects the route type for both the first request and the tab
		// highlight.
		if (getIntent().hasExtra("RECOMMEND_TYPE")) {
			RECOMMENT_TYPE = getIntent().getStringExtra("RECOMMEND_TYPE");
		}
		mTitleTextView.setText(R.string.yc_route);
		sp=new SharedPreferenceUtils(this);
		// routeList is created here and handed to the adapter by reference, so the callbacks
		// change it directly and then only need notifyDataSetChanged.
		routeList = new ArrayList<RouteListAllInfo>();
		mListViewAdapter = new RouteListViewAdapter(mContext, routeList);
		mRefreshListView.setAdapter(mListViewAdapter);
		mHandler = new Handler();
		// The list request's callbacks dismiss this dialog. The options request never touches it.
		showProgressDialog();
		// The options and the first page are requested without any ordering between them, and each
		// response is handled on its own.
		getOptions();
		initRouteListAdapter(null,RECOMMENT_TYPE);
		
	}

	/**
	 * Requests page mCurrentPageIndex of recomment_type using the stored user's account, and
	 * parses the reply into RouteListAllInfo items. orderInfo is passed through to the parameters,
	 * and every caller here passes null.
	 */
	private void initRouteListAdapter(AllOrderInfoBean orderInfo,String recomment_type) {
		UserInfo userInfo=sp.getUserInfo();
		final NetRequest<List<RouteListAllInfo>> recommendNetRequest = new NetRequest<List<RouteListAllInfo>>();
		recommendNetRequest.request(HttpCustomParams
				.getRecommendTravelListHttpParams(mCurrentPageIndex,userInfo.getAccount(),orderInfo,null,recomment_type),
				new RouteInfoAllListParser(),
				new NetRequest.ReceiveResultListenner<List<RouteListAllInfo>>() {

					@Override
					public void onSuccess(List<RouteListAllInfo> object,
							String jsonString) {
						// Stops the pull-up indicator whether the load came from a pull, a tab
						// click or initData.
						mRefreshListView.onRefreshComplete();
						dismissProgressDialog();
						// Page 1 is a fresh load, so earlier rows are cleared before the new ones
						// are added.
						if (mCurrentPageIndex == 1) {
							routeList.clear();
							mListViewAdapter.notifyDataSetChanged();
						}

						if (object != null) {
							if (object.size() > 0) {
								routeList.addAll(object);
							}
							// An empty page after the first tells the user there is nothing more
							// to load.
							if (mCurrentPageIndex > 1 && object.size() == 0) {
								Toast.makeText(ThemeTravelListViewActivity.this, "没有更多", Toast.LENGTH_SHORT).show();
							}
							mListViewAdapter.notifyDataSetChanged();
							mEmptyView.setText("暂时没有内容哦");
						}
					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();
						mRefreshListView.onRefreshComplete();
						Toast.makeText(ThemeTravelListViewActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
						// Undoes the pull-up increment so the next pull asks for the same page
						// again. Page 1 is never lowered.
						if (mCurrentPageIndex > 1) {
							mCurrentPageIndex--;
						}
						mEmptyView.setText("暂时没有内容哦");
					}
				});
	}

	/**
	 * Requests the list options with the code "R". On success it stores them and builds the tabs.
	 * A failure shows no message and leaves the bar unbuilt.
	 */
	private void getOptions() {
		final NetRequest<PublicOptionBean> getOptionNetRequest = new NetRequest<PublicOptionBean>();
		getOptionNetRequest.request(
				HttpCustomParams.getListOptionsHttpParams("R"),
				new PublicOptionParser(),
				new NetRequest.ReceiveResultListenner<PublicOptionBean>() {

					@Override
					public void onSuccess(PublicOptionBean object,
							String jsonString) {

						if (object != null) {
							mThemeOptions = object;
							initTopFilterView();
						}
					}

					@Override
					public void onFail(VolleyError error) {
					}
				});
	}
	
	/**
	 * Only the pull-up callback does any work, which fits the PULL_FROM_END mode set in initViews.
	 */
	private class ListViewRefreshListener implements
	PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			onLoad();
		}

		public void onLoad() {
			// The next page is requested after a fixed 2000 ms delay on the handler made in
			// initData. The page counter is raised inside the runnable, just before the request.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mCurrentPageIndex++;
					initRouteListAdapter(null,RECOMMENT_TYPE);
					
				}
			}, 2000);
		}

	}
}
