/*
 * Shows the detail screen for one restaurant chosen by the "ID" intent extra: header image,
 * address, phone, description, a short comment preview and a grid of nearby restaurants. onCreate
 * binds views, wires listeners and then starts two independent requests. The first is the detail
 * request, whose first result becomes cateBaseInfo and drives updateView, which in turn fetches
 * comments and builds the phone dialog. The second is the nearby list, keyed on the "la" and "lo"
 * extras. Most click actions test cateBaseInfo first, because it stays null until the detail
 * arrives. Scrolling fades the title bar in over the header height, and collecting sends an ADD or
 * DELETE request whose callback flips the stored favorite id.
 */
package com.talletia.travel.jn.onlinestore;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import com.talletia.travel.jn.home.bean.BaseInfoListParser;
import com.talletia.travel.jn.home.bean.CommentInfo;
import com.talletia.travel.jn.home.bean.PictureItem;
import com.talletia.travel.jn.home.bean.PublicCollectionBean;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.adapter.CateHotGoodsAdapter;
import com.talletia.travel.jn.onlinestore.bean.HotGoodsBean;
import com.talletia.travel.jn.onlinestore.bean.OnlineCateBean;
import com.talletia.travel.jn.scenery.adapter.NearCateAdapter;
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
 * Serves as its own listener for clicks, grid item clicks, scroll changes, share content, order
 * buttons from the hot goods adapter and collect state reports.
 */
public class OnlineMarketRestaurantActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		CustomScollView.OnScrollViewChangeListenner,
		PublicShareDialogBuilder.OnShareItemClickListener,
		CateHotGoodsAdapter.OnButtonClickListener,
		PublicCollect.OnCollectStateListener {

	private static final String TAG = OnlineMarketRestaurantActivity.class
			.getName();
	private ListView mOnlineMarketCommentlist;
	private ListView mOnlineMarketHotGoodList;
	private GridView mOnlineMarketNearCateGridView;
	private TextView mLoadMoreView;
	private PressView mOnlineMarketReturnImg;
	private CustomScollView mScrollView;
	private List<HotGoodsBean> mGoodlistBean;
	private List<CommentInfo> mCommentInfoList;
	private List<BaseInfo> mNearCateListBean;
	private RelativeLayout mDetailImageLayout;
	private ImageView getBaiduSite;
	private TextView shopAddress;
	private TextView shopName;
	private TextView shopPhoneNumber;
	private TextView loadMoreHotGoods;
	private RelativeLayout commentLoadMore;
	private Context mContext;
	private NearCateAdapter mNearCateAdapter;
	private CateHotGoodsAdapter mHotGoodsAdapter;
	private CommentListAdapter mCommentAdapter;
	private TextView shopFeeService;
	private View mTitleBarView;
	private ImageView callPhoneNum;
	private ImageView mCredibleFlag;
	/**
	 * Header layout height, measured once after layout by the runnable posted in initData; it is 0
	 * until then and is the divisor of the title bar fade.
	 */
	private int mOnlineMarketImageLayoutHeight;
	private int hotGoodsDefaultShowNum = 2;
	private double longitude;
	private double latitude;
	/**
	 * Object id from the "ID" extra; it keys both the detail request and the comment request.
	 */
	private String ID = "";
	private GeneralDialog mDialog;
	private ImageView mEmptyView;
	private SharedPreferenceUtils sp;
	private ImageView shareCateShop;
	private ImageView shopBg;
	private ImageView cateCollect;
	private TextView userShopRange;
	private TextView commentNum;
	private TextView hotGoodsNum;
	private Dialog mPublicShareDialog;
	/**
	 * Detail of the shown restaurant, taken from the first element of the detail response; it
	 * stays null until that arrives, which is why the click handlers test it.
	 */
	BaseInfo cateBaseInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlineshop_cate_restaurant_detail);
		mContext = this;
		// Views must be bound before listeners are attached and before initData starts requests
		// whose callbacks write into them.
		initViews();
		initViewsListener();
		initData();

	}

	@Override
	public void initViews() {
		mOnlineMarketHotGoodList = (ListView) findViewById(R.id.onlineshop_hotCate_list);
		mOnlineMarketCommentlist = (ListView) findViewById(R.id.onlineshop_comment_list);
		mOnlineMarketNearCateGridView = (GridView) findViewById(R.id.onlineshop_nearCate_gridview);
		mOnlineMarketReturnImg = (PressView) findViewById(R.id.page_details_goBack_View);
		mScrollView = (CustomScollView) findViewById(R.id.onlineshop_cate_restaurant_scrollview);
		mTitleBarView = findViewById(R.id.onlineshop_cate_restaurant_titlebar);
		shopName = (TextView) findViewById(R.id.onlineshop_titleName_txt);
		shopAddress = (TextView) findViewById(R.id.restaurant_location_txt);
		shopPhoneNumber = (TextView) findViewById(R.id.cate_phoneNumber_txt);
		loadMoreHotGoods = (TextView) findViewById(R.id.onlineshop_hotCate_loadmore_txt);
		commentNum = (TextView) findViewById(R.id.comment_num);
		hotGoodsNum = (TextView) findViewById(R.id.hot_goods_num);
		shareCateShop = (ImageView) findViewById(R.id.page_details_share_Img);
		shopBg = (ImageView) findViewById(R.id.shop_bg);
		commentLoadMore = (RelativeLayout) findViewById(R.id.comment_loadmore);
		mDetailImageLayout = (RelativeLayout) findViewById(R.id.onlineshop_restaurant_img_layout);
		getBaiduSite = (ImageView) findViewById(R.id.onlineshop_location_more_img);
		callPhoneNum = (ImageView) findViewById(R.id.restaurant_phone_img);
		cateCollect = (ImageView) findViewById(R.id.page_details_collect_Img);
		shopFeeService = (TextView) findViewById(R.id.shop_fee_service);
		userShopRange = (TextView) findViewById(R.id.user_shop_range);

		mEmptyView = (ImageView) findViewById(R.id.onlineshop_comment_empty);
		mOnlineMarketCommentlist.setEmptyView(mEmptyView);

		mCredibleFlag = (ImageView) findViewById(R.id.flag_credible);
	}

	@Override
	public void initViewsListener() {
		mOnlineMarketReturnImg.setOnClickListener(this);
		mScrollView.setOnScrollViewChangeListenner(this);
		shareCateShop.setOnClickListener(this);
		mOnlineMarketHotGoodList.setOnItemClickListener(this);

		mOnlineMarketNearCateGridView.setOnItemClickListener(this);
		loadMoreHotGoods.setOnClickListener(this);
		getBaiduSite.setOnClickListener(this);
		callPhoneNum.setOnClickListener(this);
		cateCollect.setOnClickListener(this);
		commentLoadMore.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mNearCateListBean = new ArrayList<BaseInfo>();
		sp = new SharedPreferenceUtils(mContext);
		// Coordinates come from the "la" and "lo" extras and read as 0 when absent; they feed the
		// detail request and the nearby query.
		ID = getIntent().getStringExtra("ID");
		LOG.e("ID", ID);
		latitude = getIntent().getDoubleExtra("la", 0);
		longitude = getIntent().getDoubleExtra("lo", 0);
		// The progress dialog covers only the detail request, and both of that request's callbacks
		// dismiss it; the nearby request never touches it.
		showProgressDialog();
		getOnlineCateDetailData();
		initAllInfoViewData();
		// Posting defers the height read until after the first layout pass; reading it directly
		// here would give 0.
		mDetailImageLayout.post(new Runnable() {
			@Override
			public void run() {
				mOnlineMarketImageLayoutHeight = mDetailImageLayout.getHeight();
				Log.i("TAG", "mSceneryDetailImageLayoutHeight="
						+ mOnlineMarketImageLayoutHeight);
			}
		});
	}

	/**
	 * Opens the order form with the chosen item under "selectItem" and its index under
	 * "cateIndex".
	 */
	@Override
	public void onButtonClick(OnlineCateBean hotGoodsBean, int index) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("selectItem", hotGoodsBean);
		bundle.putInt("cateIndex", index);
		intent.putExtras(bundle);
		intent.setClass(this, CateOrderFormActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.onlineshop_location_more_img:
			if (cateBaseInfo != null) {
				BaiduMapManager
						.baiduSetUserSite(mContext, cateBaseInfo.getLatitude(),
								cateBaseInfo.getLontitude());
			}
			break;

		case R.id.restaurant_phone_img:
			// The dialog is built by updateView once the detail loads, and it is shown only when
			// the phone text is non-empty and the detail carries a phone.
			if (!shopPhoneNumber.getText().toString().equals("")
					&& cateBaseInfo.getPhone() != null) {
				mDialog.show();
			}
			break;
		case R.id.comment_loadmore:
			if (cateBaseInfo != null) {
				// Uses request code 1 so that onActivityResult reloads the comment preview when
				// the comments screen returns RESULT_OK.
				Intent intent = new Intent(this, PublicCommentsActivity.class);
				intent.putExtra("objectid", cateBaseInfo.getId());
				intent.putExtra("objectkey", "RESTAURANT");
				intent.putExtra("titlekey", cateBaseInfo.getName());
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.page_details_goBack_View:
			finish();
			break;
		case R.id.page_details_share_Img:
			if (cateBaseInfo == null) {
				break;
			}
			// A new dialog is built on each tap; onShareItemClick supplies the content, and the
			// toasts report share success or failure.
			mPublicShareDialog = PublicShareDialogBuilder.getInstance()
					.attach(this).setOnShareItemClickListener(this)
					.setOnShareListener(new OnShareListener() {
						@Override
						public void onSuccess() {
							Toast.makeText(getApplicationContext(),
									"分享成功", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFail() {
							Toast.makeText(getApplicationContext(),
									"分享失败", Toast.LENGTH_SHORT).show();
						}
					}).build();
			mPublicShareDialog.show();
			break;
		case R.id.page_details_collect_Img:
			if (cateBaseInfo != null) {
				if (AccountUtils.isAccountVail()) {
					collect();
				} else {
					// Login is opened with request code 1000, which onActivityResult does not
					// handle, so returning from login does not call collect().
					startActivityForResult(new Intent(this,
							LoginActivity.class), 1000);
				}
			}
			break;
		}
	}

	private void collect() {
		PublicCollectionBean publicCollecte = new PublicCollectionBean();
		// Login is checked again here; when logged out, the login screen opens without a request
		// code.
		if (AccountUtils.isAccountVail()) {
			publicCollecte.setCollector_account(sp.getUserAccount());
			publicCollecte.setFavorite_type("RESTAURANT");
			// The method follows the current favorite id: null, empty or "0" means not yet
			// collected and sends ADD; any other value, such as "57", sends DELETE for that id.
			if (cateBaseInfo.getFavoriteId() == null
					|| cateBaseInfo.getFavoriteId().isEmpty()
					|| "".equals(cateBaseInfo.getFavoriteId())
					|| cateBaseInfo.getFavoriteId().equals("0")) {
				publicCollecte.setMethod("ADD");
			} else {
				publicCollecte.setMethod("DELETE");
			}
			publicCollecte.setFavorite_id(cateBaseInfo.getFavoriteId());
			publicCollecte.setFavorite_object(cateBaseInfo.getId());
			PublicCollect.getInstance().submitPublicCollectRequest(
					publicCollecte, new PublicCollect.CallBackInitView() {
						@Override
						public void mCallBackInitCollectView(String id) {
							// The callback flips the local state. An empty or "0" id takes the id
							// returned by the server and shows the collected icon; otherwise the
							// id is cleared and the not-collected icon is shown.
							if (cateBaseInfo.getFavoriteId() == null
									|| cateBaseInfo.getFavoriteId().isEmpty()
									|| "0".equals(cateBaseInfo.getFavoriteId())
									|| ""
											.equals(cateBaseInfo
													.getFavoriteId())) {
								cateBaseInfo.setFavoriteId(id);
								cateCollect
										.setBackgroundResource(R.drawable.icon_collect_white);
								ToastManager.getInstance()
										.showSuc("收藏成功");
							} else {
								cateBaseInfo.setFavoriteId("");
								cateCollect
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (parent.getId()) {
		case R.id.onlineshop_nearCate_gridview:
			// Only the grid is handled. The position indexes mNearCateListBean directly, which
			// matches because the adapter shows the list's first items in order. The new instance
			// receives only "ID", so its la and lo read 0.
			bundle.putString("ID", mNearCateListBean.get(position).getId());
			intent.putExtras(bundle);
			intent.setClass(this, OnlineMarketRestaurantActivity.class);
			startActivity(intent);
			break;
		// Clicks on the hot goods list arrive here and do nothing.
		default:
			break;
		}
	}

	private void initPhoneDailog() {
		// Built once. The label captures the phone text at build time, while the click handler
		// reads the text view again when dialing.
		if (mDialog == null) {
			try {
				mDialog = GeneralDialog.getInstance(this,
						new String[] { "拨打"
								+ shopPhoneNumber.getText().toString() },
						new android.view.View.OnClickListener[] { new android.view.View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// ACTION_CALL places the call directly with a "tel:" URI instead
								// of opening the dialer.
								final Intent phoneIntent = new Intent(
										"android.intent.action.CALL", Uri
												.parse("tel:"
														+ shopPhoneNumber
																.getText()
																.toString()));
								startActivity(phoneIntent);
								mDialog.dismiss();
							}
						} });
			} catch (Exception e) {
				// A failure is printed and leaves mDialog null, so a later call builds it again.
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onScrollChanged(int y) {
		// A fresh drawable is created on every scroll event, so alpha changes never affect a
		// shared color resource.
		ColorDrawable drawable = new ColorDrawable(getResources().getColor(
				R.color.app_title_bar_bg));
		// Alpha is the scroll offset over the header height, capped at 1. For example, y=150 with
		// height 300 gives 0.5, so 127; y of 300 or more gives 255; y of 0 or less gives 0. While
		// the height is still 0, y>0 gives infinity and y=0 gives NaN, neither is below 1, and the
		// bar becomes opaque.
		float alpha = (y <= 0) ? 0 : y;
		alpha /= mOnlineMarketImageLayoutHeight;
		if (alpha < 1) {
			drawable.setAlpha((int) (255 * alpha));
		} else {
			drawable.setAlpha(255);

		}
		mTitleBarView.setBackground(drawable);

	}

	/**
	 * Requests comments for ID under the RESTAURANT key with arguments 1 and 4, and shows at most
	 * three of them in the preview list.
	 */
	private void initCommentListAdapter() {
		// 评论列表
		new NetRequest<List<CommentInfo>>().request(

		HttpCustomParams.getCommentHttpParams(ID, "RESTAURANT", null, 1,
				4), new RouteCommentListParser(),
				new NetRequest.ReceiveResultListenner<List<CommentInfo>>() {
@Override
public void onSuccess(List<CommentInfo> object, String jsonString) {
	LOG.d(TAG, "request onSuccess :" + jsonString);
	mCommentInfoList = object;
	// A null or empty result leaves the previous adapter and count label unchanged; the list's
	// empty view covers the case of no adapter data.
	if (object != null && object.size() != 0) {
		if (object.size() > 3) {
			// With five results only the first three are shown; the count label uses total_record
			// from the first comment, not the size of the list.
			mCommentAdapter = new CommentListAdapter(mContext, object.subList(0, 3));
		} else {
			mCommentAdapter = new CommentListAdapter(mContext, object);
		}
		if (object.size() > 0) {
			commentNum.setText("(" + object.get(0).getTotal_record()
					+ ")");
		} else {
			commentNum.setText("(0)");
		}
		mOnlineMarketCommentlist.setAdapter(mCommentAdapter);
		ViewUtils.getListViewHeight(mOnlineMarketCommentlist);
	}

}
// Failures are ignored and keep whatever preview was already shown.
@Override
public void onFail(VolleyError error) {
}
});
	}

	/**
	 * Queries nearby restaurants from the intent coordinates, independently of the detail request,
	 * so the grid can fill before the detail does.
	 */
	private void initAllInfoViewData() {
		// 推存相关美食（gridview）
		BaseInfo baseInfo = new BaseInfo();
		baseInfo.setBaseInfoType("RESTAURANT");
		baseInfo.setLatitude(latitude);
		baseInfo.setLontitude(longitude);
		new NetRequest<List<BaseInfo>>().request(

				HttpCustomParams.getAllInfoHttpParams(baseInfo, false, 0,
						AccountUtils.getUserAccount()),
				new BaseInfoListParser(),
				new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {

@Override
public void onSuccess(List<BaseInfo> object, String jsonString) {
	mNearCateListBean = object;
	if (object != null) {
		// At most four are shown: three results show all three, four show all four, and nine show
		// the first four.
		if (object.size() < 5) {
			mNearCateAdapter = new NearCateAdapter(
					OnlineMarketRestaurantActivity.this,
					mNearCateListBean, latitude, longitude);
		} else {
			mNearCateAdapter = new NearCateAdapter(
					OnlineMarketRestaurantActivity.this,
					mNearCateListBean.subList(0, 4), latitude,
					longitude);
		}
		mOnlineMarketNearCateGridView.setAdapter(mNearCateAdapter);
		ViewUtils
				.setViewGroupHeightBasedOnChildren(mOnlineMarketNearCateGridView);
	}

}

// A failure leaves the grid without an adapter.
@Override
public void onFail(VolleyError error) {

}
				});
	}

	/**
	 * Fetches the detail for ID with the "DETAIL" mode, the RESTAURANT type and the intent
	 * coordinates.
	 */
	private void getOnlineCateDetailData() {
		new NetRequest<List<BaseInfo>>().request(
				HttpCustomParams.getOnlineStoreListHttpParams(1, "RESTAURANT",
						null, longitude, latitude, "DETAIL", ID),
				new BaseInfoListParser(),
				new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {
@Override
public void onSuccess(List<BaseInfo> object,
		String jsonString) {
	dismissProgressDialog();
	// Only the first element of the DETAIL response is used. A null or empty result leaves
	// cateBaseInfo unset, so the views and the phone dialog stay unbuilt.
	if (object != null && object.size() > 0) {
		cateBaseInfo = object.get(0);
		updateView();
	}
}

				@Override
				public void onFail(VolleyError error) {
					// Only the progress dialog is dismissed; cateBaseInfo stays null, so the
					// guarded click actions do nothing.
					dismissProgressDialog();
				}
				});
	}

	/**
	 * Fills the header, address, phone, description, credible flag and collect icon from
	 * cateBaseInfo, then builds the phone dialog.
	 */
	private void updateView() {
		if (cateBaseInfo == null) {
			return;
		} else {
			if (cateBaseInfo != null) {
				// The background uses the first scenery picture, then the first spot picture, then
				// a default drawable. Picture paths are relative and get the server base URL
				// prefixed.
				if (cateBaseInfo.getSceneryList() != null
						&& cateBaseInfo.getSceneryList().size() > 0) {
					ImageManager.getInstance().displayImage(
							"http://203.0.113.10:8090/"
									+ cateBaseInfo.getSceneryList().get(0)
											.getImgURL(), shopBg,
							ImageView.ScaleType.CENTER_CROP);
				} else if (cateBaseInfo.getSpotList() != null
						&& cateBaseInfo.getSpotList().size() > 0) {
					ImageManager.getInstance().displayImage(
							"http://203.0.113.10:8090/"
									+ cateBaseInfo.getSpotList().get(0)
											.getImgURL(), shopBg,
							ImageView.ScaleType.CENTER_CROP);
				} else {
					shopBg.setBackgroundResource(R.drawable.default_scenery_detail);
				}
				// The collect icon mirrors whether the loaded detail already carries a favorite
				// id; "0" counts as none, as in collect().
				if (cateBaseInfo.getFavoriteId() == null
						|| cateBaseInfo.getFavoriteId().isEmpty()
						|| ""
								.equals(cateBaseInfo
										.getFavoriteId())
						|| "0".equals(cateBaseInfo.getFavoriteId())) {
					cateCollect
							.setBackgroundResource(R.drawable.icon_not_collect_white);
				} else {
					cateCollect
							.setBackgroundResource(R.drawable.icon_collect_white);
				}
				// Comments are requested only now, after the detail has loaded.
				initCommentListAdapter();
				shopName.setText(cateBaseInfo.getName());
				shopAddress.setText(cateBaseInfo.getAddress());
				shopPhoneNumber.setText(cateBaseInfo.getPhone());
				// A null or empty description is replaced by a fixed placeholder text.
				if (cateBaseInfo.getDesc() == null
						|| cateBaseInfo.getDesc().equals("")) {
					shopFeeService.setText("暂未提供任何服务。");
				} else {
					shopFeeService.setText(cateBaseInfo.getDesc());
				}
				if (cateBaseInfo.isCredible()) {
					mCredibleFlag.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE keeps the flag's space in the layout, so nothing shifts when it is
					// hidden.
					mCredibleFlag.setVisibility(View.INVISIBLE);
				}
				// Built last, so its label includes the phone number set just above.
				initPhoneDailog();
			}

		}
	}

	@Override
	public ShareInfo onShareItemClick() {
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.setTitle(cateBaseInfo.getName());
		shareInfo.setText(cateBaseInfo.getDesc());
		shareInfo.setUrl(cateBaseInfo.getSharedUrl());
		List<PictureItem> list = cateBaseInfo.getSpotList();
		String imgUrl = "";
		if (list != null && !list.isEmpty()) {
			imgUrl = list.get(0).getImgURL();
		}
		// With no spot pictures, imgUrl stays empty and the share carries no image.
		if (!"".equals(imgUrl)) {
			shareInfo.setImgUrl("http://203.0.113.10:8090/" + imgUrl,
					getApplicationContext());
		}
		return shareInfo;
	}

	@Override
	public void OnCollect(int flag, String collectId) {
		// COLLECT_SUCCESS reports a completed collect; any other value is reported as a removal.
		if (flag == PublicCollect.COLLECT_SUCCESS) {
			Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "取消收藏", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1 is handled: RESULT_OK from the comments screen reloads the preview,
		// and any other code, including 1000 from login, does nothing here.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				initCommentListAdapter();
			} else {
				return;
			}
			break;
		}
	}
}
