/*
 * Personal settings screen. onCreate finds the rows, wires each of them to onClick, then fills the
 * title, the stored user's nickname and the installed version name. The account and password rows
 * open their screens when AccountUtils reports a valid account, and otherwise open login. The
 * cache row opens CacheActivity, the version row runs CheckVersion, and the current-account row
 * offers logout or login. Logout clears the saved token, user info and settings through
 * SharedPreferenceUtils, then sets RESULT_OK and finishes.
 */
package com.talletia.travel.jn.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.ModifyPwdActivity;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.home.bean.VersionBean;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.widget.GeneralDialog;
import com.talletia.travel.jn.widget.PressView;

/**
 * 个人设置 - 我的设置<br>
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {
	private PressView mMySettingReturnView;
	private TextView mMySettingTitleName;
	private RelativeLayout mCurrentLayout, mAccountLayout, mBindAccountLayout, mModifyPwdLayout, mNetCacheLayout, mPushMsgLayout, mCheckNewVersionLayout;
	private TextView mNickNameShow, mAppVersionShow;
	private GeneralDialog mDialog;
	/**
	 * Created in initData; logout recreates it if it is still null.
	 */
	private SharedPreferenceUtils sp;
	private UserInfo userInfo;

	private VersionBean versionBean;
	private String currectVersionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_personalsetting);

		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {

		// 当前版本
		mAppVersionShow = (TextView) findViewById(R.id.show_appVersion);
		// 当前用户名 (nickname)
		mNickNameShow = (TextView) findViewById(R.id.setting_my_account);

		mMySettingTitleName = (TextView) findViewById(R.id.green_titleName_txt);
		mMySettingReturnView = (PressView) findViewById(R.id.green_title_return_view);

		mCurrentLayout = (RelativeLayout) findViewById(R.id.current_account_RelLayout);
		mAccountLayout = (RelativeLayout) findViewById(R.id.account_RelLayout);
		mBindAccountLayout = (RelativeLayout) findViewById(R.id.bind_account_RelLayout);
		mModifyPwdLayout = (RelativeLayout) findViewById(R.id.modify_passwd_RelLayout);
		mNetCacheLayout = (RelativeLayout) findViewById(R.id.net_cache_RelLayout);
		mPushMsgLayout = (RelativeLayout) findViewById(R.id.push_message_RelLayout);
		mCheckNewVersionLayout = (RelativeLayout) findViewById(R.id.new_versions_RelLayout);

	}

	@Override
	public void initViewsListener() {
		mMySettingReturnView.setOnClickListener(this);
		mAccountLayout.setOnClickListener(this);
		mCurrentLayout.setOnClickListener(this);
		mBindAccountLayout.setOnClickListener(this);
		mModifyPwdLayout.setOnClickListener(this);
		mNetCacheLayout.setOnClickListener(this);
		mPushMsgLayout.setOnClickListener(this);
		mCheckNewVersionLayout.setOnClickListener(this);

	}

	@Override
	public void initData() {
		mMySettingTitleName.setText(R.string.personal_setting);
		// The push row is hidden but keeps the click listener set in initViewsListener.
		mPushMsgLayout.setVisibility(View.GONE);// 消息推送隐藏显示

		// 获取用户信息
		userInfo = AccountUtils.getUserInfo();
		// Shown without checking isAccountVail, unlike the row actions in onClick.
		mNickNameShow.setText(userInfo.getNickName());
		// 实例化
		sp = new SharedPreferenceUtils(this);

		// CheckVersion is used here only to read the package version name; the update check runs
		// from the version row.
		CheckVersion currentVersion = new CheckVersion(MySettingActivity.this);
		currectVersionName = currentVersion.getPackageVersionName();
		mAppVersionShow.setText("当前版本" + currectVersionName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_RelLayout:
			if (AccountUtils.isAccountVail()) {
				startActivity(new Intent(MySettingActivity.this, UserInformationActivity.class));
			} else {
				Intent intent = new Intent(MySettingActivity.this, LoginActivity.class);
				// The account and password rows start login with FLAG_ACTIVITY_NEW_TASK, while the
				// current-account row starts it without flags.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.modify_passwd_RelLayout:
			if (AccountUtils.isAccountVail()) {
				startActivity(new Intent(MySettingActivity.this, ModifyPwdActivity.class));
			} else { // 未登录跳转到登陆界面
				Intent intent = new Intent(MySettingActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.net_cache_RelLayout:
			startActivity(new Intent(MySettingActivity.this, CacheActivity.class));
			break;
		case R.id.new_versions_RelLayout:
			CheckVersion checkVersion = new CheckVersion(MySettingActivity.this);
			checkVersion.checkVersion();

			break;
		case R.id.current_account_RelLayout:
			if (AccountUtils.isAccountVail()) {
				showLoginOutDialog();

			} else {
				startActivity(new Intent(MySettingActivity.this, LoginActivity.class));
			}
			break;
		case R.id.green_title_return_view:
			finish();
			break;
		default:
			break;
		}
	}

	// 登出对话框
	private void showLoginOutDialog() {
		// Built on the first call and reused afterwards; later calls only show it again.
		if (mDialog == null) {
			try {
				mDialog = GeneralDialog.getInstance(this, new String[] { "登出账号" }, new View.OnClickListener[] { new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Validity is checked again when the item is tapped, and the dialog is
						// dismissed whether or not logout runs.
						if (AccountUtils.isAccountVail()) {
							logout();
						}
						mDialog.dismiss();

					}
				} });

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		mDialog.show();
	}

	/**
	 * Saves a null token, replaces the stored user with an empty UserInfo and clears settings,
	 * then reports RESULT_OK to the caller and closes this screen.
	 */
	protected void logout() {
		if (sp == null) {
			sp = new SharedPreferenceUtils(this);
		}
		sp.saveToken(null, null);
		sp.saveUserInfo(new UserInfo());
		sp.clearSettings();
		setResult(RESULT_OK);
		finish();
	}
}
