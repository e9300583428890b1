/*
 * Lists the user's favourite merchants page by page: each request asks for one page of type
 * "MERCHANT", MyCollectionMarchantParser turns it into BaseInfo items, and those items are
 * appended to one list that OnlineshopAdapter displays. onViewCreated and setUserVisibleHint both
 * lead into initData, and isShow and isFirstLoad make sure it runs only once the views exist.
 * onDestroyView re-arms both flags and cancels any pending page loads. A pull-up advances the page
 * after a delay, a failed request rolls the page back, and tapping an item opens a restaurant or
 * hotel screen chosen by the merchant's type.
 */
package com.talletia.travel.jn.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.talletia.travel.jn.onlinestore.HotelDetailActivity;
import com.talletia.travel.jn.onlinestore.OnlineMarketRestaurantActivity;
import com.talletia.travel.jn.onlinestore.adapter.OnlineshopAdapter;
import com.talletia.travel.jn.person.parser.MyCollectionMarchantParser;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite merchants tab of the personal centre. Data loads the first time the tab is both
 * visible and has its views, and again after its views are recreated, and further pages come
 * from pulling up at the list end.
 */
public class CollectStoreFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static  final String TAG = CollectStoreFragment.class.getName();
    private PullToRefreshListView mCollectStoreListView;
    private TextView noDataText;
    /**
     * True from initViews until onDestroyView, so setUserVisibleHint can tell whether the views it
     * would fill exist yet.
     */
    private boolean isShow = false;
    //一开始不加载数据标记
    private boolean isFirstLoad = true;
    /**
     * Holds every page loaded so far, in order. initData replaces it, onSuccess appends to it, and
     * onItemClick indexes into it by list position.
     */
    List<BaseInfo> mStoreBeanList;
    private OnlineshopAdapter myCollectShopAdapter;
    /**
     * Created in initData and used only for the delayed page loads posted by onLoad, which
     * onDestroyView cancels.
     */
    private Handler mHandler;
    /**
     * 1-based page number sent with each request. initData resets it to 1, onLoad increments it,
     * and onFail takes it back down but never below 1.
     */
    private  int mCurrentPageIndex = 1;
    /**
     * onSuccess calls this without a null check, so setOnTitleChangeListener must be called before
     * the first response arrives.
     */
    private Interface.OnTitleChangeListener mOnTitleChangeListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_my_orderform_listview, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initViewsListener();
        // Handles a tab that was already marked visible before its views existed;
        // setUserVisibleHint handles a tab that becomes visible afterwards.
        if (getUserVisibleHint() && isFirstLoad) {
            initData();
            isFirstLoad = false;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued onLoad runnables so that a delayed page request does not start after the
        // views are gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        isShow = false;
        // With isFirstLoad set back to true, the next view creation while visible reloads from
        // page 1 into a fresh list.
        isFirstLoad = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void initViews(View v) {
        mCollectStoreListView = (PullToRefreshListView) v.findViewById(R.id.person_collect_list);
        noDataText = (TextView)v.findViewById(R.id.no_user_collect_data_txt);
        // The empty text stays hidden until a response shows that there is nothing to list.
        noDataText.setVisibility(View.GONE);
        isShow = true;

    }

    @Override
    public void initViewsListener() {
        mCollectStoreListView.setOnRefreshListener(new ListViewRefreshListener());
        mCollectStoreListView.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onViewCreated. isShow holds the load back until the
        // views exist, and isFirstLoad keeps it from repeating while the views exist.
        if (isVisibleToUser && isShow && isFirstLoad) {
            initData();
            isFirstLoad = false;
        }
    }

    @Override
    public void initData() {
        //显示加载对话框
        showProgressDialog();
        // A new list and page 1 make a reload after the views are recreated start over instead of
        // appending to the old data.
        mStoreBeanList = new ArrayList<>();
        mCurrentPageIndex = 1;
        myCollectShopAdapter = new OnlineshopAdapter(getActivity(),mStoreBeanList,0.0,0.0);
        mCollectStoreListView.setAdapter(myCollectShopAdapter);
        // Only a pull-up at the end of the list is enabled, so onPullUpToRefresh is the only
        // paging trigger.
        mCollectStoreListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mHandler = new Handler();
        loadStoreData();
    }

    private void loadStoreData(){
        NetRequest<List<BaseInfo>> homeNetRequest = new NetRequest<>();
        homeNetRequest.request(HttpCustomParams.getUserCollectHttpParams(mCurrentPageIndex,"MERCHANT"), new MyCollectionMarchantParser(), new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {
            @Override
            public void onSuccess(List<BaseInfo> object, String jsonString) {
                dismissProgress();
                // On a null result the progress dialog is dismissed, and the list, mode and title
                // stay as they were.
                if (object!=null) {
                    Log.i(TAG,"String.valueOf(object.size())" + String.valueOf(object.size()));
                    // An empty page turns paging off, and shows the empty text only when no
                    // earlier page filled the list.
                    if (object.size() == 0) {
                        if (mStoreBeanList.isEmpty()) {
                            noDataText.setVisibility(View.VISIBLE);
                            noDataText.setText("收藏的商户为空");
                        }
                        // Ends the pull indicator before paging is switched off.
                        mCollectStoreListView.onRefreshComplete();
                        mCollectStoreListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        noDataText.setVisibility(View.GONE);
                        mStoreBeanList.addAll(object);
                        myCollectShopAdapter.updateList(mStoreBeanList,0.0,0.0);
                        mCollectStoreListView.onRefreshComplete();
                        // Fewer than 8 items is treated as the last page: a page of 5 turns paging
                        // off. A page of exactly 8 leaves paging on, and the next pull then
                        // fetches an empty page, which turns it off.
                        if (object.size() < 8){
                            //没有更多的数据
                            mCollectStoreListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    }
                    // The count is the size of this response only. For example, a second page of 3
                    // items sets "商户(3)". The 2 is the index passed to the listener for this tab.
                    mOnTitleChangeListener.onTitleChange("商户(" + object.size() + ")", 2);
                }
            }

            @Override
            public void onFail(VolleyError error) {
                dismissProgress();
                // Undoes onLoad's increment so the next pull requests the same page again. Page 1
                // is never decremented.
                if (mCurrentPageIndex > 1) {
                    --mCurrentPageIndex;
                }
                mCollectStoreListView.onRefreshComplete();
            }
        });
    }

    /**
     * Must be set before data loads, because onSuccess calls the listener unconditionally.
     */
    public void setOnTitleChangeListener(Interface.OnTitleChangeListener onTitleChangeListener) {
        mOnTitleChangeListener = onTitleChangeListener;
    }

    /**
     * 下拉listview监听器
     */
    private class ListViewRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            //下拉刷新不需要处理
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            onLoad();
        }
    }

    public void onLoad() {
        // Waits 2000 ms, then advances the page and requests it. The runnable runs on mHandler, so
        // onDestroyView can cancel it.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ++mCurrentPageIndex;
                loadStoreData();
            }
        }, 2000);
    }

    /**
     * 点击列表项，按商户类型打开餐馆或酒店详情界面
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // List positions are one ahead of mStoreBeanList, so position 1 maps to element 0.
        bundle.putString("ID",mStoreBeanList.get(position-1).getId());
        intent.putExtras(bundle);
        // The merchant's type string chooses the detail screen; either screen receives the
        // merchant id under "ID".
        if (mStoreBeanList.get(position-1).getType().equals("RESTAURANT")){
            intent.setClass(getActivity(), OnlineMarketRestaurantActivity.class);
        } else if (mStoreBeanList.get(position-1).getType().equals("HOTEL")){
            intent.setClass(getActivity(), HotelDetailActivity.class);
        }
        startActivity(intent);

    }
}
