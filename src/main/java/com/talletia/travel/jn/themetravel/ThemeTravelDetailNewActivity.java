/*
 * Shows one theme travel route, fetched by the "ID" intent extra, with the route image and title
 * in a ListView header above the route's stop rows. initData sends the request, the first route
 * returned becomes selectItem, and updateView fills the header, sets the adapter and sets the
 * collect icon. Each scroll callback of the list passes an estimated scroll offset to
 * onScrollChanged, which fades in the title bar background over a fixed 300 pixels. The collect
 * icon adds or removes the favourite through PublicCollect and records the outcome in selectItem's
 * collection id, and share opens a new share dialog on each click.
 */
package com.talletia.travel.jn.themetravel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.PublicShareDialogBuilder;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.PublicCollect;
import com.talletia.travel.jn.home.bean.AllOrderInfoBean;
import com.talletia.travel.jn.home.bean.PublicCollectionBean;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.themetravel.adapter.RouteScenceNameAdapter;
import com.talletia.travel.jn.themetravel.bean.RouteListAllInfo;
import com.talletia.travel.jn.themetravel.parser.RouteInfoAllListParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.ToastManager;

import java.util.List;

import net.solvalia.share.OnShareListener;
import net.solvalia.share.bean.ShareInfo;

public class ThemeTravelDetailNewActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private View mTitleBarView;
    private TextView mHeaderTitleTxt;
    private Dialog mPublicShareDialog;
    private ImageView shareRoute;
    private ImageView mHeaderImg;
    /**
     * Fixed fade distance in pixels. A scroll of 150 gives alpha 0.5, which becomes 127 on the
     * drawable, and 300 or more makes the bar opaque. Being non-zero, it keeps the division in
     * onScrollChanged finite.
     */
    private int mRouteDetailImageLayoutHeight = 300;
    private ImageView mRouteCollect;
    /**
     * First route of the server list. It is null until the request succeeds, and the collect
     * handler ignores clicks until then.
     */
    private RouteListAllInfo selectItem;
    /**
     * Route id from the intent, sent as the request's ID.
     */
    private String ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_travel_detail);
        initViews();
        initViewsListener();
        initData();
    }

    @Override
    public void initViews() {
        mRouteCollect = (ImageView) findViewById(R.id.page_details_collect_Img);
        shareRoute = (ImageView) findViewById(R.id.page_details_share_Img);
        mListView = (ListView) findViewById(R.id.route_all_scence_name);
        mTitleBarView = findViewById(R.id.route_details_titlebar);
        // Inflated with no parent and added here, ahead of setAdapter in updateView. Older
        // platform versions accept header views only before an adapter is set.
        View headView = getLayoutInflater().inflate(R.layout.theme_travel_detail_header, null);
        mHeaderTitleTxt = (TextView) headView.findViewById(R.id.route_detail_titleName_txt);
        mHeaderImg = (ImageView) headView.findViewById(R.id.route_introduce_bg);
        // The header becomes list position 0, so at the top of the list getScrollY measures from
        // it.
        mListView.addHeaderView(headView);
    }

    @Override
    public void initViewsListener() {
        findViewById(R.id.page_details_goBack_View).setOnClickListener(this);
        shareRoute.setOnClickListener(this);
        mRouteCollect.setOnClickListener(this);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback, including those raised by layout, so the bar
                // alpha is recomputed each time.
                onScrollChanged(getScrollY());
            }
        });
    }

    /**
     * Estimates the scroll offset as the pixels the first visible child sits above the list top,
     * plus its position times that child's height, as if every earlier row had the same height.
     * Example: position 2, top -40 and height 100 give 40 + 200 = 240. At the very top, position 0
     * with top 0 gives 0.
     */
    public int getScrollY() {
        View c = mListView.getChildAt(0);
        // Before any child is laid out there is nothing to measure, so the offset is 0.
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mListView.getFirstVisiblePosition();

        int top = c.getTop();

        return -top + firstVisiblePosition * c.getHeight();

    }

    @Override
    public void initData() {
        // With no "ID" extra no request is made, and selectItem stays null.
        if (getIntent().hasExtra("ID")) {
            ID = getIntent().getStringExtra("ID");
            showProgressDialog();
            initRouteListAdapter(null, ID);
        }
    }

    /**
     * Runs only from the success callback with a non-empty list. Each call installs a new adapter
     * built from selectItem.
     */
    private void updateView() {
        if (selectItem != null) {
            ImageManager.getInstance().displayImage(selectItem.getRouteImgUrl(), mHeaderImg
                    , ImageView.ScaleType.FIT_XY);
            mHeaderTitleTxt.setText(selectItem.getRouteName());
            RouteScenceNameAdapter routeScenceNameAdapter = new RouteScenceNameAdapter(this, selectItem);
            mListView.setAdapter(routeScenceNameAdapter);
            // A null or empty collection id means not collected. Any other value is the id of the
            // user's favourite record.
            if (selectItem.getCollectionId() == null
                    || selectItem.getCollectionId().isEmpty()
                    || "".equals(selectItem.getCollectionId())) {
                mRouteCollect
                        .setBackgroundResource(R.drawable.icon_not_collect_white);
            } else {
                mRouteCollect
                        .setBackgroundResource(R.drawable.icon_collect_white);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ShareInfo shareInfo;
        switch (v.getId()) {
            case R.id.page_details_goBack_View:
                // Finishes without setting a result. The hardware back key keeps its default
                // handling.
                finish();
                break;
            case R.id.page_details_share_Img:
                shareInfo = new ShareInfo();
                shareInfo.setText("测试分享");
                share(shareInfo);
                break;
            case R.id.page_details_collect_Img:
                // Clicks are ignored until a route is loaded. Without a valid account the login
                // screen opens, and routeCollecte checks the account again itself.
                if (selectItem != null) {
                    if (AccountUtils.isAccountVail()) {
                        routeCollecte();
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initRouteListAdapter(AllOrderInfoBean orderInfo, String ID) {

        // Asks for page 1 with the account from AccountUtils and the route ID, with no order info.
        // The progress dialog shown in initData is dismissed in both callbacks.
        new NetRequest<List<RouteListAllInfo>>().request(
                HttpCustomParams.getRecommendTravelListHttpParams(1,
                        AccountUtils.getUserAccount(), orderInfo, ID, null),
                new RouteInfoAllListParser(),
                new NetRequest.ReceiveResultListenner<List<RouteListAllInfo>>() {

                    @Override
                    public void onSuccess(List<RouteListAllInfo> object,
                                          String jsonString) {
                        dismissProgressDialog();
                        // Only the first route is shown. A null or empty list leaves the header
                        // and list unfilled, with no message.
                        if (object != null && object.size() > 0) {
                            selectItem = object.get(0);
                            updateView();
                        }
                    }

                    @Override
                    public void onFail(VolleyError error) {
                        // On failure only a toast appears, and selectItem stays null, so the
                        // collect button stays inactive.
                        dismissProgressDialog();
                        Toast.makeText(ThemeTravelDetailNewActivity.this, "网络错误",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void routeCollecte() {
        PublicCollectionBean publicCollecte = new PublicCollectionBean();
        if (AccountUtils.isAccountVail()) {
            publicCollecte.setCollector_account(AccountUtils.getUserAccount());
            publicCollecte.setFavorite_type("ROUTE");
            // ADD when the route has no collection id, DELETE otherwise.
            if (selectItem.getCollectionId() == null
                    || selectItem.getCollectionId().isEmpty()
                    || "".equals(selectItem.getCollectionId())) {
                publicCollecte.setMethod("ADD");
            } else {
                publicCollecte.setMethod("DELETE");
            }
            // favorite_id is null or empty on ADD and names the record to remove on DELETE.
            // favorite_object is the route id turned into a string.
            publicCollecte.setFavorite_id(selectItem.getCollectionId());
            publicCollecte.setFavorite_object(selectItem.getId() + "");
            PublicCollect.getInstance().submitPublicCollectRequest(
                    publicCollecte, new PublicCollect.CallBackInitView() {

                        @Override
                        public void mCallBackInitCollectView(String id) {
                            // The id is checked again, still unchanged since the request was
                            // built, to decide which way the toggle went.
                            if (selectItem.getCollectionId() == null
                                    || selectItem.getCollectionId().isEmpty()
                                    || "".equals(selectItem.getCollectionId())) {
                                // Storing the returned id turns the next click into a DELETE for
                                // this record.
                                selectItem.setCollectionId(id);
                                mRouteCollect
                                        .setBackgroundResource(R.drawable.icon_collect_white);
                                ToastManager.getInstance().showSuc("收藏成功");
                            } else {
                                // Clearing to empty makes the next click send ADD.
                                selectItem.setCollectionId("");
                                mRouteCollect
                                        .setBackgroundResource(R.drawable.icon_not_collect_white);
                                ToastManager.getInstance().showSuc("取消收藏成功");
                            }
                        }
                    });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 分享按钮 处理方法
     **/
    private void share(final ShareInfo mShareInfo) {
        // A dialog that is still showing is dismissed, and a new one is built on each call around
        // the given ShareInfo. Its share listeners do nothing.
        if (mPublicShareDialog != null && mPublicShareDialog.isShowing()) {
            mPublicShareDialog.dismiss();
            mPublicShareDialog = null;
        }
        mPublicShareDialog = PublicShareDialogBuilder.getInstance()
                .attach(this)
                .setOnShareItemClickListener(
                        new PublicShareDialogBuilder.OnShareItemClickListener() {
                            @Override
                            public ShareInfo onShareItemClick() {
                                return mShareInfo;
                            }
                        })
                .setOnShareListener(new OnShareListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail() {
                    }
                }).build();
        mPublicShareDialog.show();
    }

    // 监听滚动

    public void onScrollChanged(int y) {

        ColorDrawable drawable = new ColorDrawable(getResources().getColor(
                R.color.app_title_bar_bg));
        int scrollY = y;
        // A negative offset is clamped to 0, which keeps the bar fully transparent.
        if (scrollY <= 0) {
            scrollY = 0;
        }
        Log.i("TAG", "touch scrollY=" + scrollY + "  mSceneryDetailImageLayoutHeight=" + mRouteDetailImageLayoutHeight);
        float alpha = (float) scrollY / (float) mRouteDetailImageLayoutHeight;
        Log.i("TAG", "touch alpha=" + alpha);
        if (alpha < 1.0) {
            // Alpha below 1 is scaled to 0–255 and truncated, for example 0.5 gives 127. At 1 or
            // more the bar is set fully opaque.
            drawable.setAlpha((int) (alpha * 255f));
        } else {
            drawable.setAlpha(255);
        }

        // A new drawable replaces the background on each call, carrying the app title bar color at
        // the computed alpha.
        mTitleBarView.setBackground(drawable);

    }
}
