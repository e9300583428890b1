/*
 * Shows one theme travel route, fetched by the "ID" intent extra. initData sends the request, the
 * first route returned becomes selectItem, and updateView fills in the header image, the title,
 * the stop list and the collect icon. Scrolling the CustomScollView fades in the title bar
 * background in step with how far the measured header has been scrolled past. The collect icon
 * adds or removes the route as a favourite through PublicCollect, keeping selectItem's collection
 * id as the record of that state. When a toggle has succeeded, leaving by the back view or the
 * back key returns the new state to the caller.
 */
package com.talletia.travel.jn.themetravel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.PublicShareDialogBuilder;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.PublicCollect;
import com.talletia.travel.jn.home.bean.AllOrderInfoBean;
import com.talletia.travel.jn.home.bean.CommentInfo;
import com.talletia.travel.jn.home.bean.PublicCollectionBean;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.themetravel.adapter.RouteScenceNameAdapter;
import com.talletia.travel.jn.themetravel.bean.RouteListAllInfo;
import com.talletia.travel.jn.themetravel.parser.RouteInfoAllListParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.utils.ViewUtils;
import com.talletia.travel.jn.widget.CustomScollView;
import com.talletia.travel.jn.widget.PressView;

import java.util.List;

import net.solvalia.share.OnShareListener;
import net.solvalia.share.bean.ShareInfo;

public class ThemeTravelDetailActivity extends BaseActivity implements
		View.OnClickListener, CustomScollView.OnScrollViewChangeListenner {

	private static final String TAG = ThemeTravelDetailActivity.class.getName();
	private View mTitleBarView;
	private PressView mImageButton;
	private ImageView mRouteImage;
	private TextView routeName;
	private List<CommentInfo> routeComment;
	private CustomScollView mScrollView;
	private Context mContext;
	private Dialog mPublicShareDialog;
	private ImageView shareRoute;
	private RelativeLayout mDetailImageLayout;
	/**
	 * Header height in pixels, read by the Runnable posted in updateView. It stays 0 until that
	 * read runs, and onScrollChanged divides by it.
	 */
	private int mRouteDetailImageLayoutHeight;
	private ListView mRouteScenceInfo;
	/**
	 * First route of the server list. It is null until the request succeeds, and the collect and
	 * back handlers check it before using it.
	 */
	private RouteListAllInfo selectItem;
	private ImageView mRouteCollect;
	/**
	 * Set by each successful collect callback, so that leaving the screen reports the route's new
	 * collection id to the caller.
	 */
	private boolean isFreshThemeList = false;
	private String RECOMMEND_ID = "";
	/**
	 * Created in initData before the request is sent, because initRouteListAdapter reads the user
	 * info from it.
	 */
	SharedPreferenceUtils sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_detail);
		mContext = this;
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mDetailImageLayout = (RelativeLayout) findViewById(R.id.route_detail_image_layout);
		mScrollView = (CustomScollView) findViewById(R.id.route_details_scrollview);
		mTitleBarView = findViewById(R.id.route_details_titlebar);
		mImageButton = (PressView) findViewById(R.id.page_details_goBack_View);
		routeName = (TextView) findViewById(R.id.route_detail_titleName_txt);
		mRouteImage = (ImageView) findViewById(R.id.route_introduce_bg);
		shareRoute = (ImageView) findViewById(R.id.page_details_share_Img);
		mRouteScenceInfo = (ListView) findViewById(R.id.route_all_scence_name);
		mRouteCollect = (ImageView) findViewById(R.id.page_details_collect_Img);
	}

	@Override
	public void initViewsListener() {
		shareRoute.setOnClickListener(this);
		mRouteCollect.setOnClickListener(this);
		mImageButton.setOnClickListener(this);
		mScrollView.setOnScrollViewChangeListenner(this);
	}

	@Override
	public void initData() {
		sp = new SharedPreferenceUtils(this);
		// With no "ID" extra no request is made and selectItem stays null, so the collect button
		// and the back result do nothing.
		if (getIntent().hasExtra("ID")) {
			RECOMMEND_ID = getIntent().getStringExtra("ID");
			showProgressDialog();
			// The progress dialog shown just above is dismissed in both request callbacks.
			initRouteListAdapter(null, RECOMMEND_ID);
		}
	}

	/**
	 * Runs only from the success callback, with a non-empty list, and fills the screen from
	 * selectItem.
	 */
	@SuppressWarnings("deprecation")
	private void updateView() {
		if (selectItem != null) {
			sp = new SharedPreferenceUtils(mContext);
			ImageManager.getInstance().displayImage(
					selectItem.getRouteImgUrl(), mRouteImage,
					ImageView.ScaleType.FIT_XY);
			routeName.setText(selectItem.getRouteName());
			RouteScenceNameAdapter routeScenceNameAdapter = new RouteScenceNameAdapter(
					mContext, selectItem);
			mRouteScenceInfo.setAdapter(routeScenceNameAdapter);
			// Called after setAdapter, so the list already holds its rows when its height is set
			// from them.
			ViewUtils.setViewGroupHeightBasedOnChildren(mRouteScenceInfo);
			// A null or empty collection id means the route is not collected. Any other value is
			// the id of the user's favourite record.
			if (selectItem.getCollectionId() == null
					|| selectItem.getCollectionId().isEmpty()
					|| "".equals(selectItem.getCollectionId())) {
				mRouteCollect
						.setBackgroundResource(R.drawable.icon_not_collect_white);
			} else {
				mRouteCollect
						.setBackgroundResource(R.drawable.icon_collect_white);
			}
			// Posting defers the read until the queued layout has run, so getHeight reports the
			// laid-out header size instead of 0.
			mDetailImageLayout.post(new Runnable() {
				@Override
				public void run() {
					mRouteDetailImageLayoutHeight = mDetailImageLayout
							.getHeight();
					Log.i("TAG",
							"mSceneryDetailImageLayoutHeight="
									+ mRouteDetailImageLayoutHeight);
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		ShareInfo shareInfo;
		switch (v.getId()) {
		case R.id.page_details_goBack_View:
			// A result is sent only when a toggle succeeded and a route is loaded. Its extras
			// carry the current collection id (empty after a removal) and the route id.
			if (isFreshThemeList && selectItem != null) {
				Intent intent = new Intent();
				intent.putExtra("collection_id", selectItem.getCollectionId());
				intent.putExtra("favorite_object", selectItem.getId());
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		case R.id.page_details_share_Img:
			shareInfo = new ShareInfo();
			shareInfo.setText("测试分享");
			share(shareInfo);
			break;
		case R.id.page_details_collect_Img:
			if (selectItem != null) {
				// Without a valid account the login screen opens instead. routeCollecte checks the
				// account again on its own.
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

	@Override
	public void onBackPressed() {
		// Sending the back key through the back view's handler makes it return the same collect
		// result before finishing.
		onClick(mImageButton);
	}

	/** 分享按钮 处理方法 **/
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
	@Override
	public void onScrollChanged(int y) {
		ColorDrawable drawable = new ColorDrawable(getResources().getColor(
				R.color.app_title_bar_bg));
		int scrollY = y;
		// Negative scroll values are clamped to 0, which leaves the bar fully transparent.
		if (scrollY <= 0) {
			scrollY = 0;
		}
		Log.i("TAG", "touch scrollY=" + scrollY
				+ "  mSceneryDetailImageLayoutHeight="
				+ mRouteDetailImageLayoutHeight);
		// Example: a 300 px header scrolled by 150 gives 0.5, so the alpha is (int) 127.5 = 127,
		// and from 300 on the bar is opaque. While the height is still 0, the division yields NaN
		// or Infinity, neither of which is below 1.0, so the bar is drawn opaque.
		float alpha = (float) scrollY / (float) mRouteDetailImageLayoutHeight;
		Log.i("TAG", "touch alpha=" + alpha);
		if (alpha < 1.0) {
			drawable.setAlpha((int) (alpha * 255f));
		} else {
			drawable.setAlpha(255);
		}

		mTitleBarView.setBackground(drawable);
	}

	@SuppressWarnings("deprecation")
	private void routeCollecte() {
		PublicCollectionBean publicCollecte = new PublicCollectionBean();
		if (AccountUtils.isAccountVail()) {
			publicCollecte.setCollector_account(sp.getUserAccount());
			publicCollecte.setFavorite_type("ROUTE");
			// The method is ADD when the route has no collection id and DELETE otherwise.
			// favorite_id carries that same id, so it is null or empty on ADD.
			if (selectItem.getCollectionId() == null
					|| selectItem.getCollectionId().isEmpty()
					|| "".equals(selectItem.getCollectionId())) {
				publicCollecte.setMethod("ADD");
			} else {
				publicCollecte.setMethod("DELETE");
			}
			publicCollecte.setFavorite_id(selectItem.getCollectionId());
			publicCollecte.setFavorite_object(selectItem.getId() + "");
			PublicCollect.getInstance().submitPublicCollectRequest(
					publicCollecte, new PublicCollect.CallBackInitView() {

						@Override
						public void mCallBackInitCollectView(String id) {
							// The id is read again here, still unchanged since the request was
							// built, to pick the direction. An add stores the returned id, and a
							// delete clears the id to empty so the next click sends ADD.
							if (selectItem.getCollectionId() == null
									|| selectItem.getCollectionId().isEmpty()
									|| "".equals(selectItem.getCollectionId())) {
								selectItem.setCollectionId(id);
								mRouteCollect
										.setBackgroundResource(R.drawable.icon_collect_white);
								ToastManager.getInstance().showSuc("收藏成功");
							} else {
								selectItem.setCollectionId("");
								mRouteCollect
										.setBackgroundResource(R.drawable.icon_not_collect_white);
								ToastManager.getInstance().showSuc("取消收藏成功");
							}
							// Makes the back handler pass the new state to the caller.
							isFreshThemeList = true;
						}
					});
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	private void initRouteListAdapter(AllOrderInfoBean orderInfo, String ID) {
		UserInfo userInfo = sp.getUserInfo();
		@SuppressWarnings("rawtypes")
		NetRequest netRequest = new NetRequest();

		// The request asks for page 1 with the stored user's account and the route ID, and passes
		// no order info.
		netRequest.request(HttpCustomParams.getRecommendTravelListHttpParams(1,
				userInfo.getAccount(), orderInfo, ID, null),
				new RouteInfoAllListParser(),
				new NetRequest.ReceiveResultListenner<List<RouteListAllInfo>>() {

					@Override
					public void onSuccess(List<RouteListAllInfo> object,
							String jsonString) {
						dismissProgressDialog();
						// Only the first route is shown. A null or empty list leaves the screen
						// unfilled and shows no message.
						if (object != null && object.size() > 0) {
							selectItem = object.get(0);
							updateView();
						}
					}

					@Override
					public void onFail(VolleyError error) {
						// On failure only a toast appears, and selectItem stays null, so the
						// collect button and the back result stay inactive.
						dismissProgressDialog();
						Toast.makeText(ThemeTravelDetailActivity.this, "网络错误",
								Toast.LENGTH_SHORT).show();
					}
				});
	}
}
