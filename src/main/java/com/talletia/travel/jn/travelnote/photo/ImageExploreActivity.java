/*
 * Shows a swipeable preview of the image paths passed in the "dataList" extra, working in one of
 * two modes chosen by the "fromActivity" extra. In "CasualTakePhotoActivitySend" mode the current
 * image can be deleted from imgDataList. In every other mode a checkbox adds or drops the current
 * image in selImgDataList, which starts out holding every image. The page listener and the click
 * handler share the selected index and both lists, and back() returns the edited list or the
 * selection to the caller with RESULT_OK.
 */
package com.talletia.travel.jn.travelnote.photo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片的查看预览
 */
public class ImageExploreActivity extends Activity implements View.OnClickListener {

	private ArrayList<String> imgDataList = new ArrayList<String>();//图片列表
	private ViewPagerAdapter mViewPagerAdapter;
	private ViewPager mViewPager;
	/**
	 * Index of the page on screen; it is read from the "selected" extra only in removal mode and
	 * otherwise starts at 0.
	 */
	private int selected;
	private String fromActivity = "";
	private TextView tvProgress;
	private TextView tvSelectNum;
	private CheckBox chkSel;
	private Button btnRemove;
	private RelativeLayout bottomLayout; // 底部栏
	private ArrayList<String> selImgDataList = new ArrayList<String>(); //选中的图片列表

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_explore);
		setupViews();
	}

	private void setupViews() {
		fromActivity = getIntent().getStringExtra("fromActivity");

		// The "dataList" extra must be a serialized ArrayList of path strings.
		imgDataList.addAll((ArrayList<String>) getIntent().getExtras()
				.getSerializable("dataList"));

		// The delete button and the checkbox belong to different modes, so only one of btnRemove
		// or chkSel and tvSelectNum is looked up.
		if (fromActivity.equals("CasualTakePhotoActivitySend")) {
			btnRemove = (Button) this.findViewById(R.id.btnRemove);
			bottomLayout = (RelativeLayout) this
					.findViewById(R.id.bottom_layout);

			// 删除按钮对应旅游或随手拍发表页面
			btnRemove.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			selected = getIntent().getIntExtra("selected", 0);
		} else {
			chkSel = (CheckBox) this.findViewById(R.id.chkSel);
			chkSel.setOnClickListener(this);

			tvSelectNum = (TextView) this.findViewById(R.id.select_num);
			// Every image starts out selected, so the counter first shows the full list size.
			selImgDataList.addAll(imgDataList);
			tvSelectNum.setText(selImgDataList.size() + "");
		}

		// 仅预览时隐藏底部栏
		if (getIntent().getBooleanExtra("onlyExplore", false)) {
			findViewById(R.id.bottom_layout).setVisibility(View.GONE);
		}

		tvProgress = (TextView) findViewById(R.id.myalbum_title);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPagerAdapter = new ViewPagerAdapter(ImageExploreActivity.this,
				imgDataList);
		mViewPager.setAdapter(mViewPagerAdapter);
		// The listener is attached after this call, so the starting page does not reach
		// onPageSelected and the title is set by hand below.
		mViewPager.setCurrentItem(selected);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// 初始化
		tvProgress.setText("预览 " + (selected + 1) + "/" + imgDataList.size());
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int _selected) {
			// Only in "AlbumActivity" mode does the checkbox follow the page, showing whether the
			// new image is in the selection.
			if (fromActivity.equals("AlbumActivity")) {
				if (selImgDataList.contains(imgDataList.get(_selected)))
					chkSel.setChecked(true);
				else
					chkSel.setChecked(false);
			}
			selected = _selected;
			tvProgress.setText("预览 " + (selected + 1) + "/"
					+ imgDataList.size());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chkSel:
			CheckBox chk = (CheckBox) v;
			if (chk.isChecked()) {
				// The contains check keeps duplicate paths out of the selection.
				if (!selImgDataList.contains(imgDataList.get(selected)))
					selImgDataList.add(imgDataList.get(selected));
			} else {
				selImgDataList.remove(imgDataList.get(selected));
			}
			tvSelectNum.setText(selImgDataList.size() + "");
			break;
		case R.id.ok_button:
			Intent intent = new Intent();
			intent.putExtra("dataList", selImgDataList);
			// Result code 3 is used here instead of RESULT_OK.
			setResult(3, intent);
			ImageExploreActivity.this.finish();
			break;
		case R.id.btnRemove:
			if (imgDataList.isEmpty()) {
				break;
			}
			// The adapter is rebuilt and reattached so the pager drops the removed page. Example:
			// with 3 images and selected 2, the view moves to index 1. With selected 0 it wraps to
			// the new last index, 1.
			imgDataList.remove(selected);
			mViewPagerAdapter = new ViewPagerAdapter(ImageExploreActivity.this,
					imgDataList);
			mViewPager.setAdapter(mViewPagerAdapter);
			if (selected > 0) {
				selected = selected - 1;
			} else {
				selected = imgDataList.size() - 1;
			}
			mViewPager.setCurrentItem(selected);
			tvProgress.setText("预览 " + (selected + 1) + "/" + imgDataList.size());
			break;
		case R.id.myalbum_back:
			back();
			break;
		}

	}

	/**
	 * The caller gets the full remaining list in removal mode and only the selection in the other
	 * modes.
	 */
	public void back() {
		Intent intent = new Intent();
		if (fromActivity.equals("CasualTakePhotoActivitySend")) {
			intent.putExtra("dataList", imgDataList);
		} else {
			intent.putExtra("dataList", selImgDataList);
		}
		setResult(Activity.RESULT_OK, intent);
		this.finish();
	}
	
	/**
	 * Decodes each path that exists on disk and scales it to width by height with ImageUtils.comp.
	 * Paths with no file are skipped, so the result can be shorter than the input. When it
	 * finishes, the bitmaps are not used: it sets result code 3 with an empty intent and closes
	 * the activity.
	 */
	class LoadImageAsyncTask extends AsyncTask<ArrayList<String>, Void, ArrayList<Bitmap>> {
		ProgressDialog pd; // 进度框
		int width, height;

		public LoadImageAsyncTask(int _width, int _height) {
			super();
			this.width = _width;
			this.height = _height;
		}

		@Override
		protected ArrayList<Bitmap> doInBackground(ArrayList<String>... params) {
			ArrayList<Bitmap> bitMaps = new ArrayList<Bitmap>();
			ArrayList<String> photoPaths = params[0];
			for (String path : photoPaths) {
				File file = new File(path);
				if (file.exists()) {
					Bitmap temp_bmp = BitmapFactory.decodeFile(path);
					Bitmap bmp = ImageUtils.comp(ImageExploreActivity.this,
							temp_bmp, width, height);
					// The full-size decode is freed once the scaled copy exists.
					temp_bmp.recycle();
					bitMaps.add(bmp);
				}
			}
			return bitMaps; // 之后执行onPostExecute方法
		}

		@Override
		protected void onPostExecute(ArrayList<Bitmap> result) {
			super.onPostExecute(result);
			Intent intent = new Intent();
			setResult(3, intent);
			pd.dismiss(); // 关闭进度条
			ImageExploreActivity.this.finish();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog opens on the UI thread before the background work starts and is dismissed
			// in onPostExecute.
			pd = ProgressDialog.show(ImageExploreActivity.this, "", "请稍候...");
		}
	}
}
