/*
 * Shows the details of one shop item. The intent's "ID" extra is used to fetch the item, and the
 * first result fills in the name, price, texts, favorite icon, related-goods grid, image carousel
 * and a short comment list. Tapping a related item replaces ID and runs the same load again, so
 * specialtyBean, the pager adapter and the indicator dots are overwritten on every load. Scrolling
 * fades the title bar in, using the image header's measured height. Viewing comments and toggling
 * the favorite need a valid account; otherwise LoginActivity opens.
 */
package com.talletia.travel.jn.onlinestore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.AppConfig;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.PublicCommentsActivity;
import com.talletia.travel.jn.PublicShareDialogBuilder;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.PublicCollect;
import com.talletia.travel.jn.home.adapter.AutoViewPagerAdapter;
import com.talletia.travel.jn.home.adapter.CommentListAdapter;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.CommentInfo;
import com.talletia.travel.jn.home.bean.LikeGoodsInfo;
import com.talletia.travel.jn.home.bean.PublicCollectionBean;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.HttpParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.adapter.SpecialtyDetailsAdapter;
import com.talletia.travel.jn.onlinestore.parser.OnlineSpecialtyListParser;
import com.talletia.travel.jn.themetravel.parser.RouteCommentListParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.utils.ViewUtils;
import com.talletia.travel.jn.widget.CustomScollView;
import com.talletia.travel.jn.widget.PressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.solvalia.share.OnShareListener;
import net.solvalia.share.bean.ShareInfo;

/**
 * Besides handling clicks, this activity is its own scroll listener, favorite-state listener and
 * share-item provider. onCreate must run initViews, then initViewsListener, then initData, because
 * each step uses the views found by the one before.
 */
public class SpecialtyDetailsActivity extends BaseActivity implements
		View.OnClickListener, CustomScollView.OnScrollViewChangeListenner,
		PublicCollect.OnCollectStateListener, PublicShareDialogBuilder.OnShareItemClickListener {

	/**
	 * Request code for the comments screen. A RESULT_OK return under this code reloads the comment
	 * preview.
	 */
	public static final int REQUEST_CODE = 1;
	/**
	 * Checked in onActivityResult. On a RESULT_OK match it copies USER_ACCOUNT from this
	 * activity's own launching intent into userAccount.
	 */
	public static final int LOGIN_REQUEST_CODE = 16777217;
	private static final String TAG = SpecialtyDetailsActivity.class.getName();

	/** 上下文 */
	private Context mContext;
	/**
	 * Grid of related goods. Its adapter is built in updateView from specialtyBean's goods list,
	 * and the click listener indexes that same list.
	 */
	private GridView mSpecialtyGridView;
	private ListView mSpecialtyCommentlist;
	/**
	 * Holds the full list from the last successful comment request, even when only three rows are
	 * displayed.
	 */
	private List<CommentInfo> commentInfoList;
	private SpecialtyDetailsAdapter mSpecialtyDetailsAdapter;
	/** 特产名称txt */
	private TextView mSpecialtyName;
	/** 特产介绍desc */
	private TextView mSpecialtyIntroduce;
	/** 特产购买须知 */
	private TextView mSpecialtyUseRules;
	/** 评论个数 */
	private TextView mSpecialtyCommentNum;
	/** 特产收藏 */
	private ImageView mSpecialtyCollect;
	/** 特产分享 */
	private ImageView mSpecialtyShare;
	/** 特产价格 */
	private TextView mSpecialtyPrice;
	/** 返回键 */
	private PressView mSpecialtyGoBackImg;
	/** 立即预定 */
	private Button mSpecialtyImmediatelyReserveBtn;
	/******************* taskbar *********************/
	private View mTitleBarView;
	/***************** 特产详情页面标题图片布局 ********************/
	private RelativeLayout mSpercialatyDetailImageLayout;
	/** 动画浮点层标题栏高度 */
	private int mSpecialtyImageLayoutHeight;
	/** 自定义的 scrollView */
	private CustomScollView mSpecialtyScrollView;
	/** 查看更多评论 */
	private RelativeLayout searchMoreComment;
	/** 分享的dailog */
	private Dialog mPublicShareDialog;
	/**
	 * Rebuilt on every comment load and never reused between loads.
	 */
	private CommentListAdapter mCommentAdapter;

	/*******************
	 * 特产图片轮播相关
	 ***********************************/
	private ViewPager specialtyImage;
	/**
	 * Container for the carousel's indicator dots. It is cleared and refilled together with
	 * indexViews.
	 */
	private LinearLayout indexLayout;
	private AutoViewPagerAdapter mPagerAdapter;
	private AutoViewPagerAdapter.IndicatorIndexChange mIndicatorIndexChange;
	/**
	 * -1:自动轮播； 0：停止自动轮播
	 */
	private int autoScrollFlag = 1;
	private FrameLayout specialtyImageLayout;
	/**
	 * One dot per carousel page. Index i matches the page number that changeIndex receives, so
	 * this list and indexLayout must always be cleared and filled together.
	 */
	private ArrayList<ImageView> indexViews = new ArrayList<ImageView>();
	private ImageView noDataView;
	private TextView mNoLikeData;
	private AutoViewPagerAdapter.OnImageClickCallback mOnImageClickCallback;
	/**
	 * Item id sent with both the detail request and the comment request. It starts from the intent
	 * extra and is replaced when a related item in the grid is tapped.
	 */
	private String ID = "";
	/**
	 * Created in initData. getSpercialtyData reads the account from it, so no load may start
	 * before initData.
	 */
	private SharedPreferenceUtils sp;
	/**
	 * Only ever set in onActivityResult.
	 */
	String userAccount = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialty_details);
		mContext = this;

		initViews();
		initViewsListener();
		// Last in the sequence, because it starts the network load whose callbacks write to the
		// views set up above.
		initData();
	}

	@Override
	public void initViews() {

		mSpecialtyCommentlist = (ListView) this
				.findViewById(R.id.specialty_comment_list);
		mSpecialtyShare = (ImageView) this
				.findViewById(R.id.page_details_share_Img);
		mSpecialtyScrollView = (CustomScollView) this
				.findViewById(R.id.specialty_details_scrollview);
		mTitleBarView = this.findViewById(R.id.specialty_details_titlebar);
		mSpercialatyDetailImageLayout = (RelativeLayout) findViewById(R.id.specialty_details_title_img_layout);
		mSpecialtyGridView = (GridView) this
				.findViewById(R.id.near_specialty_grideview);
		mSpecialtyGoBackImg = (PressView) findViewById(R.id.page_details_goBack_View);
		mSpecialtyImmediatelyReserveBtn = (Button) this
				.findViewById(R.id.specialty_details_immediately_reserve_btn);
		mSpecialtyName = (TextView) this
				.findViewById(R.id.specialty_name_txt);
		mSpecialtyIntroduce = (TextView) this
				.findViewById(R.id.specialty_introduce);
		mSpecialtyUseRules = (TextView) this
				.findViewById(R.id.specialty_use_rules);
		mSpecialtyCommentNum = (TextView) this
				.findViewById(R.id.specialty_comment_num);
		mSpecialtyPrice = (TextView) this.findViewById(R.id.specialty_price);
		searchMoreComment = (RelativeLayout) findViewById(R.id.search_more_comment);
		mSpecialtyCollect = (ImageView) findViewById(R.id.page_details_collect_Img);
		specialtyImage = (ViewPager) this.findViewById(R.id.speciaty_viewpager);
		specialtyImageLayout = (FrameLayout) this
				.findViewById(R.id.specialty_images_layout);
		indexLayout = (LinearLayout) findViewById(R.id.index_layout);
		noDataView = (ImageView) findViewById(R.id.specialty_comment_empty_img);
		mSpecialtyCommentlist.setEmptyView(noDataView);
		mNoLikeData = (TextView) findViewById(R.id.no_specialty_like_data);
	}

	@Override
	public void initViewsListener() {
		mSpecialtyGoBackImg.setOnClickListener(this);
		mSpecialtyImmediatelyReserveBtn.setOnClickListener(this);
		mSpecialtyScrollView.setOnScrollViewChangeListenner(this);
		searchMoreComment.setOnClickListener(this);
		mSpecialtyCollect.setOnClickListener(this);
		mSpecialtyShare.setOnClickListener(this);
		mSpecialtyGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A tap before the first load succeeds is ignored. The position indexes
						// the same goods list that updateView gave to the grid adapter.
						if (specialtyBean != null) {
							List<LikeGoodsInfo> list = specialtyBean
									.getListGoodsList();
							if (list != null && !list.isEmpty()) {
								LikeGoodsInfo info = list.get(position);
								ID = String.valueOf(info.getId());
								showProgressDialog();
								// Reloads the whole page for the tapped item. updateView then
								// scrolls back to the top, so the user sees the new item from its
								// header.
								getSpercialtyData();
							}
						}
					}
				});

	}

	@Override
	public void initData() {
		// Replaces the empty default with the id passed by the caller.
		ID = getIntent().getStringExtra("ID");
		sp = new SharedPreferenceUtils(mContext);
		mSpecialtyImmediatelyReserveBtn.setEnabled(true);
		showProgressDialog();
		getSpercialtyData();
	}

	/**
	 * Null until a detail load returns at least one item, and replaced on each later load. Most
	 * handlers check it for null before use.
	 */
	BaseInfo specialtyBean;

	/**
	 * 初始化特产轮播图片
	 */
	private void initImageFlipper() {

		// Sizes the carousel at a 2:1 ratio. For example, a screen width of 1080 gives 1080 x 540.
		ViewGroup.LayoutParams param = specialtyImageLayout.getLayoutParams();
		param.width = AppConfig.SCREEN_WIDTH;
		param.height = AppConfig.SCREEN_WIDTH / 2;
		// The adapter reports page changes through this callback, so the highlighted dot follows
		// swipes and auto-scrolling.
		mIndicatorIndexChange = new AutoViewPagerAdapter.IndicatorIndexChange() {
			@Override
			public void indicatorIndexChange(int position) {
				changeIndex(position);
			}
		};
		fillDefaultImgs();
	}

	/**
	 * 指示点控件当前点切换
	 * 
	 * @param page
	 */
	private void changeIndex(int page) {
		// Exactly one dot is checked. For example, page 2 with four dots checks dot 2 and unchecks
		// dots 0, 1 and 3; a page outside 0 to size-1 leaves every dot unchecked.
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
	 * 设置自动轮播图片
	 */
	private void fillDefaultImgs() {
		// Collects the image URLs of the scenery list, in order, for the pager adapter.
		ArrayList<String> urls = new ArrayList<String>();
		// With no images, the previous adapter and indicator dots are cleared, so the pager stays
		// empty.
		if (specialtyBean.getSceneryList() == null
				|| specialtyBean.getSceneryList().size() <= 0) {
			specialtyImage.setAdapter(null);
			indexViews.clear();
			indexLayout.removeAllViews();
			return;
		}
		for (int i = 0; i < specialtyBean.getSceneryList().size(); i++) {
			urls.add(specialtyBean.getSceneryList().get(i).getImgURL());
		}

		// A new adapter is created on every load, replacing the previous item's images. The
		// adapter also acts as the pager's page-change listener.
		mPagerAdapter = new AutoViewPagerAdapter(mContext, urls, specialtyImage);
		specialtyImage.setAdapter(mPagerAdapter);
		mPagerAdapter.setIndicatorIndexChange(mIndicatorIndexChange);
		specialtyImage.setOnPageChangeListener(mPagerAdapter);
		// While a finger is down or moving, the pager asks the outer scroll view not to intercept,
		// so horizontal swipes reach the pager. Lifting the finger hands vertical scrolling back.
		// autoScrollFlag is set to 0 during the touch and to -1 on release.
		specialtyImage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LOG.i(getClass().getName(), "viewpager touch!!!");
					mSpecialtyScrollView
							.requestDisallowInterceptTouchEvent(true);
					autoScrollFlag = 0;
					break;
				case MotionEvent.ACTION_UP:
					mSpecialtyScrollView
							.requestDisallowInterceptTouchEvent(false);
					autoScrollFlag = -1;
					break;
				case MotionEvent.ACTION_MOVE:
					mSpecialtyScrollView
							.requestDisallowInterceptTouchEvent(true);
					autoScrollFlag = 0;
					break;
				}
				// Returning false leaves the event unconsumed, so the ViewPager still handles the
				// swipe itself.
				return false;
			}
		});

		// 设置viewpage时的当前位置为item1
		specialtyImage.setCurrentItem(1);

		// 初始化指示点
		initIndexView();

	}

	/**
	 * 初始化指示点
	 */
	private void initIndexView() {
		// Clears the old dots first, so reloading after a grid tap does not add dots to the
		// previous item's set.
		indexViews.clear();
		indexLayout.removeAllViews();
		// Makes two fewer dots than the adapter reports pages. For example, an adapter count of 5
		// gives 3 dots.
		int count = mPagerAdapter.getCount() - 2;
		for (int i = 0; i < count; i++) {
			ImageView index = new ImageView(mContext);
			index.setImageResource(R.drawable.index_uncheck);
			index.setPadding(7, 10, 7, 10);
			indexViews.add(index);
			indexLayout.addView(index);
		}
		// Guards against a count of zero or less, which would leave no dot to check.
		if (!indexViews.isEmpty()) {
			indexViews.get(0).setImageResource(R.drawable.index_check);
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch checks the view id that initViewsListener registered this activity for.
		switch (v.getId()) {
		case R.id.search_more_comment:
			// With no valid account, LoginActivity is started with request code 1000. A RESULT_OK
			// return under that code finishes this activity in onActivityResult.
			if (AccountUtils.isAccountVail()) {
				if(specialtyBean!=null){
					Intent intent = new Intent(SpecialtyDetailsActivity.this, PublicCommentsActivity.class);
					// Sends the same "COMMENTS_SHOPPING_CODE" key that initCommentListAdapter
					// uses, so both screens read the same comment set.
					intent.putExtra("objectid", specialtyBean.getId());
					intent.putExtra("objectkey", "COMMENTS_SHOPPING_CODE");
					intent.putExtra("titlekey", specialtyBean.getName());
					startActivityForResult(intent, REQUEST_CODE);					
				}

			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 1000);
			}
			break;
		case R.id.page_details_goBack_View:
			finish();
			break;
		case R.id.page_details_share_Img:
			// The text that is actually shared comes from onShareItemClick, which the dialog calls
			// back.
			if (specialtyBean != null) {
				ShareInfo shareInfo = new ShareInfo();
				shareInfo.setText("分享特产");
				share(shareInfo);
			}
			break;
		case R.id.page_details_collect_Img:
			LOG.e("collect", "click");
			// Unlike the comments branch, login here starts without a request code, so returning
			// from it does not finish this activity.
			if (specialtyBean != null) {
				if (AccountUtils.isAccountVail()) {
					specialtyCollecte();
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK returns are acted on; cancelled screens change nothing here.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1000) {
				finish();
			}
			// A successful return from the comments screen refreshes the three-row preview and the
			// count label.
			if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
				initCommentListAdapter();
			}
			if (requestCode == LOGIN_REQUEST_CODE) {
				userAccount = getIntent().getStringExtra("USER_ACCOUNT");
			}
		}
	}

	/**
	 * 收藏
	 */
	private void specialtyCollecte() {
		// Builds a request that toggles the favorite. A favoriteId that is null, empty or "0"
		// sends ADD; any other value sends DELETE with that id. For example, "0" sends ADD with
		// favorite_id "0", and "57" sends DELETE with favorite_id "57".
		PublicCollectionBean publicCollecte = new PublicCollectionBean();
		if (AccountUtils.isAccountVail()) {
			publicCollecte.setCollector_account(AccountUtils.getUserAccount());
			publicCollecte.setFavorite_type("GOODS");
			if (specialtyBean.getFavoriteId() == null
					|| specialtyBean.getFavoriteId().isEmpty()
					|| "".equals(specialtyBean.getFavoriteId())
					|| specialtyBean.getFavoriteId().equals("0")) {
				publicCollecte.setMethod("ADD");
			} else {
				publicCollecte.setMethod("DELETE");
			}
			publicCollecte.setFavorite_id(specialtyBean.getFavoriteId());
			publicCollecte.setFavorite_object(specialtyBean.getId() + "");
			// The callback tests the same favoriteId condition as above. Nothing changes
			// favoriteId in between, so it takes the matching branch: after ADD it stores the
			// returned collectId and shows the filled icon, and after DELETE it resets the id to
			// "" and shows the empty icon.
			PublicCollect.getInstance().submitPublicCollectRequest(
					publicCollecte, new PublicCollect.CallBackInitView() {
						@Override
						public void mCallBackInitCollectView(
								String collectId) {
							if (specialtyBean.getFavoriteId() == null
									|| specialtyBean.getFavoriteId().isEmpty()
									|| "".equals(specialtyBean.getFavoriteId())
									|| "0".equals(specialtyBean.getFavoriteId())) {
								specialtyBean.setFavoriteId(collectId);
								mSpecialtyCollect
										.setBackgroundResource(R.drawable.icon_collect_white);
								ToastManager.getInstance()
										.showSuc("收藏成功");
							} else {
								specialtyBean.setFavoriteId("");
								mSpecialtyCollect
										.setBackgroundResource(R.drawable.icon_not_collect_white);
								ToastManager.getInstance()
										.showSuc("取消收藏成功");
							}
						}
					});

		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	/**
	 * 透明度变化
	 */
	@Override
	public void onScrollChanged(int y) {
		// Fades the title bar in as the page scrolls. The alpha is scrollY divided by the header
		// height, and negative scroll is clamped to 0. For example, with a 600 px header, y=300
		// gives 0.5 and an alpha of 127, while any y of 600 or more gives 255. Before the height
		// is measured it is 0, so a positive y yields Infinity, which takes the full-opacity
		// branch.
		ColorDrawable drawable = new ColorDrawable(getResources().getColor(
				R.color.app_title_bar_bg));
		int scrollY = y;
		if (scrollY <= 0) {
			scrollY = 0;
		}
		Log.i("TAG", "touch scrollY=" + scrollY + "  mSpecialtyImageLayoutHeight="
				+ mSpecialtyImageLayoutHeight);
		float alpha = (float) scrollY / mSpecialtyImageLayoutHeight;
		Log.i("TAG", "touch alpha=" + alpha);
		if (alpha < 1) {
			drawable.setAlpha((int) (255 * alpha));
		} else {
			drawable.setAlpha(255);
		}
		mTitleBarView.setBackground(drawable);
	}

	/**
	 * Loads comments for the current ID and shows at most the first three rows. The count label
	 * takes total_record from the first comment, so four returned items with total_record 12 show
	 * three rows and "(12)". On failure the previous list and count stay unchanged.
	 */
	private void initCommentListAdapter() {
		NetRequest<List<CommentInfo>> mNetRequest = new NetRequest<List<CommentInfo>>();
		HttpParams mHttpParams = HttpCustomParams
				.getCommentHttpParams(ID, "COMMENTS_SHOPPING_CODE",
						null, 1, 4);
		mNetRequest.request(mHttpParams, new RouteCommentListParser(),
				new NetRequest.ReceiveResultListenner<List<CommentInfo>>() {
					@Override
					public void onSuccess(List<CommentInfo> object,
							String jsonString) {
						LOG.d(TAG, "request onSuccess :" + jsonString);
						// A null result changes no views but still overwrites this field.
						commentInfoList = object;
						if (object != null) {
							// An empty result clears the previous adapter and count label, then
							// returns early.
							if (object.size() == 0) {
								// The list is resized after each adapter change, because its
								// height is computed from its children.
								mCommentAdapter = new CommentListAdapter(
										mContext, object);
								mSpecialtyCommentlist
										.setAdapter(mCommentAdapter);
								mSpecialtyCommentNum.setText("(" + 0 + ")");
								ViewUtils
										.setViewGroupHeightBasedOnChildren(mSpecialtyCommentlist);
								return;
							}
							// Caps the preview at three rows. The full list stays in
							// commentInfoList.
							if (object.size() > 3) {
								mCommentAdapter = new CommentListAdapter(
										mContext, object.subList(0, 3));
							} else {
								mCommentAdapter = new CommentListAdapter(
										mContext, object);
							}
							if (object.size() > 0) {
								mSpecialtyCommentNum.setText("("
										+ object.get(0).getTotal_record() + ")");
							} else {
								mSpecialtyCommentNum.setText("(" + 0 + ")");
							}
							mSpecialtyCommentlist
									.setAdapter(mCommentAdapter);
							ViewUtils
									.setViewGroupHeightBasedOnChildren(mSpecialtyCommentlist);
						}
					}

					@Override
					public void onFail(VolleyError error) {
					}
				});
	}

	/**
	 * Sends the saved user account together with ID, and takes only the first item of the result.
	 * An empty or failed response just dismisses the progress dialog and leaves the previous item
	 * on screen.
	 */
	private void getSpercialtyData() {
		NetRequest<List<BaseInfo>> netRequest = new NetRequest<List<BaseInfo>>();
		Map<String, String> mOrderInfo = new HashMap<String, String>();
		mOrderInfo.put("user_account", sp.getUserAccount());
		HttpParams formParams = HttpCustomParams
				.getSpecialtyHttpParams(1, mOrderInfo, null, ID);

		netRequest.request(formParams, new OnlineSpecialtyListParser(),
				new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {

					@Override
					public void onSuccess(List<BaseInfo> object,
							String jsonString) {
						dismissProgressDialog();
						if (object != null && object.size() > 0) {
							// updateView must run before initImageFlipper so the texts, grid and
							// comments reflect the same bean whose images the carousel then shows.
							specialtyBean = object.get(0);
							updateView();
							initImageFlipper();
						}
					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();

					}
				});

	}

	private void scrollToTop() {
		mSpecialtyScrollView.smoothScrollTo(0, 0);
	}

	/**
	 * Fills the page from specialtyBean. A non-empty discount price replaces the regular price,
	 * and placeholder texts stand in for a missing description or missing purchase notes.
	 */
	private void updateView() {
		scrollToTop();
		if (specialtyBean != null) {
			mSpecialtyName.setText(specialtyBean.getName());
			if (null != specialtyBean.getDiscountPrice() && !specialtyBean.getDiscountPrice().equals("")) {
				mSpecialtyPrice.setText(specialtyBean.getDiscountPrice());
			} else {
				mSpecialtyPrice.setText(specialtyBean.getPrice());
			}
			if (specialtyBean.getDesc() != null
					&& !"".equals(specialtyBean.getDesc())) {
				mSpecialtyIntroduce.setText(specialtyBean.getDesc());
			} else {
				mSpecialtyIntroduce.setText("暂无该商品详细介绍!");
			}
			if (specialtyBean.getSpecialtyBuyNeedKnow() != null
					&& !specialtyBean.getSpecialtyBuyNeedKnow().isEmpty()
					&& !"".equals(specialtyBean.getSpecialtyBuyNeedKnow())) {

				mSpecialtyUseRules.setText(specialtyBean
						.getSpecialtyBuyNeedKnow());
			} else {
				mSpecialtyUseRules.setText("暂无购买须知！");
			}
			// 是否收藏
			if (specialtyBean.getFavoriteId() == null
					|| specialtyBean.getFavoriteId().isEmpty()
					|| "".equals(specialtyBean.getFavoriteId())
					|| "0".equals(specialtyBean.getFavoriteId())) {
				mSpecialtyCollect
						.setBackgroundResource(R.drawable.icon_not_collect_white);
			} else {
				mSpecialtyCollect
						.setBackgroundResource(R.drawable.icon_collect_white);
			}
			// An empty goods list shows the "no data" label instead of the grid contents.
			if (specialtyBean.getListGoodsList().size() > 0) {
				mSpecialtyDetailsAdapter = new SpecialtyDetailsAdapter(this,
						specialtyBean.getListGoodsList());
				mSpecialtyGridView.setAdapter(mSpecialtyDetailsAdapter);
				mNoLikeData.setVisibility(View.GONE);
			} else {
				mNoLikeData.setVisibility(View.VISIBLE);
			}

			// Each item load also reloads its comments, using the ID set just before the load.
			initCommentListAdapter();

			// The header height is read only after layout, through post, because getHeight returns
			// 0 before the view has been measured. onScrollChanged divides by this value.
			mSpercialatyDetailImageLayout.post(new Runnable() {

				@Override
				public void run() {
					mSpecialtyImageLayoutHeight = mSpercialatyDetailImageLayout
							.getHeight();
					Log.i("TAG",
							"mSpecialtyImageLayoutHeight="
									+ mSpecialtyImageLayoutHeight);
				}
			});
		}

	}

	private void share(ShareInfo mShareInfo) {
		// Dismisses any dialog still showing, so that only one share dialog is open at a time.
		if (mPublicShareDialog != null && mPublicShareDialog.isShowing()) {
			mPublicShareDialog.dismiss();
			mPublicShareDialog = null;
		}

		// Registers this activity as the item-click listener, so the dialog gets its content from
		// onShareItemClick when a target is picked. The success and failure toasts use the
		// application context.
		mPublicShareDialog = PublicShareDialogBuilder.getInstance()
				.attach(this).setOnShareItemClickListener(this)
				.setOnShareListener(new OnShareListener() {

					@Override
					public void onSuccess() {
						Toast toast = Toast.makeText(getApplicationContext(),
								"分享成功", Toast.LENGTH_SHORT);
						toast.show();
					}

					@Override
					public void onFail() {
						Toast toast = Toast.makeText(getApplicationContext(),
								"分享失败", Toast.LENGTH_SHORT);
						toast.show();
					}
				}).build();
		mPublicShareDialog.show();
	}

	/**
	 * A flag of 1 reports that the item was added to favorites; any other value reports that it
	 * was removed.
	 */
	@Override
	public void OnCollect(int flag, String collectId) {
		if (flag == 1) {
			Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "取消收藏", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public ShareInfo onShareItemClick() {

		// Shares the item's name, description and shared URL. The image is the first spot-list
		// entry's path prefixed with a fixed server base, and it is left out when the list is
		// empty or the path is "".
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.setTitle(specialtyBean.getName());
		shareInfo.setText(specialtyBean.getDesc());
		shareInfo.setUrl(specialtyBean.getSharedUrl());
		String imgUrl = "";
		if (specialtyBean.getSpotList() != null
				&& !specialtyBean.getSpotList().isEmpty()) {
			imgUrl = specialtyBean.getSpotList().get(0).getImgURL();
		}
		if (!"".equals(imgUrl)) {
			shareInfo.setImgUrl("http://203.0.113.10:8090/" + imgUrl, getApplicationContext());
		}
		return shareInfo;
	}
}
