/*
 * Hosts a three-tab message screen. Labels for all, sent and received messages sit above a
 * ViewPager with one fragment per tab, and an indicator image one third of the screen wide sits
 * beneath them. Clicking a label moves the pager to the index stored in its tag and highlights
 * that label. A swipe ends in onPageSelected, which highlights the new page's label and records it
 * in currentFragmentIndex. onPageScrolled combines that index with the scroll position to slide
 * the indicator's left margin. The return view finishes the activity.
 */
package com.talletia.travel.jn.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.utils.DevicesUtils;
import com.talletia.travel.jn.widget.PressView;

import java.util.ArrayList;

public class MyNewsActivity extends FragmentActivity implements
		android.view.View.OnClickListener {
	// --- 我的消息 ---
	private PressView mNewsAcGoBackImg;
	private ImageView mNewsAcSearchImg;
	private ImageView mNewsScrollImg;// 标题栏的滚动条
	private TextView mNewsAcTitleName;
	private TextView mNewsAll;
	private TextView mNewsSend; // 你发送的消息列表
	private TextView mNewsReceive; // 你收到的消息列表
	/**
	 * Holds the index of the last selected page and is shared by the click handler and the pager
	 * listener. onPageScrolled uses it to tell whether the indicator is leaving its slot or moving
	 * back into the previous one.
	 */
	private int currentFragmentIndex = 0;
	/**
	 * Screen width in pixels, set in initData. Each tab slot and the indicator are a third of it.
	 */
	private int mScreenWidth;

	private ViewPager newsPager;
	private ArrayList<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_my_message_listview);
		initViews();
		initViewsListener();
		initData();

	}

	public void initViews() {
		// --- 我的消息 ---
		mNewsAcGoBackImg = (PressView) findViewById(R.id.green_title_return_view); // 左上角的返回按钮
		mNewsScrollImg = (ImageView) findViewById(R.id.news_scroll_trilateral); // 底部的滚动三角条
		mNewsAcTitleName = (TextView) findViewById(R.id.green_titleName_txt); // 页面标题名称
		mNewsAll = (TextView) findViewById(R.id.all_message); // 全部消息
		mNewsSend = (TextView) findViewById(R.id.send_message); // 发出的消息
		mNewsReceive = (TextView) findViewById(R.id.receive_message); // 收到的消息
		newsPager = (ViewPager) findViewById(R.id.my_news_viewpager);
	}

	public void initViewsListener() {
		mNewsAcGoBackImg.setOnClickListener(this);
		mNewsAll.setOnClickListener(this);
		mNewsSend.setOnClickListener(this);
		mNewsReceive.setOnClickListener(this);
	}

	public void initData() { // 获取当前屏幕的宽度
		mScreenWidth = DevicesUtils.getDisplayMetrics(this).widthPixels; // 获取分辨率宽度
		// 根据当前屏幕的分辨率显示滚动条的大小
		LayoutParams Lparams = (LayoutParams) mNewsScrollImg.getLayoutParams();
		// For example, a 1080-pixel-wide screen gives a 360-pixel indicator, one slot per label.
		Lparams.width = mScreenWidth / 3;
		mNewsScrollImg.setLayoutParams(Lparams);

		mNewsAcTitleName.setVisibility(View.VISIBLE);
		mNewsAcTitleName.setText("\u6211\u7684\u6d88\u606f");
		fragments = new ArrayList<Fragment>();
		MyNewsAllFragment all = new MyNewsAllFragment();
		MySendMessageFragment send = new MySendMessageFragment();
		MyReceiveMessageFragment receive = new MyReceiveMessageFragment();
		// The order of these adds fixes the page indexes at 0, 1 and 2. Those indexes must match
		// the tags set below and the cases in onPageSelected.
		fragments.add(all);
		fragments.add(send);
		fragments.add(receive);
		MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		newsPager.setAdapter(mAdapter);
		newsPager.setOnPageChangeListener(new MyPagerChangeListener());
		newsPager.setCurrentItem(0);
		// 设置字体颜色
		mNewsAll.setTextColor(getResources().getColor(
				R.color.home_title_bg_color));
		// These tags hold the page index that onClick reads. The return view gets no tag here, so
		// clicking it skips the pager move.
		mNewsAll.setTag(0);
		mNewsSend.setTag(1);
		mNewsReceive.setTag(2);

	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null)
			newsPager.setCurrentItem((Integer) v.getTag());
		// All three labels are reset before one is highlighted. For the return view, all of them
		// end up reset just before finish.
		resetTextColor();
		switch (v.getId()) {
		case R.id.all_message:
			// The index is set at once on click; onPageSelected sets it again when the pager
			// reports the change.
			currentFragmentIndex = 0;
			mNewsAll.setTextColor(getResources().getColor(
					R.color.home_title_bg_color));
			break;
		case R.id.send_message:
			currentFragmentIndex = 1;
			mNewsSend.setTextColor(getResources().getColor(
					R.color.home_title_bg_color));
			break;
		case R.id.receive_message:
			currentFragmentIndex = 2;
			mNewsReceive.setTextColor(getResources().getColor(
					R.color.home_title_bg_color));
			break;
		case R.id.green_title_return_view:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Sets all three labels to the default color. Both onClick and onPageSelected call this before
	 * highlighting a single label.
	 */
	private void resetTextColor() {
		mNewsAll.setTextColor(getResources().getColor(R.color.font_home_black));
		mNewsSend
				.setTextColor(getResources().getColor(R.color.font_home_black));
		mNewsReceive.setTextColor(getResources().getColor(
				R.color.font_home_black));
	}

	/**
	 * Pages come straight from the supplied list, so the page count and order follow that list.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The base class reuses a fragment the manager already holds for this position and
			// only calls getItem when none exists.
			Object obj = super.instantiateItem(container, position);
			return obj;
		}
	}

	public class MyPagerChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			LayoutParams lp = (LayoutParams) mNewsScrollImg.getLayoutParams();
			// Moving from page 0 toward page 1, the offset grows from 0 to 1. On a 1080-pixel
			// screen, an offset of 0.5 gives 0.5 * 360 + 0 = 180.
			if (currentFragmentIndex == 0 && position == 0) {
				// 移动的过程中只有position值为0和1中间值 即0-1
				lp.leftMargin = (int) (positionOffset * (mScreenWidth * 1.0 / 3) + currentFragmentIndex
						* (mScreenWidth / 3));
				Log.e("lp.leftMargin1", lp.leftMargin + "");

			} else if (currentFragmentIndex == 1 && position == 0) {
				// Moving from page 1 back toward page 0, the position is 0 and the offset falls
				// from 1 to 0. An offset of 0.25 gives -0.75 * 360 + 360 = 90.
				lp.leftMargin = (int) (-(1 - positionOffset)
						* (mScreenWidth * 1.0 / 3) + currentFragmentIndex
						* (mScreenWidth / 3));
				Log.e("lp.leftMargin2", lp.leftMargin + "");
			} else if (currentFragmentIndex == 1 && position == 1) {
				// Moving from page 1 toward page 2 with an offset of 0.5 gives 180 + 360 = 540.
				// The slot term uses integer division, so a 1000-pixel screen adds 333 per slot.
				lp.leftMargin = (int) (positionOffset * (mScreenWidth * 1.0 / 3) + currentFragmentIndex
						* (mScreenWidth / 3));
				Log.e("lp.leftMargin3", lp.leftMargin + "");
			} else if (currentFragmentIndex == 2 && position == 1) {
				// Moving from page 2 back toward page 1 with an offset of 0.5 gives -0.5 * 360 +
				// 720 = 540.
				lp.leftMargin = (int) (-(1 - positionOffset)
						* (mScreenWidth * 1.0 / 3) + currentFragmentIndex
						* (mScreenWidth / 3));
				Log.e("lp.leftMargin4", lp.leftMargin + "");
			}
			// If no branch matched, the unchanged params are applied again, so the indicator stays
			// where it was.
			mNewsScrollImg.setLayoutParams(lp);
		}

		@Override
		public void onPageSelected(int pos) {
			resetTextColor();
			switch (pos) {
			case 0:
				mNewsAll.setTextColor(getResources().getColor(
						R.color.home_title_bg_color));
				break;
			case 1:
				mNewsSend.setTextColor(getResources().getColor(
						R.color.home_title_bg_color));
				break;
			case 2:
				mNewsReceive.setTextColor(getResources().getColor(
						R.color.home_title_bg_color));
				break;
			}
			// The index is stored here so the next onPageScrolled measures from the newly selected
			// page.
			currentFragmentIndex = pos;
		}

	}

}
