/*
 * Provides a settings screen for picture upload and download quality and for the local cache. Each
 * quality radio button sends a what-0 message to mHandler carrying a string such as "UP_LOAD_Q-H".
 * The handler splits it and calls saveLocalSettings, which checks the matching button and saves
 * the letter through SharedPreferenceUtils. The cache size is read on an AsyncTask into the shared
 * cacheSize field and shown in mLocalCacheTxt. Clearing runs on another AsyncTask and then calls
 * initCacheData again to refresh the figure. The sp field is created in initQualityData, so
 * initData has to run before any quality change or clear.
 */
package com.talletia.travel.jn.person;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.utils.JNUtil;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.widget.BottomDialog;
import com.talletia.travel.jn.widget.GeneralDialogBuilder;
import com.talletia.travel.jn.widget.PressView;

import java.text.DecimalFormat;

public class CacheActivity extends BaseActivity implements View.OnClickListener {

	private PressView mReturnImg;
 

	private TextView mTitleTextView;
	private Context mContext;
	private Dialog mDialog;
	private SharedPreferenceUtils sp;
	/**
	 * Holds the dialog from showProgressDialog(String). Each call replaces it, so
	 * closeProgressDialog dismisses only the most recent one.
	 */
	private Dialog mpDialog;
	
	private BottomDialog bottomDialog;

	/** 图片上传/下载质量的选择按钮 */
	private RadioButton mUploadHighBtn;
	private RadioButton mUploadMidBtn;
	private RadioButton mUploadLowBtn;
	private RadioButton mDownloadHighBtn;
	private RadioButton mDownloadMidBtn;
	private RadioButton mDownloadLowBtn;

	private LinearLayout mCancelLayout;
	/** 当前缓存大小的提示信息 */
	private TextView mLocalCacheTxt;
	private RelativeLayout cacheLayout,uploadLayout,downloadLayout;
	/**
	 * Replaced on every initCacheData call, since one AsyncTask instance can execute only once.
	 */
	AsyncTask<String, String, Long> initCacheTask;
	/**
	 * Written on the size task's background thread and read on the UI thread, both in
	 * onPostExecute and in the bottom dialog's confirm check. It stays 0 until the first read
	 * succeeds.
	 */
	private long cacheSize=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home_networkcache);
		// initViews comes first because both later steps dereference the views it looks up.
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mUploadHighBtn = (RadioButton) findViewById(R.id.pic_upload_high);
		mUploadMidBtn = (RadioButton) findViewById(R.id.pic_upload_mid);
		mUploadLowBtn = (RadioButton) findViewById(R.id.pic_upload_low);
		mDownloadHighBtn = (RadioButton) findViewById(R.id.pic_download_high);
		mDownloadMidBtn = (RadioButton) findViewById(R.id.pic_download_mid);
		mDownloadLowBtn = (RadioButton) findViewById(R.id.pic_download_low);

		mLocalCacheTxt = (TextView) findViewById(R.id.show_localcache_txt);

		mReturnImg = (PressView) findViewById(R.id.green_title_return_view);
		

		mTitleTextView = (TextView) findViewById(R.id.green_titleName_txt);
		mTitleTextView.setVisibility(View.VISIBLE);

		cacheLayout = (RelativeLayout) findViewById(R.id.clear_local_cache_layout);
		
		uploadLayout=(RelativeLayout) findViewById(R.id.upload_Relat);
		downloadLayout=(RelativeLayout) findViewById(R.id.download_Relat);

	}

	@Override
	public void initViewsListener() {
		mUploadHighBtn.setOnClickListener(this);
		mUploadMidBtn.setOnClickListener(this);
		mUploadLowBtn.setOnClickListener(this);
		mDownloadHighBtn.setOnClickListener(this);
		mDownloadMidBtn.setOnClickListener(this);
		mDownloadLowBtn.setOnClickListener(this);
		mReturnImg.setOnClickListener(this);
		cacheLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mTitleTextView.setText("网络与缓存设置");
		
		// The quality rows are hidden, but initQualityData still sets their buttons from saved
		// preferences.
		uploadLayout.setVisibility(View.GONE);
		downloadLayout.setVisibility(View.GONE);
		initQualityData();
		initCacheData();
	}

	@Override
	public void onClick(View v) {
		Message message = null;
		// A what-0 message is obtained for every click, but only the six quality buttons send it.
		message = mHandler.obtainMessage(0);
		switch (v.getId()) {
		case R.id.pic_upload_high:
			// The text before "-" names the setting and the letter after it the quality:
			// handleMessage turns "UP_LOAD_Q-H" into code UP_LOAD_Q and quality H.
			message.obj = "UP_LOAD_Q-H";
			mHandler.sendMessage(message);
			break;
		case R.id.pic_upload_mid:
			message.obj = "UP_LOAD_Q-M";
			mHandler.sendMessage(message);
			break;
		case R.id.pic_upload_low:
			message.obj = "UP_LOAD_Q-L";
			mHandler.sendMessage(message);
			break;
		case R.id.pic_download_high:
			message.obj = "DOWN_LOAD_Q-H";
			mHandler.sendMessage(message);
			break;
		case R.id.pic_download_mid:
			message.obj = "DOWN_LOAD_Q-M";
			mHandler.sendMessage(message);
			break;
		case R.id.pic_download_low:
			message.obj = "DOWN_LOAD_Q-L";
			mHandler.sendMessage(message);
			break;
		case R.id.clear_local_cache_layout:
			showClearDialog();
			break;
		case R.id.green_title_return_view:
			finish();
			break;
		default:
			break;
		}
	}
	Dialog progressDialog=null;
    public void closeProgressDialog()
    {
        if (mpDialog != null)
        {
        	mpDialog.dismiss();
        }
    }
    @Override
    public void showProgressDialog(String msg)
    {
    	mpDialog = getProgressDialog(msg);
        mpDialog.show();
    }
	/**
	 * Any letter other than H or M selects the low button, so one of the three download buttons is
	 * checked for every input.
	 */
	private void changeDownButtonSelected(String quality) {
		if (quality.equals("H")) {
			mDownloadHighBtn.setChecked(true);
		} else if (quality.equals("M")) {
			mDownloadMidBtn.setChecked(true);
		} else {
			mDownloadLowBtn.setChecked(true);
		}
	}

	private void changeUpButtonSelected(String quality) {
		if (quality.equals("H")) {
			mUploadHighBtn.setChecked(true);
		} else if (quality.equals("M")) {
			mUploadMidBtn.setChecked(true);
		} else {
			mUploadLowBtn.setChecked(true);
		}
	}
	
	/**
	 * Builds a dialog from the loading_dialog layout that cannot be cancelled, with mess in its
	 * que_mess text. The caller is responsible for showing it.
	 */
	private Dialog getProgressDialog(String mess) {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.loading_dialog, null);
		TextView tView = (TextView) layout.findViewById(R.id.que_mess);
		Dialog dialog = new Dialog(this);
		dialog.setContentView(layout,new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tView.setText(mess);
		dialog.setCancelable(false);
		return dialog;
	}

	private void initCacheData() {
		initCacheTask = new AsyncTask<String, String, Long>() {
			@Override
			protected void onPreExecute() {
				// This read uses the inherited no-argument progress helpers, not mpDialog, which
				// the clearing tasks use.
				super.onPreExecute();
				// 动画展示
				showProgressDialog();
			}
			@Override
			protected Long doInBackground(String... params) {
				try {
					// When getCacheSize throws, the task returns 0L and cacheSize keeps its
					// earlier value, which is what onPostExecute shows.
					cacheSize = JNUtil.getCacheSize(CacheActivity.this);
					return cacheSize;
				} catch (Exception e) {
					e.printStackTrace();
					return 0L;
				}
			}

			@Override
			protected void onPostExecute(Long result) {
				super.onPostExecute(result);
				dismissProgressDialog();
				// 如果无缓存，显示0，有缓存，x.xxKB
				if (cacheSize == 0) {
					// A size of exactly 0 shows as "0KB".
					mLocalCacheTxt.setText(String.valueOf(cacheSize)+"KB");
				} else {
					// Example: a cacheSize of 3072 is divided by 1024.0 and formatted with "#.00"
					// as "3.00KB".
					DecimalFormat fnum = new DecimalFormat("#.00");
					mLocalCacheTxt.setText(fnum.format(cacheSize/1024.0)+"KB");
				}
				mLocalCacheTxt.setTextColor(Color.BLACK);
			}

		};
		if (initCacheTask != null) {
			initCacheTask.execute();
		}
	}
	
	/**
	 * Creates sp, which saveLocalSettings and the clear flow use later. A saved value other than
	 * L, M or H leaves that group's buttons unchanged.
	 */
	private void initQualityData() {
		sp = new SharedPreferenceUtils(this);
		String up_quality = sp.getUploadQuality();
		String down_quality = sp.getDownloadQuality();
		if (up_quality.equals("L")) {
			mUploadLowBtn.setChecked(true);
		} else if (up_quality.equals("M")) {
			mUploadMidBtn.setChecked(true);
		} else if (up_quality.equals("H")) {
			mUploadHighBtn.setChecked(true);
		}

		if (down_quality.equals("L")) {
			mDownloadLowBtn.setChecked(true);
		} else if (down_quality.equals("M")) {
			mDownloadMidBtn.setChecked(true);
		} else if (down_quality.equals("H")) {
			mDownloadHighBtn.setChecked(true);
		}
	}
	
	/**
	 * The code picks the group and the preference key; any other code changes nothing.
	 */
	private void saveLocalSettings (String code,String quality){
		if (code.equals("UP_LOAD_Q")) {
			changeUpButtonSelected(quality);
			sp.saveUploadQuality(quality);
		} else if (code.equals("DOWN_LOAD_Q")) {
			changeDownButtonSelected(quality);
			sp.saveDownloadQuality(quality);
		}
	}

	private void showClearDialog() {
		// The dialog is built once and reused on later clicks. Its single option starts the
		// clearing task.
		if (mDialog == null) {
			try {
				mDialog = GeneralDialogBuilder.getInstance().createGeneralDialog(
						CacheActivity.this,
						new String[] { "清空缓存" },
						new View.OnClickListener[] { new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								//清空缓存数据
								new AsyncTask<String, String, String>() {
									@Override
									protected void onPreExecute() {
										// 动画展示
										showProgressDialog("清理中");
									}

									@Override
									protected String doInBackground(String... params) {
										// The context is passed so clearAllCache can reach this
										// activity's storage. It runs off the UI thread.
										JNUtil.clearAllCache(CacheActivity.this);
										return null;
									}

									@Override
									protected void onPostExecute(String result) {
										closeProgressDialog();
										// 清空数据并刷新
										sp.saveLoadingImage(null, null);
										initCacheData();
									}
								}.execute();
								// The option dialog is dismissed right after the task starts; the
								// progress dialog covers the clearing work.
								mDialog.dismiss();
								
							}
						} });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mDialog.show();
	}
	
	private void showClearBottomDialog() {
		// A new BottomDialog is built on every call, with its title, confirm button and cancel
		// button set before show.
		bottomDialog = new BottomDialog(CacheActivity.this);
		bottomDialog.setCancelGragButton();
		bottomDialog.setTitle(getString(R.string.home_networkcache_cleanlocalcache_txt));
		bottomDialog.setComfirmButton(getString(R.string.ok), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing runs only when the last size read found a nonzero cacheSize; otherwise
				// a toast is shown. This path calls JNUtil.clearCache() without a context and then
				// refreshes the size.
				if (cacheSize != 0) {
				  //清空缓存数据
                    new AsyncTask<String, String, String>() {
                        @Override
                        protected void onPreExecute() {
                            // 动画展示
                            showProgressDialog("清理中");
                        }

                        @Override
                        protected String doInBackground(String... params) {
                            JNUtil.clearCache();
                            return null;
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            closeProgressDialog();
                            // 清空数据并刷新
                            initCacheData();
                        }
                    }.execute();
				 } else {
	                    Toast.makeText(CacheActivity.this, "无缓存", Toast.LENGTH_LONG).show();
	             }
			}
		});
		bottomDialog.setCancelButton("取消", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bottomDialog.dismiss();
			}
		});
		bottomDialog.show(getWindow().getDecorView());		
	}
    
	/**
	 * Created during field initialisation on the thread that builds the activity, so its work runs
	 * there. In this class only what 0 is sent.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String str = (String) msg.obj;
				// Expects one "-" with the quality letter after it, matching the strings that
				// onClick builds.
				String[] arr = str.split("-");
				String code = arr[0];
				String quality = arr[1];
				saveLocalSettings(code, quality);
				break;
			case 1:
				Toast.makeText(CacheActivity.this, "修改失败", Toast.LENGTH_LONG)
						.show();
				break;
			// Case 2 shows msg.obj followed by "KB" in black, the same display the size task
			// produces.
			case 2:	//异步读取缓存
				mLocalCacheTxt.setText(msg.obj+"KB");
				mLocalCacheTxt.setTextColor(Color.BLACK);
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
