/*
 * Loads a scenic spot's voice-guide entries page by page from the network, shows them in a
 * pull-to-refresh list and sends every loaded list out as a local broadcast. onViewCreated calls
 * initViews, initViewsListener and initData in that order, because initData and the request
 * callbacks use the views that initViews finds. mSpotBeans is shared state: the adapter is built
 * on it, each successful response rewrites it, and broadcastVoiceData sends a copy of it.
 * mPageIndex records the last page that arrived, so a pull from the end asks for the page after
 * it. Tapping a row opens AudioPlayActivity with that SpotBean and mode "C".
 */
package com.talletia.travel.jn.scenery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseFragment;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.scenery.adapter.SceneryGuideAdapter;
import com.talletia.travel.jn.scenery.bean.SpotBean;
import com.talletia.travel.jn.scenery.parser.VoiceGuideParser;
import com.talletia.travel.jn.utils.Constants;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 中文语音导览: loads the voice guide spots of the scenic spot (extra "sid" of AudioGuideActivity),
 * 8 a page, lists them in Chinese and broadcasts the loaded list (Constants.ACTION_AUDIO_VOICE,
 * extra "VoiceData") to the English tab. A tap plays the spot in Chinese.
 */
public class SceneryGuideCnFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private static final String TAG = SceneryGuideCnFragment.class.getName();
	/**
	 * A response with at least this many entries is taken to mean another page may follow, so
	 * load-more stays on.
	 */
	private static final int PAGE_SIZE = 8;

	private PullToRefreshListView mVoiceGuideList;
	private View noData;
	private List<SpotBean> mSpotBeans = new ArrayList<SpotBean>();
	private SceneryGuideAdapter mAdapter;
	private String mSceneId;
	/**
	 * Set only in the success callback, so a failed load-more leaves it alone. Example: page 2
	 * loads and page 3 fails; mPageIndex is still 2, so the next pull asks for page 3 again.
	 */
	private int mPageIndex = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.scenery_voice_guide_ch_fragment_layout, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		initViewsListener();
		initData();
	}

	@Override
	public void initViews(View v) {
		mVoiceGuideList = (PullToRefreshListView) v.findViewById(R.id.scenery_voice_guide_listview);
		noData = v.findViewById(R.id.no_voice_guide_data_view);
	}

	@Override
	public void initViewsListener() {
		mVoiceGuideList.setOnItemClickListener(this);
		mVoiceGuideList.setOnRefreshListener(this);
	}

	@Override
	public void initData() {
		// The "sid" extra is read as a plain Object and turned into text with String.valueOf, so a
		// number and a string both work. With no extras or no "sid", mSceneId stays null and null
		// goes into the request parameters.
		Object sid = getActivity().getIntent().getExtras() == null ? null
				: getActivity().getIntent().getExtras().get("sid");
		mSceneId = sid == null ? null : String.valueOf(sid);
		mAdapter = new SceneryGuideAdapter(getActivity(), mSpotBeans, SceneryGuideAdapter.CN_MODE);
		mVoiceGuideList.setAdapter(mAdapter);
		// Paging starts off until a full first page arrives; in this class the mode is only ever
		// DISABLED or PULL_FROM_END.
		mVoiceGuideList.setMode(PullToRefreshBase.Mode.DISABLED);
		showProgressDialog();
		requestVoiceData(1);
	}

	/**
	 * Page 1 replaces the list, later pages add to it; a full page (8) leaves load-more on.
	 */
	private void requestVoiceData(final int pageIndex) {
		new NetRequest<List<SpotBean>>().request(HttpCustomParams.getSceneryVoiceHttpParams(pageIndex, mSceneId, null),
				new VoiceGuideParser(), new NetRequest.ReceiveResultListenner<List<SpotBean>>() {

					@Override
					public void onSuccess(List<SpotBean> object, String jsonString) {
						LOG.i(TAG, "voice guide page " + pageIndex);
						dismissProgress();
						mVoiceGuideList.onRefreshComplete();
						// Page 1, from the first load or onPullDownToRefresh, throws away the
						// earlier rows; every later page is appended.
						if (pageIndex == 1) {
							mSpotBeans.clear();
						}
						if (object != null) {
							mSpotBeans.addAll(object);
						}
						mPageIndex = pageIndex;
						mAdapter.updateList(mSpotBeans);
						// Example: a page of 8 entries turns on PULL_FROM_END; a page of 5, or a
						// null result, sets DISABLED and ends paging.
						mVoiceGuideList.setMode(object != null && object.size() >= PAGE_SIZE
								? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
						showDataState();
						// The broadcast goes out after every page, not only the first, so
						// receivers always get the whole list loaded so far.
						broadcastVoiceData();
					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgress();
						mVoiceGuideList.onRefreshComplete();
						ToastManager.getInstance().showFail("网络连接失败");
						showDataState();
						// A failed request leaves mSpotBeans as it was, so the broadcast resends
						// the current rows, which may be none.
						broadcastVoiceData();
					}
				});
	}

	private void showDataState() {
		noData.setVisibility(mSpotBeans.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Hands the spots loaded so far to the English tab (SceneryGuideEnFragment's receiver).
	 */
	private void broadcastVoiceData() {
		Activity activity = getActivity();
		// Network callbacks can arrive after the fragment has left its activity, and then
		// getActivity() returns null.
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(Constants.ACTION_AUDIO_VOICE);
		// The extra is a separate ArrayList snapshot, so later clear() or addAll() calls on
		// mSpotBeans do not change what was sent.
		intent.putExtra("VoiceData", new ArrayList<SpotBean>(mSpotBeans));
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Read through the list's adapter, so a header row (if any) is accounted for.
		Object item = parent.getItemAtPosition(position);
		// Rows that are not spots, such as a null from a header or footer position, are ignored.
		if (!(item instanceof SpotBean)) {
			return;
		}
		Intent intent = new Intent(getActivity(), AudioPlayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("voiceGuideItem", (SpotBean) item);
		bundle.putString("mode", "C");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestVoiceData(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Asks for the page after the last one that loaded successfully.
		requestVoiceData(mPageIndex + 1);
	}
}
