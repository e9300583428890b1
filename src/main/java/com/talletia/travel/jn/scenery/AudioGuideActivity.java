/*
 * Two-tab voice-guide screen. A ViewPager holds a Chinese and an English guide fragment, two text
 * tabs sit above it, and an indicator image half the screen wide slides under the active tab.
 * Clicking a tab moves the pager to the index stored in that tab's tag. The pager listener moves
 * the indicator during a swipe and recolours the tabs when a page is selected.
 * currentFragmentIndex is shared by both paths and decides which margin formula onPageScrolled
 * applies. Fragments can rename the tabs through onTitleChange.
 */
package com.talletia.travel.jn.scenery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.travel.jn.BaseFragmentActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.person.Interface;
import com.talletia.travel.jn.utils.DevicesUtils;
import com.talletia.travel.jn.widget.PressView;

import java.util.ArrayList;

/***
 * @desc 语音导览界面
 * */
public class AudioGuideActivity extends BaseFragmentActivity implements
		View.OnClickListener, Interface.OnTitleChangeListener {
	private TextView mTitleName, mChina, mEnglish;
	private PressView mGoBack;
	private ImageView mScrollImg;
	private ViewPager mColletPager;
	private ArrayList<Fragment> fragments;
	/**
	 * Screen width in pixels, set in initData and zero before then; every indicator position is a
	 * fraction of it.
	 */
	private int mScreenWidth = 0;
	/**
	 * Page the indicator rests under; updated in onClick and onPageSelected.
	 */
	private int currentFragmentIndex = 0;
	SceneryGuideCnFragment mSceneryGuideCnFragment;
	SceneryGuideEnFragment mSceneryGuideEnFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_guide);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mScrollImg = (ImageView) findViewById(R.id.scenery_scroll_trilateral);
		mChina = (TextView) findViewById(R.id.scenery_chinese_txt);
		mEnglish = (TextView) findViewById(R.id.scenery_english_txt);
		mColletPager = (ViewPager) findViewById(R.id.collect_viewpager);
		mGoBack = (PressView) findViewById(R.id.green_title_return_view);
		mTitleName = (TextView) findViewById(R.id.green_titleName_txt);
	}

	@Override
	public void initViewsListener() {
		mGoBack.setOnClickListener(this);
		mChina.setOnClickListener(this);
		mEnglish.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mTitleName.setText("语音导览");
		mScreenWidth = DevicesUtils.getDisplayMetrics(this).widthPixels;
		LinearLayout.LayoutParams Lparams = (LinearLayout.LayoutParams) mScrollImg
				.getLayoutParams();
		// The indicator spans one tab; on a 1080 px screen it is 540 px wide.
		Lparams.width = mScreenWidth / 2;
		mScrollImg.setLayoutParams(Lparams);
		fragments = new ArrayList<Fragment>();
		mSceneryGuideCnFragment = new SceneryGuideCnFragment();
		mSceneryGuideEnFragment = new SceneryGuideEnFragment();
		fragments.add(mSceneryGuideCnFragment);
		fragments.add(mSceneryGuideEnFragment);
		MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		// A limit of 2 keeps both pages alive, so neither fragment is torn down while swiping.
		mColletPager.setOffscreenPageLimit(2);
		mColletPager.setAdapter(fragmentPagerAdapter);
		mColletPager.setOnPageChangeListener(new MyPagerChangeListener());
		mColletPager.setCurrentItem(0);
		// Highlight the Chinese tab to match page 0 shown at start.
		mChina.setTextColor(getResources().getColor(R.color.home_title_bg_color));
		// Tags hold the page index that onClick hands to setCurrentItem; the back view has no tag.
		mChina.setTag(0);
		mEnglish.setTag(1);
	}

	@Override
	public void onClick(View v) {
		// Only the two tabs carry a tag, so a click on the back view skips the page change.
		if (v.getTag() != null)
			mColletPager.setCurrentItem((Integer) v.getTag());
		// Both tabs are reset first, then the clicked one is recoloured below.
		resetTextColor();
		switch (v.getId()) {
		case R.id.scenery_chinese_txt:
			currentFragmentIndex = 0;
			mChina.setTextColor(getResources().getColor(
					R.color.home_title_bg_color));
			break;
		case R.id.scenery_english_txt:
			currentFragmentIndex = 1;
			mEnglish.setTextColor(getResources().getColor(
					R.color.home_title_bg_color));
			break;
		case R.id.green_title_return_view:
			finish();
			break;
		default:
			break;
		}
	}

	public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float offset,
				int offsetPixels) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mScrollImg
					.getLayoutParams();
			
			if (currentFragmentIndex == 0 && position == 0) {
				// Swiping from page 0 toward page 1: margin = offset × width/2. With width 1080
				// and offset 0.5, the margin is 270.
				lp.leftMargin = (int) ((offset * (mScreenWidth * 1.0 / 2)) + currentFragmentIndex
						* (mScreenWidth / 2));
			} else if (currentFragmentIndex == 1 && position == 0) {
				// Swiping back from page 1: margin = −(1 − offset) × 540 + 540. For offset 0.25
				// that is −405 + 540 = 135, so the indicator tracks the finger toward page 0.
				lp.leftMargin = (int) ((-(((float) 1 - offset)) * (mScreenWidth * 1.0 / 2))  + currentFragmentIndex
						* (mScreenWidth / 2));
			} else if (currentFragmentIndex == 1 && position == 1) {
				// Resting on or past page 1: margin is 540 plus offset × 540. Any other index and
				// position pair leaves the margin unchanged.
				lp.leftMargin = (int) ((offset * (mScreenWidth * 1.0 / 2)) + currentFragmentIndex
						* (mScreenWidth / 2));
			}
			// Reapplying the params makes the changed margin take effect in layout.
			mScrollImg.setLayoutParams(lp);
		}

		@Override
		public void onPageSelected(int pos) {
			resetTextColor();
			switch (pos) {
			case 0:
				mChina.setTextColor(getResources().getColor(
						R.color.home_title_bg_color));
				break;
			case 1:
				mEnglish.setTextColor(getResources().getColor(
						R.color.home_title_bg_color));
				break;

			default:
				break;
			}
			// Updated after recolouring, so the next scroll measures from the newly selected page.
			currentFragmentIndex = pos;
		}
	}

	private void resetTextColor() {
		mChina.setTextColor(getResources().getColor(R.color.font_home_black));
		mEnglish.setTextColor(getResources().getColor(R.color.font_home_black));
	}

	/**
	 * Build with the two-argument constructor; getCount and getItem read the list passed there.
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
			return this.fragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			return obj;
		}
	}

	@Override
	public void onTitleChange(String title, int flag) {
		// Flag 0 renames the Chinese tab and 1 the English tab; other flags are ignored.
		switch (flag) {
		case 0:
			mChina.setText(title);
			break;
		case 1:
			mEnglish.setText(title);
		default:
			break;
		}

	}
}
