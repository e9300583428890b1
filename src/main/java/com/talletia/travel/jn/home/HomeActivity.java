/*
 * Home screen: it starts a network-state service and a location client, sends each button and
 * theme image to another screen, loads theme recommendations and banner items over the network,
 * and runs an auto-scrolling image banner. A Timer thread ticks every 2.5 s and posts to a
 * main-thread Handler, which advances whatever adapter is currently in mPagerAdapter.
 * autoScrollFlag is shared between the pager's touch listeners and that Timer task, so a finger on
 * the banner pauses scrolling. The location listener fills latitude, longitude and address, which
 * onClick passes on in intents. mList holds the loaded banner items by index for clicks and
 * titles.
 */
package com.talletia.travel.jn.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.talletia.travel.jn.AppConfig;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.NetStateService;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.baidu.BaiduMapManager;
import com.talletia.travel.jn.convenient.LifeCenterActivity;
import com.talletia.travel.jn.home.adapter.AutoViewPagerAdapter;
import com.talletia.travel.jn.home.adapter.AutoViewPagerAdapter.IndicatorIndexChange;
import com.talletia.travel.jn.home.adapter.AutoViewPagerAdapter.OnImageClickCallback;
import com.talletia.travel.jn.home.adapter.AutoViewPagerAdapter.OnPageChangedListener;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.HomeSceneryBannerListParser;
import com.talletia.travel.jn.home.bean.SceneryInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.net.NetRequest.ReceiveResultListenner;
import com.talletia.travel.jn.onlinestore.HotelDetailActivity;
import com.talletia.travel.jn.onlinestore.OnlineMarketActivity;
import com.talletia.travel.jn.person.PersonalCenterActivity;
import com.talletia.travel.jn.scan.QrcodeScanActivity;
import com.talletia.travel.jn.scenery.SceneryDetailActivity;
import com.talletia.travel.jn.scenery.SceneryListViewActivity;
import com.talletia.travel.jn.themetravel.ThemeTravelActivity;
import com.talletia.travel.jn.themetravel.ThemeTravelListViewActivity;
import com.talletia.travel.jn.themetravel.bean.RountThemeRecomentInfo;
import com.talletia.travel.jn.themetravel.bean.RountThemeRecomentInfo.ThemeRecommentBean;
import com.talletia.travel.jn.themetravel.parser.RountThemeRecommentParser;
import com.talletia.travel.jn.travelnote.TravelNoteShareActivity;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.ImageUtils;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.widget.CustomScollView;
import com.talletia.travel.jn.widget.CustomScollView.OnScrollViewChangeListenner;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页
 */
public class HomeActivity extends BaseActivity implements OnClickListener, OnScrollViewChangeListenner {
	private static final String TAG = HomeActivity.class.getName();
	private Button mSceneryBtn;// 景点列表
	private Button mThemeTravelBtn;// 主题推荐
	private Button mOnlineMarketBtn;// 在线商城
	private Button mTravelNoteBtn;// 游记分享
	private Button mLifeCenterBtn;// 生活中心
	private Button mPersonalCenterBtn;// 个人中心
	private CustomScollView mScrollView;

	private View mHomeTitleBar;
	private ImageView mScanImageView;// 扫一扫
	private RelativeLayout mSearchBtn;// 搜索

	private ImageView mGuoXueTravelImg;
	private ImageView mLeisurelyTravelImg;
	private ImageView mVillageTravelImg;
	private ImageView mRelaxationTravelImg;

	private FrameLayout imageLayout;// viewpage容器，用以获取其高度
	private ViewPager imageViewPager;// 图片流

	private LinearLayout indexLayout;// 图片流的索引
	/**
	 * Measured after the first layout pass in initData and used as the divisor for the title-bar
	 * alpha in onScrollChanged; it stays 0 until then.
	 */
	private int mHomeImageLayoutHeight;
	private Intent serviceIntent;
	/**
	 * 1 means the timer advances the banner, 0 means a finger is on the pager so ticks do nothing,
	 * and -1 means the finger was just lifted, so the next tick waits 1 s and then sets 1 again.
	 * It is written on the UI thread and read on the Timer thread.
	 */
	private int autoScrollFlag = 1;

	/**
	 * Created lazily by startTimer and set to null by cancelTimer, because a cancelled Timer, or a
	 * TimerTask that was already scheduled, cannot be scheduled again.
	 */
	private Timer mTimer = null;
	private TimerTask mTask = null;
	private PagerAdapter mPagerAdapter;
	/**
	 * One indicator dot per real banner page, kept in step with indexLayout's children.
	 */
	private ArrayList<ImageView> indexViews = new ArrayList<ImageView>();
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always toast.
	 */
	private long firstTime = 0;
	private double latitude, longitude;// 纬度、经度
	private LocationClient mLocClient;
	private MyLocationListenner mListenner;
	private BaiduMapManager mBaiduMapManager;
	private String address = "";
	/**
	 * Wall-clock start of the location timeout, set in initData; the listener stops locating once
	 * maxTime ms have passed since then.
	 */
	private double locationtime;
	public int maxTime = 20000;
	/**
	 * Set by getCompetitiveMsg on success and null before that; setCompetitiveView and
	 * getRecommentType read it.
	 */
	RountThemeRecomentInfo mThemeBean = null;
	private TextView mThemeEmptyTxt;

	private IndicatorIndexChange mIndicatorIndexChange;
	private OnImageClickCallback mOnImageClickCallback;
	private TextView mSceneviewName;

	/**
	 * Banner items in the same order as the banner image URLs (at most four), so an adapter
	 * position indexes straight into this list.
	 */
	private List<SceneryInfo> mList = new ArrayList<SceneryInfo>();
	List<BaseInfo> mSceneryBeanList;

	/**
	 * 实现viewpage的线程发送消息，自动切换图片
	 */
	private Handler mViewPagerHandler = new Handler() {
		// Runs on the thread that built this Handler, the main thread, because the Timer thread
		// may not touch views; the message's value is ignored.
		public void handleMessage(Message msg) {
			if (mPagerAdapter != null) {
				((AutoViewPagerAdapter) mPagerAdapter).scrollToNext();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		notNoticeAgain = false;
		// initViews must run before initViewsListener and initData because both dereference the
		// view fields; startLocation runs first so the listener exists before any fix arrives.
		serviceIntent = new Intent(this, NetStateService.class);
		startService(serviceIntent);
		/** 开启定位 **/
		startLocation();
		/** 初始化控件 **/
		initViews();

		/** 初始化事件 **/
		initViewsListener();

		/** 初始化数据信息 **/
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the banner Timer so its thread no longer posts messages after the activity is
		// gone.
		cancelTimer();
		if (mLocClient != null) {
			mLocClient.stop();
		}
		// Broadcasts the action.stop_self action rather than calling stopService with
		// serviceIntent.
		Intent intent = new Intent();
		intent.setAction("action.stop_self");
		sendBroadcast(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 刷新界面中的数据
	 */
	@Override
	protected void refleshData() {
		// Re-requests both network loads; each one replaces what is on screen only when it
		// succeeds.
		super.refleshData();
		getCompetitiveMsg();
		initBannerViewPagerData();
	}

	@Override
	public void onClick(View v) {
		// Coordinates and address go to the scenery list, online market and personal center
		// screens; address is forced non-null first.
		Bundle b = new Bundle();
		b.putDouble("la", latitude);
		b.putDouble("lo", longitude);
		if (address == null) {
			address = "";
		}
		b.putString("address", address);
		// The four theme images map, left to right, to recommendation indexes 0 to 3; before data
		// arrives they pass an empty type.
		switch (v.getId()) {
		case R.id.home_scenery_btn:
			Intent intent = new Intent(this, SceneryListViewActivity.class);
			intent.putExtras(b);
			startActivity(intent);
			break;

		case R.id.home_onlinemarket_btn:// 在线商城

			Intent intent2 = new Intent(this, OnlineMarketActivity.class);
			intent2.putExtras(b);
			startActivity(intent2);
			break;

		case R.id.home_travelnote_share_btn:// 游记分享
			startActivity(new Intent(this, TravelNoteShareActivity.class));
			break;

		case R.id.home_lifecenter_btn:
			startActivity(new Intent(this, LifeCenterActivity.class));
			break;

		case R.id.home_personal_center_btn:
			Intent personIntent = new Intent(this, PersonalCenterActivity.class);
			personIntent.putExtras(b);
			startActivity(personIntent);
			break;
		case R.id.home_study_chineseStudies_travel_img:
			startActivity(new Intent(this, ThemeTravelListViewActivity.class).putExtra("RECOMMEND_TYPE", getRecommentType(0)));
			break;
		case R.id.home_leisurely_travel_img:
			startActivity(new Intent(this, ThemeTravelListViewActivity.class).putExtra("RECOMMEND_TYPE", getRecommentType(1)));
			break;
		case R.id.home_village_travel_img:
			startActivity(new Intent(this, ThemeTravelListViewActivity.class).putExtra("RECOMMEND_TYPE", getRecommentType(2)));
			break;
		case R.id.home_relaxation_img:
			startActivity(new Intent(this, ThemeTravelListViewActivity.class).putExtra("RECOMMEND_TYPE", getRecommentType(3)));
			break;
		case R.id.home_themeTravel_btn:// 主题旅游
			startActivity(new Intent(this, ThemeTravelActivity.class));
			break;
		case R.id.home_title_search_edt:// 搜索
			startActivity(new Intent(this, HomeSearchActivity.class));
			break;

		case R.id.home_title_scan_img:// 扫描
			startActivity(new Intent(this, QrcodeScanActivity.class));
			break;
		}
	}

	private String getRecommentType(int index) {
		// Returns the RECOMMEND_TYPE of the route at index, or "" when the info, its list or that
		// index is missing; with 2 routes loaded, index 3 gives "".
		String type = "";
		if (mThemeBean != null && mThemeBean.getPageInquiryRecommendRouteSrvCollection() != null) {
			List<ThemeRecommentBean> routes = mThemeBean.getPageInquiryRecommendRouteSrvCollection();
			if (routes.size() > index) {
				type = routes.get(index).getRECOMMEND_TYPE();
			}
		}
		return type;
	}

	@Override
	public void initViews() {
		// Every view field used by the other methods is set here, so this must run first.
		mScrollView = (CustomScollView) findViewById(R.id.home_layout_scrollview);
		mSceneryBtn = (Button) findViewById(R.id.home_scenery_btn);
		mThemeTravelBtn = (Button) findViewById(R.id.home_themeTravel_btn);
		mOnlineMarketBtn = (Button) findViewById(R.id.home_onlinemarket_btn);
		mTravelNoteBtn = (Button) findViewById(R.id.home_travelnote_share_btn);
		mLifeCenterBtn = (Button) findViewById(R.id.home_lifecenter_btn);
		mPersonalCenterBtn = (Button) findViewById(R.id.home_personal_center_btn);
		mHomeTitleBar = findViewById(R.id.home_title_layout);
		mScanImageView = (ImageView) findViewById(R.id.home_title_scan_img);
		mSearchBtn = (RelativeLayout) findViewById(R.id.home_title_search_edt);
		mGuoXueTravelImg = (ImageView) findViewById(R.id.home_study_chineseStudies_travel_img);// 国学游字
		mLeisurelyTravelImg = (ImageView) findViewById(R.id.home_leisurely_travel_img);// 悠闲游字样
		mVillageTravelImg = (ImageView) findViewById(R.id.home_village_travel_img);// 农村游字样
		mRelaxationTravelImg = (ImageView) findViewById(R.id.home_relaxation_img);// 毫无目的纯粹放松（字样）
		imageLayout = (FrameLayout) findViewById(R.id.home_viewPager_layout);
		imageViewPager = (ViewPager) findViewById(R.id.home_viewpager);
		indexLayout = (LinearLayout) findViewById(R.id.index_layout);
		mThemeEmptyTxt = (TextView) findViewById(R.id.theme_empty_txt);
		mSceneviewName = (TextView) findViewById(R.id.tv_top_sceneview_name);// 景点名称
	}

	/**
	 * Shows one image for each of the first four routes and hides the rest; with 2 routes, images
	 * 0 and 1 are loaded and images 2 and 3 are hidden. An empty list hides all four. Nothing
	 * changes while mThemeBean or its list is null.
	 */
	private void setCompetitiveView() {
		if (mThemeBean != null && mThemeBean.getPageInquiryRecommendRouteSrvCollection() != null) {
			List<ThemeRecommentBean> list = new ArrayList<ThemeRecommentBean>(mThemeBean.getPageInquiryRecommendRouteSrvCollection());
			if (list.size() > 0) {
				mGuoXueTravelImg.setVisibility(View.VISIBLE);
				ImageManager.getInstance().displayImage("http://203.0.113.10:8090/" + list.get(0).getIMG_URL(), mGuoXueTravelImg, ScaleType.CENTER_CROP);
			} else {
				mGuoXueTravelImg.setVisibility(View.GONE);
				mLeisurelyTravelImg.setVisibility(View.GONE);
				mVillageTravelImg.setVisibility(View.GONE);
				mRelaxationTravelImg.setVisibility(View.GONE);
			}
			if (list.size() > 1) {
				mLeisurelyTravelImg.setVisibility(View.VISIBLE);
				ImageManager.getInstance().displayImage("http://203.0.113.10:8090/" + list.get(1).getIMG_URL(), mLeisurelyTravelImg, ScaleType.CENTER_CROP);
			} else {
				mLeisurelyTravelImg.setVisibility(View.GONE);
			}
			if (list.size() > 2) {
				mVillageTravelImg.setVisibility(View.VISIBLE);
				ImageManager.getInstance().displayImage("http://203.0.113.10:8090/" + list.get(2).getIMG_URL(), mVillageTravelImg, ScaleType.CENTER_CROP);
			} else {
				mVillageTravelImg.setVisibility(View.GONE);
			}
			if (list.size() > 3) {
				mRelaxationTravelImg.setVisibility(View.VISIBLE);
				ImageManager.getInstance().displayImage("http://203.0.113.10:8090/" + list.get(3).getIMG_URL(), mRelaxationTravelImg, ScaleType.CENTER_CROP);
			} else {
				mRelaxationTravelImg.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void initViewsListener() {
		// One listener serves every control; onClick dispatches on the view id.
		mSceneryBtn.setOnClickListener(this);
		mThemeTravelBtn.setOnClickListener(this);
		mOnlineMarketBtn.setOnClickListener(this);
		mTravelNoteBtn.setOnClickListener(this);
		mLifeCenterBtn.setOnClickListener(this);
		mPersonalCenterBtn.setOnClickListener(this);
		mScanImageView.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);
		mScrollView.setOnScrollViewChangeListenner(this);
		mGuoXueTravelImg.setOnClickListener(this);// 国学游字
		mLeisurelyTravelImg.setOnClickListener(this);// 悠闲游字样
		mVillageTravelImg.setOnClickListener(this);// 农村游字样
		mRelaxationTravelImg.setOnClickListener(this);// 毫无目的纯粹放松（字样）
		ImageUtils.setOnTouchGrayListener(mGuoXueTravelImg);
		ImageUtils.setOnTouchGrayListener(mLeisurelyTravelImg);
		ImageUtils.setOnTouchGrayListener(mVillageTravelImg);
		ImageUtils.setOnTouchGrayListener(mRelaxationTravelImg);
	}

	@Override
	public void initData() {
		getCompetitiveMsg();
		// Starts the location timeout clock checked in MyLocationListenner.
		locationtime = System.currentTimeMillis();
		// Posting defers the read until after layout; a direct call during onCreate would return
		// height 0.
		imageLayout.post(new Runnable() {

			@Override
			public void run() {
				mHomeImageLayoutHeight = imageLayout.getHeight();
			}
		});
		// Queued on the main looper so it runs after onCreate returns, which keeps the scroll view
		// at the top after content is added.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				mScrollView.smoothScrollTo(0, 0);
			}
		});
		// A default banner and the Timer start at once; initBannerViewPagerData replaces the
		// adapter if the server returns items.
		initImageFlipper();
		initBannerViewPagerData();
	}

	/**
	 * The first tick comes after 500 ms, then one every 2500 ms. After a finger lift (-1), one
	 * tick sleeps 1 s and resets the flag, so the next advance comes one period later.
	 */
	private void startTimer() {
		if (null == mTimer) {
			mTimer = new Timer();
		}
		if (null == mTask) {
			mTask = new TimerTask() {

				@Override
				public void run() {
					if (autoScrollFlag == 1) {
						mViewPagerHandler.sendEmptyMessage(autoScrollFlag);
					} else if (autoScrollFlag == -1) {
						SystemClock.sleep(1000);
						autoScrollFlag = 1;
					}
				}
			};
		}
		if (null != mTimer && null != mTask) {
			try {
				// schedule throws IllegalStateException for a cancelled timer or reused task; the
				// catch discards both and retries with fresh objects.
				mTimer.schedule(mTask, 500, 2500);
			} catch (Exception e) {
				cancelTimer();
				startTimer();
			}
			LOG.i(getClass().getName(), "start timer!");
		}
	}

	/**
	 * Setting both to null lets the next startTimer build a new, schedulable pair.
	 */
	private void cancelTimer() {
		if (null != mTimer) {
			mTimer.cancel();
			mTimer = null;
		}
		if (null != mTask) {
			mTask.cancel();
			mTask = null;
		}
		LOG.i(getClass().getName(), "stop timer");
	}

	// 初始化图片流

	private void initImageFlipper() {
		// The banner is full screen width and half as tall; a 1080-pixel-wide screen gives 540.
		ViewGroup.LayoutParams param = imageLayout.getLayoutParams();
		param.width = AppConfig.SCREEN_WIDTH;
		param.height = AppConfig.SCREEN_WIDTH / 2;

		// Keeps the indicator dots in step with the page the adapter reports.
		mIndicatorIndexChange = new IndicatorIndexChange() {
			@Override
			public void indicatorIndexChange(int position) {
				changeIndex(position);
			}
		};
		mOnImageClickCallback = new OnImageClickCallback() {
			private boolean isLoading = false;

			@Override
			public void onImageClickCallback(int position) {
				if (mList != null && mList.size() >= 0) {

					// The item type is matched against fixed strings to open scenery detail, which
					// also gets coordinates, or hotel detail; any other type does nothing. The ID
					// is sent as a string.
					SceneryInfo info = mList.get(position);
					if ("景点".equals(info.getItemType())) {
						Intent intentsec = new Intent(HomeActivity.this, SceneryDetailActivity.class);
						intentsec.putExtra("ID", info.getImgSpotId() + "");
						intentsec.putExtra("la", latitude);
						intentsec.putExtra("lo", longitude);
						startActivity(intentsec);
					} else if ("酒店".equals(info.getItemType())) {
						Intent intentHot = new Intent(HomeActivity.this, HotelDetailActivity.class);
						intentHot.putExtra("ID", info.getImgSpotId() + "");
						startActivity(intentHot);

					}
				}
			}
		};
		fillDefaultImgs();
	}

	/**
	 * Checks only the dot at page and unchecks all others; a page outside the range leaves every
	 * dot unchecked.
	 */
	private void changeIndex(int page) {
		for (int i = 0; i < indexViews.size(); i++) {
			ImageView index = indexViews.get(i);
			if (i != page) {
				index.setImageResource(R.drawable.index_uncheck);
			} else {
				index.setImageResource(R.drawable.index_check);
			}
		}
	}

	/**
	 * Placeholder banner built without URLs; the adapter also serves as the pager's page-change
	 * listener.
	 */
	private void fillDefaultImgs() {
		mPagerAdapter = new AutoViewPagerAdapter(HomeActivity.this, imageViewPager);
		imageViewPager.setAdapter(mPagerAdapter);
		((AutoViewPagerAdapter) mPagerAdapter).setIndicatorIndexChange(mIndicatorIndexChange);
		imageViewPager.setOnPageChangeListener((OnPageChangeListener) mPagerAdapter);
		// DOWN and MOVE stop the parent scroll view from taking horizontal swipes, and UP gives
		// them back; returning false lets the pager still handle the event. DOWN here also cancels
		// the Timer.
		imageViewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LOG.i(getClass().getName(), "viewpager touch!!!");
					mScrollView.requestDisallowInterceptTouchEvent(true);
					autoScrollFlag = 0;
					cancelTimer();
					break;
				case MotionEvent.ACTION_UP:
					mScrollView.requestDisallowInterceptTouchEvent(false);
					autoScrollFlag = -1;
					break;
				case MotionEvent.ACTION_MOVE:
					mScrollView.requestDisallowInterceptTouchEvent(true);
					autoScrollFlag = 0;
					break;
				}
				return false;
			}
		});
		// initIndexView counts getCount() minus two pages as real, so an adapter count of 6 gives
		// 4 dots; the pager starts at page 1.
		imageViewPager.setCurrentItem(1);
		initIndexView();
		startTimer();
	}

	// 布局索引图片
	private void initIndexView() {
		// Cleared first because this runs again whenever a new adapter is installed; otherwise
		// dots would pile up.
		indexViews.clear();
		indexLayout.removeAllViews();
		int count = mPagerAdapter.getCount() - 2;
		for (int i = 0; i < count; i++) {
			ImageView index = new ImageView(this);
			index.setImageResource(R.drawable.index_uncheck);
			index.setPadding(7, 10, 7, 10);
			indexViews.add(index);
			indexLayout.addView(index);
		}
		if (!indexViews.isEmpty()) {
			ImageView index = indexViews.get(0);
			index.setImageResource(R.drawable.index_check);
		}
	}

	/**
	 * Keeps at most the first four items for both mList and the banner, so their indexes match; 6
	 * items give items 0 to 3. An empty result, a null result or a failure leaves the current
	 * banner.
	 */
	private void initBannerViewPagerData() {
		NetRequest<List<SceneryInfo>> netRequest = new NetRequest<List<SceneryInfo>>();
		netRequest.request(HttpCustomParams.getHomeBannerViewPagerHttpParams(), new HomeSceneryBannerListParser(), new ReceiveResultListenner<List<SceneryInfo>>() {

			@Override
			public void onSuccess(List<SceneryInfo> object, String jsonString) {
				if (object != null && object.size() != 0) {
					mList.clear();
					if (object.size() <= 4) {
						mList.addAll(object);
						fillSceneryBanner(object);
					} else {
						mList.addAll(object.subList(0, 4));
						fillSceneryBanner(object.subList(0, 4));
					}
				}
			}

			@Override
			public void onFail(VolleyError error) {

			}
		});
	}

	private void getCompetitiveMsg() {
		NetRequest<RountThemeRecomentInfo> recommentInfo = new NetRequest<RountThemeRecomentInfo>();
		// A non-null result hides the empty-state text and fills the theme images; a null result
		// or a failure shows the text, and a failure also shows a network-error toast.
		recommentInfo.request(HttpCustomParams.getThemeTravelCompetitiveHttpParams("G", ""), new RountThemeRecommentParser(),
				new ReceiveResultListenner<RountThemeRecomentInfo>() {

					@Override
					public void onSuccess(RountThemeRecomentInfo object, String jsonString) {
						if (object != null) {
							mThemeBean = object;
							mThemeEmptyTxt.setVisibility(View.GONE);
							setCompetitiveView();
						} else {
							mThemeEmptyTxt.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFail(VolleyError error) {
						Toast.makeText(HomeActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
						mThemeEmptyTxt.setVisibility(View.VISIBLE);
					}
				});
	}

	private void fillSceneryBanner(List<SceneryInfo> scenerys) {
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < scenerys.size(); i++) {
			urls.add(scenerys.get(i).getImgUrl());
		}
		// A new adapter each time; the running Timer needs no restart because the Handler reads
		// the mPagerAdapter field, which now points here.
		mPagerAdapter = new AutoViewPagerAdapter(HomeActivity.this, urls, imageViewPager);
		((AutoViewPagerAdapter) mPagerAdapter).setOnPageChangedListener(new OnPageChangedListener() {
			@Override
			public void onPageChanged(int position) {
				// Clamps the position to the last item; position 4 with 4 items becomes 3.
				if (position >= mList.size()) {
					position = mList.size() - 1;
				}
				if (mList == null || mList.get(position) == null) {
					return;
				}

				String itemName = mList.get(position).getItemName();
				mSceneviewName.setText(itemName);
			}
		});
		imageViewPager.setAdapter(mPagerAdapter);
		((AutoViewPagerAdapter) mPagerAdapter).setIndicatorIndexChange(mIndicatorIndexChange);
		((AutoViewPagerAdapter) mPagerAdapter).setOnImageClickCallback(mOnImageClickCallback);
		imageViewPager.setOnPageChangeListener((OnPageChangeListener) mPagerAdapter);
		// Unlike the placeholder's listener, DOWN here only sets the flag and leaves the Timer
		// running; its ticks skip while the flag is 0.
		imageViewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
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
				}
				return false;
			}
		});
		imageViewPager.setCurrentItem(1);
		initIndexView();
	}

	public void startLocation() {
		// The listener must exist before getLocClient registers it with the new client.
		mListenner = new MyLocationListenner();
		mBaiduMapManager = BaiduMapManager.getInstance();
		mBaiduMapManager.startLocation(this, mListenner, getLocClient());

	}

	@Override
	public void onScrollChanged(int y) {
		ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.app_title_bar_bg));
		if (y <= 0) {
			y = 0;
		}
		float alpha = y / (float) mHomeImageLayoutHeight;
		if (alpha < 1.0f) {
			drawable.setAlpha((int) (alpha * 255));
		} else {
			drawable.setAlpha(255);
		}

		mHomeTitleBar.setBackground(drawable);
	}

	/**
	 * Built once with high accuracy, GPS and address lookup, bd09ll coordinates, and a 1000 ms
	 * scan span, so the listener fires about every second until stopped.
	 */
	private LocationClient getLocClient() {
		if (mLocClient == null) {
			mLocClient = new LocationClient(this);
			mLocClient.registerLocationListener(mListenner);
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationMode.Hight_Accuracy);
			option.setOpenGps(true);
			option.setIsNeedAddress(true);
			option.setCoorType("bd09ll");
			option.setScanSpan(1000);
			mLocClient.setLocOption(option);
		}
		return mLocClient;
	}

	@Override
	public void onBackPressed() {
		exitToast();
	}

	private void exitToast() {
		long secondTime = System.currentTimeMillis();
		// Two presses within 2000 ms exit: a press at 0 s toasts, one at 1.5 s finishes, and one
		// at 2.5 s would toast again.
		if (secondTime - firstTime > 2000) {
			Toast.makeText(this, "再按一次退出程序!", Toast.LENGTH_SHORT).show();
			firstTime = secondTime;
		} else {
			finish();
		}
	}

	/**
	 * Takes the first fix where both coordinates are non-zero, then stops the client; while fixes
	 * are invalid it stops after maxTime ms from locationtime. Fixes are ignored while the
	 * activity is finishing.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			if (!HomeActivity.this.isFinishing()) {
				if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					address = location.getAddrStr();
					mLocClient.stop();
				} else {
					// 超过最长定位时间仍未获得位置则停止定位
					if (System.currentTimeMillis() - locationtime >= maxTime) {
						mLocClient.stop();
					}
				}
			}
		}
	}
}
