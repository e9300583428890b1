package com.talletia.travel.jn.travelnote.photo;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One ViewPagerItemView is created per image up front, so page views are reused by position and
 * both lists must stay the same length.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List<String> imgDataList;
	private List<ViewPagerItemView> viewPagerItemViews;
	private Context mContext;
	
	public ViewPagerAdapter(Context context,List<String> imgDataList) {
		mContext=context;
		this.imgDataList=imgDataList;
		viewPagerItemViews=new ArrayList<ViewPagerItemView>();
		for(int i=0;i<imgDataList.size();i++)
			viewPagerItemViews.add(new ViewPagerItemView(mContext));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object){
		// The page view itself is the key, so a remove() that shifts the view list can't make
		// this position point at another view.
		container.removeView((View) object);
		((ViewPagerItemView) object).recycle();
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return imgDataList.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The view at this position is filled with the image string of the same index and added to
		// the pager; it also serves as the key object for isViewFromObject.
		ViewPagerItemView itemView=viewPagerItemViews.get(position);
		itemView.setData(imgDataList.get(position));
		((ViewPager)container).addView(itemView);
		return itemView;
	}

	@Override
	public boolean isViewFromObject(View container, Object obj) {
		// Matches because instantiateItem returns the page view itself as its key.
		return container==obj;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	/**
	 * Both lists shrink together, and the pager is told that the count changed.
	 */
	public void remove(int position) {
		imgDataList.remove(position);
		viewPagerItemViews.remove(position);
		notifyDataSetChanged();
	}

}
