/*
 * Lists the user's collected travel notes page by page. It requests pages of type "NOTES",
 * MyCollectNoteParser parses them into TravelNoteInfo objects, and they are appended to
 * mTravelNoteInfos, which TravelNoteAdapter displays. A tap opens TravelNoteDetailActivity for a
 * result, passing the note, its index and the current collection count. The returned result can
 * update the note's collection id, or remove the note and lower the count. collecNum is shared
 * across these steps: each response sets it to the server total, the detail screen can replace it,
 * and a removal decrements it.
 */
package com.talletia.travel.jn.person;

import android.app.Activity;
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
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.person.parser.MyCollectNoteParser;
import com.talletia.travel.jn.travelnote.TravelNoteDetailActivity;
import com.talletia.travel.jn.travelnote.adapter.TravelNoteAdapter;
import com.talletia.travel.jn.utils.ToolsUtils;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心——收藏游记fragment
 */
public class CollectTravelNoteFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private TextView noDataText;
    private boolean isShow = false;
    private boolean isFirstLoad = true;
    /**
     * Created with the fragment, so onLoad can post at any time.
     */
    private Handler mHandler = new Handler();
    private int mCurrentPageIndex = 1;
    private PullToRefreshListView mCollectTravelNoteListView;
    private List<TravelNoteInfo> mTravelNoteInfos;
    private TravelNoteAdapter mCollectTravelNoteAdapter;
    private Interface.OnTitleChangeListener mOnTitleChangeListener;
    /**
     * The last "favouriteId" returned by the detail screen, copied into the tapped note's
     * collection id.
     */
    private String FavouriteId;
    public static final int WRITE_TRAVELNOTE_REQUEST_CODE = 1;
    public static final String TRAVELNOTE_INFO_KEY = "travelnoteinfo";
    /**
     * Sent with the note and read back from the result to find which list entry to update.
     */
    public static final String TRAVELNOTE_POSITION_KEY = "travelnoteposition";
    /**
     * Request code used for the detail screen; onActivityResult acts only on this code.
     */
    public static final int CHECK_TRAVELNOTE_DETAIL_CODE = 2;
    /**
     * Total collected notes shown in the title. Set from the JSON total on each success, sent to
     * the detail screen, and overwritten by the value it returns.
     */
    int collecNum;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_collect_note_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initViewsListener();
        if (getUserVisibleHint() && isFirstLoad) {
            // The progress dialog is shown here and in setUserVisibleHint, because initData does
            // not show it itself.
            showProgressDialog();
            initData();
            isFirstLoad = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initViews(View v) {
        mCollectTravelNoteListView = (PullToRefreshListView) v.findViewById(R.id.my_collect_travelnote_list);
        noDataText = (TextView) v.findViewById(R.id.nodate_travelnote_view);
        noDataText.setVisibility(View.GONE);
        isShow = true;
    }

    @Override
    public void initViewsListener() {
        mCollectTravelNoteListView.setOnRefreshListener(new ListViewRefreshListener());
        mCollectTravelNoteListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // mCurrentPageIndex is not reset here. Since isFirstLoad never returns to true, initData
        // runs at most once per instance.
        mTravelNoteInfos = new ArrayList<>();
        mCollectTravelNoteAdapter = new TravelNoteAdapter(getActivity(),mTravelNoteInfos);
        mCollectTravelNoteListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mCollectTravelNoteListView.setAdapter(mCollectTravelNoteAdapter);
        loadTravelNoteData();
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转到游记详情界面
        Intent intent = new Intent(getActivity(),TravelNoteDetailActivity.class);
        // Sends the note object itself, along with its list index (position minus one).
        intent.putExtra(TRAVELNOTE_INFO_KEY,mTravelNoteInfos.get(position-1));
        intent.putExtra(TRAVELNOTE_POSITION_KEY,position-1);
        intent.putExtra("collecNum",collecNum);
        this.startActivityForResult(intent,CHECK_TRAVELNOTE_DETAIL_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are required, so a cancelled detail screen or another request code
        // changes nothing.
        if (resultCode == Activity.RESULT_OK  && CHECK_TRAVELNOTE_DETAIL_CODE == requestCode){
            FavouriteId = data.getStringExtra("favouriteId");
            // A missing index falls back to 0, the first note.
            int position = data.getIntExtra(TRAVELNOTE_POSITION_KEY,0);
            collecNum = data.getIntExtra("collecNum",0);
            boolean isCollectChange = data.getBooleanExtra("isCollectChange",false);
            // The new collection id is written before the removal check, so the note is updated
            // even if it is then removed.
            mTravelNoteInfos.get(position).setCollectionId(FavouriteId);
            if (isCollectChange){
                // When the note is no longer collected, it is removed and the count drops. For
                // example, a returned count of 5 becomes "游记(4)".
                mTravelNoteInfos.remove(position);
                collecNum--;
                mOnTitleChangeListener.onTitleChange("游记(" + collecNum + ")",3);
                mCollectTravelNoteAdapter.updateList(mTravelNoteInfos);
            }
        }
    }

    private void loadTravelNoteData(){
        NetRequest<List<TravelNoteInfo>> homeNetRequest = new NetRequest<>();
        homeNetRequest.request(HttpCustomParams.getUserCollectHttpParams(mCurrentPageIndex,"NOTES"), new MyCollectNoteParser(), new NetRequest.ReceiveResultListenner<List<TravelNoteInfo>>() {
            @Override
            public void onSuccess(List<TravelNoteInfo> object, String jsonString) {
                //隐藏加载对话框
                dismissProgress();
                // Only a non-empty page hides the empty text and is appended.
                if (object.size() != 0){
                    noDataText.setVisibility(View.GONE);
                    mTravelNoteInfos.addAll(object);
                    mCollectTravelNoteAdapter.updateList(mTravelNoteInfos);
                }
                mCollectTravelNoteListView.onRefreshComplete();
                // Fewer than 8 items marks the last page and turns pull-up off; an empty page does
                // the same.
                if (object.size() < 8){
                    mCollectTravelNoteListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                // The empty text appears only if the whole list is still empty after this
                // response.
                if (object.size() == 0 && mTravelNoteInfos.size() == 0){
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setText("收藏的游记为空");
                    mCollectTravelNoteListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                // Replaces any count changed by the detail screen with the server's current total.
                collecNum = ToolsUtils.getTotalRecord(jsonString);
                mOnTitleChangeListener.onTitleChange("游记(" + collecNum + ")",3);
            }

            @Override
            public void onFail(VolleyError error) {
                dismissProgress();
                mCollectTravelNoteListView.onRefreshComplete();
                // Rolls back onLoad's increment so the failed page is requested again on the next
                // pull.
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
            }
        });
    }
    /**
     * Needed before data loads and before a detail result arrives, since both call the listener
     * unchecked.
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
        // After 2000 ms the page is advanced and loaded. onFail undoes the advance if the request
        // fails.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ++mCurrentPageIndex;
                loadTravelNoteData();
            }
        }, 2000);
    }

}
