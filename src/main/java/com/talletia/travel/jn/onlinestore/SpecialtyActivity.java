/*
 * Lists specialty products in a pull-to-refresh list that pages eight rows at a time, with a bar
 * of filter menus built from server data. initData starts two independent requests. getOptions
 * fetches the filter categories and, on success, hands them to initTopFilterView to build one
 * equal-width menu per category. getSpecialtyDataHttp fetches the page at mCurrentPageIndex,
 * sending the user account and the current filter map, and appends the results to specialtyList,
 * which the adapter displays. Pulling up waits two seconds and then requests the next page.
 * Picking a filter resets to page 1, clears the list and requests again. Tapping a row opens
 * SpecialtyDetailsActivity with that item's ID.
 */
package com.talletia.travel.jn.onlinestore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.talletia.travel.jn.home.HomeSearchActivity;
import com.talletia.travel.jn.home.bean.PublicCategoryBean;
import com.talletia.travel.jn.home.bean.PublicOptionBean;
import com.talletia.travel.jn.home.bean.PublicOptionParser;
import com.talletia.travel.jn.home.bean.PublicSelectionsBean;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.adapter.SpecialtyActivityAdapter;
import com.talletia.travel.jn.onlinestore.bean.SpecialtyBean;
import com.talletia.travel.jn.onlinestore.parser.SpecialtyParser;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.widget.OptionsView;
import com.talletia.travel.jn.widget.PressView;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 特产
 * 
 */
public class SpecialtyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        OptionsView.OptionSelectListener, View.OnTouchListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private static final String TAG = SpecialtyActivity.class.getName();
    private Context mContext;
    // 返回Button
    private PressView mGoBackImg;
    // 搜索图片
    private ImageView mSpecialtySearchImg;
    // 特产标题名称
    private TextView mSpecialtyTitleName;
    // 顶部过滤条件父布局
    private LinearLayout mOptionsItemParentLayout;
    // 遮罩控件
    private View mOptionsMaskView;
    // 遮罩动画
    private Animation dropdownMaskOutAnimation;
    // 过滤条件控件
    private OptionsView<View> mOptionsView;
    // 无数据默认显示的背景图
    private View mNoDataShowView;

    // 特产Adapter
    private SpecialtyActivityAdapter specialtyActivityAdapter;
    // 特产列表数据
    private List<SpecialtyBean> specialtyList = new ArrayList<SpecialtyBean>();

    private boolean isFirstLoad = true;

    /**
     * Created in initData on the UI thread; onLoad uses it to delay each next-page request by 2000
     * ms.
     */
    private Handler mHandler;

    private PullToRefreshListView mSpecialtyListView; // 上拉加载下来刷新的列表

    /**
     * Pages are 1-based. onLoad raises mCurrentPageIndex before it requests, and onFail lowers it
     * again, so a failed page is asked for again on the next pull.
     */
    private final int BEGIN_PAGE = 1; // 起始页数
    private int mCurrentPageIndex = BEGIN_PAGE; // 当前页码
    /**
     * Also acts as the end-of-data test: a page with fewer rows than this turns off further
     * pull-up loading.
     */
    public static final int SPECIALTY_PAGE_SIZE = 8; // 分页参数 ：每页显示的信息条数

    // 存储点击类型的信息
    private HashMap<String, String> mOptionMap;
    /**
     * Assigned only in getOptions' success callback, and initTopFilterView dereferences it, so
     * that method may only run after the assignment.
     */
    private PublicOptionBean optionBean;

    /**
     * Built in initData before getSpecialtyDataHttp, which reads the user account from it.
     */
    private SharedPreferenceUtils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineshop_specialty);
        mContext = SpecialtyActivity.this;
        initViews();
        initViewsListener();
        initData();
    }

    @Override
    public void initViews() {
        mSpecialtyListView = (PullToRefreshListView) findViewById(R.id.onlineshop_specialty_listView);
        mGoBackImg = (PressView) findViewById(R.id.green_title_return_view);
        mSpecialtySearchImg = (ImageView) findViewById(R.id.green_public_img);
        mSpecialtyTitleName = (TextView) findViewById(R.id.green_titleName_txt);
        mNoDataShowView = findViewById(R.id.no_data_show_view);

    }

    @Override
    public void initViewsListener() {
        mGoBackImg.setOnClickListener(this);
        mSpecialtySearchImg.setOnClickListener(this);
        mSpecialtyListView.setOnItemClickListener(this);
        mSpecialtyListView.setOnRefreshListener(this);

    }

    @Override
    public void initData() {
        sp = new SharedPreferenceUtils(mContext);
        // 标题名
        mSpecialtyTitleName.setText(R.string.onlineshop);
        mSpecialtySearchImg.setVisibility(View.VISIBLE);
        mSpecialtySearchImg.setBackgroundResource(R.drawable.search_green_selector);

        // Pull-up stays off until the first non-empty page arrives; getSpecialtyDataHttp then
        // switches the list to PULL_FROM_END.
        mSpecialtyListView.setMode(PullToRefreshBase.Mode.DISABLED); // 首次加载禁用上拉加载更多
        specialtyActivityAdapter = new SpecialtyActivityAdapter(mContext, specialtyList);
        mSpecialtyListView.setAdapter(specialtyActivityAdapter);
        mHandler = new Handler();

        // 请求服务器获取数据
        showProgressDialog();
        getOptions();
        getSpecialtyDataHttp();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 搜索
            case R.id.green_public_img:
                startActivity(new Intent(this, HomeSearchActivity.class));
                break;
            // 返回
            case R.id.green_title_return_view:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Positions here are offset by one from specialtyList, so tapping the third product gives
        // pos 3 and reads specialtyList.get(2).
        bundle.putString("ID", specialtyList.get(pos - 1).getId());
        intent.putExtras(bundle);
        intent.setClass(mContext, SpecialtyDetailsActivity.class);
        startActivity(intent);

    }

    /**
     * Builds the filter bar from optionBean: it wires the mask, inflates one title view per
     * category sized to an equal share of the screen width, and registers each one with
     * mOptionsView. If there are no categories, it returns after wiring the mask and builds no
     * menus.
     */
    private void initTopFilterView() {
        // ====================顶部过滤条件加载数据======================
        mOptionsMaskView = findViewById(R.id.options_mask4);
        mOptionsMaskView.setOnTouchListener(this);
        dropdownMaskOutAnimation = AnimationUtils.loadAnimation(this, R.anim.dropdown_mask_out);

        // 初始化默认选择项和所有菜单项
        if (optionBean.getCategoryBeans() == null || optionBean.getCategoryBeans().length == 0) {
            return;
        }
        PublicCategoryBean mCategoryBean = null;
        PublicSelectionsBean[] mSelectionsBeans = null;
        PublicSelectionsBean mSelectionsBean = null;

        for (int i = 0; i < optionBean.getCategoryBeans().length; i++) {
            mCategoryBean = optionBean.getCategoryBeans()[i];
            mCategoryBean.setCategoryName(mCategoryBean.getCategoryName());
            mSelectionsBeans = mCategoryBean.getSelectionsBeans();
            if (mSelectionsBeans != null) {
                for (int j = 0; j < mSelectionsBeans.length; j++) {
                    mSelectionsBean = mSelectionsBeans[j];
                    if (mSelectionsBean == null) {
                        continue;
                    }
                    mSelectionsBean.setSelectionName(mSelectionsBean.getSelectionName());
                    mSelectionsBean.setSelectionValue(mSelectionsBean.getSelectionValue());
                }
            }
        }

        mOptionsItemParentLayout = (LinearLayout) findViewById(R.id.options_item_parent_layout4);
        mOptionsView = (OptionsView<View>) findViewById(R.id.activity_options_view4);
        mOptionsView.setOptionSelectListener(this);

        int size = optionBean.getCategoryBeans().length;
        // Integer split of the screen width, e.g. a 1080 px screen with 3 categories gives 360 px
        // per title, and any remainder pixels are dropped.
        int width = getResources().getDisplayMetrics().widthPixels / size;
        // 加载Item
        for (int i = 0; i < size; i++) {
            // Inflated with no parent and then added with explicit LayoutParams, so each title
            // takes the computed width instead of a width from the layout file.
            View displayView = getLayoutInflater().inflate(
                    R.layout.layout_options_title_display_item, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            mOptionsItemParentLayout.addView(displayView, params);
        }

        // 添加各个Item及其绑定的数据
        View menuItemView = null;
        TextView menuItemTitleTxt = null;
        ImageView menuItemTopFirstImg = null;
        for (int i = 0; i < size; i++) {
            // Children were added in category order, so child i is paired with category i when it
            // is registered.
            menuItemView = mOptionsItemParentLayout.getChildAt(i);
            menuItemTitleTxt = (TextView) menuItemView.findViewById(R.id.option_item_title);
            menuItemTopFirstImg = (ImageView) menuItemView.findViewById(R.id.top_first_img);
            mOptionsView.addOptionsMenu(i, menuItemView, menuItemTitleTxt, menuItemTopFirstImg,
                    optionBean.getCategoryBeans()[i]);
        }

        mOptionsView.setOnMaskViewListener(new OptionsView.OnMaskViewListener() {
            @Override
            public void onMask(int flag) {
                // 1：菜单展开，显示遮罩；0：菜单收起，隐藏遮罩
                if (flag == 1) {
                    mOptionsMaskView.setVisibility(View.VISIBLE);
                } else if (flag == 0) {
                    mOptionsMaskView.setVisibility(View.GONE);
                    mOptionsMaskView.clearAnimation();
                    mOptionsMaskView.startAnimation(dropdownMaskOutAnimation);
                }
            }
        });

    }

    /**
     * 获取过滤条件
     */
    private void getOptions() {
        // 首先：先请求服务器获取搜索的过滤选项
        NetRequest<PublicOptionBean> request = new NetRequest<PublicOptionBean>();
        // Asks for the list options with the type code "G" and parses them with
        // PublicOptionParser.
        request.request(HttpCustomParams.getListOptionsHttpParams("G"),
                new PublicOptionParser(), new NetRequest.ReceiveResultListenner<PublicOptionBean>() {

                    @Override
                    public void onSuccess(PublicOptionBean object, String jsonString) {
                        // A null jsonString leaves optionBean unset, and onFail is empty, so in
                        // both cases no filter bar is built.
                        if (jsonString == null) {
                            return;
                        } else {
                            optionBean = object;
                            initTopFilterView();
                        }

                    }

                    @Override
                    public void onFail(VolleyError volleyError) {

                    }
                });
    }

    /**
     * 获取特特产信息
     */
    private void getSpecialtyDataHttp() {
        // Parameters are the page index, user_account and mOptionMap; the map stays null until
        // OnOptionSelected fills it.
        final Map<String, String> orderInfo = new HashMap<String, String>();
        orderInfo.put("user_account", sp.getUserAccount());
        NetRequest<List<SpecialtyBean>> request = new NetRequest<List<SpecialtyBean>>();
        request.request(HttpCustomParams.getSpecialtyHttpParams(mCurrentPageIndex, orderInfo,
                mOptionMap, null), new SpecialtyParser(),
                new NetRequest.ReceiveResultListenner<List<SpecialtyBean>>() {
                    @Override
                    public void onSuccess(List<SpecialtyBean> datas, String jsonString) {

                        Log.i("TAG", "List<SpecialtyInfo>-Json:" + jsonString);
                        dismissProgressDialog();
                        // Rows are appended to the shared list. On page 1 the adapter is attached
                        // to the list view again; later pages only refresh it. An empty or null
                        // page changes nothing here.
                        if (datas != null && datas.size() > 0) {
                            specialtyList.addAll(datas);
                            specialtyActivityAdapter.updateList(specialtyList);
                            mSpecialtyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            if (mCurrentPageIndex == BEGIN_PAGE) {
                                mSpecialtyListView.setAdapter(specialtyActivityAdapter);
                            } else {
                                specialtyActivityAdapter.updateList(specialtyList);
                            }

                        }
                        // 判断当适配器无数据时，显示没有任何数据提示
                        if (specialtyList.size() == 0) {
                            mNoDataShowView.setVisibility(View.VISIBLE);
                        } else {
                            mNoDataShowView.setVisibility(View.GONE);
                        }
                        // Ends the pull-up indicator whether or not rows arrived.
                        mSpecialtyListView.onRefreshComplete();
                        // Example: a page of 5 rows is less than 8, so pull-up is disabled; an
                        // empty page of 0 also disables it; a null result skips this and leaves
                        // the mode as it was.
                        if (datas != null && datas.size() < SPECIALTY_PAGE_SIZE) {
                            // 当加载的记录数小于设定的分页记录数时，禁止上拉加载更多
                            mSpecialtyListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        // Applies only to later pages, so an empty first page shows the
                        // placeholder without this toast.
                        if (mCurrentPageIndex > BEGIN_PAGE && (datas == null || datas.size() == 0)) {
                            // 上拉没有获取到新的数据时弹出
                            Toast.makeText(SpecialtyActivity.this, "没有更多", Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onFail(VolleyError volleyError) {

                        // 请求错误后的处理逻辑
                        dismissProgressDialog();
                        // The placeholder is shown on failure regardless of how many rows are
                        // already listed.
                        mNoDataShowView.setVisibility(View.VISIBLE);
                        if (mCurrentPageIndex > BEGIN_PAGE) {
                            mCurrentPageIndex -= 1;
                        }
                        mSpecialtyListView.onRefreshComplete();

                    }
                });
    }

    @Override
    public void OnOptionSelected(List<String> optionsValues) {
        mOptionMap = new HashMap<String, String>();
        mOptionMap.put("itemCategoty", optionsValues.get(0));
        mOptionMap.put("sort", optionsValues.get(1));
        // 每次点击搜索请求操作重置当前页码，移除原来的适配器的集合数据，刷新数据
        mCurrentPageIndex = BEGIN_PAGE;
        specialtyList.clear();
        specialtyActivityAdapter.updateList(specialtyList);
        // 点击过滤条件查询数据之前。将mListView设置为PULL_FROM_END模式，否则提示没有数据不在进行加载，只能调用前一次的查询数据
        mSpecialtyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        showProgressDialog();
        // 再根据过滤条件的分类参数再一次 从服务器获取数据
        getSpecialtyDataHttp();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true to consume the touch only when a menu was open and has just been closed;
        // otherwise the touch passes through.
        boolean touchValue = false;
        if (mOptionsView.isOpen()) {
            mOptionsView.closeOoptionMenu();
            touchValue = true;
        }
        return touchValue;
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * 上来加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up only delegates to onLoad; the modes set in this class are DISABLED and
        // PULL_FROM_END, so pull-down is never switched on here.
        onLoad();
    }

    /**
     * 加载更多分页
     */
    public void onLoad() {
        // Do work to refresh the list here.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread 2000 ms after the pull. The index is raised before the
                // request so that getSpecialtyDataHttp reads the new value, e.g. after page 1 this
                // fetches page 2.
                mCurrentPageIndex += 1;
                LOG.i("TAG", "mCurrentPageIndex = " + mCurrentPageIndex);
                getSpecialtyDataHttp();
            }
        }, 2000);
    }

}
