/*
 * Builds one row per route-detail bean, each row holding an inner ListView. Every row is given the
 * same MyTravelRouteDetailAdapter passed to the constructor, so all inner lists show that
 * adapter's data. ViewUtils.setViewGroupHeightBasedOnChildren is then called on each inner list.
 */
package com.talletia.travel.jn.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.person.bean.MyRouteDetailBean;
import com.talletia.travel.jn.utils.ViewUtils;

import java.util.List;

/**
 * 每日行程数据适配器
 */
public class MyTravelRouteDateDetailAdapter extends BaseAdapter{

	private List<MyRouteDetailBean> mMyRouteDetailBeanList;
	private Context context;
	/**
	 * Shared by every row's inner list rather than created per day.
	 */
	private MyTravelRouteDetailAdapter mMyTravelRouteDetailAdapter;
	
	
	public MyTravelRouteDateDetailAdapter(Context context,List<MyRouteDetailBean> mMyRouteDetailBeanList,MyTravelRouteDetailAdapter mMyTravelRouteDetailAdapter) {
		this.context=context;
		this.mMyRouteDetailBeanList = mMyRouteDetailBeanList;
		this.mMyTravelRouteDetailAdapter = mMyTravelRouteDetailAdapter;
	}
	
	@Override
	public int getCount() {
		// The bean list only sets how many rows there are; getView does not read a bean.
		return mMyRouteDetailBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMyRouteDetailBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a fresh row and a fresh inner ListView.
		View view = LayoutInflater.from(context)
				.inflate(R.layout.my_route_detail_single_listview, null);
		ListView mListView = (ListView) view.findViewById(R.id.myroute_detail_listview);
		mListView.setAdapter(mMyTravelRouteDetailAdapter);
		
		// Called after setAdapter, so the helper works on a list that already has its adapter.
		ViewUtils.setViewGroupHeightBasedOnChildren(mListView);
		return view;
	}

}
