/*
 * Shows a list of scenic spots that arrives by a local broadcast with action "voice_bean", and
 * opens AudioPlayActivity for a tapped spot with mode "E". The receiver is registered in onAttach
 * and unregistered in onDestroy. Because the receiver is a static nested class, it reaches the
 * list view, empty view, data and adapter through static fields. The view lifecycle sets those
 * view fields and clears them again in onDestroyView.
 */
package com.talletia.travel.jn.scenery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talletia.travel.jn.BaseFragment;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.scenery.adapter.SceneryGuideAdapter;
import com.talletia.travel.jn.scenery.bean.SpotBean;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * @Package com.talletia.travel.jn.scenery
 */
public class SceneryGuideEnFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private Activity mActivity;

    /**
     * Static so that VoiceDataBroadcastReceiver can reach it; set in initViews and nulled in
     * onDestroyView.
     */
    private static PullToRefreshListView mVoiceGuideList;
    private static View noData;
    SceneryGuideCnFragment mCnFragment;
    /**
     * Holds the last list received by broadcast; onItemClick reads from it by position.
     */
    private static List<SpotBean> mSpotBeans;

    private boolean isShow = false;
    /**
     * Ensures initData runs only on the first visible call after the views exist.
     */
    private boolean isFirstLoad = true;

    private VoiceDataBroadcastReceiver mBroadcastReceiver;
    private static SceneryGuideAdapter mAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        // Registering before the view exists means an early broadcast still stores mSpotBeans,
        // though the receiver skips the view update.
        registerBroadcast();
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scenery_voice_guide_ch_fragment_layout, null);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initViewsListener();
    }

    /**
     * 初始化View
     */
    @Override
    public void initViews(View v) {
        mVoiceGuideList = (PullToRefreshListView) v.findViewById(R.id.scenery_voice_guide_listview);
        noData = v.findViewById(R.id.no_voice_guide_data_view);
        // Tells setUserVisibleHint that the views are ready.
        isShow = true;
    }

    /**
     * View绑定事件
     */
    @Override
    public void initViewsListener() {
        mVoiceGuideList.setOnItemClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        mCnFragment = new SceneryGuideCnFragment();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before onViewCreated; isShow is then false, so loading
        // waits for a later visible call.
        if (isVisibleToUser && isShow && isFirstLoad) {
            initData();
            isFirstLoad = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, AudioPlayActivity.class);
        Bundle bundle = new Bundle();
        // The list position is offset by one: position 1 maps to index 0 of mSpotBeans.
        bundle.putSerializable("voiceGuideItem", mSpotBeans.get(position - 1));
        bundle.putString("mode", "E");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 注册广播接收
     */
    private void registerBroadcast() {
        // The null check keeps a repeated onAttach from registering a second receiver.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new VoiceDataBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter("voice_bean");
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    /**
     * 设置广播接收器
     */
    public static class VoiceDataBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LOG.e("Voice", "onReceive");
            // 广播接收相应的数据，并更新布局
            mSpotBeans = (List<SpotBean>) intent.getSerializableExtra("VoiceData");
            // With no views, either before onViewCreated or after onDestroyView, only the data is
            // kept and the UI update is skipped.
            if (mVoiceGuideList == null || noData == null) {
                return;
            }
            mAdapter = new SceneryGuideAdapter(context, mSpotBeans, SceneryGuideAdapter.EN_MODE);
            mVoiceGuideList.setAdapter(mAdapter);
            // Pull-to-refresh is turned off because data comes only from the broadcast.
            mVoiceGuideList.setMode(PullToRefreshBase.Mode.DISABLED);
            int size = mSpotBeans.size();
            // An empty list shows the no-data view; one or more spots hide it.
            if (size == 0) {
                noData.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Clearing these static fields stops the receiver from touching or holding views of a
        // destroyed layout.
        mVoiceGuideList = null;
        noData = null;
        mAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onAttach, using the same activity context.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mBroadcastReceiver);
        }
        super.onDestroy();
    }

}
