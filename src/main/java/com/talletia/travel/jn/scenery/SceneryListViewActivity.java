/*
 * Shows a paged list of scenic spots fetched from the server, with an optional filter bar across
 * the top. Setup sends two independent requests: one for the filter options, which builds the bar
 * once it arrives, and one for the first page of eight items. Pulling up at the end of the list
 * waits two seconds, then asks for the next page and appends it. A page shorter than the page size
 * turns pulling off. Choosing a filter resets to page one, clears the list and fetches again.
 * Tapping an item opens its detail screen with the item id and the caller's coordinates.
 */
package com.talletia.travel.jn.scenery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.PublicCategoryBean;
import com.talletia.travel.jn.home.bean.PublicOptionBean;
import com.talletia.travel.jn.home.bean.PublicOptionParser;
import com.talletia.travel.jn.home.bean.PublicSelectionsBean;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.scenery.adapter.SceneryListViewAdapter;
import com.talletia.travel.jn.scenery.parser.SceneryInfoListParser;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.widget.OptionsView;
import com.talletia.travel.jn.widget.PressView;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 宜昌景点更多界面
 *
 * @Package com.talletia.travel.jn.scenery
 */
public class SceneryListViewActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OptionsView.OptionSelectListener, View.OnTouchListener {

    /**
     * Sent as the page size with each list request and compared with the reply size; a reply with
     * fewer than 8 items is treated as the last page.
     */
    public static final int SCENERY_PAGE_SIZE = 8;
    private PullToRefreshListView mSceneryListView;
    private TextView mSceneryTitleName;// 标题名称
    private PressView mSceneryReturnImg;// 退回图片视图
    private ImageView mSceneryMapImg;// 景点地图图片按钮
    private Handler mHandler;
    private SceneryListViewAdapter mListViewAdapter;
    /**
     * The adapter is given this same list instance, so pages are appended here and then pushed to
     * the adapter with updateList; it is cleared when the filter changes.
     */
    List<BaseInfo> mSceneryBeanList;// 景区列表
    /**
     * One-based page number: onLoad raises it before requesting, and a failed request above page 1
     * lowers it again.
     */
    private int mCurrentPageIndex = 1;
    private View noDataView;

    // 顶部筛选选项
    private OptionsView<View> mOptionsView;
    private LinearLayout mOptionsItemParentLayout;
    private View mOptionsMaskView;
    private Animation dropdownMaskOutAnimation;
    /**
     * Filter parameters passed to the list request; null means no filter. A new map is built on
     * every selection.
     */
    private HashMap<String, String> mOptionMap;
    /**
     * Assigned only when the options request succeeds, right before initTopFilterView reads it.
     */
    private PublicOptionBean optionBean;
    /**
     * Read from the starting intent, defaulting to 0 when absent, then handed to the adapter and
     * to the detail screen.
     */
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and initData uses views that
        // initViews found, so these three calls must stay in this order.
        this.setContentView(R.layout.activity_scenery_listview_layout);
        initViews();
        initViewsListener();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the return view registers this activity as its click listener, so this is the
            // only case handled.
            case R.id.scenery_green_title_return_view:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SceneryDetailActivity.class);
        Bundle bundle = new Bundle();
        // The code treats position as one past the list index: position 1 maps to element 0 of the
        // loaded list.
        bundle.putString("ID", mSceneryBeanList.get(position - 1).getId());
        // The same "la"/"lo" keys that initData reads from this screen's own intent.
        bundle.putDouble("la", latitude);
        bundle.putDouble("lo", longitude);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 初始化View
     */
    @Override
    public void initViews() {
        mSceneryListView = (PullToRefreshListView) findViewById(R.id.scenery_listview);
        mSceneryReturnImg = (PressView) findViewById(R.id.scenery_green_title_return_view);
        mSceneryTitleName = (TextView) findViewById(R.id.scenery_green_titleName_txt);
        mSceneryMapImg = (ImageView) findViewById(R.id.scenery_listview_map_img);
        // Made visible only when a list request fails.
        noDataView = findViewById(R.id.no_scenery_list_data_show_view);
    }

    /**
     * 初始化View点击事件
     */
    @Override
    public void initViewsListener() {
        mSceneryReturnImg.setOnClickListener(this);
        mSceneryListView.setOnItemClickListener(this);
        // Of the two callbacks in this listener, only pull-up does anything.
        mSceneryListView.setOnRefreshListener(new ListViewRefreshListener());
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        latitude = getIntent().getDoubleExtra("la", 0);
        longitude = getIntent().getDoubleExtra("lo", 0);
        mSceneryTitleName.setText(R.string.yc_scenery);
        mSceneryBeanList = new ArrayList<>();
        mListViewAdapter = new SceneryListViewAdapter(this, mSceneryBeanList, latitude, longitude);
        mSceneryListView.setAdapter(mListViewAdapter);
        // Only pull-from-end is enabled, so the list supports loading more but not refreshing from
        // the top.
        mSceneryListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mHandler = new Handler();
        // The list request's callbacks dismiss this dialog; the options request does not touch it.
        showProgressDialog();
        // Both requests run at the same time, so the filter bar may appear before or after the
        // first page.
        getOptions();
        loadSceneryData();
    }

    /**
     * Runs only after the options reply arrives. It builds one equal-width title view per category
     * and registers each one with the options view.
     */
    private void initTopFilterView() {
        mOptionsMaskView = findViewById(R.id.scenery_options_mask);
        // The mask listener and fade-out animation are set up before the empty check below.
        mOptionsMaskView.setOnTouchListener(this);
        dropdownMaskOutAnimation = AnimationUtils.loadAnimation(this,
                R.anim.dropdown_mask_out);

        PublicCategoryBean[] pbs = optionBean.getCategoryBeans();
        // An empty reply leaves no categories: no filter bar, as in the store lists.
        if (pbs == null || pbs.length == 0) {
            return;
        }
        int i;
        for (i = 0; i < pbs.length; i++) {
            PublicCategoryBean pb = pbs[i];
            pb.setCategoryName(pb.getCategoryName());
            PublicSelectionsBean[] pss = pb.getSelectionsBeans();
            if (pss != null && pss.length > 0) {
                for (int j = 0; j < pss.length; j++) {
                    PublicSelectionsBean ps = pss[j];
                    ps.setSelectionName(ps.getSelectionName());
                    ps.setSelectionValue(ps.getSelectionValue());
                    pss[j] = ps;
                }
                pb.setSelectionsBeans(pss);
                pbs[i] = pb;
            }
        }
        optionBean.setCategoryBeans(pbs);

        // 初始化多条件选项工具
        for (i = 0; i < optionBean.getCategoryBeans().length; i++) {
            //每一种类
            PublicCategoryBean mCategoryBean = optionBean.getCategoryBeans()[i];
            mCategoryBean.setCategoryName(mCategoryBean.getCategoryName());
            //每一选项的下级选项
            PublicSelectionsBean[] mSelectionsBeans = mCategoryBean.getSelectionsBeans();
            if (mSelectionsBeans != null && mSelectionsBeans.length > 0) {
                for (int j = 0; j < mSelectionsBeans.length; j++) {
                    //每一个下级选项
                    PublicSelectionsBean mSelectionsBean = mSelectionsBeans[j];
                    mSelectionsBean.setSelectionName(mSelectionsBean.getSelectionName());
                    mSelectionsBean.setSelectionValue(mSelectionsBean.getSelectionValue());
                }
            }
        }
        mOptionsItemParentLayout = (LinearLayout) findViewById(
                R.id.scenery_options_item_parent_layout);
        mOptionsView = (OptionsView<View>) findViewById(R.id.activity_scenery_options_view);
        mOptionsView.setOptionSelectListener(this);
        // At least one category exists at this point because of the early return, so the division
        // below is never by zero; for example, 1080 px and 3 categories give tabs 360 px wide.
        int size = optionBean.getCategoryBeans().length;
        int width = getResources().getDisplayMetrics().widthPixels;
        width /= size;
        for (i = 0; i < size; i++) {
            View displayView = getLayoutInflater().inflate(
                    R.layout.layout_options_title_display_item, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            mOptionsItemParentLayout.addView(displayView, params);
        }
        // Child i of the parent layout is paired with category i, so menu indexes follow category
        // order, which is the order of values OnOptionSelected receives.
        for (i = 0; i < size; i++) {
            View view = mOptionsItemParentLayout.getChildAt(i);
            mOptionsView.addOptionsMenu(i, view,
                    (TextView) view.findViewById(R.id.option_item_title),
                    (ImageView) view.findViewById(R.id.top_first_img),
                    optionBean.getCategoryBeans()[i]);
        }
        mOptionsView.setOnMaskViewListener(new OptionsView.OnMaskViewListener()

        {
            @Override
            public void onMask(int flag) {
                // A flag of 1 shows the mask and 0 hides it; any other value leaves it as it is.
                if (flag == 1) {
                    // 打开筛选状态
                    mOptionsMaskView.setVisibility(View.VISIBLE);
                } else if (flag == 0) {
                    // 关闭筛选状态
                    mOptionsMaskView.setVisibility(View.GONE);
                    // The mask is hidden first and then its fade-out animation is restarted from
                    // the start.
                    mOptionsMaskView.clearAnimation();
                    mOptionsMaskView.startAnimation(dropdownMaskOutAnimation);
                }
            }
        }

        );
    }

    private void getOptions() {
        NetRequest<PublicOptionBean> netRequest = new NetRequest<PublicOptionBean>();
        netRequest.request(
                HttpCustomParams.getListOptionsHttpParams("S"),
                new PublicOptionParser(),
                new NetRequest.ReceiveResultListenner<PublicOptionBean>() {
                    @Override
                    public void onSuccess(PublicOptionBean object, String jsonString) {
                        // With no JSON body no filter bar is built, and onFail does nothing, so a
                        // failed options request simply leaves the screen without filters.
                        if (jsonString != null) {
                            optionBean = object;
                            //得到数据，开始初始化组件等
                            initTopFilterView();
                        }
                    }

                    @Override
                    public void onFail(VolleyError error) {

                    }
                });
    }

    /**
     * 加载景点列表数据
     */
    private void loadSceneryData() {
        NetRequest<List<BaseInfo>> netRequest = new NetRequest<>();
        // The request carries the page number, the page size, the stored account, the filter map,
        // and fixed zeros and null for the remaining arguments.
        netRequest.request(HttpCustomParams.getSceneryListHttpParams(mCurrentPageIndex,
                SCENERY_PAGE_SIZE,
                new SharedPreferenceUtils(this).getUserInfo().getAccount(),
                mOptionMap,
                0, 0, 0, null), new SceneryInfoListParser(),
                new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {
                    @Override
                    public void onSuccess(List<BaseInfo> object, String jsonString) {
                        if (object != null && object.size() > 0) {
                            // New items are appended rather than replacing the list, so pages
                            // accumulate.
                            mSceneryBeanList.addAll(object);
                            mListViewAdapter.updateList(mSceneryBeanList, latitude, longitude);
                        }
                        // Ends the pull indicator whether this was the first load or a load-more.
                        mSceneryListView.onRefreshComplete();
                        // For example, a reply of 5 items disables pulling; a reply of exactly 8
                        // keeps it on, and if the next page comes back empty the message below is
                        // shown.
                        if (object != null && object.size() < SCENERY_PAGE_SIZE) {
                            mSceneryListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        // The "no more" message appears only for later pages; an empty first page
                        // shows no message.
                        if (mCurrentPageIndex > 1 && object.size() == 0) {
                            Toast.makeText(SceneryListViewActivity.this, "没有更多", Toast.LENGTH_SHORT).show();
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFail(VolleyError error) {
                        dismissProgressDialog();
                        Toast.makeText(SceneryListViewActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        // The page number is rolled back so the next pull asks for the same page
                        // again; for example, if page 3 fails the index returns to 2, and the next
                        // pull requests 3 again.
                        if (mCurrentPageIndex > 1) {
                            mCurrentPageIndex--;
                        }
                        // The no-data view is shown on every failure, including when earlier pages
                        // are already in the list.
                        noDataView.setVisibility(View.VISIBLE);
                        mSceneryListView.onRefreshComplete();
                    }
                });
    }

    /**
     * 加载更多
     */
    public void onLoad() {
        // The page number is raised inside the delayed task, so it changes only when the request
        // is actually sent, 2000 ms after the pull.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mCurrentPageIndex++;
                LOG.i("TAG", "mCurrentPageIndex = " + mCurrentPageIndex);
                loadSceneryData();
            }
        }, 2000);

    }

    /**
     * 筛选值回调
     */
    @Override
    public void OnOptionSelected(List<String> optionsValues) {
        // Values are read by position as type, level and sort, so the list must hold at least
        // three entries in that order.
        if (optionsValues != null) {
            mOptionMap = new HashMap<>();
            mOptionMap.put("itemCategoty", optionsValues.get(0));//景点类型
            mOptionMap.put("itemLevel", optionsValues.get(1));//景点级别
            mOptionMap.put("sort", optionsValues.get(2));//排序

        } else {
            // A null selection clears the filter, and the next request is sent without one.
            if (mOptionMap != null) {
                mOptionMap.clear();
                mOptionMap = null;
            }
        }
        // Paging restarts at 1. The mode is restored below because an earlier short page may have
        // set it to DISABLED.
        mCurrentPageIndex = 1;
        mSceneryBeanList.clear();
        // The adapter is emptied right away so old results are not shown while the filtered page
        // loads.
        mListViewAdapter.updateList(mSceneryBeanList, latitude, longitude);
        mSceneryListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        showProgressDialog();
        loadSceneryData();
    }

    /**
     * toucher拦截
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean result = false;
        // The touch is consumed only to close an open menu; otherwise it passes through to the
        // views underneath.
        if (mOptionsView.isOpen()) {
            mOptionsView.closeOoptionMenu();
            result = true;
        }
        return result;
    }

    /**
     * listview刷新监听
     */
    private class ListViewRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        /**
         * Left empty because the list mode never allows pulling from the start.
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            onLoad();
        }
    }
}
