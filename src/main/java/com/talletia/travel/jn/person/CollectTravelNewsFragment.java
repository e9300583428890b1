/*
 * Lists the user's collected news items page by page. It requests pages of type "NEWS",
 * NewsCollectParser parses them into NewsParserBean objects, and they are appended to mNewsList,
 * which CollectNewsAdapter displays. The first load starts from onViewCreated or
 * setUserVisibleHint, whichever finds the tab both visible and with its views in place. It shows
 * the progress dialog before initData. Paging works as in the other collection tabs: a pull-up
 * schedules the next page after a delay, and a failure rolls the page back. The title count comes
 * from the total-record field of the raw JSON.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseFragment;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.convenient.TravelInformationDetailActivity;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.person.adapter.CollectNewsAdapter;
import com.talletia.travel.jn.person.bean.NewsParserBean;
import com.talletia.travel.jn.person.parser.NewsCollectParser;
import com.talletia.travel.jn.utils.ToolsUtils;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心——收藏资讯fragment
 */
public class CollectTravelNewsFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private CollectNewsAdapter mNewsAdapter;
    private PullToRefreshListView mListView;
    private TextView noDataText;
    /**
     * 1-based page number. onLoad increments it, and onFail decrements it but never below 1.
     */
    private int mCurrentPageIndex = 1;
    /**
     * Set in initViews, so setUserVisibleHint waits until the views exist.
     */
    private boolean isShow = false;
    /**
     * Private, and only ever set to false in this class, so initData runs at most once per
     * fragment instance.
     */
    private boolean isFirstLoad = true;
    private Interface.OnTitleChangeListener mOnTitleChangeListener;
    /**
     * All news pages loaded so far. onItemClick indexes it with a one-position offset.
     */
    List<NewsParserBean> mNewsList;
    /**
     * Created in initData; carries the delayed page loads posted by onLoad.
     */
    private Handler mHandler;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_travel_information, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initViewsListener();
        // Covers a tab already visible when its views are created; setUserVisibleHint covers one
        // that becomes visible later.
        if (getUserVisibleHint() && isFirstLoad) {
            showProgressDialog();
            initData();
            isFirstLoad = false;
        }
    }

    @Override
    public void initViews(View v) {
        mListView = (PullToRefreshListView)v.findViewById(R.id.information_listview);
        noDataText = (TextView)v.findViewById(R.id.information_empty);
        // The shared layout's title view is hidden in this tab.
        View view = v.findViewById(R.id.information_list_title);
        view.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
        isShow = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isShow && isFirstLoad) {
            showProgressDialog();
            initData();
            isFirstLoad = false;
        }
    }

    @Override
    public void initViewsListener() {
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new ListViewRefreshListener());;
    }

    @Override
    public void initData() {
        mNewsList = new ArrayList<>();
        mNewsAdapter = new CollectNewsAdapter(getActivity(),mNewsList);
        // Only the pull-up at the list end is enabled, which drives paging through
        // onPullUpToRefresh.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setAdapter(mNewsAdapter);

        // This cast needs the list's parent in this layout to be a LinearLayout. The left and
        // right margins both come from news_collect_listview_margin.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)mListView.getLayoutParams();
        ll.setMargins((int)getResources().getDimension(R.dimen.news_collect_listview_margin),0,(int)getResources().getDimension(R.dimen.news_collect_listview_margin),0);
        mListView.setLayoutParams(ll);
        mHandler = new Handler();
        loadNewsData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转到资讯详情界面
        Intent intent = new Intent(getActivity(),TravelInformationDetailActivity.class);
        // Position 1 maps to mNewsList element 0. The news id goes to the detail screen under
        // "ID".
        intent.putExtra("ID",mNewsList.get(position-1).getId());
        startActivity(intent);
    }

    private void loadNewsData(){
        NetRequest<List<NewsParserBean>> homeNetRequest = new NetRequest<>();
        homeNetRequest.request(HttpCustomParams.getUserCollectHttpParams(mCurrentPageIndex,"NEWS"), new NewsCollectParser(), new NetRequest.ReceiveResultListenner<List<NewsParserBean>>() {
            @Override
            public void onSuccess(List<NewsParserBean> object, String jsonString) {
                Log.i("news===>",object.toString());
                Log.i("news data===>  ",jsonString);
                //隐藏加载对话框
                dismissProgress();
                // Only a non-empty page hides the empty text and is appended.
                if (object.size() != 0){
                    noDataText.setVisibility(View.GONE);
                    mNewsList.addAll(object);
                    mNewsAdapter.updateCollectNewsList(mNewsList);
                }
                mListView.onRefreshComplete();
                // A short page ends paging, and an empty page falls under this too. For example, 3
                // items disables pull-up, while 8 items keeps it enabled.
                if (object.size() < 8){
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                // The empty text appears only when nothing has been loaded at all. An empty later
                // page leaves the existing items on screen.
                if (object.size() == 0 && mNewsList.size() == 0){
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setText("收藏的资讯为空哦");
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                // Unlike the merchant tab, the count is the server's total from the JSON, not the
                // page size. The 4 is the index this tab passes to the listener.
                mOnTitleChangeListener.onTitleChange("资讯(" + ToolsUtils.getTotalRecord(jsonString) + ")",4);
            }

            @Override
            public void onFail(VolleyError error) {
                dismissProgress();
                // Undoes onLoad's increment so the next pull retries the same page.
                if (mCurrentPageIndex > 1) {
                    --mCurrentPageIndex;
                }
                mListView.onRefreshComplete();
            }
        });
    }
    /**
     * Must be set before the first response, because onSuccess uses it without a null check.
     */
    public void setOnTitleChangeListener(Interface.OnTitleChangeListener onTitleChangeListener) {
        mOnTitleChangeListener = onTitleChangeListener;
    }

    /**
     * 下拉listview监听器
     */
    private class ListViewRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            onLoad();
        }
    }

    public void onLoad() {

        // After 2000 ms the page number is advanced and the next page is requested.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                ++mCurrentPageIndex;
                loadNewsData();
            }
        }, 2000);
    }
}
