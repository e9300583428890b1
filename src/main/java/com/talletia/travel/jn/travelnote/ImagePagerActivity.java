/*
 * Takes an array of image URLs and a start index from the launching intent, shows one URL per
 * pager page, and keeps the "n/total" indicator in step with the selected page. onCreate must run
 * initViews before initViewsListener and initData, because both use the pager and indicator that
 * initViews finds. initData sets mUrls before it creates the adapter, since getCount and
 * instantiateItem read that array. Every page's ImageView has the activity as its click listener,
 * which is how a tap reaches onClick.
 */
package com.talletia.travel.jn.travelnote;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.utils.ImageManager;

/**
 * 图片浏览: shows the images of extra "image_urls" (String[]) one per page, starting at extra
 * "image_index"; a tap on an image closes the screen.
 */
public class ImagePagerActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	private ViewPager mPager;
	private TextView mIndicator;
	private String[] mUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mPager = (ViewPager) findViewById(R.id.image_pager);
		mIndicator = (TextView) findViewById(R.id.image_pager_indicator);
	}

	@Override
	public void initViewsListener() {
		// Only onPageSelected does anything; the first page's indicator is set by initData calling
		// showIndicator directly.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void initData() {
		mUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		// A missing extra becomes an empty array, so getCount and showIndicator never see null.
		if (mUrls == null) {
			mUrls = new String[0];
		}
		int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		// An index outside 0..length-1 falls back to the first page, e.g. index 5 with 3 URLs
		// becomes 0; with no URLs any index becomes 0.
		if (index < 0 || index >= mUrls.length) {
			index = 0;
		}
		mPager.setAdapter(new ImagePagerAdapter());
		mPager.setCurrentItem(index);
		showIndicator(index);
	}

	private void showIndicator(int position) {
		// With no URLs the indicator is blank rather than "1/0".
		if (mUrls.length == 0) {
			mIndicator.setText("");
		} else {
			// Position is 0-based, so page 2 of 5 URLs shows "3/5".
			mIndicator.setText((position + 1) + "/" + mUrls.length);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * One ImageView per page, made when the page is shown and dropped when it leaves.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mUrls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(ImagePagerActivity.this);
			// The view must be in the container before it is returned; destroyItem removes that
			// same view.
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// The pager asks only for positions below getCount, so the index stays inside mUrls.
			ImageManager.getInstance().displayImage(mUrls[position], imageView, ImageView.ScaleType.FIT_CENTER);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
