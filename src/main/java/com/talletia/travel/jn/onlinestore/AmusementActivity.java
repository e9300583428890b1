/*
 * Shows a paged, filterable list of entertainment goods from the online store, and opens a detail
 * screen for a tapped item. On creation it reads coordinates from the intent and sets up an empty
 * list and adapter. It then starts two requests: one for filter options, which builds the dropdown
 * filter bar when it succeeds, and one for the first page of items. Pulling up from the end of the
 * list loads the next page after a delay. Picking filter options restarts from page 1 with the
 * chosen values. The callbacks share mCurrentPageIndex, amusementList and mOptionMap, so each
 * request uses whatever page and filters are current when it is sent.
 */
package com.talletia.travel.jn.onlinestore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.talletia.travel.jn.home.HomeSearchActivity;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.PublicCategoryBean;
import com.talletia.travel.jn.home.bean.PublicOptionBean;
import com.talletia.travel.jn.home.bean.PublicOptionParser;
import com.talletia.travel.jn.home.bean.PublicSelectionsBean;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.adapter.OnlineshopHotelAdapter;
import com.talletia.travel.jn.onlinestore.parser.OnlineGoodsParser;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.widget.OptionsView;
import com.talletia.travel.jn.widget.PressView;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AmusementActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, OptionsView.OptionSelectListener, View.OnTouchListener {

	private static final String TAG = AmusementActivity.class.getName();
	private Context mContext;
	private PullToRefreshListView mAmusementListView;
	/**
	 * Holds every row loaded so far, across all pages; the adapter is built on this same list, and
	 * a filter change clears it.
	 */
	private List<BaseInfo> amusementList;
	private OnlineshopHotelAdapter mAmusementActivityAdapter;
	private PressView mAmusementReturnImg;
	private TextView mAmusementTitleName;

	private ImageView mAmusementSearchImg;
	private Handler mHandler;
	private double longitude;
	private double latitude;

	/**
	 * A page with fewer items than this is taken as the last one, and pull-up loading is then
	 * switched off.
	 */
	public static final int AMUSEMENT_PAGE_SIZE = 8; 
	private boolean isFirstLoad = true;
	/**
	 * Page numbers start at 1; onLoad raises this before each request, and a failed later page
	 * lowers it again so the next pull-up asks for that same page.
	 */
	private int mCurrentPageIndex = 1;

	private View mOptionsMaskView;
	private View mNoDataShowView;
	private Animation dropdownMaskOutAnimation;
	private LinearLayout mOptionsItemParentLayout;
	private PublicOptionBean optionBean;
	private OptionsView<View> mOptionsView;
	/**
	 * Stays null until the user first picks filters, so the first requests carry no filter values.
	 */
	private HashMap<String, String> mOptionMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view setup must run before initData, because initData writes to the title and list
		// views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlineshop_specialty);
		mContext = this;
		this.initViews();
		this.initViewsListener();
		this.initData();
	}

	public void initViews() {
		mAmusementListView = (PullToRefreshListView) this.findViewById(R.id.onlineshop_specialty_listView);
		mAmusementReturnImg = (PressView) this.findViewById(R.id.green_title_return_view);
		mAmusementTitleName = (TextView) this.findViewById(R.id.green_titleName_txt);

		mAmusementSearchImg = (ImageView) this.findViewById(R.id.green_public_img);
		mAmusementSearchImg.setVisibility(View.VISIBLE);
		mAmusementSearchImg.setBackgroundResource(R.drawable.search_green_selector);

		mNoDataShowView = this.findViewById(R.id.no_data_show_view);
	}

	public void initViewsListener() {
		mAmusementListView.setOnItemClickListener(this);
		mAmusementListView.setOnRefreshListener(this);
		mAmusementReturnImg.setOnClickListener(this);
		mAmusementSearchImg.setOnClickListener(this);

	}

	public void initData() {
		// Missing extras default to 0, and these coordinates are handed to the adapter, each
		// request and the detail screen.
		latitude = this.getIntent().getDoubleExtra("la", 0);
		longitude = this.getIntent().getDoubleExtra("lo", 0);
		mAmusementTitleName.setText(R.string.onlineshop);
		// Pull-up loading stays off until the first page arrives, so no page-2 request can start
		// before page 1 is shown.
		mAmusementListView.setMode(PullToRefreshBase.Mode.DISABLED);

		amusementList = new ArrayList<BaseInfo>();
		mAmusementActivityAdapter = new OnlineshopHotelAdapter(mContext, amusementList, latitude, longitude);
		mAmusementListView.setAdapter(mAmusementActivityAdapter);
		mHandler = new Handler();

		// Only the item-list callbacks dismiss this dialog; the options request leaves it alone.
		this.showProgressDialog();
		this.getOptions();
		this.loadAmusementData();
	}

	/**
	 * Runs only after the options request succeeds. The early return below leaves the mask wired
	 * but adds no filter bar, and it also keeps the width division away from a zero count.
	 */
	private void initTopFilterView() {
		mOptionsMaskView = this.findViewById(R.id.options_mask4);
		mOptionsMaskView.setOnTouchListener(this);
		dropdownMaskOutAnimation = AnimationUtils.loadAnimation(this, R.anim.dropdown_mask_out);

		if (optionBean.getCategoryBeans() == null || optionBean.getCategoryBeans().length == 0) {
			return;
		}
		for (int i = 0; i < optionBean.getCategoryBeans().length; i++) {
			final PublicCategoryBean mCategoryBean = optionBean.getCategoryBeans()[i];
			mCategoryBean.setCategoryName(mCategoryBean.getCategoryName());
			PublicSelectionsBean[] mSelectionsBeans = mCategoryBean.getSelectionsBeans();
			if (mSelectionsBeans != null) {
				for (int j = 0; j < mSelectionsBeans.length; j++) {
					final PublicSelectionsBean mSelectionsBean = mSelectionsBeans[j];
					if (mSelectionsBean != null) {
						mSelectionsBean.setSelectionName(mSelectionsBean.getSelectionName());
						mSelectionsBean.setSelectionValue(mSelectionsBean.getSelectionValue());
					}
				}
			}
		}
		mOptionsItemParentLayout = (LinearLayout) this.findViewById(R.id.options_item_parent_layout4);
		mOptionsView = (OptionsView<View>) this.findViewById(R.id.activity_options_view4);
		mOptionsView.setOptionSelectListener(this);

		// one equally wide title item per category
		final int count = optionBean.getCategoryBeans().length;
		// Splits the screen width evenly between the filter titles, e.g. 1080 px with 3 categories
		// gives each title 360 px.
		final int itemWidth = this.getResources().getDisplayMetrics().widthPixels / count;
		for (int x = 0; x < count; x++) {
			View view = this.getLayoutInflater().inflate(R.layout.layout_options_title_display_item, null);
			ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			mOptionsItemParentLayout.addView(view, itemParams);
		}
		// Pairs each inflated title view with its category by index, so child i of the layout
		// drives category i.
		for (int i = 0; i < count; i++) {
			View view = mOptionsItemParentLayout.getChildAt(i);
			mOptionsView.addOptionsMenu(i, view, (TextView) view.findViewById(R.id.option_item_title),
					(ImageView) view.findViewById(R.id.top_first_img), optionBean.getCategoryBeans()[i]);
		}

		mOptionsView.setOnMaskViewListener(new OptionsView.OnMaskViewListener() {
			@Override
			public void onMask(int visibility) {
				// A value of 1 shows the mask, and 0 hides it and plays the fade-out animation;
				// any other value changes nothing.
				if (visibility == 1) {
					mOptionsMaskView.setVisibility(View.VISIBLE);
				} else if (visibility == 0) {
					mOptionsMaskView.setVisibility(View.GONE);
					mOptionsMaskView.clearAnimation();
					mOptionsMaskView.startAnimation(dropdownMaskOutAnimation);
				}
			}

		});
	}

	private void getOptions() {
		NetRequest<PublicOptionBean> netRequest = new NetRequest<PublicOptionBean>();
		// If this request fails nothing happens, and no filter bar is built.
		netRequest.request(HttpCustomParams.getListOptionsHttpParams("E"),
				new PublicOptionParser(), new NetRequest.ReceiveResultListenner<PublicOptionBean>() {
					@Override
					public void onSuccess(PublicOptionBean object, String jsonString) {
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.green_title_return_view:
				this.finish();
				break;
			case R.id.green_public_img:

				startActivity(new Intent(this, HomeSearchActivity.class));
				break;
			default:
				break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the first row arrives as position 1 and reads list index 0; the detail screen
		// gets that item's ID and the coordinates.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// the pull-to-refresh list puts a header row before the items
		bundle.putString("ID", amusementList.get(position - 1).getId());
		bundle.putDouble("la", latitude);
		bundle.putDouble("lo", longitude);
		intent.putExtras(bundle);
		intent.setClass(mContext, AmusementDetailActivity.class);
		startActivity(intent);
	}

	private void loadAmusementData() {
		NetRequest<List<BaseInfo>> request = new NetRequest<List<BaseInfo>>();
		// Sends the current page, the fixed category "ENTERTAINMENT", the current filters and the
		// coordinates.
		request.request(HttpCustomParams.getOnlineStoreListHttpParams(mCurrentPageIndex,
				"ENTERTAINMENT", mOptionMap, longitude, latitude, "SIMPLE", null),
				new OnlineGoodsParser(), new NetRequest.ReceiveResultListenner<List<BaseInfo>>() {

			@Override
			public void onSuccess(List<BaseInfo> object, String jsonString) {
				dismissProgressDialog();
				if (object != null && object.size() > 0) {
					// New rows are appended, so earlier pages stay in place while later pages are
					// loaded.
					amusementList.addAll(object);
					mAmusementActivityAdapter.updateList(amusementList, longitude, latitude);
					mAmusementListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					// Set on the first page only, so later pages do not scroll the list back to
					// the top.
					if (mCurrentPageIndex == 1) {
						mAmusementListView.setAdapter(mAmusementActivityAdapter);
					}
				}
				mAmusementListView.onRefreshComplete();
				// The empty view depends on the whole list, not on this page, so an empty later
				// page keeps the rows already shown.
				if (amusementList.size() == 0) {
					mNoDataShowView.setVisibility(View.VISIBLE);
				} else {
					mNoDataShowView.setVisibility(View.GONE);
				}

				// a short page means there is nothing more to load
				if (object != null && object.size() < AMUSEMENT_PAGE_SIZE) {
					mAmusementListView.setMode(PullToRefreshBase.Mode.DISABLED);
				}

				// The notice appears only for a later page that came back empty or null, not for
				// an empty first page.
				if (mCurrentPageIndex > 1 && (object == null || object.size() == 0)) {
					Toast.makeText(AmusementActivity.this, "没有更多", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFail(VolleyError error) {
				// Page 1 is never lowered, so the index cannot drop below 1.
				if (mCurrentPageIndex > 1) {
					mCurrentPageIndex--;
				}
				dismissProgressDialog();
				mNoDataShowView.setVisibility(View.VISIBLE);
				mAmusementListView.onRefreshComplete();
			}
		});
	}

	@Override
	public void OnOptionSelected(List<String> optionsValues) {
		mOptionMap = new HashMap<String, String>();
		mOptionMap.put("itemCategoty", optionsValues.get(0));
		mOptionMap.put("itemLevel", optionsValues.get(1));
		mOptionMap.put("sort", optionsValues.get(2));

		// Resets to the first page and clears the old rows, so the filtered results replace them
		// instead of being appended.
		mCurrentPageIndex = 1;
		amusementList.clear();
		mAmusementActivityAdapter.updateList(amusementList);
		mAmusementListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		showProgressDialog();
		loadAmusementData();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		if (mOptionsView.isOpen()) {
			mOptionsView.closeOoptionMenu();
			result = true;
		}
		return result;
	}

	public void onLoad() {

		// The page number is raised inside the delayed task, so it changes only when the request
		// is actually sent, 2000 ms after the pull.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				mCurrentPageIndex = mCurrentPageIndex + 1;
				LOG.i("TAG", "mCurrentPageIndex = " + mCurrentPageIndex);

				loadAmusementData();
			}
		}, 2000);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		this.onLoad();
	}

}
