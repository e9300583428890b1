/*
 * Lists nearby restaurants page by page from the network, with a dropdown filter bar whose choices
 * restart the list from page one. initData resets the page counter, list and adapter, then fires
 * two independent requests: getOnlineStoreData for the current page, and getOptions, whose result
 * builds the filter bar in initTopFilterView. A filter choice arrives in OnOptionSelected, which
 * stores mOptionMap, clears the list and reloads. Pulling up calls onLoad, which bumps
 * mCurrentPage before requesting, and onFail undoes that bump. onlineStoreData is the single list
 * shared by the adapter, item clicks and the favourite update in onActivityResult, so all of them
 * index into it.
 */
package com.talletia.travel.jn.onlinestore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.talletia.travel.jn.onlinestore.adapter.CateListAdapter;
import com.talletia.travel.jn.onlinestore.adapter.OnlineMarketRestaurantListViewAdapter;
import com.talletia.travel.jn.onlinestore.bean.OnlineCateBean;
import com.talletia.travel.jn.onlinestore.parser.OnlineGoodsParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.widget.OptionsView;
import com.talletia.travel.jn.widget.PressView;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: CateActivity
 * @Description: 身边美食 餐厅展示
 */

public class CateActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,
		OnlineMarketRestaurantListViewAdapter.OnButtonClickTransListener,
		OnlineMarketRestaurantListViewAdapter.OnMarketRestaurantCateListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, View.OnTouchListener,
		OptionsView.OptionSelectListener {
	private static final String TAG = CateActivity.class.getName();
	private PullToRefreshListView mRestaurantListView;
	private Animation dropdownMaskOutAnimation;
	/** 餐厅列表适配器 **/
	private CateListAdapter mCateListAdapter;

	/**
	 * One-based page sent with each list request; only onLoad raises it, and onFail lowers it
	 * again.
	 */
	private int mCurrentPage = 1;
	private Context mContext;
	private PressView mCateReturnImg;
	/**
	 * Backing list for mCateListAdapter; pages are appended to it, and it is cleared when filters
	 * change.
	 */
	List<BaseInfo> onlineStoreData;
	/** 筛选条件 **/
	private HashMap<String, String> mOptionMap;
	/**
	 * Static, so the login state seen by the last initData is shared by every instance of this
	 * activity.
	 */
	private static boolean loginState = false;

	private TextView mCateTitleName;
	private PublicOptionBean optionBean;
	/** 顶部筛选选项布局 **/
	private LinearLayout mOptionsItemParentLayout;
	private ImageView mCateSearchImg;
	/** 顶部筛选选项 **/
	private OptionsView<View> mOptionsView;
	private View mOptionsMaskView;
	private View mNoDataShowView;
	/**
	 * Read from the "la"/"lo" intent extras (0 when absent), then passed to the adapter, the list
	 * request, and the search and detail screens.
	 */
	private double latitude, longitude;
	private String FavouriteId;
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlineshop_cate_restaurant_listview);
		mContext = this;
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 餐厅搜索
		case R.id.green_public_img:
			// The search screen gets the "RESTAURANT" type plus the same coordinates, so its
			// results are based on the same location.
			Intent mIntent = new Intent(this, OnLineSearchActivity.class);
			mIntent.putExtra("SEARCH_TYPE", "RESTAURANT");
			mIntent.putExtra("la", latitude);
			mIntent.putExtra("lo", longitude);
			startActivity(mIntent);
			break;
		// 返回键
		case R.id.green_title_return_view:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(this, OnlineMarketRestaurantActivity.class);
		Bundle bundle = new Bundle();
		// List positions are one ahead of onlineStoreData, so tapping position 1 opens the entry
		// at index 0.
		bundle.putString("ID", onlineStoreData.get(position - 1).getId());
		intent.putExtras(bundle);

		intent.putExtra("la", latitude);
		intent.putExtra("lo", longitude);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 10 with result code 1 carries a favourite change back; for any other code
		// nothing happens.
		case 10:
			switch (resultCode) {
			case 1:
				FavouriteId = data.getStringExtra("favouriteId");
				int position = data.getIntExtra("position", 0);
				boolean isCollectChange = data.getBooleanExtra(
						"isCollectChange", false);
				LOG.e("isCollectChange", String.valueOf(isCollectChange));
				if (isCollectChange) {
					LOG.e("FavouriteId", String.valueOf(FavouriteId));
					// Here position indexes onlineStoreData directly, without the minus-one offset
					// used in onItemClick.
					onlineStoreData.get(position).setFavoriteId(FavouriteId);
					mCateListAdapter.updateList(onlineStoreData);
				}
				break;
			default:
				break;
			}
		default:
			break;
		}

	}

	@Override
	public void initViews() {
		mTitle = (TextView) findViewById(R.id.green_titleName_txt);
		mRestaurantListView = (PullToRefreshListView) findViewById(R.id.restaurant_list);
		mCateReturnImg = (PressView) findViewById(R.id.green_title_return_view);
		mCateTitleName = (TextView) findViewById(R.id.green_titleName_txt);
		mCateSearchImg = (ImageView) findViewById(R.id.green_public_img);
		// The search icon sits in a shared title bar, so it is made visible here and given the
		// search drawable.
		mCateSearchImg.setVisibility(View.VISIBLE);
		mCateSearchImg.setBackgroundResource(R.drawable.search_green_selector);
		mNoDataShowView = findViewById(R.id.no_goods_data_show_view);
	}

	@Override
	public void initViewsListener() {
		mRestaurantListView.setOnRefreshListener(this);
		mCateReturnImg.setOnClickListener(this);
		mCateSearchImg.setOnClickListener(this);
		mRestaurantListView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		mTitle.setText("身边美食");
		loginState = AccountUtils.isAccountVail();
		// 获取用户经纬度
		latitude = getIntent().getDoubleExtra("la", 0);
		longitude = getIntent().getDoubleExtra("lo", 0);
		mCateTitleName.setText(R.string.onlineshop);
		// Pull-up stays disabled until the first non-empty page arrives and switches the mode to
		// PULL_FROM_END.
		mRestaurantListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// A fresh list and adapter are created and the page is reset on each call, so calling
		// this again from onRestart reloads from the first page.
		mCurrentPage = 1;
		onlineStoreData = new ArrayList<BaseInfo>();
		mCateListAdapter = new CateListAdapter(mContext, onlineStoreData,
				latitude, longitude);
		mRestaurantListView.setAdapter(mCateListAdapter);
		showProgressDialog();
		getOnlineStoreData();
		// The filter request runs alongside the list request, and neither waits for the other.
		getOptions();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only a logged-out to logged-in change triggers a reload; after a logout the outer check
		// fails and the list is kept.
		if (AccountUtils.isAccountVail()) {
			// 若登录状态改变，则刷新接口
			if (loginState != AccountUtils.isAccountVail()) {
				initData();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// When a filter menu is open, a touch on the mask closes it and is consumed; otherwise the
		// touch passes through.
		if (mOptionsView.isOpen()) {
			mOptionsView.closeOoptionMenu();
			return true;
		}
		return false;
	}

	/**
	 * @Title: initTopFilterView
	 * @Description:顶部条件筛选
	 * @return void
	 */
	private void initTopFilterView() {
		mOptionsMaskView = findViewById(R.id.options_mask3);

		// The mask listener and the close animation are set before the empty check below, so they
		// exist even when no filter bar is built.
		mOptionsMaskView.setOnTouchListener(this);
		dropdownMaskOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.dropdown_mask_out);
		if (null == optionBean.getCategoryBeans()
				|| optionBean.getCategoryBeans().length == 0) {
			return;
		}
		for (int i = 0; i < optionBean.getCategoryBeans().length; i++) {
			PublicCategoryBean mCategoryBean = optionBean.getCategoryBeans()[i];
			mCategoryBean.setCategoryName(mCategoryBean.getCategoryName());
			PublicSelectionsBean[] mSelectionsBeans = mCategoryBean
					.getSelectionsBeans();
			for (int j = 0; j < mSelectionsBeans.length; j++) {
				PublicSelectionsBean mSelectionsBean = mSelectionsBeans[j];
				mSelectionsBean.setSelectionName(mSelectionsBean
						.getSelectionName());
				mSelectionsBean.setSelectionValue(mSelectionsBean
						.getSelectionValue());
			}
		}

		mOptionsItemParentLayout = (LinearLayout) findViewById(R.id.options_item_parent_layout3);
		mOptionsView = (OptionsView<View>) findViewById(R.id.activity_options_view3);
		mOptionsView.setOptionSelectListener(this);
		// 添加布局
		mOptionsItemParentLayout.removeAllViews();
		int size = optionBean.getCategoryBeans().length;
		// Each category gets an equal share of the screen width; for example, 1080 px across 3
		// categories gives 360 px per title.
		int width = getResources().getDisplayMetrics().widthPixels / size;
		for (int i = 0; i < size; i++) {
			View displayView = getLayoutInflater().inflate(
					R.layout.layout_options_title_display_item, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mOptionsItemParentLayout.addView(displayView, params);
		}
		// 添加布局内容
		for (int i = 0; i < size; i++) {
			// Children were added in category order just above, so child i pairs with
			// getCategoryBeans()[i].
			View view = mOptionsItemParentLayout.getChildAt(i);
			// 初始化OptionsView，添加标题栏，添加分类
			mOptionsView
					.addOptionsMenu(i, view,
							(TextView) view.findViewById(R.id.option_item_title),
							(ImageView) view.findViewById(R.id.top_first_img),
							optionBean.getCategoryBeans()[i]);
		}

		mOptionsView.setOnMaskViewListener(new OptionsView.OnMaskViewListener() {
			@Override
			public void onMask(int showMask) {
				// A mask value of 1 shows the dim layer and 0 hides it with the out animation; any
				// other value leaves it unchanged.
				if (showMask == 1) {
					mOptionsMaskView.setVisibility(View.VISIBLE);
				} else if (showMask == 0) {
					mOptionsMaskView.setVisibility(View.GONE);
					mOptionsMaskView.clearAnimation();
					mOptionsMaskView.startAnimation(dropdownMaskOutAnimation);
				}
			}
		});
	}

	/**
	 * @Title: getOptions
	 * @Description:获取筛选条件
	 * @return void
	 */
	private void getOptions() {
		NetRequest<PublicOptionBean> mNetRequest = new NetRequest<PublicOptionBean>();
		mNetRequest
				.request(HttpCustomParams.getListOptionsHttpParams("F"),
						new PublicOptionParser(),
						new NetRequest.ReceiveResultListenner<PublicOptionBean>() {
							@Override
							public void onSuccess(PublicOptionBean object,
									String jsonString) {
								// The parsed bean is used only when raw JSON came back, and a
								// failure leaves the filter bar unbuilt.
								if (jsonString != null) {
									optionBean = object;
									initTopFilterView();
								}

							}

							@Override
							public void onFail(VolleyError error) {

							}
						});

	}

	/**
	 * 下拉刷新--暂无下拉刷新功能
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced inside onLoad, so each pull-up requests the next page.
		onLoad();

	}

	private void getOnlineStoreData() {
		NetRequest<List<BaseInfo>> mNetRequest = new NetRequest<List<BaseInfo>>();
		mNetRequest
				.request(HttpCustomParams.getOnlineStoreListHttpParams(
						mCurrentPage, "RESTAURANT", mOptionMap,
						longitude, latitude, "SIMPLE", null),
						new OnlineGoodsParser(),
						new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {
							@Override
							public void onSuccess(List<BaseInfo> object,
									String jsonString) {
								dismissProgressDialog();
								if ((object != null) && (object.size() > 0)) {
									// Results are appended, so page 2 adds after page 1 rather
									// than replacing it.
									onlineStoreData.addAll(object);
									Log.i("TAG", "onlineStoreData.size() = "
											+ onlineStoreData.size());
									mCateListAdapter
											.updateList(onlineStoreData);

									mRestaurantListView
											.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
									// Re-sets the adapter after the mode change on a non-empty
									// first page.
									if (mCurrentPage == 1) {
										mRestaurantListView
												.setAdapter(mCateListAdapter);
									}
								}
								mRestaurantListView.onRefreshComplete();
								// The empty view reflects the whole list, not just this page, so a
								// later empty page still keeps the earlier rows showing.
								if (onlineStoreData.size() == 0) {
									mNoDataShowView.setVisibility(View.VISIBLE);
								} else {
									mNoDataShowView.setVisibility(View.GONE);
								}
								// Fewer than 8 rows marks the last page: with 5 rows pull-up is
								// disabled, while with exactly 8 it stays on and the next pull may
								// return 0 rows.
								if ((object != null) && (object.size() < 8)) {
									mRestaurantListView.setMode(PullToRefreshBase.Mode.DISABLED);

								}
								// A later page returning 0 rows shows "没有更多"; the check above has
								// already disabled pull-up, since 0 is below 8.
								if (mCurrentPage > 1 && object != null
										&& object.size() == 0) {
									Toast.makeText(CateActivity.this,
											"没有更多", Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFail(VolleyError error) {
								dismissProgressDialog();
								// Undoing onLoad's increment means the next pull-up retries the
								// same page; page 1 is never lowered below 1.
								if (mCurrentPage > 1) {
									mCurrentPage--;
								}
								mNoDataShowView.setVisibility(View.VISIBLE);
								mRestaurantListView.onRefreshComplete();
							}
						});

	}

	/**
	 * 餐厅列表跳转至餐厅详情
	 */
	@Override
	public void onMarketRestaurantCateItemClick(OnlineCateBean Restaurant,
			int index) {
		if (Restaurant == null) {
			LOG.i(TAG, "cateItem is null");
		} else {
			Intent intent = new Intent();
			// This passes the list entry at index, not the Restaurant argument, and applies no
			// offset.
			intent.putExtra("selectItem", onlineStoreData.get(index));
			intent.setClass(this, OnlineMarketRestaurantActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * 美食item的Button点击时，将值传入美食订单填写页面
	 */
	@Override
	public void onButtonTransListener(OnlineCateBean hotGoodsBean, int index) {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The order form receives the tapped bean and its index under "selectItem" and
		// "cateIndex".
		bundle.putSerializable("selectItem", hotGoodsBean);
		bundle.putInt("cateIndex", index);
		intent.putExtras(bundle);
		intent.setClass(this, CateOrderFormActivity.class);
		startActivity(intent);
	}

	@Override
	public void OnOptionSelected(List<String> optionsValues) {
		if (null != optionsValues) {
			mOptionMap = new HashMap<String, String>();
			// The values are read by position: category, level, then sort, so at least three
			// entries are expected.
			mOptionMap.put("itemCategoty", optionsValues.get(0));
			mOptionMap.put("itemLevel", optionsValues.get(1));
			mOptionMap.put("sort", optionsValues.get(2));
		} else {
			// A null selection drops all filters, so the next request is sent without mOptionMap.
			if (null != mOptionMap) {
				mOptionMap.clear();
				mOptionMap = null;
			}
		}
		mCurrentPage = 1;
		onlineStoreData.clear();
		mCateListAdapter.updateList(onlineStoreData);
		// Pull-up is re-enabled because the previous filter's last page may have disabled it.
		mRestaurantListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		showProgressDialog();
		getOnlineStoreData();

	}

	private void onLoad() {
		// Incremented before the request so getOnlineStoreData sends the new page; onFail reverts
		// it.
		mCurrentPage++;
		getOnlineStoreData();

	}

}
