/*
 * Hosts five collection tabs over a ViewPager, one fragment per tab in the fixed index order 0 to
 * 4. That index ties together the fragments list, each tab TextView's tag, the flag in
 * onTitleChange and currentFragmentIndex. Tapping a tab moves the pager to the index in its tag
 * and highlights that tab. Swiping reports through MyPagerChangeListener, which slides an
 * indicator image one fifth of the screen wide beneath the tabs and recolours them. Each fragment
 * gets this activity as its title listener so that it can rewrite its own tab's label.
 */
package com.talletia.travel.jn.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.utils.DevicesUtils;
import com.talletia.travel.jn.widget.PressView;

import java.util.ArrayList;

public class MyCollectActivity extends FragmentActivity implements View.OnClickListener,
		Interface.OnTitleChangeListener {

	private PressView mCollectGoBack;
	private ImageView mCollectScrollImg;
	private TextView mCollectTitleName;
	private TextView mCollectScenery;
	private TextView mCollectTravelNews;
	private TextView mCollectRoute;
	private TextView mCollectStore;
	private TextView mCollectTravelNote;
	private ViewPager mColletPager;
	/**
	 * Read once in initData. The indicator's width and offsets are computed as fifths of it, one
	 * fifth per tab.
	 */
	private int mScreenWidth;

	private ArrayList<Fragment> fragments;
	/**
	 * Index of the tab last selected, from 0 to 4. onClick and onPageSelected set it, and
	 * onPageScrolled reads it to decide which way the indicator moves.
	 */
	private int currentFragmentIndex = 0;

	CollectSceneryFragment mCollectSceneryFragment;
	CollectRouteFragment mCollectRouteFragment;
	CollectStoreFragment mCollectStoreFragment;
	CollectTravelNoteFragment mCollectTravelNoteFragment;
	CollectTravelNewsFragment mCollectTravelNewsFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_my_collect_activity);
		initViews();
		initViewsListener();
		initData();
	}

	public void initViews() {
		mCollectGoBack = (PressView) findViewById(R.id.green_title_return_view);
		mCollectScrollImg = (ImageView) findViewById(R.id.collect_scroll_trilateral);
		mCollectTitleName = (TextView) findViewById(R.id.green_titleName_txt);
		mCollectScenery = (TextView) findViewById(R.id.show_scenery_collect);
		mCollectRoute = (TextView) findViewById(R.id.show_route_collect);
		mCollectTravelNews = (TextView) findViewById(R.id.show_travelNews_collect);
		mCollectStore = (TextView) findViewById(R.id.show_store_collect);
		mCollectTravelNote = (TextView) findViewById(R.id.show_travelNote_collect);
		
		mColletPager = (ViewPager) findViewById(R.id.collect_viewpager);
	}

	public void initViewsListener() {
		mCollectGoBack.setOnClickListener(this);
		mCollectScenery.setOnClickListener(this);
		mCollectRoute.setOnClickListener(this);
		mCollectStore.setOnClickListener(this);
		mCollectTravelNote.setOnClickListener(this);
		mCollectTravelNews.setOnClickListener(this);
	}

	public void initData() {

		mScreenWidth = DevicesUtils.getDisplayMetrics(this).widthPixels;
		LinearLayout.LayoutParams Lparams = (LinearLayout.LayoutParams) mCollectScrollImg
				.getLayoutParams();
		// Makes the indicator one tab wide: on a 1080 px screen, 1080 / 5 = 216 px.
		Lparams.width = mScreenWidth / 5;
		mCollectScrollImg.setLayoutParams(Lparams);

		mCollectTitleName.setVisibility(View.VISIBLE);
		mCollectTitleName.setText("我的收藏");
		
		
		// 将Fragment与ViewPagr搭配使用
		fragments = new ArrayList<Fragment>();
		// 景点行程收藏碎片
		mCollectSceneryFragment = new CollectSceneryFragment();

		mCollectRouteFragment = new CollectRouteFragment();
		
		mCollectStoreFragment = new CollectStoreFragment();

		mCollectTravelNoteFragment = new CollectTravelNoteFragment();
		
		mCollectTravelNewsFragment = new CollectTravelNewsFragment();
		

		// 将所有fragment加入到集合中
		fragments.add(mCollectSceneryFragment);
		// List order defines each page's index: scenery 0, route 1, store 2, travel note 3, travel
		// news 4. The tags set below and the flag in onTitleChange use the same numbering.
		fragments.add(mCollectRouteFragment);
		fragments.add(mCollectStoreFragment);
		fragments.add(mCollectTravelNoteFragment);
		fragments.add(mCollectTravelNewsFragment);
		
	
		
		
		//注册回调监听用于改变标题上显示的数量
		
		mCollectSceneryFragment.setOnTitleChangeListener(this);
		// Listeners are set on the fragment objects before the adapter is attached. With an
		// offscreen limit of 5 and only five pages, the pager keeps every page attached once it
		// has been created.
		mCollectRouteFragment.setOnTitleChangeListener(this);
		mCollectStoreFragment.setOnTitleChangeListener(this);
		mCollectTravelNoteFragment.setOnTitleChangeListener(this);
		mCollectTravelNewsFragment.setOnTitleChangeListener(this);
		// 初始化适配器
		MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		// 预加载的View的个数
		mColletPager.setOffscreenPageLimit(5);
		// 设置ViewPager的适配器
		mColletPager.setAdapter(fragmentPagerAdapter);
		// 设置ViewPager的页面改变监听事件
		mColletPager.setOnPageChangeListener(new MyPagerChangeListener());
		// 设置ViewPager的初始页面
		mColletPager.setCurrentItem(0);
		//刚打开的时候将TextView的颜色设置一下
		mCollectScenery.setTextColor(this.getResources().getColor(R.color.home_title_bg_color));
		
		// Tags hold each tab's page index, and onClick reads them to switch pages, so they must
		// match the fragments' positions in the list.
		mCollectScenery.setTag(0);
		mCollectRoute.setTag(1);
		mCollectStore.setTag(2);
		mCollectTravelNote.setTag(3);
		mCollectTravelNews.setTag(4);
		
	}

	@Override
	public void onClick(View v) {
		
			// Only views carrying a tag switch pages. When the page actually changes,
			// setCurrentItem also leads to onPageSelected, which resets and highlights the tabs
			// again.
			if (v.getTag() != null) {
				mColletPager.setCurrentItem((Integer) v.getTag());
			}
			//先把文字颜色重置
			resetTextColor();

		// Each tab case records its index and highlights itself after the reset above; the back
		// view's case finishes the activity instead.
		switch (v.getId()) {
		case R.id.show_scenery_collect:
			currentFragmentIndex = 0;
			//选中的话修改文本颜色
			mCollectScenery.setTextColor(this.getResources().getColor(R.color.home_title_bg_color));

			break;

		case R.id.show_route_collect:
			currentFragmentIndex = 1;
			mCollectRoute.setTextColor(this.getResources().getColor(R.color.home_title_bg_color));
			break;

		case R.id.show_store_collect:
			currentFragmentIndex = 2;
			mCollectStore.setTextColor(this.getResources().getColor(R.color.home_title_bg_color));
			break;

		case R.id.show_travelNote_collect:
			currentFragmentIndex = 3;
			mCollectTravelNote.setTextColor(this.getResources().getColor(R.color.home_title_bg_color));
			break;

		case R.id.show_travelNews_collect:
			currentFragmentIndex = 4;
			mCollectTravelNews.setTextColor(this.getResources().getColor(R.color.home_title_bg_color));
			
			break;
		case R.id.green_title_return_view:
			this.finish();
			break;
		default:
			break;
		}
	}

	/** 重置TextView的颜色值 */
	private void resetTextColor() {
		// Sets all five tabs back to the normal colour; each caller then highlights the selected
		// one.
		mCollectScenery.setTextColor(this.getResources().getColor(R.color.font_home_black));
		mCollectRoute.setTextColor(this.getResources().getColor(R.color.font_home_black));
		mCollectStore.setTextColor(this.getResources().getColor(R.color.font_home_black));
		mCollectTravelNote.setTextColor(this.getResources().getColor(R.color.font_home_black));
		mCollectTravelNews.setTextColor(this.getResources().getColor(R.color.font_home_black));
	}

	/**
	 * 页面改变监听器
	 * 
	 */
	public class MyPagerChangeListener implements
			android.support.v4.view.ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		// 页面的滑动
		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
			// 获取布局参数
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCollectScrollImg
					.getLayoutParams();

			// 当前fragment索引为0，向右移动到1
			if (currentFragmentIndex == 0 && position == 0) {
				// 更新leftMargin
				lp.leftMargin = (int) (offset * (mScreenWidth * 1.0 / 5) + currentFragmentIndex
						* (mScreenWidth / 5));

			} else if (currentFragmentIndex == 1 && position == 0) {
				// 当前fragment索引为1，向左移动到0
				// 更新leftMargin
				lp.leftMargin = (int) (-(1.0f - offset) * (mScreenWidth * 1.0 / 5) + currentFragmentIndex
						* (mScreenWidth / 5));

			} else if (currentFragmentIndex == 1 && position == 1) {
				// 当前fragment索引为1，向右移动到2
				// 更新leftMargin
				lp.leftMargin = (int) (offset * (mScreenWidth * 1.0 / 5) + currentFragmentIndex
						* (mScreenWidth / 5));

			} else if (currentFragmentIndex == 2 && position == 1) {
				// 当前fragment索引为2，向左移动到1
				// 更新leftMargin
				lp.leftMargin = (int) (-(1.0f - offset) * (mScreenWidth * 1.0 / 5) + currentFragmentIndex
						* (mScreenWidth / 5));

			} else if (currentFragmentIndex == 2 && position == 2) {
				// 当前fragment索引为2，向右移动到3
				// 更新leftMargin
				lp.leftMargin = (int) (offset * (mScreenWidth * 1.0 / 5) + currentFragmentIndex
						* (mScreenWidth / 5));

			} else if (currentFragmentIndex == 3 && position == 2) {
				// 当前fragment索引为3，向左移动到2
				// 更新leftMargin
				lp.leftMargin = (int) (-(1.0f - offset) * (mScreenWidth * 1.0 / 5) + currentFragmentIndex
						* (mScreenWidth / 5));

			} else if (currentFragmentIndex == 3 && position == 3) {
				// 当前fragment索引为3,向右移动到4
				// 更新leftMargin
				lp.leftMargin = (int) (offset * (mScreenWidth * 1.0 / 5) + currentFragmentIndex
						* (mScreenWidth / 5));

			} else if (currentFragmentIndex == 4 && position == 3) {
				// 当前fragment索引为4,向左移动到3
				// 更新leftMargin
				lp.leftMargin = (int) (-(1.0f - offset) * (mScreenWidth * 1.0 / 5) + currentFragmentIndex
						* (mScreenWidth / 5));

			}
			// Each branch places the indicator at currentFragmentIndex tab widths plus the swipe
			// fraction. When moving right, position equals the current index and offset grows from
			// 0 to 1; when moving left, position is one less and the margin shrinks by (1 -
			// offset) widths. On a 1080 px screen with current 1, position 0 and offset 0.25:
			// -(0.75 × 216) + 216 = 54 px. Any combination not listed leaves leftMargin as it was
			// before it is reapplied here.
			mCollectScrollImg.setLayoutParams(lp);
		}

		/**
		 * Called when the pager moves to a new page, whether from a swipe or from onClick's
		 * setCurrentItem. It highlights the tab for pos and records pos as the current index.
		 */
		@Override
		public void onPageSelected(int pos) {
			
			//先把文字颜色重置
			resetTextColor();
			
			switch (pos) {
			case 0:
				mCollectScenery.setTextColor(MyCollectActivity.this.getResources().getColor(R.color.home_title_bg_color));
				break;
			case 1:
				mCollectRoute.setTextColor(MyCollectActivity.this.getResources().getColor(R.color.home_title_bg_color));
				break;

			case 2:
				mCollectStore.setTextColor(MyCollectActivity.this.getResources().getColor(R.color.home_title_bg_color));
				break;

			case 3:
				mCollectTravelNote.setTextColor(MyCollectActivity.this.getResources().getColor(R.color.home_title_bg_color));
				break;

			case 4:
				mCollectTravelNews.setTextColor(MyCollectActivity.this.getResources().getColor(R.color.home_title_bg_color));
				break;

			default:
				break;
			}
			// Updated after recolouring, so the next onPageScrolled measures from the newly
			// selected page.
			currentFragmentIndex = pos;
		}

	}

	/**
	 * 自定义适配器内部类
	 * 
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The same list instance built in initData; positions in it map directly to page indices.
		 */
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
			// Delegates to FragmentPagerAdapter, which reuses a fragment already added for this
			// position and otherwise adds the one returned by getItem.
			Object obj = super.instantiateItem(container, position);
			return obj;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onTitleChange(String title, int flag) {
		
		// flag is the page index used in the fragments list, so each fragment's label lands on its
		// own tab. The title replaces the tab text entirely, and flags outside 0 to 4 are ignored.
		switch (flag) {
		case 0:
			mCollectScenery.setText( title);
			break;
		case 1:
			mCollectRoute.setText( title);
			break;
		case 2:
			mCollectStore.setText( title);
			break;
		case 3:
			mCollectTravelNote.setText( title);
			break;
		case 4:
			mCollectTravelNews.setText( title);
			break;

		default:
			break;
		}
		
	}
	

}
