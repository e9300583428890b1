/*
 * Drives a looping image ViewPager that holds the real pages plus one bridge page at each end, so
 * N images give N+2 views. onPageSelected records the page it lands on and fills that page's image
 * from either the URL list or the built-in drawables. Page 0 mirrors the last image and page N+1
 * mirrors the first. When scrolling settles on the recorded page, onPageScrolled jumps from a
 * bridge page to its real twin without animation. It then reports the zero-based image index to
 * the click and indicator callbacks, and scrollToNext moves forward one page for auto-scrolling.
 */
package com.talletia.travel.jn.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.utils.ImageManager;

import java.util.ArrayList;

/**
 * 首页滚动图片资源
 */
@SuppressLint("ResourceAsColor")
public class AutoViewPagerAdapter extends PagerAdapter implements
		ViewPager.OnPageChangeListener {

	/**
	 * Fallback drawables for the default constructor; four entries give six pages.
	 */
	private int[] defaultImgs = new int[] { R.drawable.home_viewpage_bg1,
			R.drawable.home_viewpage_bg2, R.drawable.home_viewpage_bg1,
			R.drawable.home_viewpage_bg2 };
	public ArrayList<View> mViews = new ArrayList<View>();
	public ArrayList<String> mList;
	private LayoutInflater mInflater;
	/**
	 * Last page passed to onPageSelected; it starts at 1, the first real page, and gates the work
	 * in onPageScrolled.
	 */
	private int newPosition = 1;
	private ViewPager mViewPager;
	private boolean isDefault = false;
	private OnImageClickCallback mOnImageClickCallback;
	private IndicatorIndexChange mIndicatorIndexChange;
	private OnPageChangedListener mOnPageChangedListener;

	/**
	 * 构造函数，使用默认图片
	 * 
	 * @param mContext
	 * @param viewPager
	 */
	public AutoViewPagerAdapter(Context mContext, ViewPager viewPager) {
		isDefault = true;
		mViewPager = viewPager;
		mInflater = LayoutInflater.from(mContext);
		// Builds length+2 pages, and index 0 and the last index are the bridge pages, which get a
		// transparent background.
		while (mViews.size() < defaultImgs.length + 2) {
			View view = mInflater.inflate(R.layout.title_viewpage_item, null);
			if (mViews.size() == 0 || mViews.size() == defaultImgs.length + 1) {
				view.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
			}
			mViews.add(view);
		}
	}

	/**
	 * 构造函数
	 * 
	 * @param mContext
	 */
	public AutoViewPagerAdapter(Context mContext, ArrayList<String> list,
			ViewPager viewPager) {
		mList = list;
		mViewPager = viewPager;
		mInflater = LayoutInflater.from(mContext);
		// With no URLs no pages are built and getCount returns 0.
		if (mList.size() > 0) {
			// Two URLs give four views, with views 0 and 3 as the transparent bridge pages.
			while (mViews.size() < mList.size() + 2) {
				View view = mInflater.inflate(R.layout.title_viewpage_item,
						null);
				if (mViews.size() == 0 || mViews.size() == mList.size() + 1) {
					view.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				}
				mViews.add(view);
			}
		}
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mViews.get(position));
	}

	/**
	 * Pages are the prebuilt views in mViews, which are added and removed but never inflated again
	 * here, so isViewFromObject can compare them by identity.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Acts only once the scroll rests on the page last selected, and never when there is a
		// single page.
		if (position == newPosition && (positionOffsetPixels == 0 || positionOffsetPixels == 100)
				&& mViews.size() > 1) {
			// 首尾为衔接页，滑到时跳回对应的真实页
			if (position == 0) {
				// Page 0 mirrors the last image: with two URLs (views 0 to 3), landing on view 0
				// jumps to view 2.
				position = mViews.size() - 2;
				mViewPager.setCurrentItem(position, false);
			} else if (position == mViews.size() - 1) {
				// The trailing bridge mirrors the first image, so landing on it jumps to view 1.
				position = 1;
				mViewPager.setCurrentItem(position, false);
			}

			// A click listener is attached only if a callback is already set, and it reports the
			// zero-based image index; for example, view 2 gives 1.
			if (mOnImageClickCallback != null) {
				mViews.get(position)
						.setOnClickListener(new ImgaeOnClickListener(position - 1));
			}
			if (mIndicatorIndexChange != null) {
				mIndicatorIndexChange.indicatorIndexChange(position - 1);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		// ViewPager also calls this for the silent jumps above, so the real page gets its image
		// and newPosition gets its value.
		newPosition = position;
		if (!isDefault) {
			if (position == 0) {
				ImageManager.getInstance().displayViewPagerImage(
						mList.get(mList.size() - 1),
						(ImageView) mViews.get(position).findViewById(R.id.viewpager_imageview),
						ImageView.ScaleType.CENTER_CROP);
			} else if (position == mViews.size() - 1) {
				ImageManager.getInstance().displayViewPagerImage(
						mList.get(0),
						(ImageView) mViews.get(position).findViewById(R.id.viewpager_imageview),
						ImageView.ScaleType.CENTER_CROP);
			} else {
				ImageManager.getInstance().displayViewPagerImage(
						mList.get(position - 1),
						(ImageView) mViews.get(position).findViewById(R.id.viewpager_imageview),
						ImageView.ScaleType.CENTER_CROP);
			}
			// Receives position-1 as is, so the bridge pages report -1 and N.
			if (mOnPageChangedListener != null) {
				mOnPageChangedListener.onPageChanged(position - 1);
			}
		} else {
			// Default mode sets a drawable as the view background and notifies no listener.
			if (position == 0) {
				mViews.get(position)
						.findViewById(R.id.viewpager_imageview)
						.setBackgroundResource(
								defaultImgs[defaultImgs.length - 1]);
			} else if (position == mViews.size() - 1) {
				mViews.get(position).findViewById(R.id.viewpager_imageview)
						.setBackgroundResource(defaultImgs[0]);
			} else {
				mViews.get(position).findViewById(R.id.viewpager_imageview)
						.setBackgroundResource(defaultImgs[position - 1]);
			}
		}
	}

	private class ImgaeOnClickListener implements View.OnClickListener {

		int position;

		ImgaeOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			mOnImageClickCallback.onImageClickCallback(position);
		}
	}

	public void setOnImageClickCallback(
			OnImageClickCallback mOnImageClickCallback) {
		this.mOnImageClickCallback = mOnImageClickCallback;
	}

	public interface OnImageClickCallback {
		public void onImageClickCallback(int position);
	}

	public void setIndicatorIndexChange(
			IndicatorIndexChange mIndicatorIndexChange) {
		this.mIndicatorIndexChange = mIndicatorIndexChange;
	}

	public interface IndicatorIndexChange {
		public void indicatorIndexChange(int position);
	}

	/**
	 * Steps one page with animation and stops at the trailing bridge page; the wrap back to view 1
	 * happens in onPageScrolled.
	 */
	public void scrollToNext() {
		int index = mViewPager.getCurrentItem();
		if (index != mViews.size() - 1) {
			mViewPager.setCurrentItem(index + 1, true);
		}
	}

	public void setOnPageChangedListener(OnPageChangedListener mOnPageChangedListener) {
		this.mOnPageChangedListener = mOnPageChangedListener;
	}

	public interface OnPageChangedListener {
		void onPageChanged(int index);
	}
}
