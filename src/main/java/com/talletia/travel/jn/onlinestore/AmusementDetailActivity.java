/*
 * Shows the detail page for one entertainment venue, chosen by an ID and a latitude/longitude
 * passed in the starting Intent. onCreate binds the views and their listeners, then initData
 * starts three separate network requests: the venue detail, which fills mAmusementInfo and redraws
 * through updateView; a short comment list; and a list of venues for the nearby grid.
 * mAmusementInfo is the state shared by most handlers, and several of them check it for null
 * because it stays unset until the detail request succeeds. The collect, share, dial and map
 * actions all work on that loaded record, and scrolling fades the title bar in over the height of
 * the header image.
 */
package com.talletia.travel.jn.onlinestore;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.PublicCommentsActivity;
import com.talletia.travel.jn.PublicShareDialogBuilder;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.baidu.BaiduMapManager;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.PublicCollect;
import com.talletia.travel.jn.home.adapter.CommentListAdapter;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.CommentInfo;
import com.talletia.travel.jn.home.bean.PictureItem;
import com.talletia.travel.jn.home.bean.PublicCollectionBean;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.adapter.AmusementHotGoodsAdapter;
import com.talletia.travel.jn.onlinestore.adapter.NearHotelAndAmusementAdapter;
import com.talletia.travel.jn.onlinestore.bean.HotGoodsBean;
import com.talletia.travel.jn.onlinestore.bean.NearHotelAndAmusementBean;
import com.talletia.travel.jn.onlinestore.parser.OnlineHotelAmusementListParser;
import com.talletia.travel.jn.themetravel.parser.RouteCommentListParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.utils.ViewUtils;
import com.talletia.travel.jn.widget.CustomScollView;
import com.talletia.travel.jn.widget.GeneralDialog;
import com.talletia.travel.jn.widget.PressView;

import java.util.ArrayList;
import java.util.List;

import net.solvalia.share.OnShareListener;
import net.solvalia.share.bean.ShareInfo;

/**
 * 游玩详情模块
 */
public class AmusementDetailActivity extends BaseActivity implements View.OnClickListener,
        CustomScollView.OnScrollViewChangeListenner, PublicCollect.OnCollectStateListener, AmusementHotGoodsAdapter.OnButtonClickListener,
        AdapterView.OnItemClickListener, PublicShareDialogBuilder.OnShareItemClickListener {
    private static final String TAG = AmusementDetailActivity.class.getName();
    /**
     * Request code used when the full comments page is opened; a RESULT_OK return with this code
     * reloads the short comment list.
     */
    public static final int COLLECTORNOT_REQUEST_CODE = 1;
    private RelativeLayout mDetailImageLayout;
    private PressView mAmusementReturnImg;
    private CustomScollView mScrollView;
    /**
     * Height of the header layout, read once after the first layout pass in initData. Until then
     * it is 0, and the float division in onScrollChanged gives Infinity or NaN; both fail the
     * mAlpha < 1 test, so the bar is drawn fully opaque.
     */
    private int mOnlineMarketImageLayoutHeight;
    private View mTitleBarView;

    private GridView mAmusementNearAmusementGridView;
    private TextView amusementName;//名称
    private TextView amusementLocation;//地址
    private TextView amusementPhoneNum;//电话号码
    private TextView amusementService;//服务说明
    private ImageView callPhoneNum;
    private ImageView setBaiduSite;
    private ImageView amusementTitleBg;
    private TextView amusementLookMore;
    private ImageView mCredibleFlag;

    private ListView mAmusementHotGoodList;
    private ListView mAmusementCommentlist;
    private GeneralDialog mDialog;
    private ImageView mNoCommentData;
    private TextView amusementCommentNum;
    private RelativeLayout searchMoreComment;
    private CommentListAdapter mCommentAdapter;
    private SharedPreferenceUtils sp;

    private Context mContext;
    /**
     * Stays null until the detail request returns a non-empty list, and then holds its first
     * element; collect, share, map and credible-flag logic all read from it.
     */
    BaseInfo mAmusementInfo;
    private List<HotGoodsBean> mGoodlistBean;
    private AmusementHotGoodsAdapter mHotGoodsAdapter;
    private ImageView amusementCollect;

    /**
     * Backs the nearby grid. It is cleared and refilled on each successful nearby request, and
     * onItemClick indexes it by grid position, so it must stay in step with the adapter.
     */
    private List<BaseInfo> mNearAmusementListBean = new ArrayList<BaseInfo>();
    private NearHotelAndAmusementAdapter mNearHotelAndAmusementAdapter;

    /**
     * Set from the Intent extras "la" and "lo", which default to 0.0 when absent. They are sent
     * with both venue requests, given to the nearby adapter and passed on to any nearby venue that
     * is opened.
     */
    private double latitude;
    private double longitude;
    private int hotGoodsDefaultShowNum = 2;
    /**
     * Overwritten in initData by getStringExtra, which returns null when the extra is absent. It
     * keys the detail request and the comment request.
     */
    private String ID = "";
    /**
     * collecNum and isCollectChange are changed only in OnCollect, and only for its known flags.
     */
    private int collecNum = 0;
    private boolean isCollectChange = false;
    private Dialog mPublicShareDialog;
    /**
     * Holds the latest full comment result, including any items beyond the three that are shown.
     */
    List<CommentInfo> commentInfoList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineshop_amusement_detail);
        mContext = this;
        // initViews must run before initViewsListener and initData, because both of them use the
        // fields it assigns.
        initViews();
        initViewsListener();
        initData();
    }

    @Override
    public void initViews() {
        mDetailImageLayout = (RelativeLayout) findViewById(R.id.onlineshop_amusement_image_layout);   //游玩详情顶部图片，游玩名称和电话布局
        mAmusementReturnImg = (PressView) findViewById(R.id.page_details_goBack_View);    //返回按钮

        mScrollView = (CustomScollView) findViewById(R.id.onlineshop_amusement_details_scrollview);   //自定义的Scrollview
        mTitleBarView = findViewById(R.id.onlineshop_amusement_details_titlebar);     //垫在mScrollView下面的titlebar 用来做渐变效果

        mNoCommentData = (ImageView) findViewById(R.id.amusement_comment_empty_img);
        mAmusementCommentlist = (ListView) findViewById(R.id.onlineshop_amusement_comment_list);    //评论列表
        mAmusementNearAmusementGridView = (GridView) findViewById(R.id.onlineshop_nearAmusement_gridview);   //周边游玩列表

        amusementTitleBg = (ImageView) findViewById(R.id.amusement_bg);
        amusementName = (TextView) findViewById(R.id.amusement_titleName);                           //名称
        amusementLocation = (TextView) findViewById(R.id.amusement_location_txt);                    //地址
        amusementPhoneNum = (TextView) findViewById(R.id.amusement_phoneNum_txt);                    //电话号码
        amusementService = (TextView) findViewById(R.id.amusement_service);                          //服务说明
        amusementCommentNum = (TextView) findViewById(R.id.amusement_comment_num);           //评论条数
        setBaiduSite = (ImageView) findViewById(R.id.amusement_location_img);                       //定位到百度地图
        callPhoneNum = (ImageView) findViewById(R.id.amusement_phone_img);                   //拨打电话
        searchMoreComment = (RelativeLayout) findViewById(R.id.search_Comment_More_Info);           //查看更多评论
        amusementCollect = (ImageView) findViewById(R.id.page_details_collect_Img);
        // AdapterView shows the empty view while the list has no adapter or an empty one, so the
        // empty image shows until comments arrive.
        mAmusementCommentlist.setEmptyView(mNoCommentData);
        mCredibleFlag=(ImageView) findViewById(R.id.flag_credible);
    }

    @Override
    public void initViewsListener() {
        mAmusementReturnImg.setOnClickListener(this);
        mScrollView.setOnScrollViewChangeListenner(this);
        setBaiduSite.setOnClickListener(this);
        callPhoneNum.setOnClickListener(this);
        searchMoreComment.setOnClickListener(this);
        amusementCollect.setOnClickListener(this);
        findViewById(R.id.page_details_share_Img).setOnClickListener(this);
        mAmusementNearAmusementGridView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        ID= getIntent().getStringExtra("ID");
        latitude = getIntent().getDoubleExtra("la", 0.0);
        longitude = getIntent().getDoubleExtra("lo", 0.0);
        sp = new SharedPreferenceUtils(mContext);

        // The detail request dismisses this dialog on success and on failure. The nearby request
        // dismisses it only on failure.
        showProgressDialog();
        initCommentListAdapter();
        loadAmusementData();   //加载游玩数据
        initAllInfoViewData();
        // The posted runnable runs after the view is laid out, when getHeight returns the real
        // size instead of 0.
        mDetailImageLayout.post(new Runnable() { //获取图片高度后在异步更新UI
            @Override
            public void run() {
                mOnlineMarketImageLayoutHeight = mDetailImageLayout.getHeight();
            }
        });
        // The scroll to the top is queued on the main thread, not run during onCreate, so it acts
        // on the content after it has been laid out.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, 0);    //ScrollView自动滚动到最顶部
            }
        });
    }

    //更新UI数据
    private void updateView() {
        if (mAmusementInfo != null) {
            // The header picture is the first scenery image, or else the first spot image. With
            // neither, the header keeps its current image.
            if (mAmusementInfo.getSceneryList() != null && mAmusementInfo.getSceneryList().size() > 0) {
                ImageManager.getInstance().displayImage(mAmusementInfo.getSceneryList().get(0).getImgURL(), amusementTitleBg, ImageView.ScaleType.CENTER_CROP);
            } else if (mAmusementInfo.getSpotList() != null && mAmusementInfo.getSpotList().size() > 0) {
                ImageManager.getInstance().displayImage(mAmusementInfo.getSpotList().get(0).getImgURL(), amusementTitleBg, ImageView.ScaleType.CENTER_CROP);
            }
            amusementName.setText(mAmusementInfo.getName());
            amusementLocation.setText(mAmusementInfo.getAddress());
            amusementPhoneNum.setText(mAmusementInfo.getPhone());
            // A null or empty description is replaced by a fixed message saying that no service is
            // provided.
            if (mAmusementInfo.getDesc() == null || mAmusementInfo.getDesc().equals("")) {
                amusementService.setText("暂未提供任何服务！");
            } else {
                amusementService.setText(mAmusementInfo.getDesc());
            }
            // A null, empty or "0" favoriteId means the item is not collected.
            if (mAmusementInfo.getFavoriteId() == null || mAmusementInfo.getFavoriteId().isEmpty()
                    || "".equals(mAmusementInfo.getFavoriteId()) || "0".equals(mAmusementInfo.getFavoriteId())) {
                amusementCollect.setBackgroundResource(R.drawable.icon_not_collect_white);
            } else {
                amusementCollect.setBackgroundResource(R.drawable.icon_collect_white);
            }

            // Only the first call builds the dialog, because of the null guard in initPhoneDailog.
            // Its label keeps the phone text from that moment.
            initPhoneDailog();  //弹出拨打电话对话框
            // INVISIBLE hides the flag but keeps its space in the layout, so the views around it
            // do not shift.
            if (mAmusementInfo.isCredible()) {//如果信任 可访问
                mCredibleFlag.setVisibility(View.VISIBLE);
            } else {
                mCredibleFlag.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.amusement_location_img://点击定位到百度地图
                if (mAmusementInfo != null) {
                    // The venue's own coordinates are used here, not the la/lo values passed in
                    // the Intent.
                    BaiduMapManager.baiduSetUserSite(mContext, mAmusementInfo.getLatitude(), mAmusementInfo.getLontitude());
                }
                break;
            case R.id.amusement_phone_img://点击拨打电话
                // The dial dialog exists only after updateView has run, and it is shown only when
                // a phone number is displayed.
                if (!amusementPhoneNum.getText().toString().equals("") && mAmusementInfo.getPhone() != null) {
                    mDialog.show();
                }
                break;
            case R.id.search_Comment_More_Info://点击查看更多评论
               if (mAmusementInfo != null) {
                   Intent intent = new Intent(this, PublicCommentsActivity.class);
                   // These extras tell PublicCommentsActivity which object to list, which comment
                   // type it is and what title to show. The result comes back through
                   // onActivityResult.
                   intent.putExtra("objectid", mAmusementInfo.getId());
                   intent.putExtra("objectkey", "COMMENTS_ENTERTAINMENT_CODE");
                   intent.putExtra("titlekey", mAmusementInfo.getName());
                    startActivityForResult(intent, COLLECTORNOT_REQUEST_CODE);
                }
            break;
            case R.id.page_details_goBack_View://点击返回
                this.finish();
                break;
            case R.id.page_details_share_Img://点击分享
                //分享
                ShareInfo shareInfo = new ShareInfo();
                // The text set here is fixed. The dialog registers this activity as its item-click
                // listener, and onShareItemClick builds the detailed share data.
                shareInfo.setText("测试分享");
                share(shareInfo);
                break;
            case R.id.page_details_collect_Img://点击收藏
                LOG.e("collect", "click");
                if (AccountUtils.isAccountVail()) {//已登录
                    routeCollecte();
                } else {
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                    routeCollecte();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the comments page with RESULT_OK requests the comment list again, so the
        // count and the first comments show any changes.
        if (requestCode == COLLECTORNOT_REQUEST_CODE && resultCode == RESULT_OK) {
            initCommentListAdapter();
        }
    }

    //拨打电话对话框
    private void initPhoneDailog() {
        if (mDialog == null) {
            try {
                // GeneralDialog.getInstance takes matching arrays of labels and click handlers;
                // here there is one entry, the dial action.
                mDialog = GeneralDialog.getInstance(this,
                        new String[]{"拨打" + amusementPhoneNum.getText().toString()},
                        new View.OnClickListener[]{
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        /*
                                         *引用手机系统自带的拨号器
                                         */
                                        Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + amusementPhoneNum.getText().toString()));
                                        startActivity(phoneIntent);
                                        mDialog.dismiss();
                                    }
                                }});
            } catch (Exception e) {
                // If building the dialog throws, mDialog stays null and the next updateView call
                // tries again.
                e.printStackTrace();
            }


        }
    }


    // 收藏或取消收藏
    private void routeCollecte() {
        PublicCollectionBean mCollectionbean = new PublicCollectionBean();
        if (AccountUtils.isAccountVail()) {

            if (mAmusementInfo == null) {
                return;
            }
            // The account and the favorite type "ENTERTAINMENT" identify whose collection is
            // changed and which kind of object it is.
            mCollectionbean.setCollector_account(sp.getUserAccount());
            mCollectionbean.setFavorite_type("ENTERTAINMENT");
            // Here "0" also counts as not collected, as in updateView and the callback below.
            // The current favoriteId is sent with ADD as well as DELETE.
            if (mAmusementInfo.getFavoriteId() != null && !mAmusementInfo.getFavoriteId().isEmpty()
                    && !"".equals(mAmusementInfo.getFavoriteId()) && !mAmusementInfo.getFavoriteId().equals("0") ) {//收藏过
                mCollectionbean.setMethod("DELETE");
            } else {
                mCollectionbean.setMethod("ADD");
            }
            mCollectionbean.setFavorite_id(mAmusementInfo.getFavoriteId());
            mCollectionbean.setFavorite_object(mAmusementInfo.getId());

            //请求http
            PublicCollect.getInstance().submitPublicCollectRequest(mCollectionbean, new PublicCollect.CallBackInitView() {
                @Override
                public void mCallBackInitCollectView(String id) {

                    if (mAmusementInfo.getFavoriteId() != null && !mAmusementInfo.getFavoriteId().isEmpty()
                            && !"".equals(mAmusementInfo.getFavoriteId()) && !mAmusementInfo.getFavoriteId().equals("0")) {//已收藏
                        mAmusementInfo.setFavoriteId("");
                        amusementCollect.setBackgroundResource(R.drawable.icon_not_collect_white);
                        ToastManager.getInstance().showSuc("取消收藏成功");
                    } else {//未收藏
                        mAmusementInfo.setFavoriteId(id);//收藏新加id
                        amusementCollect.setBackgroundResource(R.drawable.icon_collect_white);//红色
                        ToastManager.getInstance().showSuc("收藏成功");
                    }

                }
            });
        } else {
            // Without a valid account, no request is made and the login page opens.
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 加载商品列表
     */
    private void setHotGoodList(boolean showAll) {
        List<HotGoodsBean> hotGoods = new ArrayList<HotGoodsBean>();
        if (null == hotGoods || hotGoods.size() < 1) {
            amusementLookMore.setVisibility(View.GONE);
            return;
        }
        mHotGoodsAdapter.setOnButtonClickListener(this);
        mAmusementHotGoodList.setAdapter(mHotGoodsAdapter);

        ViewUtils.getListViewHeight(mAmusementHotGoodList);
    }

    @Override
    public void onButtonClick(NearHotelAndAmusementBean hotGoodsBean, int index) {
        startActivity(new Intent(this, AmusementOrderFormActivity.class));
    }

    @Override
    public void onScrollChanged(int top) {
        // A new drawable is built on each scroll event in the title-bar color, and only its alpha
        // changes with the offset.
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.app_title_bar_bg));
        // Negative offsets, for example from overscroll, are clamped to 0 so that the alpha never
        // goes below 0.
        if (top <= 0) {
            top = 0;
        }
        // The fade is in proportion to the header height. With a height of 600 and top 150, mAlpha
        // is 0.25 and the alpha is (int) 63.75 = 63. At top 600 or more, the bar is fully opaque
        // at 255.
        float mAlpha = (top / (float) mOnlineMarketImageLayoutHeight);
        if (mAlpha < 1) {
            colorDrawable.setAlpha((int) (255 * mAlpha));
        } else {
            colorDrawable.setAlpha(255);
        }
        mTitleBarView.setBackground(colorDrawable);
    }

    /**
     * 加载评论列表
     */
    private void initCommentListAdapter() {

        new NetRequest<List<CommentInfo>>().request(
                HttpCustomParams.getCommentHttpParams(ID, "COMMENTS_ENTERTAINMENT_CODE",null,1,4),
                new RouteCommentListParser(),
                new NetRequest.ReceiveResultListenner<List<CommentInfo>>() {
                    @Override
                    public void onSuccess(List<CommentInfo> object, String jsonString) {
                        LOG.d(TAG, "request onSuccess :" + jsonString);
                        // The full result is stored even though at most three comments are shown.
                        commentInfoList =object;
                        // A null or empty result changes nothing. The old adapter and count stay,
                        // and the empty image shows if no adapter was set.
                        if (object == null||object.size()==0){
                        }else {
                            // At most three comments are shown. For example, with four results
                            // subList(0, 3) shows the first three, as a view backed by the
                            // returned list.
                            if(object.size()>3){
                                mCommentAdapter=new CommentListAdapter(mContext, object.subList(0, 3));
                            }else {
                                mCommentAdapter=new CommentListAdapter(mContext, object);
                            }
                            if (object.size()>0){
                            // The count in brackets is total_record from the first comment, not
                            // the size of the returned list.
                            amusementCommentNum.setText("("+object.get(0).getTotal_record()+")");
                            }else {
                                amusementCommentNum.setText("(0)");
                            }
                                mAmusementCommentlist.setAdapter(mCommentAdapter);
                                // This is called after setAdapter, so it works on the new rows
                                // while the list sits inside the scroll view.
                                ViewUtils.getListViewHeight(mAmusementCommentlist);
                            }
                        }

                    // A failed comment request leaves the comment area as it was.
                    @Override
                    public void onFail(VolleyError error) {

                    }
                });

    }


    //加载数据
    private void loadAmusementData() {
        showProgressDialog();
        // BaseInfo is used here only to carry the request values: the type "ENTERTAINMENT" and the
        // start coordinates. The venue ID is added through getAllInfoHttpParamsByID.
        BaseInfo bi = new BaseInfo();
        bi.setBaseInfoType("ENTERTAINMENT");
        bi.setLatitude(latitude);
        bi.setLontitude(longitude);


        new NetRequest<List<BaseInfo>>().request(
                HttpCustomParams.getAllInfoHttpParamsByID(bi, false, 0, AccountUtils.getUserAccount(),ID),
                new OnlineHotelAmusementListParser(),
                new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {
                    @Override
                    public void onSuccess(List<BaseInfo> object, String jsonString) {
                        // The progress dialog is dismissed before the result is checked, so an
                        // empty result also clears it.
                        dismissProgressDialog();
                        if (object == null || object.size()<=0){

                        }else {
                            // Only the first element is used as the venue detail, and any others
                            // are ignored.
                            mAmusementInfo=object.get(0);
                            updateView();
                        }


                    }

                    @Override
                    public void onFail(VolleyError error) {
                        dismissProgressDialog();
                    }
                });

    }
    private void initAllInfoViewData() {
        // This builds the same type and coordinate carrier as loadAmusementData but without the
        // ID, and the returned list fills the nearby grid.
        BaseInfo bi = new BaseInfo();
        bi.setBaseInfoType("ENTERTAINMENT");
        bi.setLatitude(latitude);
        bi.setLontitude(longitude);


        new NetRequest<List<BaseInfo>>().request(
                HttpCustomParams.getAllInfoHttpParams(bi, false, 0, AccountUtils.getUserAccount()),
                new OnlineHotelAmusementListParser(),
                new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {
                    @Override
                    public void onSuccess(List<BaseInfo> object, String jsonString) {
                        LOG.i(TAG, "周边娱乐=====" + jsonString);
                        // The list is cleared before it is filled, so repeated successes do not
                        // add the same venues twice.
                        mNearAmusementListBean.clear();
                        if (object == null || object.size() <= 0) {
                        } else {
                            mNearAmusementListBean.addAll(object);
                            // A new adapter is built on each non-empty result with the start
                            // coordinates, which the adapter receives for each item.
                            mNearHotelAndAmusementAdapter= new NearHotelAndAmusementAdapter(mContext, mNearAmusementListBean,latitude,longitude);
                            mAmusementNearAmusementGridView.setAdapter(mNearHotelAndAmusementAdapter);
                            // The grid is sized from its children, so all of its rows show inside
                            // the enclosing scroll view.
                            ViewUtils.setViewGroupHeightBasedOnChildren(mAmusementNearAmusementGridView);

                        }

                    }

                    @Override
                    public void onFail(VolleyError error) {
                        // The progress dialog shared with the detail request is also dismissed
                        // here when this request fails.
                        dismissProgressDialog();
                    }
                });

    }

private void share(ShareInfo mShareInfo) {
    // A share dialog that is still showing is dismissed and dropped before a new one is built, so
    // at most one is open at a time.
    if (mPublicShareDialog != null && mPublicShareDialog.isShowing()) {
        mPublicShareDialog.dismiss();
        mPublicShareDialog = null;
    }
    // The dialog is built with this activity as its item-click listener and with a listener that
    // shows a success or failure toast.
    mPublicShareDialog = PublicShareDialogBuilder.getInstance().attach(this)
            .setOnShareItemClickListener(this)
            .setOnShareListener(new OnShareListener() {
                @Override
                public void onSuccess() {
                    Toast.makeText(
                            getApplicationContext(), "分享成功",
                            Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onFail() {
                    Toast.makeText(getApplicationContext(), "分享失败",
                            Toast.LENGTH_SHORT).show();
                }
            }).build();
    mPublicShareDialog.show();
}
    @Override
    public void OnCollect(int flag, String collectionId) {
        // Flag -1 means the item was uncollected, 0 means the request failed and 1 means it was
        // collected. Any other value matches no case and changes nothing but is still saved.
        LOG.i(TAG, "flag = " + flag + "---- collectionId = " + collectionId);

        // The user's article count is read, changed by the flag and saved back. On failure it is
        // saved unchanged.
        UserInfo useinfo = AccountUtils.getUserInfo();
        int acticleCount = useinfo.getActicleCount();
        switch (flag) {
            case -1://取消
                // On cancel, the collectionId given by the callback is stored as the favoriteId.
                // This path changes the selected state instead of setting the background resource.
                mAmusementInfo.setFavoriteId(collectionId);
                amusementCollect.setSelected(false);
                acticleCount--;
                collecNum--;
                isCollectChange = true;
                break;
            case 0://失败
                Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
                isCollectChange = false;
                break;
            case 1://收藏
                mAmusementInfo.setFavoriteId(collectionId);
                amusementCollect.setSelected(true);
                acticleCount++;
                collecNum++;
                isCollectChange = true;
                break;
        }
        useinfo.setActicleCount(acticleCount);
        AccountUtils.saveUserInfo(useinfo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.onlineshop_nearAmusement_gridview:
                // Opens another instance of this activity for the tapped nearby venue and passes
                // on the same start coordinates.
                Intent i = new Intent(this, AmusementDetailActivity.class);
                Bundle bundle = new Bundle();
                i.putExtra("la",latitude);
                i.putExtra("lo",longitude);
                // The ID is stored through a Bundle as a Serializable under "ID". initData reads
                // it with getStringExtra, so it is found only when getId returns a String.
                bundle.putSerializable("ID", mNearAmusementListBean.get(position).getId());
                i.putExtras(bundle);
                startActivity(i);
                break;
        }

    }

    /**
     * 额外分享数据可以在这里外传
     */
    @Override
    public ShareInfo onShareItemClick() {
        ShareInfo mShareInfo = new ShareInfo();
        // This reads the loaded detail data; before the detail request succeeds, an empty share info is returned.
        if (mAmusementInfo == null) {
            return mShareInfo;
        }
        // The title, text and link come from the loaded detail record.
        mShareInfo.setTitle(mAmusementInfo.getName());
        mShareInfo.setText(mAmusementInfo.getDesc());
        mShareInfo.setUrl(mAmusementInfo.getSharedUrl());
        // The share image comes only from the spot list, while the header image prefers the
        // scenery list.
        List<PictureItem> list = mAmusementInfo.getSpotList();
        String mImgUrl = "";
        if (list != null && !list.isEmpty()) {
            mImgUrl = list.get(0).getImgURL();
        }
        // The relative image path is prefixed with a fixed server base. When there is no spot
        // image, no image URL is set.
        if (!"".equals(mImgUrl)) {
            mShareInfo.setImgUrl("http://203.0.113.10:8090/" + mImgUrl, getApplicationContext());
        }
        return mShareInfo;
    }
}
