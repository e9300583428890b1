/*
 * Second registration step: takes a password and its confirmation, registers the mobile number
 * passed in from the previous screen, then logs in with the same credentials and fetches the
 * user's profile before closing. Control runs onClick → RequestRegisterPwd → login →
 * getUserInformation, and each network callback starts the next request. The progress dialog shown
 * before the register request stays up through the chain and is dismissed on a failure branch or
 * once the profile is saved. After login, the account and password are written to the "users"
 * preferences, which LoginActivity reads to prefill its fields.
 */
package com.talletia.travel.jn.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.RegisterInfo;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.person.parser.RegisterParser;
import com.talletia.travel.jn.person.parser.UserInfoParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.JNUtil;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.MD5Util;
import com.talletia.travel.jn.utils.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：注册页面第二步，输入密码，确认密码后完成注册
 */


public class LastRegisterActivity extends BaseActivity implements View.OnClickListener {
	protected static final String TAG = LastRegisterActivity.class.getName();

	private EditText setPwdEditText;
	private EditText affirmPwdEditText;
	private Button registerFinshButton;
	private TextView mLRegisterTitleNameTextView;
	/**
	 * Read from the MOBILE_NUMBER intent extra; it is sent as the register phone number and reused
	 * as the login account.
	 */
	private String mobile;
	/**
	 * Holds the parsed register response from the last successful register callback.
	 */
	private RegisterInfo mRegisterInfo;
	/**
	 * Set true just before the register request and back to false in both callbacks, so repeated
	 * taps cannot send a second register request while one is pending.
	 */
	private boolean isRegister = false;
	/**
	 * Same "users" preferences file that LoginActivity reads when it prefills its account and
	 * password fields.
	 */
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register_last);

		// initViews must run before initData, because initData writes to the title TextView found
		// here.
		initViews();
		initData();
		initViewsListener();
	}

	@Override
	public void initViews() {
		setPwdEditText = (EditText) findViewById(R.id.register_input_passwd_edt);
		affirmPwdEditText = (EditText) findViewById(R.id.register_confirm_inputPasswd_edt);
		registerFinshButton = (Button) findViewById(R.id.register_finsh_btn);
		mLRegisterTitleNameTextView = (TextView) findViewById(R.id.page_titleName_txt);

	}

	@Override
	public void initViewsListener() {
		setPwdEditText.setOnClickListener(this);
		affirmPwdEditText.setOnClickListener(this);
		registerFinshButton.setOnClickListener(this);
		findViewById(R.id.white_title_return_view).setOnClickListener(this);
		findViewById(R.id.white_title_goBack_ImgBtn).setOnClickListener(this);

	}

	@Override
	public void initData() {
		sp = getSharedPreferences("users", MODE_PRIVATE);
		mobile = getIntent().getStringExtra("MOBILE_NUMBER");
		mLRegisterTitleNameTextView.setVisibility(View.VISIBLE);
		mLRegisterTitleNameTextView.setText("快速注册");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.register_finsh_btn:
				// While a register request is in flight, taps on the finish button are ignored.
				if (!isRegister) {
					RequestRegisterPwd();
				}
				break;

			case R.id.white_title_goBack_ImgBtn:
			case R.id.white_title_return_view:
				finish();
				break;
			default:
				break;
		}
	}


	/**
	 * 注册第二步，输入密码后请求注册接口，注册成功后在回调中直接登录
	 */

	private void RequestRegisterPwd() {
		final String password = setPwdEditText.getText().toString();
		String affirmPwd = affirmPwdEditText.getText().toString();

		// Both fields must pass JNUtil.isValidPassword and be equal; for example, "abc123" and
		// "abc124" fail the equality test and reach the toast below without any request being
		// sent.
		if (JNUtil.isValidPassword(password) && password.equals(affirmPwd) && JNUtil.isValidPassword(affirmPwd)) {
			isRegister = true;
			showProgressDialog();


			// The password is handed to the register params as typed, while login() below passes
			// MD5Util's digest of it.
			new NetRequest<RegisterInfo>().request(HttpCustomParams.getPersonRegisterHttpParams(password, mobile), new RegisterParser(), new NetRequest.ReceiveResultListenner<RegisterInfo>() {

				@Override
				public void onSuccess(RegisterInfo t, String resultString) {
					isRegister = false;
					mRegisterInfo = t;
					LOG.i(TAG, resultString);
					try {
						JSONObject jsonObject = new JSONObject(resultString);
						// JSONObject.get throws JSONException when the key is absent, so a
						// response without SERVICE_FLAG goes to the catch block rather than the
						// else branch; only the exact value "Y" counts as success.
						if (jsonObject.get("SERVICE_FLAG") != null && jsonObject.get("SERVICE_FLAG").equals("Y")) {
							ToastManager.getInstance().showSuc("注册成功");
							// The progress dialog is left showing, because the login and profile
							// callbacks dismiss it.
							login(mobile, password);
						} else {
							dismissProgressDialog();
							// The server message is shown only if it is non-empty and not the
							// literal text "null"; otherwise the generic failure toast is used.
							if (!TextUtils.isEmpty(AccountUtils.getHttpSerMsg(resultString)) && !AccountUtils.getHttpSerMsg(resultString).equals("null")) {
								ToastManager.getInstance().showFail(AccountUtils.getHttpSerMsg(resultString));
							} else {
								ToastManager.getInstance().showFail("注册失败");
							}
						}


					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFail(VolleyError error) {
					isRegister = false;
					ToastManager.getInstance().showFail("注册失败");
					dismissProgressDialog();
				}
			});
		} else {
			Toast.makeText(LastRegisterActivity.this, "请输入相同的6-20位密码", Toast.LENGTH_SHORT).show();
		}


	}

	private void login(final String username, final String password) {
		// The password is MD5-hashed for login, and the fourth argument is an empty string.
		new NetRequest<String>().request(HttpCustomParams.getPersonLoginHttpParams("PLATFORM_LOGIN", username, MD5Util.getMD5String(password), ""), new NetRequest.ReceiveResultListenner<String>() {
			@Override
			public void onSuccess(String t, String resultString) {
				if (AccountUtils.isLoginSuccess(resultString)) {//成功后去获取用户信息
					try {
						JSONObject jsonObject = new JSONObject(resultString);

						// optString returns an empty string for a missing key, so a response
						// without TOKEN or TIME_OUT still saves empty values.
						String token = jsonObject.optString("TOKEN");
						String expiredStr = jsonObject.optString("TIME_OUT");
						AccountUtils.saveToken(token, expiredStr);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("USER_ACCOUNT", username);
						// Stores the password as typed, not the hash, under the same keys that
						// LoginActivity uses to prefill its fields.
						editor.putString("USER_PASSWORD",password);
						editor.commit();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Called outside the try block, so the profile is still fetched even if
					// parsing the login response failed.
					getUserInformation(username);

					// The success toast appears as soon as the profile request is sent, before its
					// result arrives.
					ToastManager.getInstance().showSuc("登录成功");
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

	/**
	 * 登陆时间完成之后去获取人员信息
	 *
	 * @param account
	 */
	private void getUserInformation(String account) {
		new NetRequest<UserInfo>().request(HttpCustomParams.getPersonInfoHttpParams(account), new UserInfoParser(), new NetRequest.ReceiveResultListenner<UserInfo>() {
			@Override
			public void onSuccess(UserInfo t, String resultString) {
				// The profile response is judged with the same isLoginSuccess check used for the
				// login response.
				if (AccountUtils.isLoginSuccess(resultString)) {
					AccountUtils.saveUserInfo(t);
					dismissProgressDialog();
					// The screen closes only after the profile has been saved.
					finish();
				} else {
					ToastManager.getInstance().showFail("网络错误！");
				}

			}

			@Override
			public void onFail(VolleyError error) {
				dismissProgressDialog();
				ToastManager.getInstance().showFail("网络错误！");
			}
		});
	}

}
