/*
 * Shows a paged list of travel notes that loads more when the user pulls up from the end. initData
 * attaches the adapter to the shared mTravelNoteInfos list and fetches page 1. Each later pull
 * increments mPageIndex and appends the next page to that same list. The TOTAL_RECORD count in
 * each response sets the title and decides whether the empty-state view shows. Tapping a note
 * opens the detail screen for a result, and on return that entry is either removed, which lowers
 * the count, or replaced in place.
 */
package com.talletia.travel.jn.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.home.bean.TravelNoteListParser;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.travelnote.TravelNoteDetailActivity;
import com.talletia.travel.jn.travelnote.adapter.TravelNoteAdapter;
import com.talletia.travel.jn.widget.PressView;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTravelNotesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Result extra read in onActivityResult; when true, the note at the returned position is
     * removed instead of replaced.
     */
    public static final String TRAVELNOTE_IS_MINE = "isMine";
    private PressView mMyTravelNotesReturnImg;
    private TextView mTitle;
    private TextView mNoneTravelNotesView;
    private PullToRefreshListView mMyTravelNotesListView;
    private TravelNoteAdapter mAdapter;
    /**
     * Backing list handed to the adapter; pages are appended here and detail results remove or
     * replace entries by index, so its order must match the rows the adapter shows.
     */
    private List<TravelNoteInfo> mTravelNoteInfos = new ArrayList<>();
    //当前页数
    private int mPageIndex = 1;
    /**
     * Total from the latest successful response, lowered locally on each removal so the title can
     * change without a new request.
     */
    private int travelnoteCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_my_travelnote_listview);
        initViews();
        initViewsListener();
        initData();


    }


    @Override
    public void initViews() {
        mMyTravelNotesListView = (PullToRefreshListView) findViewById(R.id.mytravelnote_list);
        mMyTravelNotesReturnImg = (PressView) findViewById(R.id.green_title_return_view);
        mTitle = (TextView) findViewById(R.id.green_titleName_txt);
        mNoneTravelNotesView = (TextView) findViewById(R.id.none_travelnote_view);
    }

    @Override
    public void initViewsListener() {
        mMyTravelNotesReturnImg.setOnClickListener(this);
        mMyTravelNotesListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        mAdapter = new TravelNoteAdapter(this, mTravelNoteInfos);
        mMyTravelNotesListView.setAdapter(mAdapter);
        // Pulling up from the end is the only refresh gesture set here, so pulls reach
        // onPullUpToRefresh and loadMore.
        mMyTravelNotesListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mMyTravelNotesListView.setOnRefreshListener(this);
        // Both the success and the fail callback dismiss this dialog.
        showProgressDialog();
        getMyTravelNotes();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.green_title_return_view:
                this.finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent = new Intent(this, TravelNoteDetailActivity.class);
        // position - 1 turns the click position into an index in mTravelNoteInfos; the same index
        // goes out as travelnoteposition and comes back in onActivityResult to find the entry.
        mIntent.putExtra("travelnoteinfo", mTravelNoteInfos.get(position - 1));
        mIntent.putExtra("travelnoteposition", position - 1);
        mIntent.putExtra("isMine", true);
        // Request code 2 is the one onActivityResult checks before applying the returned change.
        startActivityForResult(mIntent, 2);
    }


    /**
     * Increments the page before requesting; a failed request rolls it back, so the next pull asks
     * for the same page again.
     */
    private void loadMore() {
        /*当前页面加1*/
        mPageIndex++;
        getMyTravelNotes();
    }

    /**
     * 获取我的游记
     */
    private void getMyTravelNotes() {

        // The request is built from the current mPageIndex; the parser turns the response into the
        // page's notes, and the raw JSON is passed along so the total can be read.
        new NetRequest<List<TravelNoteInfo>>().request(HttpCustomParams.getMyTravelNotesParams(mPageIndex), new TravelNoteListParser(),
                new NetRequest.ReceiveResultListenner<List<TravelNoteInfo>>() {
                    @Override
                    public void onSuccess(List<TravelNoteInfo> object, String jsonString) {
                        dismissProgressDialog();
                        // If the parser yields null, the list, title and pull indicator are left
                        // untouched.
                        if (null != object) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                // A missing TOTAL_RECORD reads as 0, which shows the empty-state
                                // view; the total is read again on every page, so the title
                                // follows the newest count.
                                travelnoteCount = jsonObject.optInt("TOTAL_RECORD", 0);
                                if (travelnoteCount == 0) {
                                    mTitle.setText("我的游记");
                                    mNoneTravelNotesView.setVisibility(View.VISIBLE);
                                } else {
                                    mTitle.setText("我的游记" + "(" + travelnoteCount + ")");
                                    mNoneTravelNotesView.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mTravelNoteInfos.addAll(object);
                            mAdapter.updateList(mTravelNoteInfos);
                            mMyTravelNotesListView.onRefreshComplete();
                            // A page with fewer than 8 notes is taken as the last one and turns
                            // pulling off. For example, a 5-note page stops loading at once, while
                            // a full 8-note page keeps it on, so the next pull may return an empty
                            // page that then turns it off.
                            if (object.size() < 8) {
                                mMyTravelNotesListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        }
                    }

                    // onRefreshComplete is called here too, so after a failed load-more the pull
                    // indicator leaves its refreshing state.
                    @Override
                    public void onFail(VolleyError error) {
                        // The floor of 1 keeps the first page valid; a failure while on page 1
                        // leaves the index at 1.
                        if (mPageIndex > 1) {
                            mPageIndex--;
                        }
                        dismissProgressDialog();
                        mMyTravelNotesListView.onRefreshComplete();
                        Toast.makeText(MyTravelNotesActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Left empty because pulling from the start is never enabled.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2) {
            // -1 is the fallback when no position comes back, and in that case the list is left
            // alone.
            int position = data.getIntExtra("travelnoteposition", -1);
            if (position >= 0) {
                boolean isMine = data.getBooleanExtra(TRAVELNOTE_IS_MINE, false);
                if (isMine) {
                    // Removing a note shifts the indexes of every later note down by one, so they
                    // still match the rows the adapter shows.
                    mTravelNoteInfos.remove(position);
                    travelnoteCount--;
                    if (travelnoteCount == 0) {
                        mTitle.setText("我的游记");
                        mNoneTravelNotesView.setVisibility(View.VISIBLE);
                    } else {
                        mTitle.setText("我的游记" + "(" + travelnoteCount + ")");
                        mNoneTravelNotesView.setVisibility(View.GONE);
                    }
                } else {
                    // Otherwise the detail screen returns the edited note, which takes the place
                    // of the entry at the same index.
                    TravelNoteInfo travelNoteInfo = (TravelNoteInfo) data.getSerializableExtra("travelnoteinfo");
                    mTravelNoteInfos.set(position, travelNoteInfo);
                }
                // The adapter is given the same list again after either change so its rows are
                // redrawn.
                mAdapter.updateList(mTravelNoteInfos);
            }
        }

    }
}
