/*
 * Lists the device's image albums and lets the user open one in AlbumActivity. The album query
 * runs on a background thread, which fills photoDirectorys and then signals the handler to bind
 * the list on the main thread. A tap on an album forwards the caller's current selection and count
 * limits. When AlbumActivity confirms, its chosen paths are passed back to this activity's own
 * caller.
 */
package com.talletia.travel.jn.travelnote.photo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 随手拍的所有相册界面
 */

public class PhotoAlbumActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Cursor cursor;
	// 取消选择照片
	public static final int CANCEL_PHOTO_CODE = 305;
	// 确定选择某一相册返回照片
	public static final int CONFIRM_PHOTO_CODE = 306;
	private ListView lvData;
	private List<Map<String, String>> photoDirectorys;
	private ImageButton mBackBtn;
	private TextView mTitleTextView;

	/**
	 * Built while the activity is created, so handleMessage runs on the main thread; it ignores
	 * the message content and only binds photoDirectorys once the query has filled it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PhotoAlubumAdapter adapter = new PhotoAlubumAdapter(
					PhotoAlbumActivity.this, photoDirectorys);
			lvData.setAdapter(adapter);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_album);
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		lvData = (ListView) findViewById(R.id.lvData);
		mBackBtn = (ImageButton) findViewById(R.id.green_title_return_img);
		mTitleTextView = (TextView) findViewById(R.id.green_titleName_txt);
	}

	@Override
	public void initViewsListener() {
		lvData.setOnItemClickListener(this);
		mBackBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mTitleTextView.setText("相册");
		photoDirectorys = new ArrayList<Map<String, String>>();
		getPhotoAlbum();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.green_title_return_img:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		Intent intent = new Intent(PhotoAlbumActivity.this,
				AlbumActivity.class);
		ArrayList<String> selectedDataList;
		// With no incoming selection an empty list is forwarded, so AlbumActivity always gets a
		// non-null list.
		if (getIntent().getStringArrayListExtra("selectedDataList") == null) {
			selectedDataList = new ArrayList<String>();
		} else {
			selectedDataList = getIntent().getStringArrayListExtra(
					"selectedDataList");
		}
		intent.putStringArrayListExtra("selectedDataList", selectedDataList);
		String filePath = photoDirectorys.get(arg2).get("filePath");
		int currentCount = getIntent().getIntExtra("count", 0);
		// The total limit defaults to 9 and the current count to 0 when the caller supplies none.
		int totalNum = getIntent().getIntExtra("totalNum", 9);
		intent.putExtra("albumName", photoDirectorys.get(arg2).get("fileName"));
		// The album folder is taken from one image path in that album, keeping the trailing slash:
		// "/a/b/c.jpg" gives "/a/b/".
		intent.putExtra("fileDirectory",
				filePath.substring(0, filePath.lastIndexOf("/") + 1));
		intent.putExtra("count", currentCount);
		intent.putExtra("totalNum", totalNum);
		startActivityForResult(intent, CONFIRM_PHOTO_CODE);

	}

	/**
	 * 获取全部相册信息
	 */
	public void getPhotoAlbum() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each row holds the album name, its image count and the path of one image in that
				// album.
				String[] projection = new String[] { MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
						"count(bucket_display_name)", MediaStore.Images.Media.DATA };
				// 通过选择条件拼接 group by，按相册分组统计
				cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection, "1=1) group by (bucket_display_name", null,
						"count(bucket_display_name) DESC");
				while (cursor.moveToNext()) {
					Map<String, String> photoDirectory = new HashMap<String, String>();
					photoDirectory.put("fileName", cursor.getString(0));
					photoDirectory.put("fileNum",
							cursor.getString(1) + "张");
					photoDirectory.put("filePath", cursor.getString(2));
					photoDirectorys.add(photoDirectory);
				}
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CONFIRM_PHOTO_CODE and CANCEL_PHOTO_CODE are compared here as result codes. On confirm,
		// the chosen paths are passed on to this activity's caller.
		if (resultCode == CONFIRM_PHOTO_CODE) {
			// On confirm, AlbumActivity is expected to send the chosen paths as a serialized list
			// under "dataList".
			@SuppressWarnings("unchecked")
			ArrayList<String> strs = (ArrayList<String>) data.getExtras()
					.getSerializable("dataList");
			Intent intent = new Intent();
			intent.putExtra("dataList", strs);
			setResult(RESULT_OK, intent);
			finish();
		}
		if (resultCode == CANCEL_PHOTO_CODE) {
			finish();
		}
	}

}
