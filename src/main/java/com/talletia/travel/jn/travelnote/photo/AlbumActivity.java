/*
 * Lets the user pick photos from one directory and returns the chosen paths to the screen that
 * started it for a result. onCreate reads the limits and directory from the intent extras, then
 * sets up views, listeners and data in that order; refreshData scans the directory on a background
 * thread and fills the grid. Grid toggles, thumbnail taps and removePath keep hashMap (path to
 * thumbnail) and selectedDataList in step, and the count label follows the list size. The paths go
 * back either straight from the OK button or after the preview screen, under
 * PhotoAlbumActivity.CONFIRM_PHOTO_CODE.
 */
package com.talletia.travel.jn.travelnote.photo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.utils.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class AlbumActivity extends BaseActivity implements View.OnClickListener{

	//展示图片的gridview
	private GridView gridView;
	//存放选择的图片的布局文件
	private LinearLayout selectedImageLayout;
	//图片的完成按钮
	private Button okButton;
	private Button perviewBtn;
	//展示图片的图片路径list
	private ArrayList<String> dataList = new ArrayList<String>();
	//gridview的适配器
	private AlbumGridViewAdapter gridImageAdapter;
	private ImageButton mBackBtn;
	//用于展示已经选择图片的HorizontalScrollView
	private HorizontalScrollView scrollview;
	//图片selector的hashmap
	private HashMap<String,ImageView> hashMap = new HashMap<String,ImageView>();
	//已选择的图片路径list
	private ArrayList<String> selectedDataList = new ArrayList<String>();
	//之前已选择的图片数量
	private int currentCount;
	//最多可选择的图片数量
	private int totalNum;
	//相册的名字
	private String albumName;
	//相册标题
	private TextView mTitleTextView;
	private TextView numText;
	private String cameraDir = "/DCIM/";
	private String photoFileDirectory = "";
	private TextView mCancelView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		// count is how many photos were already chosen before this screen (default 0) and totalNum
		// the overall cap (default 9); both feed the limit check in the grid click handler.
		currentCount = getIntent().getExtras().getInt("count",0);
		totalNum = getIntent().getExtras().getInt("totalNum",9);
		albumName = getIntent().getExtras().getString("albumName");
		photoFileDirectory = getIntent().getExtras().getString("fileDirectory");
		// Views must be bound before listeners and data are set up, since both use the fields
		// initViews assigns.
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mBackBtn = (ImageButton)findViewById(R.id.titlebar_back_btn);
		mTitleTextView = (TextView)findViewById(R.id.titlebar_title_textview);
		mCancelView = (TextView)findViewById(R.id.titlebar_cancel_view);
		gridView = (GridView)findViewById(R.id.myGrid);
		selectedImageLayout = (LinearLayout)findViewById(R.id.selected_image_layout);
		okButton = (Button)findViewById(R.id.ok_button);
		numText = (TextView)findViewById(R.id.select_num);
		scrollview =(HorizontalScrollView)findViewById(R.id.scrollview);
		perviewBtn = (Button)findViewById(R.id.perview_btn);
	}

	@Override
	public void initViewsListener() {
		mBackBtn.setOnClickListener(this);
		mCancelView.setOnClickListener(this);
		okButton.setOnClickListener(this);
		perviewBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mTitleTextView.setText(albumName);
		// The fresh selection list is created before the adapter, so the adapter is built with the
		// same list object the click handler later fills.
		selectedDataList = new ArrayList<String>();
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList,selectedDataList);
		gridView.setAdapter(gridImageAdapter);
		// The grid starts empty and fills only when the background scan finishes.
		refreshData();
		gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(final ToggleButton toggleButton, int position, final String path,boolean isChecked) {
				// The limit is reached when earlier plus current picks fill the cap, e.g. count 3,
				// totalNum 9 and 6 selected gives 9 >= 9. Any click then unchecks the toggle; an
				// already selected path is removed, otherwise the limit toast shows.
				if (currentCount + selectedDataList.size() >= totalNum) {
					toggleButton.setChecked(false);
					if (!removePath(path)) {
						Toast.makeText(AlbumActivity.this
								, "只能选择"+totalNum+"张图片",
								200).show();
					}
					return;
				}
				
				if (isChecked) {
					// The map check keeps a path from getting a second thumbnail or a duplicate
					// list entry.
					if(!hashMap.containsKey(path)){
						ImageView imageView =(ImageView) LayoutInflater.from(AlbumActivity.this).inflate(R.layout.choose_imageview, selectedImageLayout, false);
						selectedImageLayout.addView(imageView);
						// After 100 ms the offset is the thumbnail row's width minus the visible
						// width, e.g. a row 800 wide in a 600-wide scroll view scrolls to 200,
						// bringing the newest thumbnail to the right edge.
						imageView.postDelayed(new Runnable() {
							@Override
							public void run() {
									int offset = selectedImageLayout.getMeasuredWidth() - scrollview.getWidth();
									if (offset>0) {
										scrollview.smoothScrollTo(offset,0);
									}
								}
						}, 100L);
						hashMap.put(path, imageView);
						selectedDataList.add(path);
						ImageManager2.from(AlbumActivity.this).displayImage(imageView, path,R.drawable.camera_default,100,100);
						// Tapping a thumbnail deselects it: the grid toggle is unchecked and the
						// path leaves both the map and the list.
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								toggleButton.setChecked(false);
								removePath(path);
							}
						});
						numText.setText(""+selectedDataList.size());
					}
				}else{
					removePath(path);
				}
				// Redraws the grid after each click that passes the limit check, so the check
				// marks follow selectedDataList.
				gridImageAdapter.notifyDataSetChanged();
			}
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The preview screen returns 0x0003; the chosen list is then forwarded under the same
		// CONFIRM_PHOTO_CODE the OK button uses.
		if(resultCode == 0x0003){
			@SuppressWarnings("unchecked")
			ArrayList<String> strs = (ArrayList<String>) data.getExtras().getSerializable("dataList");
			Intent intent = new Intent();
			intent.putExtra("dataList", strs);
			setResult(PhotoAlbumActivity.CONFIRM_PHOTO_CODE,intent);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back_btn:
			finish();
			break;
		case R.id.titlebar_cancel_view:
			// CANCEL_PHOTO_CODE means cancelled; the back button finishes with the default result.
			setResult(PhotoAlbumActivity.CANCEL_PHOTO_CODE);
			finish();
			break;
		case R.id.perview_btn:
			// Preview needs at least one selected path; otherwise a failure toast shows and
			// nothing opens.
			if(selectedDataList == null || selectedDataList.size() == 0)
			{
				ToastManager.getInstance().showFail("未选择图片");
				break;
			}
			//查看
			Intent intent = new Intent(this,ImageExploreActivity.class);
			intent.putExtra("dataList",selectedDataList);
			intent.putExtra("fromActivity","AlbumActivity");
			// Request code 0; onActivityResult looks only at the result code, not at this request
			// code.
			startActivityForResult(intent, 0);
			break;
		case R.id.ok_button:
		{
			//完成按钮
			Intent intent2 = new Intent();
			// Only the paths picked on this screen are returned; the earlier count from the extras
			// is not part of this list.
			intent2.putExtra("dataList", selectedDataList);
			setResult(PhotoAlbumActivity.CONFIRM_PHOTO_CODE, intent2);
			finish();
			break;
		}
		default:
			break;
		}
	}

	/*
	 * 列出一个路径下的所有文件夹，即相册的目录
	 */
	private ArrayList<String> listAlldir(File nowDir) {
		ArrayList<String> listDir = new ArrayList<String>();
		nowDir = new File(Environment.getExternalStorageDirectory() + nowDir.getPath());
		if (nowDir.isDirectory()) {
			File[] files = nowDir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (!files[i].getName().substring(0, 1).equals(".")) {
					File file = new File(files[i].getPath());
					if (file.isDirectory()) {
						listDir.add(files[i].getPath());
					}
				}
			}
		}
		return listDir;
	}
	
	/**
	 * 列出文件夹下的所有jpg、png文件，按修改时间从新到旧排列
	 * @param baseFile
	 * @return
	 */
	private ArrayList<String> listAllfile(File baseFile,ArrayList<String> tmpList) {
		// A missing directory, or one that cannot be listed, leaves tmpList as it was, so with
		// refreshData's empty list the grid stays empty.
		if (baseFile == null || !baseFile.exists()) {
			return tmpList;
		}
		ArrayList<File> files = new ArrayList<File>();
		File[] file = baseFile.listFiles();
		if (file == null) {
			return tmpList;
		}
		for (File f : file) {
			// Only lower-case .jpg and .png endings match, e.g. "a.JPG" or "b.jpeg" are skipped,
			// and subdirectories are not searched.
			if(f.getPath().endsWith(".jpg")||(f.getPath()).endsWith(".png")){
				files.add(f);
			}
		}
		Collections.sort(files, new FileComparator());
		for(int i = 0;i < files.size();i++){
			File f = files.get(i);
			// With the empty list that refreshData passes, inserting at index i appends in sorted
			// order, so the newest file comes first.
			tmpList.add(i, f.getPath());
		}
		return tmpList;
	}
	
	private void refreshData(){
		new AsyncTask<Void, Void, ArrayList<String>>(){

			@Override
			protected ArrayList<String> doInBackground(Void... params) {
				ArrayList<String> tmpList = new ArrayList<String>();
				listAllfile(new File(photoFileDirectory),tmpList);
				return tmpList;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(ArrayList<String> tmpList) {
				// If the activity is finishing when the scan ends, the result is dropped;
				// otherwise dataList is cleared and refilled in place, keeping the same list
				// object the adapter was given in initData.
				if(AlbumActivity.this != null && !AlbumActivity.this.isFinishing()){
					dataList.clear();
					dataList.addAll(tmpList);
					gridImageAdapter.notifyDataSetChanged();
				}
			}
			
		}.execute();
	}
	
	// 按修改时间倒序排列，最新的在前
	private class FileComparator implements Comparator<File>{
		@Override
		public int compare(File file1, File file2) {
			// Equal timestamps compare as 0, so files with the same time keep a consistent order.
			long time1 = file1.lastModified();
			long time2 = file2.lastModified();
			// Returns 1 when file1 is older, so larger timestamps sort first: with times 5 and 9,
			// the file with 9 comes ahead.
			return time1 < time2 ? 1 : (time1 == time2 ? 0 : -1);
		}
		
	}

	/**
	 * Removes only the first matching entry; paths appear once in selectedDataList because
	 * additions pass the hashMap check first.
	 */
	private void removeOneData(ArrayList<String> arrayList, String string) {
		for (int i = 0; i < arrayList.size(); i++) {
			if (arrayList.get(i).equals(string)) {
				arrayList.remove(i);
				return;
			}
			
		}
		
	}

	/**
	 * Returns true only when the path has a thumbnail, i.e. is selected; it then drops the view,
	 * the map entry and the list entry and updates the count label. The limit branch uses false to
	 * show the toast.
	 */
	private boolean removePath(String path) {
		if(hashMap.containsKey(path)){
			selectedImageLayout.removeView(hashMap.get(path));
			hashMap.remove(path);
			removeOneData(selectedDataList, path);
			numText.setText(""+selectedDataList.size());
			return true;
		}else{
			return false;
		}
	}

}
