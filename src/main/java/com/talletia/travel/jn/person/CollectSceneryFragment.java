/*
 * Shows the user's collected scenery spots as a paged list, loading the first page as soon as the
 * views are found. Each loadSceneryData call fetches page mCurrentPageIndex of "SCENE"
 * collections, appends the rows and reports the server's total to the title listener at slot 0.
 * Pull-up waits 2 seconds, moves to the next page and loads again; a failed request rolls the page
 * back. Tapping a row opens the scenery detail with zero coordinates.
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
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.person.parser.MyCollectionParser;
import com.talletia.travel.jn.scenery.SceneryDetailActivity;
import com.talletia.travel.jn.scenery.adapter.SceneryListViewAdapter;
import com.talletia.travel.jn.utils.ToolsUtils;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CollectSceneryFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private PullToRefreshListView mListView;
	private SceneryListViewAdapter mListViewAdapter;
	private int mCurrentPageIndex = 1;
	private Handler mHandler;
	private Interface.OnTitleChangeListener mOnTitleChangeListener;
	private TextView noDataText;
	List<BaseInfo> mSceneryBeanList;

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
		mListView = (PullToRefreshListView) v
				.findViewById(R.id.person_collect_list);
		noDataText = (TextView) v.findViewById(R.id.no_user_collect_data_txt);
		noDataText.setVisibility(View.GONE);
		// Loading starts here, before initViewsListener attaches the listeners, and restarts each
		// time the view is created.
		initData();
	}
	@Override
	public void initViewsListener() {
		mListView.setOnRefreshListener(new ListViewRefreshListener());
		mListView.setOnItemClickListener(this);
		
	}

	@Override
	public void initData() {
		// Resets to page 1 with a new empty list, so a second call drops earlier pages instead of
		// appending to them.
		showProgressDialog();
		mCurrentPageIndex = 1;
		mSceneryBeanList = new ArrayList<BaseInfo>();
		// The adapter gets 0.0 for both coordinates, as does the detail screen in onItemClick.
		mListViewAdapter = new SceneryListViewAdapter(getActivity(),mSceneryBeanList,0.0, 0.0);
		mListView.setAdapter(mListViewAdapter);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mHandler = new Handler();
		loadSceneryData();
	}
	private void loadSceneryData() {
		new NetRequest<List<BaseInfo>>().request(
				HttpCustomParams.getUserCollectHttpParams(mCurrentPageIndex,
						"SCENE"), new MyCollectionParser("SCENE_FAVOITEITEM"),
				new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {

					@Override
					public void onSuccess(List<BaseInfo> object,
							String jsonString) {
						dismissProgress();
						mListView.onRefreshComplete();
						if (object != null) {
							// The checks run in order: a non-empty page is appended, any page
							// under 8 rows disables pull-up, and a 0-row page with nothing loaded
							// shows the empty text. Example: a first page of 0 rows disables
							// pull-up and shows the text; a 0-row third page after 16 rows only
							// disables pull-up.
							if (object.size() != 0) {
								noDataText.setVisibility(View.GONE);
								mSceneryBeanList.addAll(object);
								mListViewAdapter.updateList(mSceneryBeanList, 0.0,
										0.0);
							}
							if (object.size() < 8) {
								mListView.setMode(PullToRefreshBase.Mode.DISABLED);
							}
							if (object.size() == 0&&mSceneryBeanList.size()==0) {
								noDataText.setVisibility(View.VISIBLE);
								noDataText.setText("收藏的美景为空");
								mListView.setMode(PullToRefreshBase.Mode.DISABLED);
							}
							// mOnTitleChangeListener must be set before any non-null reply; the
							// count comes from the total in the raw JSON, not from the list size.
							mOnTitleChangeListener.onTitleChange("美景("
									+ ToolsUtils.getTotalRecord(jsonString) + ")", 0);
						} else {
							// A null list shows the empty text even when rows were loaded before,
							// and leaves the pull mode as it was.
							noDataText.setVisibility(View.VISIBLE);
							noDataText.setText("收藏的美景为空");
						}
					}

					@Override
					public void onFail(VolleyError error) {
						// Rolls back the increment from onLoad so the failed page is requested
						// again on the next pull-up.
						if (mCurrentPageIndex > 1) {
							mCurrentPageIndex--;
						}
						dismissProgress();
						mListView.onRefreshComplete();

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

	public void setOnTitleChangeListener(
			Interface.OnTitleChangeListener mOnTitleChangeListener) {
		this.mOnTitleChangeListener = mOnTitleChangeListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), SceneryDetailActivity.class);
		Bundle bundle = new Bundle();
		// Position 1 maps to row 0, since click positions run one ahead of the data index.
		bundle.putSerializable("ID", mSceneryBeanList.get(position - 1).getId());
		bundle.putDouble("la", 0.0);
		bundle.putDouble("lo", 0.0);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	public void onLoad() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mCurrentPageIndex = mCurrentPageIndex + 1;
				loadSceneryData();
			}
		}, 2000);
	}

}
