/*
 * Login screen: checks that the account and password are non-empty, sends a login with the
 * MD5-hashed password, then saves the token and credentials, fetches and saves the user profile,
 * and returns RESULT_OK. The remember-password checkbox stores its state under ISCHECK in the
 * "users" preferences; when that flag is set, initData prefills the fields from USER_ACCOUNT and
 * USER_PASSWORD. Those keys are written by this class and by LastRegisterActivity. The register
 * link and the forgot-password link both open RegisterActivity and close this screen;
 * forgot-password also passes IS_FORGET_PWD. The progress dialog shown before login is dismissed
 * on each failure branch and after the profile is saved.
 */
package com.talletia.travel.jn.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.person.parser.UserInfoParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.JNUtil;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.MD5Util;
import com.talletia.travel.jn.utils.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：登陆页面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	protected static final String TAG = LoginActivity.class.getName();

	public static final int LOGIN_REQUEST_CODE = 1000;
	public static final int LOGIN_RESULT_CODE = 1001;

	protected boolean isProgressing = false;
	protected Dialog progressDialog = null;

	private EditText mUserAccountEdt;
	private EditText mUserPwdEdt;
	private CheckBox mRememberBox;
	private TextView mForgotPwdtxtTxt;
	private Button mLoginBtn;
	private TextView mRegister;
	private SharedPreferences sp;
	/**
	 * Never assigned in this class, so it is null when passed as the fourth login parameter.
	 */
	private String authaccount;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// Views are looked up first, because both the listener setup and initData use the fields
		// set here.
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.login_btn:
				JNUtil.hideKeyboard(mUserPwdEdt);
				login();

				break;
			case R.id.register_txt:
				
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
				// Finishing here means this screen is not left under RegisterActivity on the back
				// stack.
				finish();
				break;
			case R.id.login_forgetpasswd_txt: //重置密码（本质上就是注册流程）
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				intent.putExtra("IS_FORGET_PWD", true);
				startActivity(intent);
				finish();
				break;

			case R.id.cancel_btn:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void initViews() {
		mUserAccountEdt = (EditText) findViewById(R.id.login_account_edt);
		mUserPwdEdt = (EditText) findViewById(R.id.login_password_edt);
		mLoginBtn = (Button) findViewById(R.id.login_btn);
		mRememberBox = (CheckBox) findViewById(R.id.login_remember_passwd_chb);
		mForgotPwdtxtTxt = (TextView) findViewById(R.id.login_forgetpasswd_txt);
		mRegister = (TextView) findViewById(R.id.register_txt);
	}

	@Override
	public void initViewsListener() {
		mLoginBtn.setOnClickListener(this);
		mForgotPwdtxtTxt.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		findViewById(R.id.cancel_btn).setOnClickListener(this);
	}

	@Override
	public void initData() {

		sp = getSharedPreferences("users", MODE_PRIVATE);
		// ISCHECK defaults to false, so the fields stay empty until the user has ticked the box at
		// least once.
		if (sp.getBoolean("ISCHECK", false)) {
			mRememberBox.setChecked(true);
			mUserAccountEdt.setText(sp.getString("USER_ACCOUNT", ""));
			mUserPwdEdt.setText(sp.getString("USER_PASSWORD", ""));
		}

		// The listener is attached after setChecked(true) above, so restoring the saved state does
		// not trigger a write back to ISCHECK.
		mRememberBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mRememberBox.isChecked()) {
					LOG.i(TAG, "记住密码已选中！");
					// commit writes synchronously, so the flag is stored before the handler
					// returns.
					sp.edit().putBoolean("ISCHECK", true).commit();

				} else {
					LOG.i(TAG, "记住密码未选中！");
					sp.edit().putBoolean("ISCHECK", false).commit();
				}
			}
		});
	}

	private void login() {
		final String userAccountValue = mUserAccountEdt.getText().toString();
		final String userPwdValue = mUserPwdEdt.getText().toString();

		// The hash is computed before validation, so it is also computed for empty input even
		// though no request is sent then.
		String userPwdString = MD5Util.getMD5String(userPwdValue);
		// The account is checked before the password; the request is sent only when both are
		// non-empty.
		if (TextUtils.isEmpty(userAccountValue)) {
			Toast.makeText(this, " 请输入账户！", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(userPwdValue)) {
			Toast.makeText(this, " 请输入密码！", Toast.LENGTH_LONG).show();
		} else {
			showProgressDialog(false);
			new NetRequest<String>().request(HttpCustomParams.getPersonLoginHttpParams("PLATFORM_LOGIN", userAccountValue, userPwdString, authaccount), new NetRequest.ReceiveResultListenner<String>() {
				@Override
				public void onSuccess(String t, String resultString) {
					if (AccountUtils.isLoginSuccess(resultString)) {//成功后去获取用户信息
						try {
							JSONObject jsonObject = new JSONObject(resultString);
	
							String token = jsonObject.optString("TOKEN");
							String expiredStr = jsonObject.optString("TIME_OUT");
							AccountUtils.saveToken(token, expiredStr);
							// The credentials are saved whether or not the box is ticked; the
							// checkbox controls only whether initData prefills them later.
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("USER_ACCOUNT", userAccountValue);
							editor.putString("USER_PASSWORD", userPwdValue);
							editor.commit();
	
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Outside the try block, so a JSON parse failure still leads to the
						// profile request.
						getUserInfomation(userAccountValue);
						
					} else {
						ToastManager.getInstance().showFail("用户名或密码错误,请重新登录！");
						dismissProgressDialog();
					}
				}

				@Override
				public void onFail(VolleyError error) {
					ToastManager.getInstance().showFail("网络错误！");
					dismissProgressDialog();
				}
			});
		}
	}

	/**
	 * 登陆时间完成之后去获取人员信息
	 *
	 * @param account
	 */
	private void getUserInfomation(String account) {
		new NetRequest<UserInfo>().request(HttpCustomParams.getPersonInfoHttpParams(account), new UserInfoParser(), new NetRequest.ReceiveResultListenner<UserInfo>() {

			@Override
			public void onSuccess(UserInfo t, String resultString) {
				if (AccountUtils.isLoginSuccess(resultString)) {
					AccountUtils.saveUserInfo(t);
					dismissProgressDialog();
					// Reports success to a caller that started this screen for a result.
					setResult(RESULT_OK);
					finish();
				} else {
					ToastManager.getInstance().showFail("获取用户信息失败！");
					dismissProgressDialog();
				}
			}

			@Override
			public void onFail(VolleyError error) {
				dismissProgressDialog();
			}
		});
	}
}
