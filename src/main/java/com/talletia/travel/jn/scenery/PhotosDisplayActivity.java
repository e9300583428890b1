/*
 * Asks the server for the spot's photo wall on create, and again after each successful like. Each
 * reply rebuilds the pager adapter while keeping the page the user is on. A failed request or an
 * empty reply falls back to the URLs passed in the intent, and the no-data view appears only when
 * both sources are empty. Likes are sent one at a time, and showIndex keeps the page counter in
 * step on every page change and every reload.
 */
package com.talletia.travel.jn.scenery;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.scenery.adapter.PhotosDisplayAdapter;
import com.talletia.travel.jn.scenery.bean.PhotoCommentBean;
import com.talletia.travel.jn.scenery.bean.PhotosBean;
import com.talletia.travel.jn.scenery.parser.PhotoCommentParser;
import com.talletia.travel.jn.scenery.parser.PhotosInfoParser;
import com.talletia.travel.jn.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点图片墙: the photos of a scenic spot (extra "scenery_id") with their like counts, one per page,
 * starting at extra "index"; a tap on a photo's count likes it. When the spot has no photos on the
 * photo wall, the spot's own pictures (extra "photo", String[]) are shown instead.
 */
public class PhotosDisplayActivity extends BaseActivity implements View.OnClickListener,
		PhotosDisplayAdapter.OnCommitLayoutClickListener {

	/** ITEM_TYPE of a scenic spot, as in the favourites (FAVORITE_TYPE "SCENE"). */
	private static final String ITEM_TYPE_SCENE = "SCENE";

	private TextView mBackView;
	private TextView mIndexText;
	private ViewPager mPager;
	private View mNoDataView;
	/**
	 * Starts as an empty list rather than null, so showIndex and onCommitLayoutClick can read its
	 * size before the first reply arrives.
	 */
	private List<PhotosBean.PictureInfo> mPictures = new ArrayList<PhotosBean.PictureInfo>();
	private String[] mPhotoUrls;
	private int mIndex;
	private String mSceneryId;
	/**
	 * True from sending a like until its reply comes back; any tap in between is ignored.
	 */
	private boolean mLiking;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photos_display);
		initViews();
		initViewsListener();
		// initData must run after initViews, because its replies end in showPictures, which works
		// on mPager and mNoDataView.
		initData();
	}

	@Override
	public void initViews() {
		mBackView = (TextView) findViewById(R.id.photos_display_back);
		mIndexText = (TextView) findViewById(R.id.photos_display_index);
		mPager = (ViewPager) findViewById(R.id.photos_display_pager);
		mNoDataView = findViewById(R.id.photos_display_no_data);
	}

	@Override
	public void initViewsListener() {
		mBackView.setOnClickListener(this);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showIndex(position);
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
		mPhotoUrls = getIntent().getStringArrayExtra("photo");
		mIndex = getIntent().getIntExtra("index", 0);
		// The id is read as an Object so that callers may put it in as a String or as a number; an
		// int 12 becomes "12". When it is missing, mSceneryId is null.
		Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("scenery_id");
		mSceneryId = id == null ? null : String.valueOf(id);
		// The dialog is dismissed in both the success and the failure callback of requestPhotos.
		showProgressDialog();
		requestPhotos();
	}

	/**
	 * Loads the spot's photo wall (PageImportLikeImgSrv).
	 */
	private void requestPhotos() {
		new NetRequest<PhotosBean>().request(HttpCustomParams.getPhotosInfoParams(mSceneryId, ITEM_TYPE_SCENE),
				new PhotosInfoParser(), new NetRequest.ReceiveResultListenner<PhotosBean>() {

					@Override
					public void onSuccess(PhotosBean bean, String jsonString) {
						dismissProgressDialog();
						// A null bean, a null list and an empty list all lead to the fallback
						// pictures.
						List<PhotosBean.PictureInfo> pictures = bean == null ? null : bean.getDatas();
						if (pictures != null && !pictures.isEmpty()) {
							showPictures(pictures);
						} else {
							showPictures(picturesFromExtras());
						}
					}

					@Override
					public void onFail(VolleyError error) {
						dismissProgressDialog();
						ToastManager.getInstance().showFail("网络连接失败");
						// After a network failure the pictures from the extras are still shown, so
						// the screen is blank only when none were passed in.
						showPictures(picturesFromExtras());
					}
				});
	}

	/**
	 * The spot's pictures handed over by the detail screen, with no likes yet.
	 */
	private List<PhotosBean.PictureInfo> picturesFromExtras() {
		List<PhotosBean.PictureInfo> pictures = new ArrayList<PhotosBean.PictureInfo>();
		if (mPhotoUrls != null) {
			for (String url : mPhotoUrls) {
				// Pictures built here keep a null imgId and a likeCount of 0.
				PhotosBean.PictureInfo picture = new PhotosBean.PictureInfo();
				picture.setImgUrl(url);
				pictures.add(picture);
			}
		}
		return pictures;
	}

	/**
	 * Shows the pictures, staying on the page shown so far (the "index" page the first time).
	 */
	private void showPictures(List<PhotosBean.PictureInfo> pictures) {
		// Before any adapter is set, the "index" extra is used. Afterwards the current page is
		// kept, so a reload after a like leaves a user on page 3 at item 2.
		int current = mPager.getAdapter() == null ? mIndex : mPager.getCurrentItem();
		mPictures = pictures;
		PhotosDisplayAdapter adapter = new PhotosDisplayAdapter(this, mPictures);
		adapter.setOnCommitLayoutClickListener(this);
		mPager.setAdapter(adapter);
		// An out-of-range page falls back to the first one. For example, index 5 with 3 pictures
		// becomes 0, and an empty list also gives 0.
		if (current < 0 || current >= mPictures.size()) {
			current = 0;
		}
		mPager.setCurrentItem(current);
		showIndex(current);
		mNoDataView.setVisibility(mPictures.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void showIndex(int position) {
		// Position 1 of 4 pictures shows "2/4"; an empty list clears the text.
		mIndexText.setText(mPictures.isEmpty() ? "" : (position + 1) + "/" + mPictures.size());
	}

	/**
	 * Likes the photo (ImportLikeImgSrv), then reloads the wall to show the new count.
	 */
	@Override
	public void onCommitLayoutClick(int position) {
		// The bounds check drops positions that no longer exist in the current list.
		if (mLiking || position < 0 || position >= mPictures.size()) {
			return;
		}
		mLiking = true;
		PhotosBean.PictureInfo picture = mPictures.get(position);
		new NetRequest<PhotoCommentBean>().request(
				HttpCustomParams.getPhotoCommentParams(picture.getImgId(), picture.getImgUrl()),
				new PhotoCommentParser(), new NetRequest.ReceiveResultListenner<PhotoCommentBean>() {

					@Override
					public void onSuccess(PhotoCommentBean bean, String jsonString) {
						mLiking = false;
						if (bean != null && bean.isSuccess()) {
							ToastManager.getInstance().showSuc("点赞成功");
							// Reloads the whole wall to get the server's new count; showPictures
							// keeps the same page.
							requestPhotos();
						} else {
							// Shows the server's message when it sent one, otherwise a generic
							// failure text.
							ToastManager.getInstance().showFail(
									bean != null && bean.getSrvMessage() != null ? bean.getSrvMessage() : "点赞失败");
						}
					}

					@Override
					public void onFail(VolleyError error) {
						// Clearing the flag lets the user tap again after a network failure.
						mLiking = false;
						ToastManager.getInstance().showFail("网络连接失败");
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photos_display_back:
			finish();
			break;
		default:
			break;
		}
	}
}
