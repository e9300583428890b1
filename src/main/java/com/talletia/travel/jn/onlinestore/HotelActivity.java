/*
 * Lists hotel goods from the online store in a paged pull-to-refresh list, topped by a drop-down
 * filter bar built from options the server returns. initData resets the list and fires two
 * independent requests: getOptions, whose success builds the filter bar in initTopFilterView, and
 * getOnlineStoreHotelData, which appends one page to onlineStoreData. Pulling up advances
 * mCurrentPage and fetches the next page, while choosing filters stores them in mOptionMap, clears
 * the list and restarts at page 1. Tapping a row opens the hotel detail screen, and a favourite id
 * it returns is written back into that row. The coordinates from the launching Intent are passed
 * on to the adapter, the list request and both child screens.
 */
package com.talletia.travel.jn.onlinestore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.talletia.travel.jn.onlinestore.adapter.OnlineshopHotelAdapter;
import com.talletia.travel.jn.onlinestore.parser.OnlineGoodsParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.widget.OptionsView;
import com.talletia.travel.jn.widget.PressView;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类说明：网上超市 酒店
 */

public class HotelActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnTouchListener,
        OptionsView.OptionSelectListener {

    private Animation dropdownMaskOutAnimation;
    private PullToRefreshListView mHotelListView;
    private OnlineshopHotelAdapter mHotelActivityAdapter;
    private PressView mHotelReturnImg;
    private TextView mHotelTitleName;
    private Context mContext;
    private ImageView mHotelSearchImg;
    private View mOptionsMaskView;
    private double latitude;
    private double longitude;
    /**
     * Page number sent with each list request, starting at 1; it is raised before loading more and
     * lowered again when a later page fails.
     */
    private int mCurrentPage = 1;
    /**
     * Shared backing list: each successful page is appended to it, a filter change clears it, and
     * the adapter is refreshed from it.
     */
    List<BaseInfo> onlineStoreData;
    /**
     * Static, so its value is shared by every instance of this activity; it records the login
     * state seen by the last initData so onRestart can detect a login.
     */
    private static boolean loginState = false;
    private View mNoDataShowView;
    private String FavouriteId;
    private OptionsView<View> mOptionsView;
    private PublicOptionBean optionBean;
    private LinearLayout mOptionsItemParentLayout;
    /**
     * Stays null until the first filter selection, so the first list request is built with a null
     * option map.
     */
    private HashMap<String, String> mOptionMap;
    /**
     * Data index of the last opened row, used as the fallback position when the detail screen
     * returns none.
     */
    private int mOpenedPosition = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineshop_specialty);
        mContext = this;
        initViews();
        initViewsListener();
        initData();
    }

    @Override
    public void initViews() {
        mHotelListView = (PullToRefreshListView) findViewById(R.id.onlineshop_specialty_listView);
        mHotelReturnImg = (PressView) findViewById(R.id.green_title_return_view);
        mHotelTitleName = (TextView) findViewById(R.id.green_titleName_txt);
        mHotelSearchImg = (ImageView) findViewById(R.id.green_public_img);
        mNoDataShowView = findViewById(R.id.no_data_show_view);
    }

    @Override
    public void initViewsListener() {
        mHotelListView.setOnItemClickListener(this);
        mHotelListView.setOnRefreshListener(this);
        mHotelReturnImg.setOnClickListener(this);
        mHotelSearchImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
        loginState = AccountUtils.isAccountVail();
        // Coordinates default to 0 when the launching Intent carries none.
        latitude = getIntent().getDoubleExtra("la", 0);
        longitude = getIntent().getDoubleExtra("lo", 0);
        mHotelTitleName.setText(R.string.onlineshop);
        mHotelSearchImg.setVisibility(View.VISIBLE);
        mHotelSearchImg.setBackgroundResource(R.drawable.search_green_selector);
        // Pulling stays off until a page with rows arrives and switches it to PULL_FROM_END.
        mHotelListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // A fresh list and adapter are made on each call, so when onRestart reruns initData,
        // previously loaded rows are dropped and loading starts over.
        onlineStoreData = new ArrayList<BaseInfo>();
        mHotelActivityAdapter = new OnlineshopHotelAdapter(mContext, onlineStoreData, latitude,
                longitude);
        mHotelListView.setAdapter(mHotelActivityAdapter);
        mHotelListView.setOnRefreshListener(this);
        showProgressDialog();
        // The two requests run independently and their responses may arrive in either order.
        getOptions();
        getOnlineStoreHotelData();
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when the user is logged in now but was not at the last initData; e.g. false
        // then true reloads, true then false does not.
        if (AccountUtils.isAccountVail()) {
            if (loginState != AccountUtils.isAccountVail()) {
                mCurrentPage = 1;
                initData();
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.green_title_return_view : // 返回
                finish();
                break;
            case R.id.green_public_img :
                // 进入搜索界面
                Intent intent = new Intent();
                intent.setClass(HotelActivity.this, OnLineSearchActivity.class);
                intent.putExtra("SEARCH_TYPE", "HOTEL");
                intent.putExtra("la", latitude);
                intent.putExtra("lo", longitude);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        // While the filter menu is open, a touch on the mask closes it and consumes the event;
        // otherwise the touch passes through.
        if (mOptionsView.isOpen()) {
            mOptionsView.closeOoptionMenu();
            return true;
        }
        return false;
    }
    
    private void initTopFilterView() {
        mOptionsMaskView = findViewById(R.id.options_mask4);
        mOptionsMaskView.setOnTouchListener(this);
        this.dropdownMaskOutAnimation = AnimationUtils.loadAnimation(this,
                R.anim.dropdown_mask_out);
        // With no categories the method returns before the options view is looked up or given its
        // listener, so no filter bar is built.
        if (this.optionBean.getCategoryBeans() == null || this.optionBean.getCategoryBeans().length == 0) {
            return;
        }
        for (int i = 0; i < this.optionBean.getCategoryBeans().length; i++) {
            PublicCategoryBean mCategoryBean = this.optionBean.getCategoryBeans()[i];
            mCategoryBean.setCategoryName(mCategoryBean.getCategoryName());
            PublicSelectionsBean[] mSelectionsBeans = mCategoryBean.getSelectionsBeans();
            if (mSelectionsBeans != null) {
                for (int j = 0; j < mSelectionsBeans.length; j++) {
                    PublicSelectionsBean mSelectionsBean = mSelectionsBeans[j];
                    if (mSelectionsBean != null) {
                        mSelectionsBean.setSelectionName(mSelectionsBean.getSelectionName());
                        mSelectionsBean.setSelectionValue(mSelectionsBean.getSelectionValue());
                    }
                }
            }
        }
        mOptionsItemParentLayout = (LinearLayout) findViewById(R.id.options_item_parent_layout4);
        mOptionsView = (OptionsView<View>) findViewById(R.id.activity_options_view4);
        mOptionsView.setOptionSelectListener(this);

        int size = optionBean.getCategoryBeans().length;
        // Each category header gets an equal share of the screen width, e.g. 1080 px over 3
        // categories gives 360 px each.
        int width = getResources().getDisplayMetrics().widthPixels / size;
        // Clearing first keeps a rebuild from adding a second set of headers.
        mOptionsItemParentLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            View displayView = getLayoutInflater().inflate(R.layout.layout_options_title_display_item, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            mOptionsItemParentLayout.addView(displayView, params);
        }
        // Pairs each inflated header with the category at the same index, so child order in the
        // layout must match category order.
        for (int i = 0; i < size; i++) {
            View view = mOptionsItemParentLayout.getChildAt(i);
            mOptionsView.addOptionsMenu(i, view, (TextView) view.findViewById(R.id.option_item_title), (ImageView) view.findViewById(R.id.top_first_img), optionBean.getCategoryBeans()[i]);
        }

        mOptionsView.setOnMaskViewListener(new OptionsView.OnMaskViewListener() {
            @Override
            public void onMask(int flag) {
                // Flag 1 shows the mask; flag 0 hides it and plays the dropdown_mask_out
                // animation; any other flag is ignored.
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
    
    private void getOptions() {
        NetRequest<PublicOptionBean> request = new NetRequest<PublicOptionBean>();
        request.request(HttpCustomParams.getListOptionsHttpParams("H"), new PublicOptionParser(),
                new NetRequest.ReceiveResultListenner<PublicOptionBean>() {

                    @Override
                    public void onSuccess(PublicOptionBean object, String jsonString) {
                        // A response without a JSON string is ignored, and so is a failure,
                        // leaving the filter bar unbuilt.
                        if (jsonString == null) {
                            return;
                        }
                        optionBean = object;

                        initTopFilterView();
                    }

                    @Override
                    public void onFail(VolleyError error) {
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Intent intent = new Intent(mContext, HotelDetailActivity.class);
        intent.putExtra("la", latitude);
        intent.putExtra("lo", longitude);
        // The click position is shifted down by one before indexing onlineStoreData, so position 1
        // maps to the first loaded row.
        intent.putExtra("ID", onlineStoreData.get(position - 1).getId());
        mOpenedPosition = position - 1;
        intent.setClass(mContext, HotelDetailActivity.class);
        // Request code 10 is the one onActivityResult checks for the returned favourite state.
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (10 == requestCode) {
            switch (resultCode) {
                // Only result code 1 carries favourite data; every other code leaves the list
                // unchanged.
                case 1 :
                    FavouriteId = data.getStringExtra("favouriteId");
                    // When the detail screen sends no position, the row opened from this list is
                    // updated.
                    int position = data.getIntExtra("position", mOpenedPosition);
                    boolean isCollectChange = data.getBooleanExtra("isCollectChange", false);
                    // The row and adapter are touched only when the detail screen reports that the
                    // favourite state changed.
                    if (isCollectChange) {
                        onlineStoreData.get(position).setFavoriteId(FavouriteId);
                        mHotelActivityAdapter.updateList(onlineStoreData);
                    }
                    break;

                default :
                    break;
            }
        }
    }
    
    /**
     * 得到网上商城酒店列表数据
     */
    private void getOnlineStoreHotelData(){
        NetRequest<List<BaseInfo>> request = new NetRequest<List<BaseInfo>>();
        request.request(HttpCustomParams.getOnlineStoreListHttpParams(mCurrentPage, "HOTEL", mOptionMap, longitude,
                latitude, "SIMPLE", null), new OnlineGoodsParser(),
                new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {
                    @Override
                    public void onSuccess(List<BaseInfo> result, String jsonString) {
                        // The progress dialog is dismissed whatever the result holds.
                        dismissProgressDialog();
                        if (result != null) {
                            if (result.size() > 0) {
                                onlineStoreData.addAll(result);
                                mHotelActivityAdapter.updateList(onlineStoreData);
                                mHotelListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                // Only the first page reattaches the adapter; later pages rely on
                                // updateList alone.
                                if (mCurrentPage == 1) {
                                    mHotelListView.setAdapter(mHotelActivityAdapter);
                                }
                            }
                        }
                        mHotelListView.onRefreshComplete();
                        // The empty view tracks the whole list, not this page, so a later empty
                        // page still leaves rows visible.
                        if (onlineStoreData.size() == 0) {
                            mNoDataShowView.setVisibility(View.VISIBLE);
                        } else {
                            mNoDataShowView.setVisibility(View.GONE);
                        }
                        // A page shorter than 8 is treated as the last: 5 rows turns pull-up off,
                        // while exactly 8 keeps it on and a following empty page triggers the
                        // toast below.
                        if (result != null && result.size() < 8) {
                            mHotelListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        if (mCurrentPage > 1 && result != null && result.size() == 0) {
                            Toast.makeText(HotelActivity.this, "没有更多", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFail(VolleyError error) {
                        // Rolling back lets the next pull retry the same page; page 1 is never
                        // lowered.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        dismissProgressDialog();
                        // On failure the empty view is shown even when rows from earlier pages are
                        // still listed.
                        mNoDataShowView.setVisibility(View.VISIBLE);
                        mHotelListView.onRefreshComplete();
                    }
                });
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        onLoad();
    }

    @Override
    public void OnOptionSelected(List<String> optionsValues) {
        // Expects at least three values, read in order as category, level and sort; a shorter list
        // throws IndexOutOfBoundsException.
        mOptionMap = new HashMap<String, String>();
        mOptionMap.put("itemCategoty", optionsValues.get(0));
        mOptionMap.put("itemLevel", optionsValues.get(1));
        mOptionMap.put("sort", optionsValues.get(2)); 
        mCurrentPage = 1;
        // Old rows are removed from the adapter before the request, so they are not shown while
        // the filtered page loads.
        onlineStoreData.clear();
        mHotelActivityAdapter.updateList(onlineStoreData);
        mHotelListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        showProgressDialog();
        getOnlineStoreHotelData();
    }

    private void onLoad() {
        // The page is raised before the request, and onFail lowers it again if the request fails.
        mCurrentPage++;
        getOnlineStoreHotelData();

    }
}
