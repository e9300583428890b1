/*
 * Checks a server for a newer app build and offers it to the user. checkVersion sends the request;
 * a reply bean is copied into the fields and message 0 is posted to mHandler, which calls
 * checkCurrectVersion, while a null bean posts message 1 and a network-error toast.
 * checkCurrectVersion compares the server code with the installed one and either opens a prompt
 * whose confirm button starts AppUpdateService with the saved URL, or toasts that the app is
 * current when isToast is set.
 */
package com.talletia.travel.jn.person;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.VersionBean;
import com.talletia.travel.jn.home.bean.VersionParser;
import com.talletia.travel.jn.home.net.AppUpdateService;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.utils.DevicesUtils;
import com.talletia.travel.jn.utils.ToastManager;

public class CheckVersion {
	private String newVersionName;
	private String urlString = "";
	private int currectVersionCode;// 当前版本version
	private String descString = "";
	private int newVersionCode;// 新版本的version信息
	private CheckVersionDialog cvDialog;
	private Context mContext;
	private boolean isToast;// 是否显示没有新版本提示,默认显示

	/**
	 * Cleared by mHandler after either reply message is handled; no code in this class sets it to
	 * true.
	 */
	public boolean isChecking = false;

	public CheckVersion(Context context) {
		mContext = context;
		isToast = true;
	}

	public CheckVersion(Context context, boolean isToastCurrent) {
		mContext = context;
		isToast = isToastCurrent;
	}

	public void setIsTost(boolean isToastCur) {
		isToast = isToastCur;
	}

	/**
	 * Reads the installed code fresh on each call and compares it with the code from the last
	 * reply. Example: installed 12 and server 13 gives the prompt; server 12 or 11 goes to the
	 * toast branch. Before any reply newVersionCode is still 0, so no prompt appears.
	 */
	public void checkCurrectVersion() {
		currectVersionCode = getPackageVersionCode();
		Log.i("currectVersionCode==", String.valueOf(currectVersionCode));
		if (newVersionCode > currectVersionCode) {
			String updateDesc = "新版本:" + newVersionName + "\n"
					+ "新版本特新：\n" + descString;
			cvDialog=new CheckVersionDialog(mContext);
			String title;
			// If looking up the app name throws NameNotFoundException, the title resource is used
			// instead.
			try {
				 title = DevicesUtils.getAppName(mContext)+" v"+getPackageVersionName();
			} catch (PackageManager.NameNotFoundException e) {
				 title = mContext.getString(R.string.title_newversion);
			}
			cvDialog.showVersionDialog(title, updateDesc);
		} else {
			if (isToast) {
				ToastManager.getInstance().showFail(
						mContext.getString(R.string.latest_version));
			}
		}
	}

	/**
	 * onFail only logs, so no toast appears and isChecking is left unchanged.
	 */
	public void checkVersion() {
		// 请求服务器，然后由 handler通知主界面
		new NetRequest<VersionBean>().request(HttpCustomParams.checkNewVersion(),
				new VersionParser(), new NetRequest.ReceiveResultListenner<VersionBean>() {
					@Override
					public void onSuccess(VersionBean object, String jsonString) {
						if (object != null) {
							newVersionName = object.getVersionName();
							newVersionCode = object.getVersion();
							descString = object.getVerisonDes();
							urlString = object.getApkUrl();
							mHandler.sendEmptyMessage(0);
						} else {
							mHandler.sendEmptyMessage(1);
						}
					}

					@Override
					public void onFail(VolleyError error) {
						Log.e("version", "version net Error");
					}
				});

	}

	/**
	 * 获取此版本的版本号
	 */
	public int getPackageVersionCode() {
		// Any lookup failure is swallowed and yields 0, so any positive server code then counts as
		// newer.
		int version = 0;
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			version = pi.versionCode;
		} catch (Exception e) {

		}
		return version;
	}

	/**
	 * 获取此版本的版本名
	 */
	public String getPackageVersionName() {
		String version = "";
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			version = pi.versionName;
		} catch (Exception e) {

		}
		return version;
	}

	/**
	 * 新版本提示对话框
	 */
	class CheckVersionDialog extends Dialog {
		public CheckVersionDialog(Context context) {
			super(context, R.style.my_dialog);
			
		}

		/**
		 * An empty or null title falls back to the title resource. Confirm starts AppUpdateService
		 * with urlString under "game_url"; the neutral button calls dismiss on this Dialog object.
		 * The built AlertDialog is cancelable, so back closes it.
		 */
		public void showVersionDialog(String title, String desc) {
			String s = !(TextUtils.isEmpty(title)) ? title : getContext()
					.getString(R.string.title_newversion);
			DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == Dialog.BUTTON_POSITIVE) {
						Intent udownload=new Intent(mContext, AppUpdateService.class);
						udownload.putExtra("game_url",
								urlString);
						udownload.putExtra("game_name", "济宁旅游");
						mContext.startService(udownload);
					} else if(which == Dialog.BUTTON_NEUTRAL){
						dismiss();
					}
				}
			};
			new AlertDialog.Builder(mContext)
					.setTitle(s)
					.setMessage(desc)
					.setPositiveButton(mContext.getString(R.string.ok), l)
					.setNeutralButton("取消", l).setCancelable(true).show();
		}
	}

	/**
	 * Built with no Looper argument, so it binds to the looper of the thread that constructs this
	 * object, which must have one. Message 0 means a bean arrived; 1 means the parser returned
	 * null.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				checkCurrectVersion();
				isChecking = false;
				break;
			case 1:
				ToastManager.getInstance().showFail(
						mContext.getString(R.string.map_msg_net_error));
				isChecking = false;
				break;
			default:
				break;
			}
		};
	};
}
