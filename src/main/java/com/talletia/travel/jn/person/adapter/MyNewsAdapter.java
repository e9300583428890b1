/*
 * Feeds a list view whose row count follows the message bean list, while each row only shows the
 * "暂未消息 ！" placeholder. It inflates the same row layout MyMessageAdapter uses, hiding its message
 * block and showing the empty-state text.
 */
package com.talletia.travel.jn.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.person.bean.MyMessageBean;

import java.util.List;

public class MyNewsAdapter extends BaseAdapter {

	/**
	 * Only its size and items are used; getView never reads a bean.
	 */
	private List<MyMessageBean> mMyMessageBeanList;
	private Context context;
	
	public MyNewsAdapter(Context context,List<MyMessageBean> mMyMessageBeanList) {
		this.context=context;
		this.mMyMessageBeanList = mMyMessageBeanList;
	}

	@Override
	public int getCount() {
		return mMyMessageBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMyMessageBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder hodler = null;
		// The layout and two views are looked up only for a new row; recycled rows take the holder
		// from their tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.setting_my_message_receive_item, null);
			hodler = new ViewHolder();
			hodler.mLayout = (LinearLayout) view.findViewById(R.id.message_linLayout);
			hodler.mNoMessageData =(TextView)view.findViewById(R.id.no_message_data);
			view.setTag(hodler);
		} else {
			hodler = (ViewHolder)view.getTag();
		}
		
		// Visibility is set on every bind, not only at inflation, so a recycled row always ends in
		// the same placeholder state.
		hodler.mLayout.setVisibility(View.GONE);
		hodler.mNoMessageData.setVisibility(View.VISIBLE);
		hodler.mNoMessageData.setText("暂未消息 ！");
		return view;
	}
	
	public class ViewHolder {
		LinearLayout mLayout;
		TextView mNoMessageData;
	}
}
