/*
 * Lets the user compose a new travel note or edit an existing one, made of a title, alternating
 * picture or video blocks and text paragraphs, and an optional place from the Baidu location
 * client. An unsent new note is kept as a draft in SharedPreferenceUtils when the user leaves, and
 * restored on the next open. Sending checks the title and content and fills mTravelNoteInfo. Local
 * media files are then uploaded in separate UploadFileTask instances, and the last task to finish
 * sends the create or update request with the server paths. cleanData then resets the path fields
 * for the next attempt.
 */
package com.talletia.travel.jn.travelnote;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapView;
import com.talletia.travel.jn.AppConfig;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.baidu.BaiduMapManager;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.bean.ImageInfo;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.HttpMultipartUploadPost;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.FileUtils;
import com.talletia.travel.jn.utils.ImageUtils;
import com.talletia.travel.jn.utils.JNUtil;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.widget.satellitemenu.SatelliteMenu;
import com.talletia.travel.jn.widget.satellitemenu.SatelliteMenuItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteTravelNoteActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = WriteTravelNoteActivity.class.getName();
	private ImageButton mBackBtn;
	private TextView mUploadView;
	private EditText mTitleEditText;
	private EditText mContentET;
	private TravelNoteInfo mTravelNoteInfo;// 在修改状态下，得到编辑的游记信息
	private UserInfo mUserInfo;

	private MapView mMapView;

	private BaiduMapManager mBaiduMapManager;
	private LocationClient mLocClient;
	private MyLocationListenner mListenner;
	private BDLocation mLocation;
	private boolean isFirstLoc = true; // 是否首次定位

	private ScrollView mScrollView;
	/** 游记段落父视图 */
	private LinearLayout mContentParentLayout;
	private SatelliteMenu mSatelliteMenu;
	/**
	 * Passed to the satellite menu as its expand duration, in milliseconds.
	 */
	private static final int EXPAND_DURATION = 200;

	private WriteTravelNoteHelper mTravelNoteHelper;
	
	// 调用照相机返回图片文件
	private File tempCameraFile;

	private static final int EDIT_STATE = 1;// 编辑状态
	/**
	 * Set only when the starting intent carries MODIFY=true; it decides between the create and the
	 * update request in onClick and UploadFileTask.
	 */
	private static final int MOTIFY_STATE = 2;// 修改状态
	private int mPageState = EDIT_STATE;// 默认为编辑状态

	/**
	 * Passed to UploadFileTask, where it picks the upload file type and which server path field
	 * the result fills.
	 */
	private static final String MEDIA_TYPE_IMAGE = "IMAGE";
	private static final String MEDIA_TYPE_VIDEO = "VIDEO";

	// 上传至服务器方法，分为UPDATE和CREATE
	private static final String METHOD_UPDATE = "UPDATE";
	private static final String METHOD_CREATE = "CREATE";

	/**
	 * Filled from a location fix or from the note being modified, as strings; they stay empty when
	 * neither happens.
	 */
	private String latitude = "", longitude = "";
	private String locationAddress = "";// 当前位置

	/**
	 * The local path fields are the inputs to the uploads, and the server path fields collect
	 * their results; cleanData empties all of them after each request.
	 */
	private String localVideoPath = "";// 本地视频路径
	private String localVideoImagePath = "";// 本地视频第一针路径
	private String serverVideoPath = "";// 服务器视频路径
	private String serverVideoImagePath = "";// 服务器视频第一针路径
	private ArrayList<String> localImgPaths = new ArrayList<>();// 本地图片路径
	private ArrayList<String> serverImgPaths = new ArrayList<>();// 服务器图片路径
	/**
	 * Holds one inner list per album pick, in pick order; index i pairs with the text box at
	 * mEditTexts index i, and both are saved as the draft.
	 */
	private List<List<String>> mSelectImagePaths = new ArrayList<List<String>>();
	/**
	 * Text boxes added after each album pick; saveTravelNote reads their text in this order.
	 */
	private List<EditText> mEditTexts = new ArrayList<EditText>();

	private TextView mLocationAddressText;
	
	private SharedPreferenceUtils sp;

	/** 用来保存多张图片的地址 */
	private ArrayList<ImageInfo> imageInfos = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The temporary camera file is restored before initData, so a camera result that arrives
		// after the activity was recreated can still find its file.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_travelnote_layout);
		sp = new SharedPreferenceUtils(getApplicationContext());
		if (savedInstanceState != null) {
			tempCameraFile = (File) savedInstanceState.getSerializable("tempCameraFile");
		}
		// Views are looked up first, because the listeners and initData use them.
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera app can run while this activity is destroyed, so the chosen photo path is
		// kept in the saved state.
		outState.putSerializable("tempCameraFile", tempCameraFile);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view follows the activity lifecycle through BaiduMapManager.
		mBaiduMapManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mBaiduMapManager.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location client is created only when the location button is first used, so it can
		// still be null here.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mBaiduMapManager.onDestroy();
	}

	@Override
	public void initViews() {
		mScrollView = (ScrollView) findViewById(R.id.travelnote_root);
		mContentParentLayout = (LinearLayout) findViewById(R.id.content_parent_layout);
		mSatelliteMenu = (SatelliteMenu) findViewById(R.id.write_travelnote_satellitemenu);
		mMapView = (MapView) findViewById(R.id.write_travelnote_mapview);
		// Created right after the map view is found, because every lifecycle method calls into
		// this manager.
		mBaiduMapManager = new BaiduMapManager(mMapView);
		mBackBtn = (ImageButton) findViewById(R.id.write_travelnote_back_btn);
		mUploadView = (TextView) findViewById(R.id.write_travelnote_upload_view);
		mTitleEditText = (EditText) findViewById(R.id.write_travelnote_title_text);
		mContentET = (EditText) findViewById(R.id.write_travelnote_content_text);
		mLocationAddressText = (TextView) findViewById(R.id.location_adress_text);
		
		// Hides the map's zoom buttons.
		mBaiduMapManager.showZoomControls(false);
	}

	@Override
	public void initViewsListener() {
		mBackBtn.setOnClickListener(this);
		mUploadView.setOnClickListener(this);
		findViewById(R.id.write_travelnote_local_btn).setOnClickListener(this);
	}

	/**
	 * Each inner list loses at most its first matching path; groups left empty stay in
	 * mSelectImagePaths, so their indexes still line up with mEditTexts.
	 */
	private void removeImageUrl(String imageUrl) {
		for (List<String> list : mSelectImagePaths) {
			list.remove(imageUrl);
		}
	}

	@Override
	public void initData() {
		setupSatelliteMenu();

		// The helper is created once and owns the paragraph views inside mContentParentLayout.
		if (mTravelNoteHelper == null) {
			mTravelNoteHelper = new WriteTravelNoteHelper(this, mScrollView, mContentParentLayout);
		}
		mTravelNoteHelper.setOnImageRemoveListener(new WriteTravelNoteHelper.OnImageRemoveListener() {
			@Override
			public void onRemove(View view) {
				if (view instanceof ImageView) {
					// A removed image's tag holds its path string, and dropping that path from the
					// saved groups keeps the draft in line with the screen.
					Object obj = view.getTag();
					if (obj != null) {
						String imageUrl = (String) obj;
						removeImageUrl(imageUrl);
					}
				}
			}

		});
		if (getIntent().getBooleanExtra("MODIFY", false)) {
			mTravelNoteInfo = (TravelNoteInfo) getIntent().getSerializableExtra("MODIFY_TRAVELNOTE");
			mPageState = MOTIFY_STATE;
			setData(mTravelNoteInfo);
		} else {
			// The draft saved in preferences belongs to a new note, so it is not laid over the note
			// being modified.
			initKeepedData();
		}
	}

	/**
	 * Reads the draft in the layout saveTravelNote wrote: [0] title, [1] content, [2] a JSON array
	 * of path arrays, [3] a JSON array of paragraph texts. For example,
	 * [["a.jpg","b.jpg"],["c.jpg"]] with ["x","y"] rebuilds images a and b, text x, image c, text
	 * y.
	 */
	private void initKeepedData() {
		String[] travelNote = sp.getTravelNote();
		mTitleEditText.setText(travelNote[0]);
		mContentET.setText(travelNote[1]);
		String imagePathsJson = travelNote[2];
		JSONArray jsonArray = null;
		// With no saved groups, jsonArray stays null and the loop below runs zero times.
		if(imagePathsJson != null && !TextUtils.isEmpty(imagePathsJson)){
			jsonArray = JSON.parseArray(imagePathsJson);
		}
		
		String editTextJson = travelNote[3];
		List<String> editTexts = new ArrayList<String>();
		if(editTextJson != null && !TextUtils.isEmpty(editTextJson)){
			editTexts = JSON.parseArray(editTextJson, String.class);
		}
		
		for(int i=0;jsonArray != null && i<jsonArray.size();i++){
			Object object = jsonArray.get(i);
			Log.e("TAG", "---object="+object.toString());
			List<String> paths = JSON.parseArray(object.toString(), String.class);
			mSelectImagePaths.add(paths);
			// Group i and text i come from the same save, so they are read by the same index.
			String text = editTexts.get(i);
			mTravelNoteHelper.addImages(paths);
			EditText editText = mTravelNoteHelper.addText(text);
			mEditTexts.add(editText);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Back is consumed here, and the save dialog decides whether the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			saveTravelnoteOrNot();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.write_travelnote_back_btn:
			saveTravelnoteOrNot();
			break;

		case R.id.write_travelnote_upload_view:
			// Without a valid account, the login screen opens and nothing is sent.
			if (!AccountUtils.isAccountVail()) {
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			if (mPageState == EDIT_STATE) {
				uploadTravelNote();
			} else if (mPageState == MOTIFY_STATE) {
				updateTravelNote();
			}
			break;

		case R.id.write_travelnote_local_btn:
			// The first taps start locating; once a fix with an address has arrived, later taps
			// only recenter the map on it.
			if (isFirstLoc) {
				startLocation();
			} else {
				mBaiduMapManager.moveToCenter(mLocation);
			}
			break;

		default:
			break;
		}

	}

	private void saveTravelnoteOrNot() {
		// Cancel deletes any saved draft before closing, and Save overwrites it; each choice
		// finishes the activity.
		new AlertDialog.Builder(this).setMessage("是否保存？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sp.removeTravelNote();
				WriteTravelNoteActivity.this.finish();
			}
		}).setPositiveButton("保存", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveTravelNote();
				finish();
			}
		}).show();
	}

	/**
	 * Writes the draft in the order initKeepedData reads it back: title, content, image groups as
	 * JSON, paragraph texts as JSON.
	 */
	private void saveTravelNote() {
		String title = mTitleEditText.getText().toString();
		String content = mContentET.getText().toString();
		// List--->json
		String imagePaths = JSON.toJSONString(mSelectImagePaths);
		Log.e("TAG", "imagePaths = "+ imagePaths);
		ArrayList<String> ets = new ArrayList<String>();
		for (EditText editText : mEditTexts) {
			String et = editText.getText().toString();
			ets.add(et);
		}
		String etContents = JSON.toJSONString(ets);
		sp.saveTravelNote(title, content, imagePaths, etContents);
		Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
	}

	private void setupSatelliteMenu() {
		List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
		// The ids 1, 2 and 3 given here are the cases handled in SateliteClickedListener.
		items.add(new SatelliteMenuItem(3, R.drawable.write_travelnote_video_btn_bg));
		items.add(new SatelliteMenuItem(2, R.drawable.write_travelnote_picture_btn_bg));
		items.add(new SatelliteMenuItem(1, R.drawable.write_travelnote_camera_btn_bg));

		mSatelliteMenu.addItems(items);
		mSatelliteMenu.setExpandDuration(EXPAND_DURATION);
		mSatelliteMenu.setOnItemClickedListener(new SateliteClickedListener());

	}

	private class SateliteClickedListener implements SatelliteMenu.SateliteClickedListener {
		@Override
		public void eventOccured(int id) {
			// The keyboard is hidden first, and each action below is posted to run 600 ms later.
			JNUtil.hideKeyboard(mSatelliteMenu);
			switch (id) {
			case 1:// 点击相机，则拍照
				mSatelliteMenu.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A new time-named file is made for each shot and kept in the field, so
						// onActivityResult and the saved state use the same path.
						tempCameraFile = new File(AppConfig.IMAGE_CACHE_DIR, getPhotoFileName());
						mTravelNoteHelper.setSavePhotoFile(tempCameraFile);
						mTravelNoteHelper.startCamera();
					}
				}, 600);
				break;
			case 2:// 点击图片，则获得图片
				mSatelliteMenu.postDelayed(new Runnable() {
					@Override
					public void run() {
						mTravelNoteHelper.startGallery();
					}
				}, 600);

				break;
			case 3:// 点击视频，则开启相机，拍摄视频
				mSatelliteMenu.postDelayed(new Runnable() {
					@Override
					public void run() {
						mTravelNoteHelper.startVideoCamera();
					}
				}, 600);

				break;
			default:
				break;

			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal text, so names look like IMG_ followed by yyyyMMdd_HHmmss and
		// .jpg; two shots in the same second get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");

		return dateFormat.format(date) + ".jpg";
	}

	/*
	 * 获取返回的图片、视频数据(data)，并显示在画布上
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks and captures are ignored.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		// Only the file path chosen before the camera started is checked. If the activity was
		// recreated meanwhile, it comes back from the saved state.
		case WriteTravelNoteHelper.CAREMA_CODE:// 拍照
			if (tempCameraFile.exists()) {
				String imagePath = tempCameraFile.getPath();
				if (!TextUtils.isEmpty(imagePath)) {
					mTravelNoteHelper.addImages(imagePath);
					mTravelNoteHelper.addText();

				}
			}
			break;
		case WriteTravelNoteHelper.CASE_VIDEO:// 拍摄视频
			Log.i("TAG", "CASE_VIDEO");
			// The capture screen returns the video path and a flag string; the flag names the
			// thumbnail file, saved as flag.jpg in the image cache directory.
			localVideoPath = data.getStringExtra("save_path");
			String flag = data.getStringExtra("video_flag");
			Bitmap videoThumbnail = FileUtils.createVideoThumbnail(localVideoPath);
			localVideoImagePath = AppConfig.IMAGE_CACHE_DIR + flag + ".jpg";
			ImageUtils.saveBitmap(videoThumbnail, localVideoImagePath);
			// The video and thumbnail are shown only when both paths are non-empty; these same
			// paths are uploaded later.
			if (!TextUtils.isEmpty(localVideoImagePath) && !TextUtils.isEmpty(localVideoPath)) {
				mTravelNoteHelper.addVideo(localVideoImagePath, localVideoPath);
				mTravelNoteHelper.addText();
			}
			break;
		case WriteTravelNoteHelper.ALBUM_CODE:// 相册选图
			@SuppressWarnings("unchecked")
			ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("dataList");

			// An empty or missing pick adds neither a group nor a text box.
			if (paths != null && !paths.isEmpty()) {
				mSelectImagePaths.add(paths);
			}
			if (paths != null && paths.size() > 0) {
				mTravelNoteHelper.addImages(paths);
				EditText editText = mTravelNoteHelper.addText();
				mEditTexts.add(editText);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 清除游记中的图片url
	 */
	private void clearImage() {
		// Empties whichever of the three image lists exist; null lists are left null.
		if (mTravelNoteInfo.getSmallImageInfo() != null) {
			mTravelNoteInfo.getSmallImageInfo().clear();
		}
		if (mTravelNoteInfo.getMiddleImageInfo() != null) {
			mTravelNoteInfo.getMiddleImageInfo().clear();
		}
		if (mTravelNoteInfo.getLargeImageInfo() != null) {
			mTravelNoteInfo.getLargeImageInfo().clear();
		}
	}

	private void uploadTravelNote() {

		// Title and content are checked before anything is built or uploaded.
		if (TextUtils.isEmpty(mTitleEditText.getText().toString())) {
			ToastManager.getInstance().showFail("请输入游记标题！");
			return;
		}
		if (!mTravelNoteHelper.checkHasContent()) {
			ToastManager.getInstance().showFail("请输入游记内容！");
			return;
		}

		Log.i("TAG", "mTravelNoteHelper.hasMediaFile()=" + mTravelNoteHelper.hasMediaFile());
		Log.i("TAG", "localVideoPath=" + localVideoPath);
		Log.i("TAG", "localVideoImagePath=" + localVideoImagePath);

		// 初始化游记内容
		initTravelNote();

		// hasMediaFile() returns NO_MEDIA_FILE when there is no media, and then the note is sent
		// directly. It returns HAS_VIDEO_FILE for a video, which uploads the video file and its
		// thumbnail. Any other value means pictures, and each local picture gets its own upload
		// task; the send happens in onPostExecute.
		if (mTravelNoteHelper.hasMediaFile() != WriteTravelNoteHelper.NO_MEDIA_FILE) {
			if (mTravelNoteHelper.hasMediaFile() == WriteTravelNoteHelper.HAS_VIDEO_FILE) {
				Log.i("TAG", "上传视频");
				// Both uploads run at once; whichever finishes second finds both server paths set
				// and sends the note.
				new UploadFileTask(MEDIA_TYPE_VIDEO).execute(localVideoPath);
				new UploadFileTask(MEDIA_TYPE_IMAGE).execute(localVideoImagePath);
			} else {
				// The server list is emptied so its count is compared only against this attempt's
				// local images.
				localImgPaths = mTravelNoteHelper.getAllPicImageUrls();
				serverImgPaths.clear();
				if (localImgPaths.size() > 0) {
					for (String url : localImgPaths) {
						new UploadFileTask(MEDIA_TYPE_IMAGE).execute(url);
					}
				}
			}
		} else {
			showProgressDialog("正在上传游记");
			excuteUploadRequest();
		}
	}
	
	/**
	 * Called only after the server accepts the note, so a failed send keeps the draft.
	 */
	private void clearNote(){
		if(sp != null){
			sp.removeTravelNote();
		}
	}

	/**
	 * 执行上传请求
	 */
	private void excuteUploadRequest() {
		// The request succeeds only when the reply's SERVICE_FLAG is "Y"; then the caller gets
		// RESULT_OK, the draft is removed and the screen closes. A reply without that key goes to
		// the JSONException catch, and only the stack trace is printed.
		NetRequest<String> request = new NetRequest<String>();
		request.request(HttpCustomParams.getUploadTravelNoteHttpParams(mTravelNoteInfo, mTravelNoteHelper.hasMediaFile()),new NetRequest.ReceiveResultListenner<String>() {
					@Override
					public void onSuccess(String object, String jsonString) {
						dismissProgressDialog();
						try {
							final JSONObject json = new JSONObject(jsonString);
							if (json.getString("SERVICE_FLAG") != null && json.getString("SERVICE_FLAG").equals("Y")) {
								ToastManager.getInstance().showSuc("上传成功");
								setResult(RESULT_OK);
								clearNote();
								finish();
							} else {
								ToastManager.getInstance().showSuc("上传失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFail(VolleyError volleyError) {
						dismissProgressDialog();
						ToastManager.getInstance().showSuc("网络错误");
					}
				});
		// Runs right after the request is queued, not after the reply; the parameters were already
		// built from mTravelNoteInfo, which cleanData does not touch.
		cleanData();
	}

	private void updateTravelNote() {
		if (TextUtils.isEmpty(mTitleEditText.getText().toString())) {
			ToastManager.getInstance().showFail("请输入游记标题！");
			return;
		}
		if (!mTravelNoteHelper.checkHasContent()) {
			ToastManager.getInstance().showFail("请输入游记内容！");
			return;
		}

		Log.i("TAG", "mTravelNoteHelper.hasMediaFile()=" + mTravelNoteHelper.hasMediaFile());
		Log.i("TAG", "localVideoPath=" + localVideoPath);
		Log.i("TAG", "localVideoImagePath=" + localVideoImagePath);

		// 更新游记内容
		mTravelNoteInfo.setTitle(mTitleEditText.getText().toString());
		mTravelNoteInfo.setContent(mTravelNoteHelper.getContent());
		mTravelNoteInfo.setLocation(locationAddress);
		mTravelNoteInfo.setLontitude(longitude);
		mTravelNoteInfo.setLatitude(latitude);

		// Uses the same three-way split on media as uploadTravelNote, but ends in the update
		// request.
		if (mTravelNoteHelper.hasMediaFile() != WriteTravelNoteHelper.NO_MEDIA_FILE) {
			if (mTravelNoteHelper.hasMediaFile() == WriteTravelNoteHelper.HAS_VIDEO_FILE) {
				Log.i("TAG", "上传视频");
				new UploadFileTask(MEDIA_TYPE_VIDEO).execute(localVideoPath);
				new UploadFileTask(MEDIA_TYPE_IMAGE).execute(localVideoImagePath);
			} else {
				localImgPaths = mTravelNoteHelper.getAllPicImageUrls();
				serverImgPaths.clear();
				if (localImgPaths.size() > 0) {
					for (String url : localImgPaths) {
						new UploadFileTask(MEDIA_TYPE_IMAGE).execute(url);
					}
				}
			}
		} else {
			showProgressDialog("正在更新游记");
			excuteUpdateRequest();
		}
	}

	/**
	 * 执行更新游记请求
	 */
	private void excuteUpdateRequest() {
		NetRequest<String> request = new NetRequest<String>();
		// Same success rule as excuteUploadRequest: SERVICE_FLAG "Y" closes the screen with
		// RESULT_OK and removes the draft.
		request.request(HttpCustomParams.getUpdateTravelNoteHttpParams(mTravelNoteInfo, mTravelNoteHelper.hasMediaFile()),
				new NetRequest.ReceiveResultListenner<String>() {
					@Override
					public void onSuccess(String object, String jsonString) {
						dismissProgressDialog();
						try {
							final JSONObject json = new JSONObject(jsonString);
							if (json.getString("SERVICE_FLAG") != null && json.getString("SERVICE_FLAG").equals("Y")) {
								ToastManager.getInstance().showSuc("更新成功");
								setResult(RESULT_OK);
								clearNote();
								finish();
							} else {
								ToastManager.getInstance().showSuc("更新失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFail(VolleyError volleyError) {
						dismissProgressDialog();
						ToastManager.getInstance().showSuc("网络错误");
					}
				});
		cleanData();
	}

	/**
	 * 初始化游记内容
	 */
	private void initTravelNote() {
		// A new note object is built on each attempt, so in create mode nothing from an earlier
		// try is reused.
		mTravelNoteInfo = new TravelNoteInfo();
		mTravelNoteInfo.setTitle(mTitleEditText.getText().toString());
		mTravelNoteInfo.setContent(mTravelNoteHelper.getContent());
		mTravelNoteInfo.setLocation(locationAddress);
		mTravelNoteInfo.setLontitude(longitude);
		mTravelNoteInfo.setLatitude(latitude);
	}

	private void cleanData() {
		// The server video fields must be empty again, because onPostExecute sends a video note
		// only once both are non-empty.
		localVideoPath = "";
		localVideoImagePath = "";
		serverVideoPath = "";
		serverVideoImagePath = "";
		localImgPaths.clear();
		serverImgPaths.clear();
	}

	private void setData(TravelNoteInfo info) {
		if (info != null) {
			String address = info.getLocation();
			// kept, so an update sends the note's place back instead of clearing it
			locationAddress = address;
			latitude = info.getLatitude();
			longitude = info.getLontitude();
			String traveltitle = info.getTitle();
			List<TravelNoteParagraph> paragraph = info.getParagraphs();
			String videoImg = info.getVideoImgUrl();
			localVideoImagePath = "http://203.0.113.10:8090/" + videoImg;
			localVideoPath = info.getVideoURL();

			// The server can send the text "null", which counts as no address here.
			if (address != null && !address.equals("null") && !address.equals("")) {
				mLocationAddressText.setText(address);
			}
			if (traveltitle != null && !TextUtils.isEmpty(traveltitle) && !TextUtils.equals(traveltitle, "null")) {
				mTitleEditText.setText(traveltitle);
			}

			// The helper builds the picture, video and text views from the note's paragraphs.
			mTravelNoteHelper.setAllContentViews(paragraph);
		}
	}

	private void startLocation() {
		// The client is built only on the first call, so it keeps the listener registered then;
		// later calls only restart locating.
		mListenner = new MyLocationListenner();
		mBaiduMapManager.startLocation(this, mListenner, getLocClient());
	}

	private LocationClient getLocClient() {
		if (mLocClient == null) {
			mLocClient = new LocationClient(this);
			// 注册监听函数
			mLocClient.registerLocationListener(mListenner);

			LocationClientOption option = new LocationClientOption();

			// High accuracy with GPS, Baidu bd09ll coordinates, one update every 1000 ms, and
			// street addresses, so getAddrStr can be filled.
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			option.setOpenGps(true);
			option.setCoorType("bd09ll");// 设置坐标类型
			option.setScanSpan(1000);
			option.setIsNeedAddress(true);
			mLocClient.setLocOption(option);
		}
		return mLocClient;
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes that come after the map view is gone, or null fixes, are dropped.
			if (location == null || mMapView == null) {
				return;
			}
			// Fixes are applied to the map and the note's fields. Updates keep coming every 1000 ms
			// until a fix with a non-empty address arrives, and then the client stops.
			if (isFirstLoc) {// 获取百度地图首次定位的地址
				mLocation = location;
				mBaiduMapManager.moveToCenter(mLocation);
				// The coordinates are kept as decimal strings, the form the note's setters take.
				latitude = location.getLatitude() + "";
				longitude = location.getLongitude() + "";
				locationAddress = location.getAddrStr();
				mLocationAddressText.setText(locationAddress);
				LOG.i("TAG", "locationAddress=" + locationAddress);
				if (location.getAddrStr() != null && !location.getAddrStr().isEmpty()) {
					isFirstLoc = false;
					mLocClient.stop();
					LOG.i("TAG", "mLocClient.stop()");
				}
			}
		}
	}

	/**
	 * 上传本地文件至服务器，返回服务器上的相对路径
	 */
	private class UploadFileTask extends AsyncTask<String, Void, String> {
		/**
		 * Decides whether the file is sent as an image or a video, and which server field the
		 * result fills in onPostExecute.
		 */
		private String mediaType;

		public UploadFileTask(String type) {
			mediaType = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Each task opens its own progress dialog; several image tasks can run at once.
			if (mTravelNoteHelper.hasMediaFile() == WriteTravelNoteHelper.HAS_VIDEO_FILE) {
				showProgressDialog("正在上传视频");
			} else {
				showProgressDialog("正在上传图片");
			}
		}

		@Override
		protected String doInBackground(String... params) {

			// Image is the default type unless the task was made for a video.
			HttpMultipartUploadPost.UploadFileType uf = HttpMultipartUploadPost.UploadFileType.TYPE_IMAGE;
			if (mediaType == MEDIA_TYPE_IMAGE) {
				uf = HttpMultipartUploadPost.UploadFileType.TYPE_IMAGE;
			} else if (mediaType == MEDIA_TYPE_VIDEO) {
				uf = HttpMultipartUploadPost.UploadFileType.TYPE_VIDEO;
			}
			// 已在服务器上的文件，只截取相对路径
			if (params[0].startsWith("http://")) {
				// Files already on the server are not uploaded; the fixed base URL is cut off and
				// the relative path is returned.
				params[0] = params[0].subSequence("http://203.0.113.10:8090/".length(), params[0].length()).toString();
				return params[0];
			}

			File file = new File(params[0]);
			HttpMultipartUploadPost ufs = new HttpMultipartUploadPost(file, uf, "serviceUploadFile");
			// Null is returned when the upload fails or the server reports failure, and
			// onPostExecute shows an error for it.
			if (ufs.upload() && ufs.isReqSuccess()) {
				LOG.i(TAG, "ufs.getRelativeUrl()=" + ufs.getRelativeUrl());
				return ufs.getRelativeUrl();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is closed before the result is checked, so a failure leaves no dialog
			// open.
			dismissProgressDialog();
			if (result != null) {
				if (mTravelNoteHelper.hasMediaFile() == WriteTravelNoteHelper.HAS_VIDEO_FILE) {
					// 清除游记中的图片地址
					if (mPageState == MOTIFY_STATE) {
						// When the edited note now has a video, its picture lists are emptied, so
						// it is sent with the video and no pictures.
						clearImage();
					}

					if (mediaType == MEDIA_TYPE_IMAGE) {// 视频第一帧图片
						serverVideoImagePath = result;
						if (mPageState == MOTIFY_STATE) {
							mTravelNoteInfo.setVideoImgUrl(result);
						}
					} else if (mediaType == MEDIA_TYPE_VIDEO) {// video
						serverVideoPath = result;
						if (mPageState == MOTIFY_STATE) {
							mTravelNoteInfo.setVideoURL(result);
						}
					}
					if (!serverVideoImagePath.equals("") && !serverVideoPath.equals("")) {// 视频第一帧图片和视频地址都已上传至服务器
						// The content is rebuilt with the video's server path in place of the
						// local one.
						mTravelNoteInfo.setContent(mTravelNoteHelper.getContent(serverVideoPath));
						mTravelNoteInfo.setVideoImgUrl(serverVideoImagePath);
						mTravelNoteInfo.setVideoURL(serverVideoPath);
						if (mPageState == MOTIFY_STATE) {
							showProgressDialog("正在更新游记");
							excuteUpdateRequest();
						} else if (mPageState != MOTIFY_STATE) {
							showProgressDialog("正在上传游记");
							excuteUploadRequest();
						}
					}
				} else {

					// Paths are added in completion order, which can differ from the order of
					// localImgPaths.
					serverImgPaths.add(result);
					if (mPageState == MOTIFY_STATE) {
						ImageInfo imageInfo = new ImageInfo();
						imageInfo.setImgUrl(result);
						// The first result in modify mode starts a new small-image list; later
						// results add to it. The full list built below replaces it once every
						// image has arrived.
						if (imageInfos == null) {
							imageInfos = new ArrayList<ImageInfo>();
							imageInfos.add(0, imageInfo);
							mTravelNoteInfo.setSmallImageInfo(imageInfos);
						} else {
							mTravelNoteInfo.getSmallImageInfo().add(imageInfo);
						}

					}
					LOG.i(TAG, "serverImgPaths.size()=" + serverImgPaths.size() + "&localImgPaths.size()="
							+ localImgPaths.size());

					// Each task adds its own result, so the note is sent only after the last image
					// arrives, in whatever order the uploads finish. A failed upload returns null
					// and is never added, so the counts never match and nothing is sent; the next
					// try starts from an empty list.
					if (serverImgPaths.size() == localImgPaths.size()) {// 上传的图片与上传到服务器的图片个数相同，则进行下一步操作
						// For example, with 3 local images, the third successful result makes both
						// sizes 3; the three server paths become ImageInfo entries, and that one
						// list is set as both the small and the large images.
						ArrayList<ImageInfo> imgs = new ArrayList<ImageInfo>();
						for (int i = 0; i < serverImgPaths.size(); i++) {
							ImageInfo img = new ImageInfo();
							img.setImgUrl(serverImgPaths.get(i));
							imgs.add(img);
						}
						mTravelNoteInfo.setSmallImageInfo(imgs);
						mTravelNoteInfo.setLargeImageInfo(imgs);
						// Local image paths in the content are swapped for the server paths.
						mTravelNoteInfo.setContent(mTravelNoteHelper.getContent(serverImgPaths));
						LOG.i("TAG",
								"serverImgPaths.size() = " + serverImgPaths.size() + " localImgPaths.size()="
										+ localImgPaths.size());
						if (mPageState != MOTIFY_STATE) {
							showProgressDialog("正在上传游记");
							excuteUploadRequest();
						} else if (mPageState == MOTIFY_STATE) {
							showProgressDialog("正在更新游记");
							excuteUpdateRequest();
						}
					}

				}
			} else {
				// The note is not sent, and the paths gathered so far stay until the next attempt
				// clears the server list.
				ToastManager.getInstance().showFail("上传文件失败");
			}
		}
	}

}
