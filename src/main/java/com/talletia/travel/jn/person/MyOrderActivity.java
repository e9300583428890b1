/*
 * Shows the signed-in user's orders in a pull-to-refresh list, filtered by four tabs that each
 * send a different order-type value to the server. Every load goes through getOrderDatas, whose
 * callback sends page 1 to refreshListView, which replaces the list, and later pages to
 * loadMoreForListView, which appends to it. mOrderType, currItemPosition and nextPage are shared
 * state: the tab handler sets the first two before a reload, and the paging methods advance or
 * reset nextPage. Tapping an order opens a hotel or general detail screen, depending on its
 * provider type.
 */
package com.talletia.travel.jn.person;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.net.NetRequest.ReceiveResultListenner;
import com.talletia.travel.jn.person.adapter.MyOrderAdapter;
import com.talletia.travel.jn.person.bean.MyOrderFormBean;
import com.talletia.travel.jn.person.bean.MyOrderFormBean.OrderData;
import com.talletia.travel.jn.person.parser.UserOrderFormParser;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase.Mode;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 * 
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	
	public static final String TAG = MyOrderActivity.class.getSimpleName();
	// Requests
	private Request mOrderDataRequest;

	// UIs
	private TextView mTitle;
	private TextView mNoOrderTips;
	private TextView mFilterAll;
	private TextView mFilterNeedPay;
	private TextView mFilterPaid;
	private TextView mFilterUsed;
	/**
	 * Tab currently highlighted; it is kept disabled so the selected tab cannot be clicked again
	 * until another tab is chosen.
	 */
	private TextView currTitle;

	// ListView
	private PullToRefreshListView mRefreshList;
	private MyOrderAdapter mMyOrderFormAdapter;

	// Data
	private List<OrderData> mOrderDatas = new ArrayList<OrderData>();
	private final int BEGIN_PAGE_INDEX = 1;
	/**
	 * Page to ask for on the next pull from the end; it is reset to BEGIN_PAGE_INDEX + 1 whenever
	 * page 1 is shown and grows by one per non-empty extra page.
	 */
	private int nextPage = 2;
	/**
	 * Order-type value sent with each request; null for the "all" tab, otherwise the code set by
	 * the tab handler.
	 */
	private String mOrderType;
	private Bundle mBundle;
	private MyOrderFormBean mOrderInfo;
	
	/**
	 * 全部
	 */
	private static final int TAB_ALL = 0;
	/**
	 * 需要支付
	 */
	private static final int TAB_NEEDPAY = 1;
	/**
	 * 需要使用
	 */
	private static final int TAB_PAID = 2;
	/**
	 * 已使用
	 */
	private static final int TAB_FINISHED = 3;
	
	/**
	 * One of the TAB_ constants; only TAB_NEEDPAY changes list handling, by dropping orders whose
	 * end time has passed.
	 */
	private int currItemPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		initViews();
		initData();
		initViewsListener();
	}

	@Override
	protected void onDestroy() {
		// Cancelling first stops a late response from running its callback against a destroyed
		// activity's views.
		cancelRequest();
		super.onDestroy();
	}

	/**
	 * Cancels the in-flight order request, if any, so that its response is not delivered after a
	 * tab switch or destroy.
	 */
	private void cancelRequest() {
		if (mOrderDataRequest != null && !mOrderDataRequest.isCanceled()) {
			mOrderDataRequest.cancel();
		}
	}

	@Override
	public void initViews() {
		mTitle = (TextView) findViewById(R.id.green_titleName_txt);
		mNoOrderTips = (TextView) findViewById(R.id.tv_my_order_noorder);
		mFilterAll = (TextView) findViewById(R.id.tv_my_order_all);
		mFilterNeedPay = (TextView) findViewById(R.id.tv_my_order_need_pay);
		mFilterPaid = (TextView) findViewById(R.id.tv_my_order_paid);
		mFilterUsed = (TextView) findViewById(R.id.tv_my_order_used);
		mRefreshList = (PullToRefreshListView) findViewById(R.id.lv_my_order_orders);
		// The "all" tab starts selected and disabled, matching the first load in initData, which
		// uses a null mOrderType.
		currTitle = mFilterAll ;
		currTitle.setEnabled(false) ;
	}

	@Override
	public void initData() {
		mTitle.setText("我的订单");
		mOrderInfo = new MyOrderFormBean() ;
		mMyOrderFormAdapter = new MyOrderAdapter(this, mOrderInfo.getDatas());
		mRefreshList.setAdapter(mMyOrderFormAdapter);
		// Launch extras are kept so they can be forwarded to the hotel detail screen and read
		// through getBundle.
		mBundle = getIntent().getExtras();
		getOrderDatas(BEGIN_PAGE_INDEX, false);
	}

	/**
	 * @param msg
	 * @see com.talletia.travel.jn.BaseActivity#showProgressDialog(java.lang.String)
	 */
	@Override
	public void showProgressDialog(String msg) {
		super.showProgressDialog(msg);
	}

	/**
	 * 
	 * @see com.talletia.travel.jn.BaseActivity#dismissProgressDialog()
	 */
	@Override
	public void dismissProgressDialog() {
		super.dismissProgressDialog();
	}

	public Bundle getBundle() {
		return mBundle;
	}

	/**
	 * A false isPullToRefresh shows a blocking progress dialog, while a true one lets the pull
	 * view show its own spinner; the callback ends whichever was started. Page BEGIN_PAGE_INDEX
	 * replaces the list, while any other page is appended.
	 */
	private void getOrderDatas(final int curPage,final boolean isPullToRefresh) {
		if(!isPullToRefresh){
			showProgressDialog() ;
		}
		mOrderDataRequest = new NetRequest<MyOrderFormBean>().request(
				HttpCustomParams.getUserOrderHttpParams(curPage, mOrderType),
				new UserOrderFormParser(),
				new ReceiveResultListenner<MyOrderFormBean>() {

					@Override
					public void onSuccess(MyOrderFormBean object, String jsonString) {
						if(!isPullToRefresh){
							dismissProgressDialog() ;
						}else{
							mRefreshList.onRefreshComplete() ;
						}
						// A null result only ends the spinner; the current list stays as it is.
						if (object == null)
							return;
						// The server message is shown only for a failed first page; the data in
						// the result is still passed on for display.
						if (!object.isSucess()&&curPage==BEGIN_PAGE_INDEX) {
							Toast.makeText(getApplicationContext(),
									object.getReturnMsg(), Toast.LENGTH_LONG)
									.show();
						}
						List<OrderData> datas = object.getDatas();
						if (curPage == BEGIN_PAGE_INDEX) {
							refreshListView(datas);
						} else {
							loadMoreForListView(datas);
						}
					}

					@Override
					public void onFail(VolleyError error) {
						if(!isPullToRefresh){
							dismissProgressDialog() ;
						}else{
							mRefreshList.onRefreshComplete() ;
						}
						Toast.makeText(getApplicationContext(), "当前网络不可用",
								Toast.LENGTH_SHORT).show();
						// On a network failure the list is emptied and the adapter redrawn, but
						// the empty-list tip is not shown.
						if (mOrderDatas != null) {
							mOrderDatas.clear();
						}
						mMyOrderFormAdapter.refleshData(mOrderDatas);
					}
				});
	}

	/**
	 * 刷新列表
	 * 
	 * @param myOrderFormDatas
	 */
	protected void refreshListView(List<OrderData> myOrderFormDatas) {
		// 没有数据
		if (myOrderFormDatas == null) {
			if (mOrderDatas != null) {
				mOrderDatas.clear();
			}
			mNoOrderTips.setVisibility(View.VISIBLE);
			mRefreshList.setVisibility(View.GONE);
			mMyOrderFormAdapter.refleshData(mOrderDatas);
		} else {
			if (mOrderDatas != null) {
				mOrderDatas.clear();
			}
			// Showing page 1 restarts paging, so the next pull from the end asks for page 2.
			if (nextPage != BEGIN_PAGE_INDEX + 1) {
				nextPage = BEGIN_PAGE_INDEX + 1;
			}
			// The list handed in becomes the activity's list, so the filter below removes items
			// from the parsed result itself.
			mOrderDatas = myOrderFormDatas;
			//过滤需要支付，时间截至的项
			if(currItemPosition==TAB_NEEDPAY){
				// On the need-pay tab, orders for which isTimeOut reports true are collected first
				// and then removed, because removing inside the for-each loop would throw
				// ConcurrentModificationException.
				List<OrderData> temp = new ArrayList<OrderData>();
				for(OrderData data : mOrderDatas){
					if(com.talletia.travel.jn.utils.EndTimeUtils.isTimeOut(data.getNowTime(), data.getOrderEndTime())){
						temp.add(data) ;
					}
				}
				mOrderDatas.removeAll(temp) ;
			}
			// If filtering leaves nothing, the tip is shown in place of the list; tapping the tip
			// reloads page 1.
			if (mOrderDatas.isEmpty()) {
				mNoOrderTips.setVisibility(View.VISIBLE);
				mRefreshList.setVisibility(View.GONE);
			} else {
				mNoOrderTips.setVisibility(View.GONE);
				mRefreshList.setVisibility(View.VISIBLE);
			}
			mMyOrderFormAdapter.refleshData(mOrderDatas);
		}
	}

	/**
	 * 刷新为更多数据
	 * 
	 * @param myOrderFormDatas
	 */
	protected void loadMoreForListView(List<OrderData> myOrderFormDatas) {
		// An empty or null extra page stops paging without changing nextPage or the list.
		if (myOrderFormDatas == null || myOrderFormDatas.isEmpty()) {
			Toast.makeText(getApplicationContext(), "没有更多数据",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// nextPage moves on before filtering, so a page whose items were all filtered out still
		// counts: after page 2 returns items, nextPage becomes 3 even if none are shown.
		nextPage++;
		if (mOrderDatas == null) {
		    mOrderDatas = new ArrayList<OrderData>();
		}
		//过滤时间截至的项
		if(currItemPosition==TAB_NEEDPAY){
			// Applies the same need-pay filter as refreshListView, but only to the new page before
			// it is appended.
			List<OrderData> temp = new ArrayList<OrderData>();
			for(OrderData data : myOrderFormDatas){
				if(com.talletia.travel.jn.utils.EndTimeUtils.isTimeOut(data.getNowTime(), data.getOrderEndTime())){
					temp.add(data) ;
				}
			}
			myOrderFormDatas.removeAll(temp) ;
		}
		if (myOrderFormDatas != null && !myOrderFormDatas.isEmpty()) {	
			mOrderDatas.addAll(myOrderFormDatas);	
			mMyOrderFormAdapter.refleshData(mOrderDatas);
		} else {
			Toast.makeText(getApplicationContext(), "没有更多数据",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void initViewsListener() {	
		findViewById(R.id.green_title_return_view).setOnClickListener(this);
		mFilterAll.setOnClickListener(this);
		mFilterNeedPay.setOnClickListener(this) ;
		mFilterPaid.setOnClickListener(this);
		mFilterUsed.setOnClickListener(this);
		mRefreshList.setOnItemClickListener(this);
		mRefreshList.setOnRefreshListener(this) ;
		mNoOrderTips.setOnClickListener(this) ;
	}

	/**
	 * @param v
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Any click hides the empty-list tip first; a reload shows it again if the result is
		// empty.
		mNoOrderTips.setVisibility(View.GONE);
		// Restyles the tabs before the switch, and for ids that are not tabs it does nothing.
		changeSelectedColor(v) ;
		switch (v.getId()) {
		case R.id.tv_my_order_all:
			cancelRequest() ;
			mOrderType = null ;
			currItemPosition = TAB_ALL ;
			getOrderDatas(BEGIN_PAGE_INDEX, false) ;
			break;
		case R.id.tv_my_order_need_pay:
			cancelRequest() ;
			currItemPosition = TAB_NEEDPAY ;
			// Each tab cancels the pending request, then sets mOrderType and currItemPosition
			// before reloading, because getOrderDatas and the filters read both fields.
			mOrderType = "00" ;
			getOrderDatas(BEGIN_PAGE_INDEX, false) ;
			break;
		case R.id.tv_my_order_paid:
			currItemPosition = TAB_PAID ;
			cancelRequest() ;
			mOrderType="01";
			getOrderDatas(BEGIN_PAGE_INDEX, false);
			break;
		case R.id.tv_my_order_used:
			cancelRequest() ;
			currItemPosition = TAB_FINISHED ;
			mOrderType="05" ;
			getOrderDatas(BEGIN_PAGE_INDEX, false);
			break;
		case R.id.tv_my_order_noorder:
			// Tapping the tip reloads page 1 with the current tab's type and filter.
			getOrderDatas(BEGIN_PAGE_INDEX, false) ;
			break ;
		case R.id.green_title_return_view:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Colours the chosen tab with home_title_bg_color and the other three black, then re-enables
	 * the previous tab and disables the new one.
	 */
	private void changeSelectedColor(View v){
		switch (v.getId()) {
		case R.id.tv_my_order_all:
			mFilterAll.setTextColor(getResources().getColor(R.color.home_title_bg_color)) ;
			mFilterNeedPay.setTextColor(Color.BLACK) ;
			mFilterPaid.setTextColor(Color.BLACK) ;
			mFilterUsed.setTextColor(Color.BLACK) ;
			currTitle.setEnabled(true) ;
			currTitle = mFilterAll ;
			currTitle.setEnabled(false) ;
			break;
		case R.id.tv_my_order_need_pay:
			mFilterAll.setTextColor(Color.BLACK) ;
			mFilterNeedPay.setTextColor(getResources().getColor(R.color.home_title_bg_color)) ;
			mFilterPaid.setTextColor(Color.BLACK) ;
			mFilterUsed.setTextColor(Color.BLACK) ;
			currTitle.setEnabled(true) ;
			currTitle = mFilterNeedPay ;
			currTitle.setEnabled(false) ;
			break;
		case R.id.tv_my_order_paid:
			mFilterAll.setTextColor(Color.BLACK) ;
			mFilterNeedPay.setTextColor(Color.BLACK) ;
			mFilterPaid.setTextColor(getResources().getColor(R.color.home_title_bg_color)) ;
			mFilterUsed.setTextColor(Color.BLACK) ;
			currTitle.setEnabled(true) ;
			currTitle = mFilterPaid ;
			currTitle.setEnabled(false) ;
			break;
		case R.id.tv_my_order_used:
			mFilterAll.setTextColor(Color.BLACK) ;
			mFilterNeedPay.setTextColor(Color.BLACK) ;;
			mFilterPaid.setTextColor(Color.BLACK);
			mFilterUsed.setTextColor(getResources().getColor(R.color.home_title_bg_color)) ;
			currTitle.setEnabled(true) ;
			currTitle = mFilterUsed ;
			currTitle.setEnabled(false) ;
			break;
		default:
			break;
		}
	}
	/**
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(mOrderDatas != null){
		    // Positions are shifted down by one before indexing, so position 1 opens the first
		    // order; position 0 and positions past the end are ignored.
		    int index = position - 1 ;
		    if(index < mOrderDatas.size() && index >= 0){
		        OrderData mOrderData= mOrderDatas.get(index);
		        // Provider type "06" opens the hotel detail with the launch extras added; "01"
		        // opens the general detail; any other type does nothing.
		        if("06".equals(mOrderData.getProviderType())){
		        	Intent intent = new Intent(this, MyOrderHotelDetailActivity.class);
					intent.putExtra("order_code",mOrderData.getOrderCode());
					intent.putExtra("order_status_code",mOrderData.getOrderStatusCode());
					if (mBundle != null) {
						intent.putExtras(mBundle);
					}
					startActivity(intent);
		        }else if("01".equals(mOrderData.getProviderType())){
		        	Intent intent = new Intent(this, MyOrderDetailActivity.class);
					intent.putExtra("order_code",mOrderData.getOrderCode());
					intent.putExtra("order_status_code",mOrderData.getOrderStatusCode());
					startActivity(intent);
		        }
		    }
		}
	}

	/**
	 * @param refreshView
	 * @see com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener#onRefresh(com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase)
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling from the start reloads page 1, and pulling from the end requests nextPage; both
		// skip the progress dialog.
		Mode m = refreshView.getCurrentMode() ;
		switch (m) {
		case PULL_FROM_START:
			getOrderDatas(BEGIN_PAGE_INDEX,true) ;
			break;
		case PULL_FROM_END:
			getOrderDatas(nextPage, true) ;
			break;

		default:
			break;
		}
	}

}
