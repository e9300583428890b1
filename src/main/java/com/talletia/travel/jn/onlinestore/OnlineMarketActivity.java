/*
 * Shows the online store home screen: category tiles, a grid of hot-sale items and a list of
 * nearby recommendations, each opening further screens with the current coordinates. Both network
 * loads need a position, taken from the launching intent when it has both coordinates and
 * otherwise from a Baidu location fix. A latitude of 0 stands for "no position yet", both before
 * loading and in the dialog's dismiss check. The hot-sale load and the recommendation load run
 * side by side under one progress dialog and fill the grid and the list on their own. Item clicks
 * read the stored result lists to pick the detail screen.
 */
package com.talletia.travel.jn.onlinestore;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.baidu.BaiduMapManager;
import com.talletia.travel.jn.home.HomeSearchActivity;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.bean.HotBusinessAdapter;
import com.talletia.travel.jn.onlinestore.bean.HotOnSaleBean;
import com.talletia.travel.jn.onlinestore.parser.BaseInfoListParser;
import com.talletia.travel.jn.onlinestore.parser.HotSaleParser;
import com.talletia.travel.jn.scenery.SceneryDetailActivity;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.ViewUtils;
import com.talletia.travel.jn.widget.PressView;
import com.talletia.travel.jn.widget.WrapHeightGridView;

import java.util.List;

public class OnlineMarketActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = OnlineMarketActivity.class.getName();
    private ImageView mOnlineShopCateImg;
    private ImageView mOnlineShopSpecialtyImg;
    private ImageView mOnlineShopHotelImg;
    private ImageView mOnlineShopAmusementImg;
    private ListView mOnlineShopListView;
    private PressView mReturnImg;
    private TextView mCateSearchEdt;
    private TextView mRecommendEmptyTxt;//"猜你喜欢"展示内容为空时的提示语
    private OnlineshopLikeAdapter mOnlineshopAdapter;
    /**
     * Recommendations from the latest successful load; null until then, and onItemClick reads it
     * by position.
     */
    private List<BaseInfo> cateItem;
    private Context mContext;
    private WrapHeightGridView mHotGridView;
    private HotOnSaleBean hotSale;
    private HotBusinessAdapter mAdapter;
    private boolean isFirstLoad = true;

    //定位监听
    private MyLocationListenner mLocationListenner = new MyLocationListenner();

    //当前位置的经纬度
    private double latitude = 0;
    /**
     * Both stay 0 until the intent or a location fix supplies a value.
     */
    private double longitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineshop);
        // Stored so the anonymous callbacks can build intents and the adapter with this activity
        // as context.
        mContext = this;
        initViews();
        initViewsListener();
        initData();
    }

    @Override
    public void initViews() {
        mOnlineShopCateImg = (ImageView) findViewById(R.id.onlineshop_cate_img);
        mOnlineShopSpecialtyImg = (ImageView) findViewById(R.id.onlineshop_specialty_img);
        mOnlineShopHotelImg = (ImageView) findViewById(R.id.onlineshop_hotel_img);
        mOnlineShopAmusementImg = (ImageView) findViewById(R.id.onlineshop_amusement_img);
        mOnlineShopListView = (ListView) findViewById(R.id.onlineshop_listView);
        mReturnImg = (PressView) findViewById(R.id.onlineshop_green_title_return_view);
        mCateSearchEdt = (TextView) findViewById(R.id.onlineshop_cate_search_edt);

		/* 猜你喜欢内容为空时显示信息 */
        mRecommendEmptyTxt = (TextView) findViewById(R.id.online_shop_recommend_empty);
        // Blank while recommendations load, so the empty view shows no message until a result or
        // failure sets it.
        mRecommendEmptyTxt.setText("");
        mOnlineShopListView.setEmptyView(mRecommendEmptyTxt);

        mHotGridView = (WrapHeightGridView) findViewById(R.id.hot_business);
    }

    @Override
    public void initViewsListener() {
        mOnlineShopCateImg.setOnClickListener(this);
        mOnlineShopSpecialtyImg.setOnClickListener(this);
        mOnlineShopHotelImg.setOnClickListener(this);
        mOnlineShopAmusementImg.setOnClickListener(this);
        mReturnImg.setOnClickListener(this);
        mCateSearchEdt.setOnClickListener(this);
        mOnlineShopListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // 接收传递过来的经纬度
        if (getIntent().hasExtra("la") && getIntent().hasExtra("lo")) {
            // Read only when both extras exist; with one missing both stay 0 and a location fix is
            // requested.
            latitude = getIntent().getDoubleExtra("la", 0);
            longitude = getIntent().getDoubleExtra("lo", 0);
        }
        // A latitude of exactly 0 means no position was passed in, so a location fix is requested
        // first. Dismissing the "locating" dialog before a position arrives closes the screen.
        if (latitude == 0) {
            showProgressDialog("定位中...", true, new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (latitude == 0) {
                        finish();
                    }
                }
            });
            // Location runs without a map view; MyLocationListenner receives the fix and starts
            // the loads.
            BaiduMapManager.startLocationWithOutMap(OnlineMarketActivity.this, mLocationListenner);
        } else {
            // Both requests share this dialog, and each callback dismisses it, so it closes as
            // soon as the first of them finishes.
            showProgressDialog();

            //获取热销点
            getHotSaleGoods();
            initAllInfoViewData();
        }
    }

    private void initHotSaleDate(HotOnSaleBean mHotSaleBean) {

        // Only a non-empty collection gets an adapter and a click listener; a null bean, as sent
        // on failure, takes the else branch and the grid gets no adapter.
        if (mHotSaleBean != null && mHotSaleBean.getPageInquirySellSrvOutputCollection() != null && mHotSaleBean.getPageInquirySellSrvOutputCollection().size() > 0) {
            List<HotOnSaleBean.SellBean> list = mHotSaleBean.getPageInquirySellSrvOutputCollection();
            mAdapter = new HotBusinessAdapter(this, list);
            mHotGridView.setAdapter(mAdapter);
            mHotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long id) {
                    // The click is checked against the same bean the adapter was built from, so
                    // positions match the grid's items.
                    if (mHotSaleBean != null && mHotSaleBean.getPageInquirySellSrvOutputCollection() != null && position <= mHotSaleBean.getPageInquirySellSrvOutputCollection().size()) {
                        HotOnSaleBean.SellBean vo =
                                mHotSaleBean.getPageInquirySellSrvOutputCollection().get(position);
                        Intent intent = null;
                        // Only HOTEL and RESTAURANT items open a screen; other sell types start
                        // nothing.
                        if ("HOTEL".equals(vo.getSELL_TYPE())) {
                            intent = new Intent(OnlineMarketActivity.this,
                                    HotelDetailActivity.class);
                        } else if ("RESTAURANT".equals(vo.getSELL_TYPE())) {
                            intent = new Intent(OnlineMarketActivity.this,
                                    OnlineMarketRestaurantActivity.class);
                        }
                        if (intent != null) {
                            // The detail screen gets the item ID plus the coordinates in effect at
                            // click time.
                            intent.putExtra("ID", vo.getID());
                            intent.putExtra("la", latitude);
                            intent.putExtra("lo", longitude);
                            startActivity(intent);
                        }
                    }
                }
            });
        } else {
            mHotGridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View arg0) {
        // Coordinates go on the intent before the switch, so every branch that starts this intent
        // passes them on; the return button finishes without using it.
        Intent intent = new Intent();
        // 传递经纬度
        intent.putExtra("la", latitude);
        intent.putExtra("lo", longitude);
        switch (arg0.getId()) {
            case R.id.onlineshop_green_title_return_view:
                finish();
                break;
            case R.id.onlineshop_cate_search_edt:
                intent.setClass(this, HomeSearchActivity.class);
                intent.putExtra("SEARCH_TYPE", "");
                intent.putExtra("la", latitude);
                intent.putExtra("lo", longitude);
                startActivity(intent);
                break;
            case R.id.onlineshop_cate_img:
                intent.setClass(this, CateActivity.class);
                startActivity(intent);
                break;
            case R.id.onlineshop_specialty_img:
                // Started with a new intent, so this screen gets no coordinates.
                startActivity(new Intent(this, SpecialtyActivity.class));
                break;
            case R.id.onlineshop_hotel_img:
                intent.setClass(this, HotelActivity.class);
                startActivity(intent);
                break;
            case R.id.onlineshop_amusement_img:
                intent.setClass(this, AmusementActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //点击事件跳转
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Clicks before the first recommendation load are ignored; afterwards arg2 indexes
        // cateItem directly.
        if (cateItem != null) {
            Intent intent = null;
            BaseInfo info = cateItem.get(arg2);
            // HOTEL, FOOD and SCENE items each open their own screen, passing only the ID and no
            // coordinates; other types start nothing.
            if ("HOTEL".equals(info.getType())) {
                intent = new Intent(mContext, HotelDetailActivity.class);
            } else if ("FOOD".equals(info.getType())) {
                intent = new Intent(mContext, OnlineMarketSingleCateActivity.class);
            } else if ("SCENE".equals(info.getType())) {
                intent = new Intent(mContext, SceneryDetailActivity.class);
            }
            if (intent != null) {
                intent.putExtra("ID", cateItem.get(arg2).getId());
                startActivity(intent);
            }
        }
    }

    /**
     * 初始化所有的展示信息
     */
    private void initAllInfoViewData() {
        // Asks for recommendations near the current position for the signed-in user; the parameter
        // helper takes longitude before latitude.
        new NetRequest<List<BaseInfo>>().request(
                HttpCustomParams.getNearbyRecommendHttpParams(
                        AccountUtils.getUserInfo().getUserId(), longitude,
                        latitude), new BaseInfoListParser(),
                new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {

                    @Override
                    public void onSuccess(List<BaseInfo> object,
                                          String jsonString) {

                        dismissProgressDialog();
                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }

                        // 猜你喜欢
                        cateItem = object;
                        mOnlineshopAdapter = new OnlineshopLikeAdapter(
                                mContext, cateItem, latitude, longitude);
                        mOnlineShopListView.setAdapter(mOnlineshopAdapter);
                        ViewUtils
                                .setViewGroupHeightBasedOnChildren(mOnlineShopListView);
                        // Set after the load so the empty view shows this message only once the
                        // result is known; onFail sets the same text.
                        mRecommendEmptyTxt.setText("没有找到你喜欢的哦");
                    }

                    @Override
                    public void onFail(VolleyError error) {

                        if (isFirstLoad) {
                            isFirstLoad = false;
                        }
                        dismissProgressDialog();
                        mRecommendEmptyTxt.setText("没有找到你喜欢的哦");
                    }
                });
    }

    /**
     * 获取热销信息
     */
    private void getHotSaleGoods() {
        new NetRequest<HotOnSaleBean>().request(
                HttpCustomParams.getHotSaleHttpParams(), new HotSaleParser(),
                new NetRequest.ReceiveResultListenner<HotOnSaleBean>() {

                    @Override
                    public void onSuccess(HotOnSaleBean object,
                                          String jsonString) {
                        // The grid is filled before the shared dialog is closed; on failure null
                        // is passed, so the grid takes the empty branch.
                        initHotSaleDate(object);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFail(VolleyError error) {

                        initHotSaleDate(null);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Location is stopped and the listener unregistered before super.onDestroy, so no later
        // fix reaches this destroyed screen.
        BaiduMapManager.stopLocationWithOutMap(mLocationListenner);
        BaiduMapManager.unRegisterLocationListener(mLocationListenner);
        super.onDestroy();
    }

    // 监听地址定位的变化，更新经纬度值
    private class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Dismisses the "locating" dialog; its dismiss listener finishes the activity only
            // while no position has arrived.
            dismissProgressDialog();
            // If the screen is already closing, no loads start and location is not stopped here;
            // onDestroy stops it.
            if (!isFinishing()) {
                // A null location loads nothing, but location is still stopped below.
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // A new plain progress dialog covers the two loads; it has no dismiss
                    // listener, so closing it does not finish the screen.
                    showProgressDialog();
                    getHotSaleGoods();
                    initAllInfoViewData();
                }
                // Location is stopped after the first callback, so one fix starts one set of
                // loads.
                if (mLocationListenner != null) {
                    BaiduMapManager
                            .stopLocationWithOutMap(mLocationListenner);
                }
            }
        }
    }

}
