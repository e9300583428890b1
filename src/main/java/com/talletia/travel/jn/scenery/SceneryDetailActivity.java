/*
 * Shows one scenic spot. loadSceneryData fetches it by the "ID" extra, and on success updateView
 * fills the header, rating, collect icon, nearby lists, dial dialog and comments. initImageFlipper
 * then builds the image carousel, and getTicketPriceFromEc loads tickets for the date shown in the
 * date text. Four tab buttons switch which of the ticket, detail, preview and comment panels is
 * visible, and slide an indicator by a quarter of the screen per tab. The user's position comes
 * from the "la"/"lo" extras or, when latitude is 0, from a location client, and it feeds
 * navigation and nearby distances. Most click handlers read mSceneryBean, so they assume the load
 * has already succeeded.
 */
package com.talletia.travel.jn.scenery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talletia.travel.jn.AppConfig;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.PublicCalendarActivity;
import com.talletia.travel.jn.PublicShareDialogBuilder;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.baidu.BaiduMapManager;
import com.talletia.travel.jn.comment.CommentManager;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.PublicCollect;
import com.talletia.travel.jn.home.PublicNearByData;
import com.talletia.travel.jn.home.adapter.AutoViewPagerAdapter;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.PictureItem;
import com.talletia.travel.jn.home.bean.PublicCollectionBean;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.HotelDetailActivity;
import com.talletia.travel.jn.onlinestore.OnlineMarketRestaurantActivity;
import com.talletia.travel.jn.onlinestore.adapter.CommentAdapter;
import com.talletia.travel.jn.onlinestore.bean.CommentBean;
import com.talletia.travel.jn.scenery.adapter.NearCateAdapter;
import com.talletia.travel.jn.scenery.adapter.NearHotelAdapter;
import com.talletia.travel.jn.scenery.adapter.NearSceneryAdapter;
import com.talletia.travel.jn.scenery.adapter.TicketListAdapter;
import com.talletia.travel.jn.scenery.bean.ScenTicketInfo;
import com.talletia.travel.jn.scenery.bean.TicketBean;
import com.talletia.travel.jn.scenery.parser.CommentParser;
import com.talletia.travel.jn.scenery.parser.ScenTicketInfoParser;
import com.talletia.travel.jn.scenery.parser.SceneryInfoListParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.DevicesUtils;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.utils.ToolsUtils;
import com.talletia.travel.jn.utils.ViewUtils;
import com.talletia.travel.jn.widget.CustomScollView;
import com.talletia.travel.jn.widget.GeneralDialog;
import com.talletia.travel.jn.widget.PressView;
import com.taltetec.baidu.navi.BaiduNaviActivity;
import com.taltetec.baidu.navi.bean.NavigationInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.solvalia.share.OnShareListener;
import net.solvalia.share.bean.ShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its own click, scroll, nearby-data, collect, share-item and carousel image callbacks;
 * every view click goes through the single onClick switch by view id.
 */
public class SceneryDetailActivity extends BaseActivity implements
		View.OnClickListener ,CustomScollView.OnScrollViewChangeListenner, PublicNearByData.NearByInterface,PublicCollect.OnCollectStateListener,PublicShareDialogBuilder.OnShareItemClickListener,AutoViewPagerAdapter.OnImageClickCallback{
	
	
	//票务
	private RadioButton ticketBtn,detailBtn,previewBtn,commentBtn;
	/**
	 * Layout params of the tab indicator image, shared by all tab clicks: initData sets the width
	 * to a quarter of the screen and each tab sets leftMargin to a multiple of that width.
	 */
	RelativeLayout.LayoutParams llp;
	private ImageView mScrollImg ;
	private FrameLayout mticketLayout;
	private LinearLayout mpreviewLayout;
	private ListView mticketList;
	private RelativeLayout moreLayout;
	
	//详情 包含的对象
	private LinearLayout mdetailLayout;
	private ImageView mSceneryImg;
	private TextView mSceneryIntroduce,mSceneryOpenTime,mPrice;
	private Button mBuyButton;
	
	//评论数目
	private TextView mCommentCountText;
	//筛选日期
	private TextView mDateDisplayText;
	
	private static final String TAG = SceneryDetailActivity.class.getName();
	
    private LocationClient mLocClient;
	private MyLocationListenner mListenner;
	private BaiduMapManager mBaiduMapManager;
	private Context mContext;
	
	private boolean loadNearScenery = true, loadNearHotel = true, loadNearRestaurant = true, loadNearAmusement = false;
	public static final int SUCCESS_CODE = 1;
	public static final int FAIL_CODE = 0;
	public static final int COLLECT_CODE = 10;
	/**
	 * 景点详情
	 */
	private BaseInfo mSceneryBean;
	/**
	 * Screen width in pixels, read in initData and used only to size the tab indicator.
	 */
	private int ScreenWidth = 0;
	private CustomScollView mScrollView;
	/**结果返回码**/
	public static final int LOGIN_REQUEST_CODE = 0x01000001;
	public static final int SELECT_DATE_REQUEST_CODE = 0x01000002;
	private ImageView mShareButton, mCollectImg, mDialImg,
			 mSceneryLocationImg,moreImg;
	//景点名
	private TextView mSceneryName,mSceneryAddress,mSceneryPhoneNum;
	private RelativeLayout mSceneryDetailImageLayout;
	private RatingBar mSceneryPointsBar;
	private ViewPager mSceneryDetailImg;
	/**
	 * 返回按钮
	 */
	private PressView mReturnView;
	/**
	 * title bar包含按钮的view
	 */
	private View mTitleBarView;
	//标题栏渐变高度，等于轮播图总高度
	private int mSceneryDetailImageLayoutHeight;

	
	private GridView mNearSceneryGridView, mNearHotelGridView, mNearCateGridView;
	private NearSceneryAdapter mNearSceneryAdapter;
	private NearHotelAdapter mNearHotelAdapter;
	private NearCateAdapter mNearCateAdapter;
	
	//附近美食、酒店、景点布局
	private LinearLayout mNearFoodLayout,mNearHotelLayout,mNearSceneryLayout;

	private PublicNearByData mNearByData;

	private RelativeLayout mLoadMoreLayout;
	
	/**
	 * Flipped by the more-layout click: true after it makes the detail image visible, false after
	 * it hides it again.
	 */
	private boolean ishowingMore = false;
	
	
	//for评论
	private ListView mSceneryCommentlist;
	private TextView mSceneryAddressText,mMoreCommentTxt;
	private List<CommentBean> mCommentListBean;
	private CommentAdapter mCommentAdapter;
	/**
	 * Accumulates fetched comments. The comment adapter is built over this same list, getComments
	 * appends to it, and the comment tab checks its size to decide on the empty placeholder.
	 */
	private List<CommentBean> comments = new ArrayList<CommentBean>();
	private ImageView noCommentData;
	private LinearLayout mSceneryDetailCommentLayout;

	/**
	 * title bottom bar布局
	 */
	private LinearLayout mLayout;

	/**
	 *电话弹出框
	 */
	private GeneralDialog mDialog;

	
	//for门票
	private List<TicketBean> mTicketBeans;
	private TicketListAdapter mTicketListAdapter;
	private Request mScenTicketRequest;
	private View noTicketDataShowView;
	private View ticketDataShowView;

	//导览、全景入口
	private ImageView mAutoGuideIV;
	private ImageView mWholeViewIV;

	private AutoViewPagerAdapter mPagerAdapter;
	/**自动翻页标识*/
	private int autoScrollFlag = 1;
	private AutoViewPagerAdapter.IndicatorIndexChange mIndicatorIndexChange;
	/** ViewPage指示图标 */
	private LinearLayout indexLayout;
	/**
	 * Indicator dots, one per real carousel page, rebuilt by initIndexView and recoloured by
	 * changeIndex.
	 */
	private ArrayList<ImageView> indexViews = new ArrayList<ImageView>();
	
	/**
	 * Set only when a login result arrives in onActivityResult.
	 */
	String userAccount = "";
	
	private Dialog mPublicShareDialog;
	
	/**
	 * Image paths shown by the carousel, filled by fillDefaultImgs and copied into the photo
	 * viewer intent when an image is tapped.
	 */
	private ArrayList<String> urls;
	
	private ImageView mCredibleFlag ;
	
	/**
	 * User position, where 0 means unknown: updateView then starts a location lookup, and the
	 * location click asks the user to wait while both values are 0.
	 */
	private double latitude;
	private double longitude;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenery_details_layout);
		mContext = this;
		// Views must be found before listeners are attached and data is loaded, because both later
		// steps dereference the fields set here.
		initViews();
		initViewsListener();
		initData();

	}
	
	@Override
	protected void onDestroy() {
		// Cancels a pending ticket request so its callbacks are not delivered after destruction,
		// and stops the location client that startLocation may have started.
		if (mScenTicketRequest != null && !mScenTicketRequest.isCanceled()) {
			mScenTicketRequest.cancel();
		}
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(mListenner);
			mLocClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * 初始化视图
	 */
	@Override
	public void initViews() {
		mLayout = (LinearLayout) findViewById(R.id.scenery_details_layout);
		// Placeholder shown by noDataState when the spot cannot be loaded.
		noDataView = findViewById(R.id.no_scenery_detail_data_show_view);
		mScrollView = (CustomScollView) findViewById(R.id.scenery_details_scrollview);
		mReturnView = (PressView) findViewById(R.id.page_details_goBack_View);
		mShareButton = (ImageView) findViewById(R.id.page_details_share_Img);
		mNearSceneryGridView = (GridView) findViewById(R.id.near_scenery_grideview);
		mNearHotelGridView = (GridView) findViewById(R.id.near_hotel_grideview);
		mNearCateGridView = (GridView) findViewById(R.id.near_cate_grideview);
		mSceneryDetailImageLayout = (RelativeLayout) findViewById(R.id.scenery_details_title_img_layout);
		mTitleBarView = findViewById(R.id.scenery_details_titlebar);
		//包含评论的对象
		mSceneryCommentlist=(ListView) findViewById(R.id.scenery_detail_comments_listview);
		mSceneryAddressText=(TextView) findViewById(R.id.scenery_location_txt);
		mSceneryName=(TextView) findViewById(R.id.scenery_name_txt);
		// Uses the same view id as mSceneryAddressText, so both fields refer to one TextView.
		mSceneryAddress=(TextView) findViewById(R.id.scenery_location_txt);
		mSceneryPhoneNum=(TextView) findViewById(R.id.scenery_phoneNum_txt);
		//for滑动线
		mScrollImg=(ImageView) findViewById(R.id.scenery_scroll_trilateral);
		//for tab
		ticketBtn=(RadioButton) findViewById(R.id.scenery_detail_ticket_btn);
		detailBtn=(RadioButton) findViewById(R.id.scenery_detail_detail_btn);
		previewBtn=(RadioButton) findViewById(R.id.scenery_detail_preview_btn);
		commentBtn=(RadioButton) findViewById(R.id.scenery_detail_comment_btn);
		
		mdetailLayout=(LinearLayout) findViewById(R.id.scenery_detail_detail_include);
		
		mticketLayout=(FrameLayout) findViewById(R.id.scenery_detail_ticket_include);
		mticketList=(ListView) findViewById(R.id.scenery_detail_ticket_listview);
		mSceneryOpenTime=(TextView) findViewById(R.id.scenery_open_time_txt);
		mSceneryIntroduce=(TextView) findViewById(R.id.scenery_detail_detail_txt);
		mSceneryImg=(ImageView) findViewById(R.id.scenery_detail_detail_img);
		noCommentData=(ImageView) findViewById(R.id.scenery_detail_none_comments);
		mMoreCommentTxt =(TextView) findViewById(R.id.scenery_get_more_comments_text);
		mCommentCountText = (TextView) findViewById(R.id.scenery_detail_comments_num_text);
		mSceneryDetailImg=(ViewPager) findViewById(R.id.scenery_details_title_img);
		mSceneryLocationImg=(ImageView) findViewById(R.id.scenery_location_img);
		mpreviewLayout=(LinearLayout) findViewById(R.id.scenery_detail_preview_include);
		indexLayout = (LinearLayout) findViewById(R.id.index_layout);
		
		mCollectImg = (ImageView) findViewById(R.id.page_details_collect_Img);
		mDialImg=(ImageView) findViewById(R.id.scenery_phone_img);
		
		mNearFoodLayout=(LinearLayout) findViewById(R.id.nearby_food_layout);
		mNearHotelLayout =(LinearLayout) findViewById(R.id.nearby_hotel_layout);
		mNearSceneryLayout=(LinearLayout) findViewById(R.id.nearby_scenery_layout);
		
		mSceneryDetailCommentLayout=(LinearLayout) findViewById(R.id.scenery_detail_comment_include);
		
		moreLayout=(RelativeLayout) findViewById(R.id.scenery_detail_more_layout);
		moreImg=(ImageView) findViewById(R.id.scenery_detail_more_img);
		
		mSceneryPointsBar=(RatingBar) findViewById(R.id.scenery_detail_item_ratingbar);
		mDateDisplayText=(TextView) findViewById(R.id.date_display_text);
		
		noTicketDataShowView=findViewById(R.id.no_ticket_data_show_view);
		ticketDataShowView=findViewById(R.id.ticket_data_show_view);
		
		mAutoGuideIV = (ImageView) findViewById(R.id.iv_scenery_detail_preview_autoguide);
		mWholeViewIV = (ImageView) findViewById(R.id.iv_scenery_detail_preview_wholeview);
		
		mPrice = (TextView) findViewById(R.id.scenery_price_txt);
		mBuyButton = (Button) findViewById(R.id.details_immediately_reserve_btn);
	    
	    mCredibleFlag = (ImageView) findViewById(R.id.flag_credible);
	    
	}
	

	
	/**
	 * 初始化试图事件监听
	 */
	@Override
	public void initViewsListener() {
		mReturnView.setOnClickListener(this);
		mScrollView.setOnScrollViewChangeListenner(this);
		mShareButton.setOnClickListener(this);
		mSceneryLocationImg.setOnClickListener(this);
		mCollectImg.setOnClickListener(this);
		mDialImg.setOnClickListener(this);
		
		ticketBtn.setOnClickListener(this);
		detailBtn.setOnClickListener(this);
		previewBtn.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		mMoreCommentTxt.setOnClickListener(this);
		mDateDisplayText.setOnClickListener(this);
		mAutoGuideIV.setOnClickListener(this);
		mWholeViewIV.setOnClickListener(this);
		mBuyButton.setOnClickListener(this);
	}

	/**
	 * 初始化界面数据
	 */
	@Override
	public void initData() {
		
		
		
		// The scenery ID read here is the key loadSceneryData sends to identify the spot; la/lo
		// default to 0 when the caller omits them, which later triggers a location lookup.
		ID = getIntent().getStringExtra("ID");
		latitude = getIntent().getDoubleExtra("la", 0);
		longitude = getIntent().getDoubleExtra("lo", 0);
		
		ScreenWidth=DevicesUtils.getDisplayMetrics(this).widthPixels;
		llp=(RelativeLayout.LayoutParams) mScrollImg.getLayoutParams();
		// Indicator width is a quarter of the screen, e.g. 270 px on a 1080 px screen, so the four
		// tabs place it at margins 0, 270, 540 and 810.
		llp.width=ScreenWidth / 4;
		Log.e("width", String.valueOf(llp.width));
		mScrollImg.setLayoutParams(llp);
		
		//门票Tab  添加自定义的适配器
		mTicketBeans = new ArrayList<TicketBean>();
		mTicketListAdapter = new TicketListAdapter(this, mTicketBeans);
		mticketList.setAdapter(mTicketListAdapter);
		
		//设置显示时间为当前日期
		SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The displayed date doubles as the ticket query date, so it starts as today in
		// yyyy-MM-dd.
		mDateDisplayText.setText(mDateFormat.format(new Date(System.currentTimeMillis())));

		//加载景点网络数据
		loadSceneryData();
		
	}
	
	/**景点ID信息**/
	private String ID = "";
	/**
	 * 更新视图
	 */
	
	private void updateView() {
		// 判断获取数据是否成功
		if (mSceneryBean != null) {
			// The main layout is shown only once data is present; the failure path goes through
			// noDataState instead.
			mLayout.setVisibility(View.VISIBLE);

			// Looks up the position only when the caller passed none, treating a 0 latitude as
			// missing.
			if(latitude == 0){
				startLocation();
			}
			
			LOG.e("BUSINESS",mSceneryBean.getBusiness());
			if (mSceneryBean!= null) {
				mSceneryName.setText(mSceneryBean.getName());
				mSceneryAddress.setText(mSceneryBean.getAddress());
				mSceneryPhoneNum.setText(mSceneryBean.getPhone());
				
				mSceneryOpenTime.setText("开放时间: " + mSceneryBean.getBusinessHours());
				
				mPrice.setText(mSceneryBean.getPrice());
				//把星级字符串拆成数组，以长度计算评分
				
				String[] stringArr = mSceneryBean.getStars().split("");
				
				// The rating is one less than the number of pieces split("") returns for the stars
				// string.
				float points = (float) (stringArr.length-1.0);
				
				mSceneryPointsBar.setRating(points);
				
				LOG.e("getFavoriteId", mSceneryBean.getFavoriteId());
				// Any real favorite id shows the "collected" icon. A null, empty or "0" id shows
				// "not collected".
				if (null != mSceneryBean.getFavoriteId() && !mSceneryBean.getFavoriteId().isEmpty() &&!"".equals(mSceneryBean.getFavoriteId())
						&& !mSceneryBean.getFavoriteId().equals("0"))
					mCollectImg.setBackgroundResource(R.drawable.icon_collect_white);
				else
					mCollectImg.setBackgroundResource(R.drawable.icon_not_collect_white);
				
			}
			// Nearby queries use the spot's coordinates, not the user's; results arrive in
			// receiveNearByData keyed by the three type strings set here.
			mNearByData = new PublicNearByData();
			//注册监听
			mNearByData.setNearByInterface(this);
			mNearByData.setType("SCENE", "HOTEL", "RESTAURANT");
			mNearByData.start(mSceneryBean.getLatitude(), mSceneryBean.getLontitude());
			
			if (mSceneryBean.isCredible()) {
				mCredibleFlag.setVisibility(View.VISIBLE);
			} else {
				mCredibleFlag.setVisibility(View.INVISIBLE);
			}
			// The height is read after layout, since getHeight is 0 before measurement;
			// onScrollChanged divides by it to fade the title bar.
			mSceneryDetailImageLayout.post(new Runnable() {

				@Override
				public void run() {
					mSceneryDetailImageLayoutHeight = mSceneryDetailImageLayout.getHeight();
				}
			});
			// Posted so the scroll runs after the newly filled content is laid out, leaving the
			// page at its top.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					mScrollView.smoothScrollTo(0, 0);
				}
			});
			// Built after the phone text is set, because both the dialog's label and the dialed
			// number come from that text.
			initDialDailog();

			// The adapter is created before getComments so that its success callback has something
			// to update.
			mCommentAdapter = new CommentAdapter(this, comments);

			mSceneryCommentlist.setAdapter(mCommentAdapter);
			getComments();

		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.scenery_location_img:
			// Navigation needs both ends, the spot coordinates from the data and a user fix; with
			// no fix yet, the user is told that locating is in progress.
			if(mSceneryBean.getLatitude() != null && mSceneryBean.getLontitude() != null){
				if(latitude == 0 && longitude == 0){
					Toast.makeText(SceneryDetailActivity.this, "正在定位当前位置", Toast.LENGTH_LONG).show();
				}else{
					navigateToScenery(latitude, longitude, mSceneryBean.getLatitude(), mSceneryBean.getLontitude());
				}
			}else{
				Toast.makeText(SceneryDetailActivity.this, "信息有误，无法显示地理位置", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.scenery_phone_img:
			// The dial dialog opens only when a phone number is shown.
			if (!mSceneryPhoneNum.getText().toString().equals("")) {
				mDialog.show();
			}
			break;
		//门票tab
		case R.id.scenery_detail_ticket_btn:
			
			// Each tab first hides all four panels with setVisible, then moves the indicator and
			// shows its own panel.
			setVisible();
			llp.leftMargin=0;
			mScrollImg.setLayoutParams(llp);
			mticketLayout.setVisibility(View.VISIBLE);
			break;
		//详情tab
		case R.id.scenery_detail_detail_btn:
			setVisible();
			llp.leftMargin=llp.width;
			Log.e("width", String.valueOf(llp.width));
			mScrollImg.setLayoutParams(llp);
			mdetailLayout.setVisibility(View.VISIBLE);
			if(mSceneryBean != null){
				mSceneryIntroduce.setText(mSceneryBean.getDesc());
				if(mSceneryBean.getSceneryList()!= null && mSceneryBean.getSceneryList().size() > 0){

					Toast.makeText(getApplicationContext(), "scenery_detail_detail_btn",Toast.LENGTH_SHORT).show();
					// The first scenery-list image path has its first character removed and is
					// appended to a fixed server base before loading; without that list a default
					// drawable is used.
					String imgURL = mSceneryBean.getSceneryList().get(0).getImgURL();
					ImageManager.getInstance().displayImage("http://203.0.113.10:8090/" + imgURL.substring(1),
							mSceneryImg, ImageView.ScaleType.FIT_XY);
				}else{
					mSceneryImg.setBackgroundResource(R.drawable.default_scenery_detail);
				}
				
			}
			
			break;
		//预览tab
		case R.id.scenery_detail_preview_btn:
			llp.leftMargin=llp.width * 2;
			mScrollImg.setLayoutParams(llp);
			setVisible();
			mpreviewLayout.setVisibility(View.VISIBLE);
			break;
		//评论tab
		case R.id.scenery_detail_comment_btn:
			llp.leftMargin=llp.width * 3;
			mScrollImg.setLayoutParams(llp);
			setVisible();
			mSceneryDetailCommentLayout.setVisibility(View.VISIBLE);
			// With no comments loaded, shows the empty-comments icon and the link to the full
			// comment page.
			if(comments.size() == 0){
				noCommentData.setVisibility(View.VISIBLE);
				noCommentData.setBackgroundResource(R.drawable.icon_no_comment);
				mMoreCommentTxt.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.details_immediately_reserve_btn:
			// Ordering needs a valid account; otherwise the login screen opens instead.
			if (AccountUtils.isAccountVail()) {
				Intent intent = new Intent(this, OrderFormActivity.class);
				
				// The order image falls back from the first scenery-list image, to the first
				// spot-list image, to the cover image, and stays empty if none exist.
				String imgUrl ="";
				if(mSceneryBean.getSceneryList() != null && mSceneryBean.getSceneryList().size() > 0 && mSceneryBean.getSceneryList().get(0) != null){
					imgUrl = mSceneryBean.getSceneryList().get(0).getImgURL();
				}else if(mSceneryBean.getSpotList() != null && mSceneryBean.getSpotList().size() > 0  && mSceneryBean.getSpotList().get(0) != null){
					imgUrl = mSceneryBean.getSpotList().get(0).getImgURL();
				}else if(mSceneryBean.getConverImageUrl() != null && !mSceneryBean.getConverImageUrl().isEmpty()){
					imgUrl = mSceneryBean.getConverImageUrl();
				}
				intent.putExtra("imgUrl", imgUrl);
				intent.putExtra("name", mSceneryBean.getName());
				intent.putExtra("id", mSceneryBean.getId());
				intent.putExtra("type", "scenery");
				startActivity(intent);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.scenery_get_more_comments_text:
			if (AccountUtils.isAccountVail()) {
				if (mSceneryBean != null) {
					// Opens the full comment page with type code "SCENN", the same code
					// getComments sends.
					CommentManager.startPublicCommentsActivity(this,mSceneryBean.getId(),"SCENN",mSceneryBean.getName());
				} else {
					ToastManager.getInstance().showFail("没有更多评论!");
				}

			} else {
				startActivityForResult(new Intent(this, LoginActivity.class), 1000);
			}
			break;
		case R.id.scenery_detail_more_layout:
			// Each tap flips the detail image between visible and gone and swaps the arrow icon to
			// match.
			if(!ishowingMore){
				mSceneryImg.setVisibility(View.VISIBLE);
				moreImg.setBackgroundResource(R.drawable.new_bottom_less);
				ishowingMore=true;
			}else{
				mSceneryImg.setVisibility(View.GONE);
				moreImg.setBackgroundResource(R.drawable.new_bottom_more);
				ishowingMore=false;
			}
			break;
		case R.id.iv_scenery_detail_preview_autoguide:
			Intent vintent = new Intent(this, AudioGuideActivity.class);
			// The audio guide screen gets the spot id and name; the panorama screen below gets its
			// coordinates.
			vintent.putExtra("sid", mSceneryBean.getId());
			vintent.putExtra("sname", mSceneryBean.getName());
			startActivity(vintent);
			break;
		case R.id.iv_scenery_detail_preview_wholeview:
			Intent intent = new Intent(this, PanoramaActivity.class);
			intent.putExtra("info_latitude", mSceneryBean.getLatitude());
			intent.putExtra("info_lontitude", mSceneryBean.getLontitude());
			startActivity(intent);
			break;
		case R.id.date_display_text:
			Intent mIntent = new Intent(this,PublicCalendarActivity.class);
			//是否选择多个日期，true表示只选取一个日期，false表示选取两个日期
		    mIntent.putExtra("singleable", true);
			// The chosen date comes back in onActivityResult under "single" and triggers a ticket
			// reload.
			startActivityForResult(mIntent, SELECT_DATE_REQUEST_CODE);
			break;
		case R.id.page_details_goBack_View:
			finish();
			break;
		case R.id.page_details_share_Img:
			// A new share dialog is built on every tap; this activity supplies the ShareInfo
			// through onShareItemClick, and the listener only toasts the outcome.
			mPublicShareDialog = PublicShareDialogBuilder.getInstance().attach(this).setOnShareItemClickListener(this)
					.setOnShareListener(new OnShareListener() {

						@Override
						public void onSuccess() {
							Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFail() {
							Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
						}
					}).build();
			mPublicShareDialog.show();
			break;
		case R.id.page_details_collect_Img:
			// Collecting needs loaded data and a valid account; collectScenery checks the account
			// again itself.
			if (mSceneryBean != null) {
				if (AccountUtils.isAccountVail()) {
					collectScenery();
				} else
					startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Hides all four tab panels. Every tab case shows its own panel right after this, so exactly
	 * one panel is visible after any tab click.
	 */
	private void setVisible( ){
		mticketLayout.setVisibility(View.GONE);
		mdetailLayout.setVisibility(View.GONE);
		mpreviewLayout.setVisibility(View.GONE);
		mSceneryDetailCommentLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == LOGIN_REQUEST_CODE) {
				// The account is read from the intent that started this activity, not from the
				// returned data.
				userAccount = getIntent().getStringExtra("USER_ACCOUNT");
			}
			
			if(requestCode == SELECT_DATE_REQUEST_CODE){
				// The picked date replaces the shown text before the reload, because
				// getTicketPriceFromEc reads the query date from that text.
				mDateDisplayText.setText(data.getStringExtra("single"));
				//重新加载
				getTicketPriceFromEc(null, null, mSceneryBean.getName());
			}

		}

	}

	@Override
	public void receiveNearByData(String type, HashMap<String, List<BaseInfo>> resultHashMap){
		
		// Each key is one of the types requested in updateView; a type with a null or empty list
		// hides its whole nearby section.
		Iterator<Map.Entry<String, List<BaseInfo>>> entries = resultHashMap.entrySet().iterator();
		while(entries.hasNext()){
			
			Map.Entry<String, List<BaseInfo>> entry = entries.next();
			
			String key = entry.getKey();
			final List<BaseInfo> mBaseInfos = entry.getValue();
			
			
			if(key.equals("SCENE")){
				
				if(mBaseInfos != null && mBaseInfos.size() >0){
					
					mNearSceneryAdapter = new NearSceneryAdapter(this,mBaseInfos);
					mNearSceneryGridView.setAdapter(mNearSceneryAdapter);
					
					mNearSceneryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent();
							intent.putExtra("ID", mBaseInfos.get(position).getId());
							intent.putExtra("la", latitude);
							intent.putExtra("lo", longitude);
							intent.setClass(SceneryDetailActivity.this,SceneryDetailActivity.class);
							SceneryDetailActivity.this.startActivity(intent);
						}
					});
					// A GridView holds one item click listener, so this registration replaces the
					// one above. Taps therefore open another detail page with only the ID extra,
					// and that page then locates the user itself.
					mNearSceneryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
							Intent intent = new Intent(SceneryDetailActivity.this, SceneryDetailActivity.class);
							intent.putExtra("ID", mBaseInfos.get(position).getId());
							startActivity(intent);
						}
					});
					
				}else{
					mNearSceneryLayout.setVisibility(View.GONE);
				}
				
			}else if(key.equals("HOTEL")){
				
				if(mBaseInfos != null && mBaseInfos.size() > 0){
					
					// Hotel and restaurant adapters also receive the user's current position.
					mNearHotelAdapter = new NearHotelAdapter(this,
							mBaseInfos,
							latitude,
							longitude);
					mNearHotelGridView.setAdapter(mNearHotelAdapter);
					
					mNearHotelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent();
							intent.putExtra("dis", getDistance( mBaseInfos.get(position)));
							intent.putExtra("ID", mBaseInfos.get(position).getId());
							intent.putExtra("la", latitude);
							intent.putExtra("lo", longitude);
							intent.setClass(SceneryDetailActivity.this,HotelDetailActivity.class);
							SceneryDetailActivity.this.startActivity(intent);
						}
					});
					// Replaces the listener above, so tapping a hotel passes only ID, without the
					// distance or position extras.
					mNearHotelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
							Intent intent = new Intent(SceneryDetailActivity.this, HotelDetailActivity.class);
							intent.putExtra("ID", mBaseInfos.get(position).getId());
							startActivity(intent);
						}
					});
					
				}else{
					mNearHotelLayout.setVisibility(View.GONE);
				}
				
			}else if(key.equals("RESTAURANT")){
				
				if(mBaseInfos != null && mBaseInfos.size() > 0){
					
					mNearCateAdapter = new NearCateAdapter(
							this,
							mBaseInfos,
							latitude,
							longitude);
					mNearCateGridView.setAdapter(mNearCateAdapter);
					
					mNearCateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent();
							intent.putExtra("dis", getDistance( mBaseInfos.get(position)));
							intent.putExtra("ID", mBaseInfos.get(position).getId());
							intent.putExtra("la", latitude);
							intent.putExtra("lo", longitude);
							intent.setClass(SceneryDetailActivity.this,OnlineMarketRestaurantActivity.class);
							SceneryDetailActivity.this.startActivity(intent);
						}
					});
					// Replaces the listener above, so tapping a restaurant passes only ID, without
					// the distance or position extras.
					mNearCateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
							Intent intent = new Intent(SceneryDetailActivity.this, OnlineMarketRestaurantActivity.class);
							intent.putExtra("ID", mBaseInfos.get(position).getId());
							startActivity(intent);
						}
					});
				}else{
					mNearFoodLayout.setVisibility(View.GONE);
				}
				
			}
		}
	}
	/**
	 * Formats the distance from the user's position to the item. Above 1000 m it shows whole
	 * kilometres plus one truncated decimal: 2345 m gives 2 and 3, so "2.3km". Exactly 1000 m
	 * gives "1000m". Missing item coordinates give an empty string.
	 */
	public String getDistance(BaseInfo onlineshopBean) {

		int dis = 0;
		String distanceStr = "";
		if (onlineshopBean.getLatitude() != null && onlineshopBean.getLontitude() != null) {
			dis = (int) ToolsUtils.getDistance(latitude, longitude, onlineshopBean.getLatitude(),
					onlineshopBean.getLontitude());
			if (dis > 1000) {
				int qw = dis / 1000;
				int bw = (int) ((dis - qw * 1000) / 100);
				distanceStr = qw + "" + "." + bw + "km";
			} else {
				distanceStr = dis + "m";
			}
		}
		return distanceStr;

	}
	
	@Override
	public void OnCollect(int flag, String method) {
		
		if(flag == PublicCollect.COLLECT_SUCCESS){
			Toast.makeText(this, "收藏成功",Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(this, "取消收藏",Toast.LENGTH_LONG).show();
		}
	}
	
	private View noDataView;
	@Override
	public void onScrollChanged(int y) {
		ColorDrawable drawable=new ColorDrawable(getResources().getColor(R.color.app_title_bar_bg));
		y=y<=0?0:y;
		float alpha=(float)y/(mSceneryDetailImageLayoutHeight);
		if(alpha<1){
			drawable.setAlpha((int)(255*alpha));	
		}else{
			drawable.setAlpha(255);
			}
		mTitleBarView.setBackground(drawable);
	}
	/**
	 * 电话拨打弹出框
	 */
	private void initDialDailog() {
		// Built once, so later calls keep the first dialog, whose label holds the number shown at
		// that time; an exception while building leaves mDialog null.
		if (mDialog == null) {
			try {
			mDialog = GeneralDialog.getInstance(this,
					new String[] { "拨打" + mSceneryPhoneNum.getText().toString() },
					new View.OnClickListener[] { new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Uses the CALL action, which places the call directly rather than
							// opening the dialer, and reads the number again at tap time.
							Intent phoneIntent = new Intent("android.intent.action.CALL", 
								Uri.parse("tel:"+mSceneryPhoneNum.getText().toString()));
			                    startActivity(phoneIntent);
							mDialog.dismiss();
						}
					} });
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取景点评论列表
	 */
	private void getComments()
	{	
		// Fetches this spot's comments with type "SCENN" and the arguments 1 and 3; the total
		// count is read separately from the raw JSON.
		new NetRequest<List<CommentBean>>().request(HttpCustomParams
		.getCommentHttpParams(mSceneryBean.getId(), "SCENN", null, 1, 3),
				new CommentParser(), new NetRequest.ReceiveResultListenner<List<CommentBean>>() {

						@Override
						public void onSuccess(List<CommentBean> result, String jsonString) {
							if (result.size() > 0) {
								try {
									JSONObject json = new JSONObject(jsonString);
									int count = 0;
							        try
							        {
							        	// CONTENT_COUNT arrives as a string; a non-numeric value
							        	// leaves count at 0, which keeps the existing label.
							        	count = Integer.parseInt(json.getString("CONTENT_COUNT"));
							        }
							        catch (NumberFormatException e)
							        {
							        	
							        }
							        if (count != 0)
							        	mCommentCountText.setText("评论("+count+")");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Appended rather than replaced, so the list grows with each
								// successful call.
								comments.addAll(result);
								mCommentAdapter.updateList(comments);
								ViewUtils.setViewGroupHeightBasedOnChildren(mSceneryCommentlist);
								
							}
							// With no comments at all, the whole comment section is hidden.
							if(comments.size() == 0){
								mSceneryDetailCommentLayout.setVisibility(View.GONE);
							}
						}

						@Override
						public void onFail(VolleyError error) {
							Toast.makeText(SceneryDetailActivity.this, "评论加载失败", Toast.LENGTH_SHORT).show();
						}
					});
	}
	
	private void loadSceneryData() {
		// The progress dialog is dismissed in both callbacks.
		showProgressDialog();
		// Requests the scenery list with the arguments 1 and 1, the stored user account and this
		// ID; the first result is taken as the spot.
		new NetRequest<List<BaseInfo>>().request(HttpCustomParams.getSceneryListHttpParams(1,
				1, new SharedPreferenceUtils(this).getUserInfo().getAccount(),
				null, 0, 0, 0, ID), new SceneryInfoListParser(),
				new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {

					@Override
					public void onSuccess(List<BaseInfo> result, String jsonString) {
						dismissProgressDialog();
						if (result != null && result.size() > 0) {
							// Order matters: updateView and initImageFlipper read mSceneryBean,
							// and the ticket query uses its name.
							mSceneryBean = result.get(0);
							updateView();
							initImageFlipper();
							getTicketPriceFromEc(null, null, mSceneryBean.getName());
							Log.e("TAG", mSceneryBean.getSharedUrl()+"****");
						} else
							noDataState();
					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();
						noDataState();
						Toast.makeText(SceneryDetailActivity.this, "网络异常，数据加载", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 数据获取失败状态
	 */
	private void noDataState() {
		// Hides the actions that need data and forces the title bar opaque, since there is no
		// carousel to scroll past.
		mCollectImg.setVisibility(View.GONE);
		mShareButton.setVisibility(View.GONE);
		mScrollView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
		ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.app_title_bar_bg));
		drawable.setAlpha(255);
		mTitleBarView.setBackground(drawable);
	}

	/**
	 * Toggles the favourite. A non-empty favorite id other than "0" means the spot is already
	 * collected, so DELETE is sent with that id; otherwise ADD is sent.
	 */
	private void collectScenery() {
		PublicCollectionBean publicCollecte = new PublicCollectionBean();

		if (AccountUtils.isAccountVail()) {
			publicCollecte.setCollector_account(AccountUtils.getUserAccount());
			publicCollecte.setFavorite_type("SCENE");

			if (null != mSceneryBean.getFavoriteId() && !mSceneryBean.getFavoriteId().isEmpty() && !"".equals(mSceneryBean.getFavoriteId())
					&& !mSceneryBean.getFavoriteId().equals("0"))
					publicCollecte.setMethod("DELETE");
			else
					publicCollecte.setMethod("ADD");

			publicCollecte.setFavorite_id(mSceneryBean.getFavoriteId());
			publicCollecte.setFavorite_object(mSceneryBean.getId() + "");

			PublicCollect.getInstance().submitPublicCollectRequest(publicCollecte, new PublicCollect.CallBackInitView() {

				@Override
				public void mCallBackInitCollectView(String id) {
					// The bean's favorite id is unchanged since the request, so this branch
					// matches the method sent: a delete clears the id, and an add stores the id
					// passed to this callback.
					if (null != mSceneryBean.getFavoriteId() && !mSceneryBean.getFavoriteId().isEmpty()
							&& !"".equals(mSceneryBean.getFavoriteId()) && !mSceneryBean.getFavoriteId().equals("0")) {
						mSceneryBean.setFavoriteId("");
						mCollectImg.setBackgroundResource(R.drawable.icon_not_collect_white);
						ToastManager.getInstance().showSuc("取消收藏成功");
					} else {
						mSceneryBean.setFavoriteId(id);
						mCollectImg.setBackgroundResource(R.drawable.icon_collect_white);
						ToastManager.getInstance().showSuc("收藏成功");
					}
				}
			});

		} else
			startActivity(new Intent(this, LoginActivity.class));
	}

	/**
	 * 获取当前位置
	 */
	public void startLocation(){
		// The listener must exist before getLocClient, which registers the current mListenner when
		// it first creates the client.
		mListenner = new MyLocationListenner();
        mBaiduMapManager = BaiduMapManager.getInstance();
        mBaiduMapManager.startLocation(this, mListenner, getLocClient());
	}
	
    /**
     * Stores the first fix with non-zero latitude and longitude, then stops the client; zero
     * readings are ignored and updates keep arriving.
     */
    public class MyLocationListenner implements BDLocationListener 
    {
        @Override
        public void onReceiveLocation(BDLocation location) 
        {
            if (location != null) 
            {
                if(location.getLatitude() != 0 && location.getLongitude() != 0){
                	
                	latitude = location.getLatitude();
                	longitude = location.getLongitude();
                	
                	mLocClient.stop();
                }
            }
        }
    }
    
    /**
     * Creates the client once with high accuracy, GPS on, bd09ll coordinates and a 1000 ms scan
     * interval; later calls reuse it.
     */
    private LocationClient getLocClient() 
    {
        if (mLocClient == null) {
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(mListenner);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
        }
        return mLocClient;
    }

	/**
	 * Share content uses the name, description, shared URL and, when present, the first spot-list
	 * image prefixed with the server base; unlike the carousel, the scenery list is not consulted.
	 */
	@Override
	public ShareInfo onShareItemClick() {
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.setTitle(mSceneryBean.getName());
		shareInfo.setText(mSceneryBean.getDesc());
		shareInfo.setUrl(mSceneryBean.getSharedUrl());
		List<PictureItem> list = mSceneryBean.getSpotList();
		String imgUrl = "";
		if(list != null && !list.isEmpty())
			imgUrl = list.get(0).getImgURL();
		
		if(!"".equals(imgUrl))
			shareInfo.setImgUrl("http://203.0.113.10:8090/" + imgUrl,
					getApplicationContext());
		return shareInfo;
	}

	
	
	
	
	/**
	 * 初始化图片视图翻页器
	 */
	private void initImageFlipper() {
		// Sizes the carousel container to the screen width by half that width, e.g. 1080 by 540.
		// The page-change callback is created before fillDefaultImgs hands it to the adapter.
		ViewGroup.LayoutParams param = mSceneryDetailImageLayout.getLayoutParams();
		param.width = AppConfig.SCREEN_WIDTH;
		param.height = AppConfig.SCREEN_WIDTH / 2;
		mIndicatorIndexChange = new AutoViewPagerAdapter.IndicatorIndexChange() {
			
			@Override
			public void indicatorIndexChange(int position) {
				changeIndex(position);
			}
		};
		fillDefaultImgs();
	}
	/**
	 *  改变指示图标
	 * 
	 * @param page
	 */
	private void changeIndex(int page) {
		
		// Marks only the dot at page as checked; a page outside the range leaves every dot
		// unchecked.
		for (int i = 0; i < indexViews.size(); i++) {
			ImageView index = indexViews.get(i);
			if (i != page)
				index.setImageResource(R.drawable.index_uncheck);
			else
				index.setImageResource(R.drawable.index_check);

		}
	}
	
	/**
	 * 填充轮播图片地址并初始化翻页器
	 */
	private void fillDefaultImgs() {

		// Carousel images come from the scenery list, else from the spot list. With neither, it
		// returns early, leaving no adapter and no dots.
		urls = new ArrayList<String>();
		if(mSceneryBean.getSceneryList()!= null && mSceneryBean.getSceneryList().size() > 0){
			

			for (int i = 0; i < mSceneryBean.getSceneryList().size(); i++)
				urls.add(mSceneryBean.getSceneryList().get(i).getImgURL());
			
		}else if(mSceneryBean.getSpotList() != null && mSceneryBean.getSpotList().size() > 0){
	
			for (int i = 0; i < mSceneryBean.getSpotList().size(); i++)
				urls.add(mSceneryBean.getSpotList().get(i).getImgURL());
			
		}else{
			return;
		}
		
		mPagerAdapter = new AutoViewPagerAdapter(mContext, urls, mSceneryDetailImg);
		mSceneryDetailImg.setAdapter(mPagerAdapter);
		mPagerAdapter.setIndicatorIndexChange(mIndicatorIndexChange);
		mPagerAdapter.setOnImageClickCallback(this);
		mSceneryDetailImg.setOnPageChangeListener(mPagerAdapter);
		// 触摸轮播图时禁止外层滚动视图拦截事件
		mSceneryDetailImg.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// 当按下时
				case MotionEvent.ACTION_DOWN:
					LOG.i(getClass().getName(), "viewpager touch!!!");
					mScrollView.requestDisallowInterceptTouchEvent(true);
					autoScrollFlag = 0;
					break;
				case MotionEvent.ACTION_UP:
					mScrollView.requestDisallowInterceptTouchEvent(false);
					autoScrollFlag = -1;
					break;
				case MotionEvent.ACTION_MOVE:
					mScrollView.requestDisallowInterceptTouchEvent(true);
					autoScrollFlag = 0;
					break;
				default:
					break;
				}

				// Returning false lets the ViewPager still handle the touch itself.
				return false;
			}
		});
		// Starts at item 1 while dot 0 is checked, which fits initIndexView building two fewer
		// dots than adapter items.
		mSceneryDetailImg.setCurrentItem(1);
		initIndexView();
	}
	/**
	 * 初始化指示图标
	 */
	private void initIndexView() {
		indexViews.clear();
		indexLayout.removeAllViews();
		ImageView index;
		// The dot count is the adapter count minus two, so an adapter count of 5 yields 3 dots;
		// the first dot starts checked.
		int count = mPagerAdapter.getCount() - 2;
		for (int i = 0; i < count; i++) {
			index = new ImageView(mContext);
			index.setImageResource(R.drawable.index_uncheck);
			index.setPadding(7, 10, 7, 10);
			indexViews.add(index);
			indexLayout.addView(index);
		}
		if (!indexViews.isEmpty()) {
			indexViews.get(0).setImageResource(R.drawable.index_check);
		}

	}
	
	/**
	 * 根据景点名称查询门票信息
	 * @param id
	 * @param code
	 * @param name
	 */
	private void getTicketPriceFromEc(String id, String code, String name) {
		showProgressDialog();

		// The query date is the one shown, today until another is picked, formatted yyyy-MM-dd.
		String startTime = mDateDisplayText.getText().toString();
		// The request is kept so onDestroy can cancel it. An unsuccessful result, an empty list or
		// a network failure all show the no-ticket view, while a null result changes nothing.
		mScenTicketRequest = new NetRequest<ScenTicketInfo>().request(
				HttpCustomParams.getProductTicketHttpParams(id, "scenicRequest", name,startTime, ""),
				new ScenTicketInfoParser(), new NetRequest.ReceiveResultListenner<ScenTicketInfo>() {

					@Override
					public void onSuccess(ScenTicketInfo result, String jsonString) {
						dismissProgressDialog();
						if (null != result) {
							if (!result.isSucess()) {
								Log.e(TAG, "景点门票信息：" + result.getReturnMsg());
								ticketDataShowView.setVisibility(View.GONE);
								noTicketDataShowView.setVisibility(View.VISIBLE);
							} else {
								// Refilled in place, because the adapter holds this same list.
								mTicketBeans.clear();	
								mTicketBeans.addAll(result.getDatas());
								if(mTicketBeans.size() > 0){
									ticketDataShowView.setVisibility(View.VISIBLE);
									noTicketDataShowView.setVisibility(View.GONE);
									mTicketListAdapter.updateList(mTicketBeans);
									ViewUtils.setViewGroupHeightBasedOnChildren(mticketList);
								}else{
									ticketDataShowView.setVisibility(View.GONE);
									noTicketDataShowView.setVisibility(View.VISIBLE);
								}
							} 
							
						}
					}

					@Override
					public void onFail(VolleyError error) {
						Log.e(TAG, "获取门票信息失败，网络异常！！！");
						dismissProgressDialog();
						ticketDataShowView.setVisibility(View.GONE);
						noTicketDataShowView.setVisibility(View.VISIBLE);
					}
				});
	}
/*
 * 图片点击事件
 */
	@Override
	public void onImageClickCallback(int position) {
		Intent dataIntent = new Intent(SceneryDetailActivity.this, PhotosDisplayActivity.class);
		// Copies the carousel paths into a String array for the photo viewer, together with the
		// tapped position and the spot id.
		String[] photoUrls = new String[urls.toArray().length];
		for (int i = 0; i < urls.toArray().length; i++){
			photoUrls[i] = urls.toArray()[i].toString();
		}
		dataIntent.putExtra("photo", photoUrls);
		dataIntent.putExtra("index", position);
		dataIntent.putExtra("scenery_id", mSceneryBean.getId());
		startActivity(dataIntent);
	}
	/**
	 * 调用百度导航跳转页面
	 *
	 * @param startingLat  当前用户的位置维度
	 * @param startingLong 当前用户的位置经度
	 * @param endingLat  目的地位置维度
	 * @param endingLong 目的地位置经度
	 */
	private void navigateToScenery(double startingLat,double startingLong, double endingLat,double endingLong) {
		// The user's position is the start point and the spot is the end point.
		NavigationInfo navigationInfo=new NavigationInfo();
		navigationInfo.setStartLatitude(startingLat);
		navigationInfo.setStartLongitude(startingLong);
		navigationInfo.setEndLatitude(endingLat);
		navigationInfo.setEndLongitude(endingLong);
		launchNavigation(navigationInfo);
		
	}
	protected void launchNavigation(NavigationInfo navigationInfo) {
		if (null == navigationInfo) {
			Log.e(TAG, "navigationInfo is null");
			return ;
		}
		// A zero start latitude, end latitude or end longitude aborts with a log instead of
		// launching navigation.
		if (0.0==navigationInfo.getStartLatitude()||0.0==navigationInfo.getStartLatitude()||0.0==navigationInfo.getEndLatitude()||0.0==navigationInfo.getEndLongitude()) {
			Log.e(TAG, "navigationInfo is null");
			return ;
		}
		Intent intent=new Intent(this, BaiduNaviActivity.class);
		intent.putExtra("routePlanNode", navigationInfo);
		startActivity(intent);
	}
	
}
