/*
 * Supplies rows for a list of travel information entries. Each row shows the release month and
 * year, a title, a plain-text summary of at most 30 characters, and a picture loaded from a URL.
 * Rows reuse inflated views through a Holder kept in the view's tag, so each row view runs its
 * child lookups only once.
 */
package com.talletia.travel.jn.convenient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.convenient.bean.TravelInformation;
import com.talletia.travel.jn.utils.ImageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TravelInformationAdatper extends BaseAdapter {

	private List<TravelInformation.TravelInfoDetail> mList;
	private LayoutInflater mInflater;

	/**
	 * Caches the five child views of one row so that reused rows skip findViewById.
	 */
	class Holder {
		TextView mMonth;
		TextView mYear;
		TextView mTitle;
		TextView mDes;
		ImageView mPic;
	}

	public TravelInformationAdatper(Context mContext,
			List<TravelInformation.TravelInfoDetail> mList) {
		this.mList = mList;
		mInflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		// A null list counts as empty, so the list view draws no rows.
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder = null;
		// Only a fresh row view is inflated and has its children looked up; a recycled view brings
		// its Holder back through getTag.
		if (convertView == null) {
			mHolder = new Holder();
			convertView = mInflater.inflate(R.layout.set_travel_information_item, null);
			mHolder.mMonth = (TextView) convertView
					.findViewById(R.id.travel_info_item_month);
			mHolder.mYear = (TextView) convertView
					.findViewById(R.id.travel_info_item_year);
			mHolder.mTitle = (TextView) convertView
					.findViewById(R.id.travel_info_item_title);
			mHolder.mDes = (TextView) convertView
					.findViewById(R.id.travel_info_item_des);
			mHolder.mPic = (ImageView) convertView
					.findViewById(R.id.travel_info_item_pic);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		if (mList.size() > 0) {
			TravelInformation.TravelInfoDetail mInfo = mList.get(position);

			// The same release date string feeds both the month and the year labels. A parse
			// failure in either one leaves that label empty.
			String times = mInfo.getRELEASE_DATE();
			mHolder.mMonth.setText(getMonth(times));
			mHolder.mYear.setText(getYear(times));

			mHolder.mTitle.setText(mInfo.getTOURIT_NAME());

			// 简介去掉HTML标签，最多显示30个字符
			String msg = mInfo.getTOURIT_INFO();
			if (msg == null) {
				msg = "";
			}else{
				// Html.fromHtml strips the tags before the cut, so the 30-character limit counts
				// visible text: a 45-character plain text keeps its first 30.
				msg = Html.fromHtml(msg).toString();
				if (msg.length() > 30) {
					msg = msg.substring(0, 30);
				} 
			}

			mHolder.mDes.setText(msg);
			// The entry's image path is appended to a fixed server prefix to form the full URL.
			ImageManager.getInstance().displayImage(
					"http://203.0.113.10:8090/" + mInfo.getIMG_URL(), mHolder.mPic,
					ImageView.ScaleType.CENTER_CROP);
		}

		return convertView;
	}

	@SuppressLint("SimpleDateFormat")
	private String getYear(String date) {
		String r = "";
		// A null or empty date skips parsing and gives "".
		if (date != null && !"".equals(date)) {
			// The "yyyy-MM" pattern reads only the leading year and month, and
			// SimpleDateFormat.parse ignores trailing text such as a day or a time.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			Calendar calendar = GregorianCalendar.getInstance();
			try {
				calendar.setTime(sdf.parse(date));
				r = calendar.get(Calendar.YEAR) + "年";
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return r;
	}

	@SuppressLint("SimpleDateFormat")
	private String getMonth(String date) {
		String r = "";
		if (date != null && !"".equals(date)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			Calendar calendar = GregorianCalendar.getInstance();
			try {
				calendar.setTime(sdf.parse(date));
				// Calendar.MONTH is zero-based, hence the +1: a May date gives 4, shown as "5月/".
				r = (calendar.get(Calendar.MONTH) + 1) + "月/";
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return r;
	}
}
