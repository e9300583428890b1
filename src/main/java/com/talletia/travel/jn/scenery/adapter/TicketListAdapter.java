/*
 * Shows a list of tickets, each row with a name, kind, package type, sale price and the original
 * price struck through. Every getView call inflates a fresh row and never reuses convertView, so
 * the ViewHolder only groups the view lookups of a single bind. updateList replaces the list by
 * reference and redraws.
 */
package com.talletia.travel.jn.scenery.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.scenery.bean.TicketBean;

import java.util.List;

/**
 * 票务列表TicketListAdapter适配器
 * 
 */
public class TicketListAdapter extends BaseAdapter {
	/**
	 * Must be non-null: getCount and getView use it directly, with no null check.
	 */
	private List<TicketBean> mTicketBeans;
	private Context context;

	public TicketListAdapter(Context context, List<TicketBean> mTicketBeans) {
		this.context = context;
		this.mTicketBeans = mTicketBeans;
	}

	@Override
	public int getCount() {
		return mTicketBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mTicketBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		TicketBean mBean = mTicketBeans.get(position);
		// 每次都重新创建条目视图，不复用convertView
		if (true) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.scenery_detail_ticket_list_item, null);
			holder.ticketImg = (ImageView) convertView
					.findViewById(R.id.ticket_img);
			holder.ticketName = (TextView) convertView
					.findViewById(R.id.ticket_name);
			holder.ticketPrice = (TextView) convertView
					.findViewById(R.id.ticket_price);
			holder.ticketSalesPrice = (TextView) convertView
					.findViewById(R.id.ticket_sales_price);
			holder.ticketPkg = (TextView) convertView
					.findViewById(R.id.ticket_pkg);
			holder.ticketClass = (TextView) convertView
					.findViewById(R.id.ticket_class);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ticketName.setText(mBean.getTicketName());
		holder.ticketClass.setText(mBean.getTicketKind());
		// ticketPkg takes getTicketType and ticketClass takes getTicketKind, matching the holder's
		// package and kind fields.
		holder.ticketPkg.setText(mBean.getTicketType());
		holder.ticketSalesPrice.setText(mBean.getDiscountPrice());
		holder.ticketPrice.setText(mBean.getTicketPrice());
		// setFlags replaces all of the paint's flags with strike-through plus anti-aliasing; every
		// row is freshly inflated, so no flags carry over between rows.
		holder.ticketPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		return convertView;
	}

	class ViewHolder {
		ImageView ticketImg; // 门票图片
		TextView ticketName; // 门票名称
		TextView ticketPrice; // 原价
		TextView ticketSalesPrice; // 售价
		TextView ticketPkg; // 套餐
		TextView ticketClass; // 种类
	}

	/**
	 * Held by reference; a null list makes the next getCount throw.
	 */
	public void updateList(List<TicketBean> ticketBeans) {
		this.mTicketBeans = ticketBeans;
		this.notifyDataSetChanged();
	}

}
