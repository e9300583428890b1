/*
 * Shows the user's collected routes as a paged list that loads more on pull-up. Loading is lazy:
 * initViews marks the views as ready, and setUserVisibleHint runs initData only the first time the
 * page is visible with views ready. Each loadRouteData call requests page mCurrentPageIndex,
 * appends the rows to mRouteListAllInfos and reports the server's total to the title listener. A
 * tapped row opens the route detail for a result, and onActivityResult removes that row if its
 * collection state changed.
 */
package com.talletia.travel.jn.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseFragment;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.person.parser.MyCollectRouteParser;
import com.talletia.travel.jn.themetravel.ThemeTravelDetailNewActivity;
import com.talletia.travel.jn.themetravel.adapter.RouteListViewAdapter;
import com.talletia.travel.jn.themetravel.bean.RouteListAllInfo;
import com.talletia.travel.jn.utils.ToolsUtils;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CollectRouteFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private PullToRefreshListView mCollectRouteList;
	private int mCurrentPageIndex = 1;
	private Interface.OnTitleChangeListener mOnTitleChangeListener;
	private RouteListViewAdapter mRouteAdapter;
	private List<RouteListAllInfo> mRouteListAllInfos;
	private Handler mHandler;
	private TextView noDataText;
	/**
	 * isShow turns true in initViews; isFirstLoad turns false after the first load, so later
	 * visibility changes never reload or reset the list.
	 */
	private boolean isShow = false;
	private boolean isFirstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_my_orderform_listview,
				null);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		initViewsListener();
		
	}
	@Override
	public void initViews(View v) {
		mCollectRouteList = (PullToRefreshListView) v
				.findViewById(R.id.person_collect_list);
		noDataText = (TextView) v.findViewById(R.id.no_user_collect_data_txt);
		noDataText.setVisibility(View.GONE);
		isShow = true;
	}
	@Override
	public void initViewsListener() {
		mCollectRouteList.setOnRefreshListener(new ListViewRefreshListener());
		mCollectRouteList.setOnItemClickListener(this);
		
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Both flags are needed: a hint that arrives before onViewCreated finds no list view yet,
		// so the load is skipped until a later visible hint.
		if (isVisibleToUser && isShow && isFirstLoad) {
			initData();
			isFirstLoad = false;
		}
	}
	@Override
	public void initData() {
		// mHandler is created here, so onLoad must not run before initData.
		mRouteListAllInfos = new ArrayList<RouteListAllInfo>();
		mRouteAdapter = new RouteListViewAdapter(getActivity(),mRouteListAllInfos);
		mCollectRouteList.setAdapter(mRouteAdapter);
		mCollectRouteList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		showProgressDialog();
		mHandler = new Handler();
		loadRouteData();
	}
	private void loadRouteData() {
		new NetRequest<List<RouteListAllInfo>>().request(
				HttpCustomParams.getUserCollectHttpParams(mCurrentPageIndex,
						"ROUTE"), new MyCollectRouteParser(),
				new NetRequest.ReceiveResultListenner<List<RouteListAllInfo>>() {

					@Override
					public void onSuccess(List<RouteListAllInfo> object,
							String jsonString) {
						dismissProgress();
						mCollectRouteList.onRefreshComplete();
						// A null list changes nothing beyond ending the refresh.
						if (object != null) {
							// The empty text appears only when this page is empty and nothing was
							// loaded before; an empty later page goes to the else branch, adds
							// nothing, and its size of 0 disables pull-up.
							if (object.size() == 0 && mRouteListAllInfos.isEmpty()) {
								noDataText.setVisibility(View.VISIBLE);
								mCollectRouteList.setMode(PullToRefreshBase.Mode.DISABLED);
								noDataText.setText("收藏的路线为空");
							} else {
								noDataText.setVisibility(View.GONE);
								mRouteListAllInfos.addAll(object);
								mRouteAdapter.updateList(mRouteListAllInfos);
								// Fewer than 8 rows is treated as the last page: a page of 8 keeps
								// pull-up on, a page of 5 turns it off.
								if (object.size() < 8) {
									mCollectRouteList.setMode(PullToRefreshBase.Mode.DISABLED);
								}
							}
							// collecNum keeps the server total for onItemClick;
							// mOnTitleChangeListener must be set before any non-null reply, as it
							// is called without a null check.
							collecNum = ToolsUtils.getTotalRecord(jsonString);
							mOnTitleChangeListener.onTitleChange("主题("
									+ collecNum + ")", 1);
						}
					}

					@Override
					public void onFail(VolleyError error) {
						// Undoes the increment from onLoad so the next pull-up asks for the same
						// page: a failure on page 3 sets the index back to 2, while page 1 stays
						// 1.
						if (mCurrentPageIndex > 1) {
							mCurrentPageIndex = mCurrentPageIndex - 1;
						}
						dismissProgress();
						mCollectRouteList.onRefreshComplete();
					}
				});
	}

	private class ListViewRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			onLoad();
		}
	}

	/**
	 * Waits 2 seconds on mHandler before moving to the next page and loading it.
	 */
	public void onLoad() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mCurrentPageIndex = mCurrentPageIndex + 1;
				loadRouteData();
			}
		}, 2000);
	}

	public void setOnTitleChangeListener(
			Interface.OnTitleChangeListener mOnTitleChangeListener) {
		this.mOnTitleChangeListener = mOnTitleChangeListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(),
				ThemeTravelDetailNewActivity.class);
		Bundle bundle = new Bundle();
		// Click positions run one ahead of the data index (position 1 is row 0); the adjusted
		// index goes out as "position" so onActivityResult can find the row.
		bundle.putSerializable("ID", "" + mRouteListAllInfos.get(position - 1).getId());
		bundle.putInt("position", position - 1);
		bundle.putInt("collecNum", collecNum);
		intent.putExtras(bundle);
		startActivityForResult(intent, 10);
	}

	private String FavouriteId;
	int collecNum;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10:
			switch (resultCode) {
			case 1:
				// Result code 1 needs non-null data. The returned index from onItemClick picks the
				// row; its collection id is set first, then the row is removed if isCollectChange,
				// and the returned count goes into the title.
				FavouriteId = data.getStringExtra("favouriteId");
				int position = data.getIntExtra("position", 0);
				boolean isCollectChange = data.getBooleanExtra(
						"isCollectChange", false);
				collecNum = data.getIntExtra("collecNum", 0);
				mRouteListAllInfos.get(position).setCollectionId(FavouriteId);
				if (isCollectChange) {
					mRouteListAllInfos.remove(position);
					mOnTitleChangeListener.onTitleChange("路线(" + collecNum + ")",
							1);
					mRouteAdapter.updateList(mRouteListAllInfos);
				}
				break;
			default:
				break;
			}
			break;
		}
	}

}
