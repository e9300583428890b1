/*
 * Shows the news list with pull-down refresh and pull-up paging, opens the detail screen for a
 * tapped item, and opens the search screen from the title bar. Paging state is kept in
 * mCurrentPageIndex, and getMsg reads it to decide whether to replace the list or append to it.
 * While appending, items are grouped by release month: the first item of each month gets a
 * "yyyy-MM" value in its release date, and later items of that month get "". The map of months
 * already used carries over from page to page and is reset only when page 1 is loaded.
 */
package com.talletia.travel.jn.convenient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.convenient.adapter.TravelInformationAdatper;
import com.talletia.travel.jn.convenient.bean.TravelInformation;
import com.talletia.travel.jn.convenient.parser.TravelInformationParser;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelInformationMainActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener{

	private PullToRefreshListView mRefreshListview;
	private TextView mEmptyView;
	
	private TravelInformationAdatper mAdapter;
	private ImageView mSearchImg;
	private TextView mTitleTxt;
	
	/**
	 * One-based page number. Page 1 means a fresh load that replaces mList, and higher pages
	 * append.
	 */
	private int mCurrentPageIndex = 1;
	
	private List<TravelInformation.TravelInfoDetail> mList = new ArrayList<TravelInformation.TravelInfoDetail>();
	
	/**
	 * Used as a set of the month keys already given to an item. It persists across pages so a
	 * month that continues onto the next page is not marked twice.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_information);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mSearchImg = (ImageView) findViewById(R.id.green_public_img);
		mTitleTxt = (TextView) findViewById(R.id.green_titleName_txt);
		mSearchImg.setVisibility(View.VISIBLE);
		
		mRefreshListview = (PullToRefreshListView) findViewById(R.id.information_listview);
		// BOTH turns on pull-down, which calls onPullDownToRefresh, and pull-up, which calls
		// onPullUpToRefresh.
		mRefreshListview.setMode(PullToRefreshBase.Mode.BOTH);
		mEmptyView = (TextView) findViewById(R.id.information_empty);
		// This "loading" text shows in the empty view until the first request ends; both callbacks
		// then replace it with the "no content" text.
		mEmptyView.setText("加载中...");
	}

	@Override
	public void initViewsListener() {
		findViewById(R.id.green_title_return_view).setOnClickListener(this);
		mSearchImg.setOnClickListener(this);
		mRefreshListview.setOnRefreshListener(this);
		mRefreshListview.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		mTitleTxt.setText(R.string.travel_information);
		mAdapter = new TravelInformationAdatper(this, mList);
		mRefreshListview.setAdapter(mAdapter);
		showProgressDialog();
		getMsg();
		mRefreshListview.setEmptyView(mEmptyView);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 makes getMsg clear the list and the month map, so the month labels are
		// worked out again from scratch.
		mCurrentPageIndex = 1;
		getMsg();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The index is incremented before the request and is rolled back on failure but not on
		// an empty page, so after an empty page the next pull-up asks for the page after that.
		mCurrentPageIndex ++;
		getMsg();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(mList!=null){
			// List positions are one ahead of mList indexes here, so position 1 opens
			// mList.get(0).
			String ID = mList.get(position -1 ).getNEW_ID();
			Intent intent = new Intent(this,TravelInformationDetailActivity.class);
			intent.putExtra("ID", ID);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.green_public_img:
			Intent intent = new Intent(TravelInformationMainActivity.this,TravelInformationSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.green_title_return_view:
			finish();
		default:
			break;
		}
	}
	
	private void getMsg(){
		// Only the page number is sent; the id, keyword and user parameters are left empty.
		new NetRequest<TravelInformation>().request(HttpCustomParams.getTravelInformationHttpParams("", "",mCurrentPageIndex,""), new TravelInformationParser(), new NetRequest.ReceiveResultListenner<TravelInformation>(){
			@Override
			public void onSuccess(TravelInformation object, String jsonString) {
				if (mCurrentPageIndex == 1) {
					//刷新清空，加载更多不清空
					mList.clear();
					map.clear();
				}
				if(object!=null&&object.getPageInquiryTouristInfoSrvOutputCollection()!=null){
					int count = object.getPageInquiryTouristInfoSrvOutputCollection().size();
					for(int i=0;i<count;i++){
						TravelInformation.TravelInfoDetail vo = object.getPageInquiryTouristInfoSrvOutputCollection().get(i);
						// getDate gives "" for a null or empty date. A null date is also skipped
						// by the check below, so that item keeps its null value.
						String key = getDate(vo.getRELEASE_DATE());
						if(vo.getRELEASE_DATE() != null){
							// For example, two items from the same month: the first gets the
							// "yyyy-MM" key and the second has its release date replaced with "".
							if(!map.containsKey(key)){
								map.put(key, key);
								vo.setRELEASE_DATE(key);
							}else{
								vo.setRELEASE_DATE("");
							}
						}
					}
					mList.addAll(object.getPageInquiryTouristInfoSrvOutputCollection());
					mAdapter.notifyDataSetChanged();
				}
				// The "no more" message appears only when a later page returns a null object. A
				// page with an empty collection appends nothing and shows no message.
				if(mCurrentPageIndex > 1 && object == null){
					Toast.makeText(TravelInformationMainActivity.this, "没有更多", Toast.LENGTH_SHORT).show();
				}
				dismissProgressDialog();
				mRefreshListview.onRefreshComplete();
				mEmptyView.setText("暂时没有内容哦");
			}
			@Override
			public void onFail(VolleyError error) {
				// Page 1 is never rolled back below 1, so a failed refresh keeps the index at 1.
				if (mCurrentPageIndex > 1) {
					mCurrentPageIndex --;
				}
				mRefreshListview.onRefreshComplete();
				dismissProgressDialog();
				Toast.makeText(TravelInformationMainActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				mEmptyView.setText("暂时没有内容哦");
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The month map is emptied when the screen is destroyed.
		map.clear();
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getDate(String date){
		String s = "";
		if(date == null || "".equals(date)){
			return s;
		}else{
			// Parsing with "yyyy-MM" reads only the leading year and month, and
			// SimpleDateFormat.parse ignores any text after them, so a full timestamp becomes just
			// its year-month.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			try {
				s = sdf.format(sdf.parse(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return s;
		}
	}

}
