/*
 * Shows one hotel's detail page and sends the user on to its map, phone, comments, sharing,
 * favourites and room booking. On create it reads coordinates and an ID from the launching intent,
 * then sends two requests at the same time: one for this hotel by ID and one for nearby hotels.
 * When the hotel arrives it is stored in nearHotelInfo, which fills the header, default
 * today/tomorrow dates, favourite icon, phone dialog, comment preview and image pager, and then
 * starts the room query for the shown dates. New dates from the two-column picker recount the
 * nights and query rooms again. Many handlers check nearHotelInfo for null because they can run
 * before the hotel request returns.
 */
package com.talletia.travel.jn.onlinestore;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talletia.travel.jn.AppConfig;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.PublicCommentsActivity;
import com.talletia.travel.jn.PublicShareDialogBuilder;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.baidu.BaiduMapManager;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.PublicCollect;
import com.talletia.travel.jn.home.adapter.AutoViewPagerAdapter;
import com.talletia.travel.jn.home.adapter.CommentListAdapter;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.CommentInfo;
import com.talletia.travel.jn.home.bean.PictureItem;
import com.talletia.travel.jn.home.bean.PublicCollectionBean;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.HttpParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.adapter.HotelRoomListViewAdapter;
import com.talletia.travel.jn.onlinestore.adapter.NearHotelAndAmusementAdapter;
import com.talletia.travel.jn.onlinestore.bean.NearHotelAndAmusementBean;
import com.talletia.travel.jn.onlinestore.bean.OnlineHotelBeanState;
import com.talletia.travel.jn.onlinestore.bean.OnlineHotelRoomBean;
import com.talletia.travel.jn.onlinestore.parser.OnlineHotelAmusementListParser;
import com.talletia.travel.jn.onlinestore.parser.OnlineHotelBeanStateParse;
import com.talletia.travel.jn.themetravel.parser.RouteCommentListParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.DateUtils;
import com.talletia.travel.jn.utils.DayGenerator;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.utils.TwoPickerDialog;
import com.talletia.travel.jn.utils.ViewUtils;
import com.talletia.travel.jn.widget.CustomScollView;
import com.talletia.travel.jn.widget.GeneralDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.solvalia.share.OnShareListener;
import net.solvalia.share.bean.ShareInfo;

public class HotelDetailActivity extends BaseActivity implements View.OnClickListener,
		CustomScollView.OnScrollViewChangeListenner, HotelRoomListViewAdapter.HotelRoomBookButtonListener,//
		AdapterView.OnItemClickListener, PublicShareDialogBuilder.OnShareItemClickListener {

	/**
	 * Log tag for the comment request.
	 */
	private static final String TAG = HotelDetailActivity.class.getName();
	/**
	 * Request code for the comments page; a RESULT_OK coming back with it reloads the comment
	 * preview.
	 */
	public final static int COLLECTORNOT_REQUEST_CODE = 1;

	private TextView hoteLocation;
	private TextView hotelName;
	private TextView hotelPhoneNum;
	private TextView hotelService;
	private TextView hotelCommentNum;
	private TextView inDateText;
	private TextView outDateText;
	private TextView mNoHotelRoomData;
	/**
	 * Built once by initPhoneDailog after the hotel data arrives; stays null if building fails.
	 */
	private GeneralDialog mDialog;
	private ImageView hotelBaiduAddress;// 百度定位地址图标
	private LinearLayout roomListLayout;
	private ImageView mCommentEmptyView;
	private ImageView mHotelCollect; // 收藏图标
	private ViewPager hotelImage; // 滚动图片
	private FrameLayout hotelImageLayout;
	private LinearLayout indexLayout; // 滚动图片索引layout
	private RelativeLayout mHotelDetailImageLayout;
	private AutoViewPagerAdapter mPagerAdapter;
	private LinearLayout searchMoreHotelInfo;

	private ListView hotelCommentList;// 酒店评论展示
	private ListView mHotelRoomListView;
	private CommentListAdapter mCommentAdapter;
	private GridView nearHotelGrid; // 附近的酒店（景点）展示
	private NearHotelAndAmusementAdapter mNearHotelAndAmusementAdapter;// 附近的酒店（景点）适配器
	private HotelRoomListViewAdapter mHotelRoomAdapter;

	/**
	 * Holds the last comment response as received, which may be null.
	 */
	private List<CommentInfo> commentInfoList;

	private TextView totalInerTimeText;// 住店总时长
	private RelativeLayout mInAndOutLayout;// 入住离开标签日期选择
	/**
	 * Set only when a date pair is confirmed in the picker; until then it is null when the picker
	 * preselects its columns.
	 */
	private String inDateStr;// 入住日期
	private String outDateStr;// 离开日期
	/**
	 * Nights between the confirmed picker indexes; shown by refreshDateView.
	 */
	private int inerDay;// 住店总时长
	private CustomScollView mHotelDetailsScrollView;
	private View mHotelDetailsTitleBarView;
	private ImageButton mHotelDtailsImageButton;
	private Context mContext;
	private ImageView shareCateShop; // 分享

	/**
	 * Null until the by-ID request returns a non-empty list; only its first element is kept.
	 */
	private BaseInfo nearHotelInfo;// 存储精确搜索的所有信息

	/**
	 * The same list object is handed to the nearby-grid adapter, and grid taps index into it by
	 * position, so it is cleared and refilled in place rather than replaced.
	 */
	private List<BaseInfo> nearHotelListInfo;// 存储附近类似的所有信息

	/**
	 * Rows shown by the room list; room taps index into it by position.
	 */
	private List<OnlineHotelRoomBean> hotelInfo;
	private Dialog mPublicShareDialog;
	/**
	 * Latest room request, kept so onDestroy can cancel it; each new query overwrites it.
	 */
	private Request mRoomRequest;



	/**
	 * Zero until the runnable posted in updateView measures the header. With zero, onScrollChanged
	 * divides by 0f: a positive y gives Infinity and y of 0 gives NaN, and neither is below 1, so
	 * the bar is fully opaque.
	 */
	private int mHotelDetailImageLayoutHeight;

	/**
	 * Sent unchanged as the lookup key of the by-ID hotel request.
	 */
	private String ID = "";

	private ImageView phoneCallImg;

	private AutoViewPagerAdapter.IndicatorIndexChange mIndicatorIndexChange;

	/**
	 * Created in updateView; routeCollecte reads the account from it. The favourite click needs
	 * nearHotelInfo, which is set right before updateView runs, so sp exists by then.
	 */
	private SharedPreferenceUtils sp;

	// 索引图标容器
	private ArrayList<ImageView> indexViews = new ArrayList<ImageView>();

	/**
	 * Stay 0 unless both "la" and "lo" extras are present; sent with both hotel requests and
	 * passed on to nearby-hotel pages.
	 */
	private double la = 0;// 当前位置的经纬度
	private double lo = 0;

	private int hotGoodsDefaultShowNum = 2;
	private RelativeLayout hotelLookMore;

	/**
	 * Set to 0 while a finger is down or moving on the pager and to -1 after it lifts.
	 */
	private int autoScrollFlag = 1;
	private AutoViewPagerAdapter.OnImageClickCallback mOnImageClickCallback;
	/**
	 * Last successful room response; supplies provider id, name and note to the order form.
	 */
	private OnlineHotelBeanState hotelBeanOfRoom;

	/**
	 * The list is created here so the nearby-hotel callback can always clear it.
	 */
	public HotelDetailActivity() {
		nearHotelListInfo = new ArrayList<BaseInfo>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before initViewsListener and initData, which use the views it looks
		// up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlineshop_hotel_details);
		mContext = this;
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the pending room request keeps its callback from touching this activity's
		// views after it is destroyed.
		if (mRoomRequest != null && !mRoomRequest.isCanceled()) {
			mRoomRequest.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void initViews() {
		mHotelDetailImageLayout = (RelativeLayout) findViewById(R.id.hotel_details_title_img_layout);
		mHotelDetailsScrollView = (CustomScollView) findViewById(R.id.hotel_details_scrollview);
		mHotelDetailsTitleBarView = findViewById(R.id.hotel_details_titlebar);
		mHotelDtailsImageButton = (ImageButton) findViewById(R.id.page_details_goBack_ImgBtn);

		phoneCallImg = (ImageView) findViewById(R.id.hotel_phone_img);
		shareCateShop = (ImageView) findViewById(R.id.page_details_share_Img);
		hotelName = (TextView) findViewById(R.id.hotel_name_txt);
		hoteLocation = (TextView) findViewById(R.id.hotel_location_txt);
		hotelPhoneNum = (TextView) findViewById(R.id.hotel_phoneNum_txt);

		hotelService = (TextView) findViewById(R.id.hotel_serve_txt);
		hotelCommentNum = (TextView) findViewById(R.id.hotel_comment_times);
		hotelLookMore = (RelativeLayout) findViewById(R.id.hotel_look_more_comment_LinLayout);

		nearHotelGrid = (GridView) findViewById(R.id.near_hotel_grideview);

		mHotelRoomListView = (ListView) findViewById(R.id.hotel_show_room_list);
		hotelCommentList = (ListView) findViewById(R.id.hotel_comment_list);
		inDateText = (TextView) findViewById(R.id.hotel_check_in_time_txt);
		outDateText = (TextView) findViewById(R.id.hotel_leave_time_txt);
		totalInerTimeText = (TextView) findViewById(R.id.hotel_altogether_check_in_txt);
		mInAndOutLayout = (RelativeLayout) findViewById(R.id.in_and_out_layout);
		hotelBaiduAddress = (ImageView) findViewById(R.id.hotel_location_img);
		searchMoreHotelInfo = (LinearLayout) findViewById(R.id.hotel_click_open_up_LinLayout);
		mHotelCollect = (ImageView) findViewById(R.id.page_details_collect_Img); // 收藏
		hotelImage = (ViewPager) findViewById(R.id.hotel_viewpager);
		hotelImageLayout = (FrameLayout) findViewById(R.id.hotel_images_layout);
		indexLayout = (LinearLayout) findViewById(R.id.index_layout);
		roomListLayout = (LinearLayout) findViewById(R.id.room_list_layout);
		mCommentEmptyView = (ImageView) findViewById(R.id.hotel_comment_empty_img);
		// The image shows whenever the comment list has no adapter or no rows, so it stays visible
		// when no comments are returned.
		hotelCommentList.setEmptyView(mCommentEmptyView);
		mNoHotelRoomData = (TextView) findViewById(R.id.no_hotelRoom_data);
	}

	@Override
	public void initViewsListener() {
		mHotelDetailsScrollView.setOnScrollViewChangeListenner(this);
		mHotelDtailsImageButton.setOnClickListener(this);
		mInAndOutLayout.setOnClickListener(this);
		shareCateShop.setOnClickListener(this);
		hotelLookMore.setOnClickListener(this);

		nearHotelGrid.setOnItemClickListener(this);
		phoneCallImg.setOnClickListener(this);
		searchMoreHotelInfo.setOnClickListener(this);
		hotelBaiduAddress.setOnClickListener(this);
		mHotelCollect.setOnClickListener(this); // 收藏

		findViewById(R.id.page_details_goBack_View).setOnClickListener(this);
		mHotelRoomListView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		// 获得上一界面传递的经纬度信息
		if (getIntent().hasExtra("la") && getIntent().hasExtra("lo")) {
			// Both keys must be present; with only one, both coordinates stay 0.
			la = getIntent().getDoubleExtra("la", 0);
			lo = getIntent().getDoubleExtra("lo", 0);
		}
		if (getIntent().hasExtra("ID")) {
			ID = getIntent().getStringExtra("ID");
		}

		// The adapter is attached to an empty list first, so the room list is valid before any
		// response.
		hotelInfo = new ArrayList<>();
		mHotelRoomAdapter = new HotelRoomListViewAdapter(HotelDetailActivity.this, hotelInfo);
		mHotelRoomListView.setAdapter(mHotelRoomAdapter);

		showProgressDialog();
		initAllInfoViewData();
		// The two requests run at the same time and can return in either order.
		initAllInfoNearHoltelData();
	}

	private void updateView() {
		if (nearHotelInfo != null) {
			sp = new SharedPreferenceUtils(mContext);
			// These texts are read back as the room query dates in initAllInfoViewData, so
			// updateView must run before that query. The nights label is left unchanged here.
			inDateText.setText(DateUtils.dateToStringWithoutSeconds(new Date()));
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, 1); // 向后移一天
			String tomorrow = DateUtils.dateToStringWithoutSeconds(c.getTime());
			outDateText.setText(tomorrow);

			hoteLocation.setText(nearHotelInfo.getAddress());
			hotelName.setText(nearHotelInfo.getName());
			hotelPhoneNum.setText(nearHotelInfo.getPhone());
			if (nearHotelInfo.getDesc() == null || nearHotelInfo.getDesc().equals("")) {
				hotelService.setText("暂无提供任何服务！");
			} else {
				hotelService.setText(nearHotelInfo.getDesc());
			}

			// Null, empty and "" all count as not collected; routeCollecte uses the same test to
			// pick ADD or DELETE.
			if (nearHotelInfo.getFavoriteId() == null || nearHotelInfo.getFavoriteId().isEmpty()
					|| "".equals(nearHotelInfo.getFavoriteId())) {
				mHotelCollect.setBackgroundResource(R.drawable.icon_not_collect_white);
			} else {
				mHotelCollect.setBackgroundResource(R.drawable.icon_collect_white);
			}
			// Needs nearHotelInfo's id, so it can only start after the hotel has loaded.
			initCommentListAdapter();
			// Runs after the phone text is set, because the dialog label copies that text when it
			// is built.
			initPhoneDailog();
			ViewUtils.setViewGroupHeightBasedOnChildren(mHotelRoomListView);
			// The height is only known after layout, so it is read in a posted runnable;
			// onScrollChanged divides by it.
			mHotelDetailImageLayout.post(new Runnable() {
				@Override
				public void run() {
					mHotelDetailImageLayoutHeight = mHotelDetailImageLayout.getHeight();
					Log.i("TAG", "mHotelDetailImageLayoutHeight=" + mHotelDetailImageLayoutHeight);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_location_img:
			// Before the hotel loads, map taps do nothing.
			if (nearHotelInfo != null) {
				// A zero latitude or longitude is treated as missing, just like null.
				if (nearHotelInfo.getLatitude() == null || nearHotelInfo.getLontitude() == null
						|| nearHotelInfo.getLatitude() == 0.0 || nearHotelInfo.getLontitude() == 0.0) {
					Toast.makeText(HotelDetailActivity.this, "信息有误，无法显示地理位置", Toast.LENGTH_LONG).show();
				} else {
					BaiduMapManager.startShowLocationActivity(HotelDetailActivity.this, nearHotelInfo.getLatitude(),
							nearHotelInfo.getLontitude());
				}
			}
			break;
		case R.id.hotel_phone_img:
			// The dialog exists only after updateView; the empty-text check skips hotels with no
			// number.
			if (!hotelPhoneNum.getText().toString().equals("") && nearHotelInfo.getPhone() != null) {
				mDialog.show();
			}
			break;
		case R.id.in_and_out_layout:
			selectDate();
			break;
		case R.id.hotel_look_more_comment_LinLayout:
			if (nearHotelInfo != null) {
				Intent intent = new Intent(this, PublicCommentsActivity.class);
				intent.putExtra("objectid", nearHotelInfo.getId());
				intent.putExtra("objectkey", "HOTEL");
				intent.putExtra("titlekey", nearHotelInfo.getName());
				// Using COLLECTORNOT_REQUEST_CODE makes onActivityResult reload the comment
				// preview when the page returns RESULT_OK.
				startActivityForResult(intent, COLLECTORNOT_REQUEST_CODE);
			}
			break;

		case R.id.page_details_goBack_View:
			finish();
			break;
		case R.id.page_details_share_Img:
			// This activity is registered as the share-item listener, and its onShareItemClick
			// builds the content from the hotel data.
			if (nearHotelInfo != null) {
				ShareInfo shareInfo = new ShareInfo();
				shareInfo.setText("测试分享");
				share(shareInfo);
			}
			break;
		case R.id.page_details_collect_Img:
			LOG.e("collect", "click");
			if (nearHotelInfo != null) {
				// A logged-in user toggles the favourite and returns here; otherwise the login
				// page opens. routeCollecte repeats the account check.
				if (AccountUtils.isAccountVail()) {
					routeCollecte();
					return;
				}
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivity(loginIntent);
			}
			break;
		}
	}

	private void initPhoneDailog() {
		// Built only once, so the label keeps the first number shown; an exception is printed and
		// leaves mDialog null.
		if (mDialog == null) {
			try {
				mDialog = GeneralDialog.getInstance(this,
						new String[] { "拨打" + hotelPhoneNum.getText().toString() },
						new View.OnClickListener[] { new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The CALL action dials right away instead of opening the dialer;
								// Android requires the CALL_PHONE permission for it.
								Intent phoneIntent = new Intent("android.intent.action.CALL",
										Uri.parse("tel:" + hotelPhoneNum.getText().toString()));
								// The number is read again at tap time, not taken from the label.
								startActivity(phoneIntent);
								mDialog.dismiss();
							}
						} });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void share(ShareInfo mShareInfo) {
		// Dismisses a dialog that is still showing before building a new one, so two share dialogs
		// never stack.
		if (mPublicShareDialog != null && mPublicShareDialog.isShowing()) {
			mPublicShareDialog.dismiss();
			mPublicShareDialog = null;
		}
		mPublicShareDialog = PublicShareDialogBuilder.getInstance().attach(this)
				.setOnShareItemClickListener(HotelDetailActivity.this).setOnShareListener(new OnShareListener() {
					@Override
					public void onSuccess() {}

					@Override
					public void onFail() {}
				}).build();
		mPublicShareDialog.show();
	}

	private void routeCollecte() {
		PublicCollectionBean publicCollecte = new PublicCollectionBean();
		if (AccountUtils.isAccountVail()) {
			publicCollecte.setCollector_account(sp.getUserAccount());
			publicCollecte.setFavorite_type("HOTEL");
			// As in updateView, a null favoriteId counts as not collected.
			if (nearHotelInfo.getFavoriteId() == null || nearHotelInfo.getFavoriteId().isEmpty()
					|| "".equals(nearHotelInfo.getFavoriteId())) {
				publicCollecte.setMethod("ADD");
			} else {
				publicCollecte.setMethod("DELETE");
			}
			// Sent as it stands: null or empty for ADD, and the stored id for DELETE.
			publicCollecte.setFavorite_id(nearHotelInfo.getFavoriteId());
			publicCollecte.setFavorite_object(nearHotelInfo.getId());
			PublicCollect.getInstance().submitPublicCollectRequest(publicCollecte,
					new PublicCollect.CallBackInitView() {
				@Override
				public void mCallBackInitCollectView(String id) {
					// The toggle is decided again when the callback runs. ADD stores the returned
					// id; DELETE writes "", which every check treats as not collected, so the next
					// click sends ADD.
					if (nearHotelInfo.getFavoriteId() == null || nearHotelInfo.getFavoriteId().isEmpty()
							|| "".equals(nearHotelInfo.getFavoriteId())) {
						nearHotelInfo.setFavoriteId(id);
						mHotelCollect.setBackgroundResource(R.drawable.icon_collect_white);
						ToastManager.getInstance().showSuc("收藏成功");
					} else {
						nearHotelInfo.setFavoriteId("");
						mHotelCollect.setBackgroundResource(R.drawable.icon_not_collect_white);
						ToastManager.getInstance().showSuc("取消收藏成功");
					}
				}
			});
			return;
		}
		Intent loginIntent = new Intent(this, LoginActivity.class);
		startActivity(loginIntent);
	}

	/***
	 * 选择入住/离开日期 <br>
	 * 
	 * @return void
	 */
	protected void selectDate() {
		final DayGenerator generator = new DayGenerator();
		// Both picker columns offer the same days, from today to one month later.
		String today = DateUtils.dateToStringWithoutSeconds(new Date());// 当前时间
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, 1); // 向后移一个月
		String monthLater = DateUtils.dateToStringWithoutSeconds(c.getTime());// 后一个月

		final String[] days = generator.getDayRange(today, monthLater);

		final TwoPickerDialog dialog = new TwoPickerDialog(this);
		dialog.setLeftTitle("入住时间");
		// Preselects each column from the last confirmed date.
		dialog.setLeftRange(days, generator.getDayIndex(inDateStr));
		dialog.setRightTitle("离开时间");
		dialog.setRightRange(days, generator.getDayIndex(outDateStr));
		dialog.setOnSureClickListener(new TwoPickerDialog.OnSureClickTwoListener() {
			@Override
			public void onSureClick(int leftIndex, int rightIndex) {
				// The number of nights is the distance between the two picker indexes. Example:
				// index 2 and index 5 give 3 nights. A leave day before the check-in day is
				// refused, so the count can be zero but not negative.
				if (rightIndex < leftIndex) {
					// After this toast the dialog stays open, because dismiss is only reached on a
					// valid pair.
					Toast.makeText(HotelDetailActivity.this, "离开时间不能早于入住时间", Toast.LENGTH_SHORT).show();
					return;
				}
				inerDay = rightIndex - leftIndex;
				inDateStr = generator.getSelectDayByIndex(leftIndex);
				outDateStr = generator.getSelectDayByIndex(rightIndex);
				// The texts are updated first, and requestRoomList gets the new dates directly,
				// not from the texts.
				refreshDateView();
				// 日期改变，查询房间
				requestRoomList(inDateStr, outDateStr);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/***
	 * 刷新日期View <br>
	 * 
	 * @return void
	 */
	private void refreshDateView() {
		String inStr = inDateStr;
		SpannableString inSpan = new SpannableString(inStr);
		// The colour span covers the whole check-in string.
		inSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_title_bg_color)), 0,
				inStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		inDateText.setText(inSpan);

		String outStr = outDateStr;
		SpannableString outSpan = new SpannableString(outStr);
		outSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_title_bg_color)), 0,
				inStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		outDateText.setText(outSpan);

		// For example, 3 nights gives "共3晚". HotelRoomButtonBook and the room-row order form read
		// this text back.
		totalInerTimeText.setText("共" + inerDay + "晚");
	}

	private void initCommentListAdapter() {
		// The hotel id and the "HOTEL" type select the comments; the preview below shows at most
		// three of them.
		new NetRequest<List<CommentInfo>>().request(
				HttpCustomParams.getCommentHttpParams(nearHotelInfo.getId(), "HOTEL", null, 1, 4),
				new RouteCommentListParser(), new NetRequest.ReceiveResultListenner<List<CommentInfo>>() {
					@Override
					public void onSuccess(List<CommentInfo> object, String jsonString) {
						LOG.d(TAG, "request onSuccess :" + jsonString);
						commentInfoList = object;
						// A null or empty result returns early, leaving the count text and the
						// empty-view image as they were.
						if (object == null || object.size() == 0) {
							return;
						}
						// For example, 5 comments are cut to subList(0, 3), a view of the first
						// three rows.
						if (object.size() > 3) {
							mCommentAdapter = new CommentListAdapter(mContext, object.subList(0, 3));
						} else {
							mCommentAdapter = new CommentListAdapter(mContext, object);
						}
						if (object.size() > 0) {
							// The count is the first comment's total_record, not the size of this
							// list, so it can be larger than the rows shown.
							hotelCommentNum.setText("(" + object.get(0).getTotal_record() + ")");
						} else {
							hotelCommentNum.setText("(0)");
						}
						hotelCommentList.setAdapter(mCommentAdapter);
						ViewUtils.getListViewHeight(hotelCommentList);
					}

					@Override
					public void onFail(VolleyError error) {
						// do nothing
					}
				});
	}

	private void initAllInfoViewData() {
		showProgressDialog();
		BaseInfo baseInfo = new BaseInfo();
		baseInfo.setBaseInfoType("HOTEL");
		baseInfo.setLatitude(la);
		baseInfo.setLontitude(lo);

		new NetRequest<List<BaseInfo>>().request(
				HttpCustomParams.getAllInfoHttpParamsByID(baseInfo, false, 0, AccountUtils.getUserAccount(), ID),
				new OnlineHotelAmusementListParser(), new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {
					@Override
					public void onSuccess(List<BaseInfo> object, String jsonString) {
						dismissProgressDialog();
						if (object != null && object.size() > 0) {
							// Only the first match is used; an empty or failed response leaves the
							// page without hotel data, and the room query never starts.
							nearHotelInfo = object.get(0);
							// Order matters: updateView writes the date texts that the room query
							// below reads back.
							updateView();
							initImageFlipper();
							requestRoomList(inDateText.getText().toString(), outDateText.getText().toString());
						}
					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();
					}
				});
	}

	private void initAllInfoNearHoltelData() {
		BaseInfo baseInfo = new BaseInfo();
		baseInfo.setBaseInfoType("HOTEL");
		baseInfo.setLatitude(la);
		baseInfo.setLontitude(lo);

		new NetRequest<List<BaseInfo>>().request(
				HttpCustomParams.getAllInfoHttpParams(baseInfo, false, 0, AccountUtils.getUserAccount()),
				new OnlineHotelAmusementListParser(), new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {
					@Override
					public void onSuccess(List<BaseInfo> object, String jsonString) {
						// Clearing before adding keeps a repeated response from duplicating
						// entries; a fresh adapter is attached each time.
						nearHotelListInfo.clear();
						if (object != null && object.size() > 0) {
							nearHotelListInfo.addAll(object);
							mNearHotelAndAmusementAdapter = new NearHotelAndAmusementAdapter(mContext,
									nearHotelListInfo, la, lo);
							nearHotelGrid.setAdapter(mNearHotelAndAmusementAdapter);
							ViewUtils.setViewGroupHeightBasedOnChildren(nearHotelGrid);
						}
					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();
					}
				});
	}

	private void initImageFlipper() {
		ViewGroup.LayoutParams param = hotelImageLayout.getLayoutParams();
		// Keeps a 2:1 frame, for example a 1080-pixel screen width gives a height of 540.
		param.width = AppConfig.SCREEN_WIDTH;
		param.height = AppConfig.SCREEN_WIDTH / 2;
		// Created before fillDefaultImgs, which hands it to the pager adapter.
		mIndicatorIndexChange = new AutoViewPagerAdapter.IndicatorIndexChange() {
			@Override
			public void indicatorIndexChange(int position) {
				changeIndex(position);
			}
		};
		fillDefaultImgs();
	}

	/***
	 * 对索引图片的改变, 显示选择的图片的索引
	 * 
	 * @param page
	 */
	private void changeIndex(int page) {
		// Exactly one dot is checked: for page 2 of 4 dots, the third dot is checked and the rest
		// are unchecked.
		for (int i = 0; i < indexViews.size(); i++) {
			ImageView index = indexViews.get(i);
			if (i != page) {
				index.setImageResource(R.drawable.index_uncheck);
			} else {
				index.setImageResource(R.drawable.index_check);
			}
		}
	}

	/***
	 * 填充图片数据
	 * 
	 */
	private void fillDefaultImgs() {
		ArrayList<String> urls = new ArrayList<String>();
		// Scenery images come first and spot images are used only when there are none; with
		// neither, no pager or dots are set up.
		if (nearHotelInfo.getSceneryList() != null && nearHotelInfo.getSceneryList().size() > 0) {
			for (int i = 0; i < nearHotelInfo.getSceneryList().size(); i++) {
				urls.add(nearHotelInfo.getSceneryList().get(i).getImgURL());
			}
		} else if (nearHotelInfo.getSpotList() != null && nearHotelInfo.getSpotList().size() > 0) {
			for (int i = 0; i < nearHotelInfo.getSpotList().size(); i++) {
				urls.add(nearHotelInfo.getSpotList().get(i).getImgURL());
			}
		} else {
			return;
		}
		mPagerAdapter = new AutoViewPagerAdapter(mContext, urls, hotelImage);
		hotelImage.setAdapter(mPagerAdapter);
		mPagerAdapter.setIndicatorIndexChange(mIndicatorIndexChange);
		hotelImage.setOnPageChangeListener(mPagerAdapter);

		// While a finger is on the pager, the scroll view is told not to intercept touches, so
		// horizontal swipes reach the pager.
		hotelImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LOG.i(getClass().getName(), "viewpager touch!!!");
					mHotelDetailsScrollView.requestDisallowInterceptTouchEvent(true);
					autoScrollFlag = 0;
					break;

				case MotionEvent.ACTION_UP:
					// 手指离开的时候就不让他再运行
					mHotelDetailsScrollView.requestDisallowInterceptTouchEvent(false);
					autoScrollFlag = -1;
					break;

				case MotionEvent.ACTION_MOVE:
					// UP,DOWN事件只有一次，而move事件会被调用很多次
					mHotelDetailsScrollView.requestDisallowInterceptTouchEvent(true);
					autoScrollFlag = 0;
					break;
				}
				// Returning false lets the pager handle the same event as well.
				return false;
			}
		});

		// The pager starts on item 1 rather than 0.
		hotelImage.setCurrentItem(1);
		initIndexView();
	}

	private void initIndexView() {
		indexViews.clear();
		indexLayout.removeAllViews();

		// One dot per adapter item, minus two; for example, an adapter count of 5 gives 3 dots,
		// and the first dot starts checked.
		int count = mPagerAdapter.getCount() - 2;
		for (int i = 0; i < count; i++) {
			ImageView index = new ImageView(mContext);
			index.setImageResource(R.drawable.index_uncheck);
			index.setPadding(7, 10, 7, 10);
			indexViews.add(index);
			indexLayout.addView(index);
		}

		if (!indexViews.isEmpty()) {
			indexViews.get(0).setImageResource(R.drawable.index_check);
		}
	}

	@Override
	public void HotelRoomButtonBook(NearHotelAndAmusementBean mRoomBean, int roomIndex) {
		// Builds "check-in至check-out" followed by the nights label from the shown texts, so with
		// no picker use it carries the default dates from updateView.
		String tempStartTime = inDateText.getText().toString();
		String tempEndTime = outDateText.getText().toString();
		StringBuffer inerTimeStr = new StringBuffer();
		inerTimeStr.append(tempStartTime).append("至").append(tempEndTime).append(" ")
				.append(totalInerTimeText.getText());
		Intent intent = new Intent(HotelDetailActivity.this, HotelOrderFormActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("hotelroomItem", roomIndex);
		bundle.putString("inerTime", inerTimeStr.toString());
		bundle.putSerializable("hotelItem", mRoomBean);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onScrollChanged(int y) {
		ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.app_title_bar_bg));
		int scrollY = y;
		// A negative offset is treated as 0, so the bar stays clear at the top.
		if (scrollY <= 0) { // 顶部处理
			scrollY = 0;
		}
		// For example, a 400-pixel header scrolled by 100 gives 0.25, which becomes an alpha of
		// 63; from 400 onward it is fully opaque.
		float alpha = scrollY / (float) mHotelDetailImageLayoutHeight;
		if (alpha < 1) {
			drawable.setAlpha((int) (255 * alpha));
		} else {
			drawable.setAlpha(255);
		}
		mHotelDetailsTitleBarView.setBackground(drawable);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.near_hotel_grideview:
			// Opens another copy of this page for the tapped nearby hotel, passing on the current
			// coordinates and the hotel's id as the "ID" extra that initData reads.
			Intent intent = new Intent(this, HotelDetailActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtra("la", la);
			intent.putExtra("lo", lo);
			bundle.putSerializable("ID", nearHotelListInfo.get(position).getId());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.hotel_show_room_list:
			if (nearHotelInfo != null) {
				// The image falls back from the first scenery image, to the first spot image, to
				// the cover URL, and otherwise stays empty.
				String imgUrl = "";
				if (nearHotelInfo.getSceneryList() != null && nearHotelInfo.getSceneryList().size() > 0
						&& nearHotelInfo.getSceneryList().get(0) != null) {
					imgUrl = nearHotelInfo.getSceneryList().get(0).getImgURL();
				} else if (nearHotelInfo.getSpotList() != null && nearHotelInfo.getSpotList().size() > 0
						&& nearHotelInfo.getSpotList().get(0) != null) {
					imgUrl = nearHotelInfo.getSpotList().get(0).getImgURL();
				} else if (nearHotelInfo.getConverImageUrl() != null && !nearHotelInfo.getConverImageUrl().isEmpty()) {
					imgUrl = nearHotelInfo.getConverImageUrl();
				}
				// Room rows exist only after a successful room response, which also set
				// hotelBeanOfRoom, so the provider fields come from that same response.
				startActivity(new Intent(this, HotelOrderFormActivity.class)
				.putExtra("id", hotelBeanOfRoom.getProviderID())
				.putExtra("name", hotelBeanOfRoom.getProviderName())
				.putExtra("imgurl", imgUrl)
				.putExtra("price", hotelInfo.get(position).getRoomPrice())
				.putExtra("starttime", inDateText.getText().toString().trim())
				.putExtra("endtime", outDateText.getText().toString().trim())
				.putExtra("totalDay", totalInerTimeText.getText().toString().trim())
				.putExtra("roomtype", hotelInfo.get(position).getRoomType())
				.putExtra("note", hotelBeanOfRoom.getProviderNote())
				.putExtra("itickettypeid", hotelInfo.get(position).getItickettypeid()));
				}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the comment preview after the comments page reports a change.
		if (requestCode == COLLECTORNOT_REQUEST_CODE && resultCode == RESULT_OK) {
			initCommentListAdapter();
		}
	}

	/***
	 * 请求房间列表 <br>
	 * 
	 * @param startTime
	 *            入住时间
	 * @param endTime
	 *            离店时间
	 * @return void
	 */
	private void requestRoomList(String startTime, String endTime) {
		// Dates picked before the hotel loads do not start a query.
		if (nearHotelInfo == null) {
			return;
		}

		showProgressDialog();
		// The rooms are looked up by the hotel's name and the two date strings.
		HttpParams httpParams = HttpCustomParams.getProductTicketHttpParams("", "hotelRequest", nearHotelInfo.getName(),
				startTime, endTime);

		// Only the newest request is kept in the field for onDestroy to cancel.
		mRoomRequest = new NetRequest<OnlineHotelBeanState>().request(httpParams, new OnlineHotelBeanStateParse(),
				new NetRequest.ReceiveResultListenner<OnlineHotelBeanState>() {
					@Override
					public void onSuccess(OnlineHotelBeanState object, String jsonString) {
						dismissProgressDialog();
						// A missing or unsuccessful response shows the no-rooms text and keeps the
						// old rows and hotelBeanOfRoom.
						if (object == null || !object.isSucess()) {
							roomListLayout.setVisibility(View.VISIBLE);
							mNoHotelRoomData.setVisibility(View.VISIBLE);
							return;
						}
						hotelBeanOfRoom = object;
						hotelInfo.clear();
						// The adapter was built on the first list object. After this reassignment,
						// the field points to the server list (or a new empty list) and the adapter
						// only sees it through updateList.
						hotelInfo = object.getDatas() != null ? object.getDatas()
								: new ArrayList<OnlineHotelRoomBean>();
						if (hotelInfo == null || hotelInfo.size() <= 0) {
							roomListLayout.setVisibility(View.VISIBLE);
							mNoHotelRoomData.setVisibility(View.VISIBLE);
							return;
						}
						// The adapter gets the new list here, and the list is resized to fit its
						// new rows.
						mHotelRoomAdapter.updateList(hotelInfo);
						ViewUtils.setViewGroupHeightBasedOnChildren(mHotelRoomListView);
					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();
						roomListLayout.setVisibility(View.VISIBLE);
						mNoHotelRoomData.setVisibility(View.VISIBLE);
					}
				});
	}

	@Override
	public ShareInfo onShareItemClick() {
		ShareInfo shareInfo = new ShareInfo();
		// Title, text and link come from the hotel. The image uses only the first spot picture,
		// put after a fixed server base; with no spot picture, no image is set.
		shareInfo.setTitle(nearHotelInfo.getName());
		shareInfo.setText(nearHotelInfo.getDesc());
		shareInfo.setUrl(nearHotelInfo.getSharedUrl());
		List<PictureItem> list = nearHotelInfo.getSpotList();
		String imgUrl = "";
		if (list != null && !list.isEmpty()) {
			imgUrl = list.get(0).getImgURL();
		}
		if (!"".equals(imgUrl)) {
			shareInfo.setImgUrl("http://203.0.113.10:8090/" + imgUrl, getApplicationContext());
		}
		return shareInfo;
	}


}
