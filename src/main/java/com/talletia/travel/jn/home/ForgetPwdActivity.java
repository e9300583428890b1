/*
 * Lets the user set a new password by typing it twice. onClick checks the two fields, and when
 * they pass, RequestModifyPersonPwd sends the new password with the current user account through
 * NetRequest. The reply chooses between a success path, which opens LoginActivity and closes this
 * screen, and a failure toast showing either the server message or a fixed text. A progress dialog
 * covers the request and is dismissed in both callbacks.
 */
package com.talletia.travel.jn.home;

import android.content.Intent;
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
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.widget.PressView;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = ForgetPwdActivity.class.getName();
	private EditText mAffirmNewPwdEdt;
	private Button mFinshAmendPwdBtn;
	private PressView mReturnView;
	private EditText mNewPwdEdt;
	private TextView mTitleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home_amendpasswd);
		initViews();
		initViewsListener();
		initData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finsh_amendpasswd_btn:
			LOG.i(TAG, AccountUtils.getUserInfo().getAccount());
			String pwd = mNewPwdEdt.getText().toString().trim();
			String rePwd = mAffirmNewPwdEdt.getText().toString().trim();
			// The checks run in order on the trimmed text: empty new password, empty confirmation,
			// equal but shorter than 6, equal, otherwise a mismatch; e.g. "abc"/"abc" gets the
			// length message, "abcdef"/"abcdeg" gets the mismatch message, and only equal values
			// of 6 or more characters reach the request.
			if ("".equals(pwd)) {
				Toast.makeText(this, "新密码不能为空", Toast.LENGTH_LONG).show();
			} else if ("".equals(rePwd)) {
				Toast.makeText(this, "确认新密码不能为空", Toast.LENGTH_LONG).show();
			} else if (pwd.equals(rePwd) && pwd.length() < 6) {
				Toast.makeText(this, "请设置6至20位密码", Toast.LENGTH_LONG).show();
			} else if (pwd.equals(rePwd)) {
				RequestModifyPersonPwd();
			} else {
				Toast.makeText(this, "两次密码不一样", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.white_title_return_view:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initViews() {
		mFinshAmendPwdBtn = (Button) findViewById(R.id.finsh_amendpasswd_btn);
		// The layout serves a three-field password form; this screen hides home_new_passwd_edt and
		// its divider and reuses home_current_passwd_edt as the new-password field, with its own
		// hint.
		findViewById(R.id.home_new_passwd_edt).setVisibility(View.GONE);
		findViewById(R.id.home_newpasswd_edt_line).setVisibility(View.GONE);
		mNewPwdEdt = (EditText) findViewById(R.id.home_current_passwd_edt);
		mNewPwdEdt.setHint(R.string.home_newpasswd_edt);
		mAffirmNewPwdEdt = (EditText) findViewById(R.id.home_affirm_newPasswd_edt);
		mReturnView = (PressView) findViewById(R.id.white_title_return_view);
		mTitleTextView = (TextView) findViewById(R.id.page_titleName_txt);
		mTitleTextView.setVisibility(View.VISIBLE);
	}

	@Override
	public void initViewsListener() {
		mFinshAmendPwdBtn.setOnClickListener(this);
		mNewPwdEdt.setOnClickListener(this);
		mAffirmNewPwdEdt.setOnClickListener(this);
		mReturnView.setOnClickListener(this);

	}

	@Override
	public void initData() {
		mTitleTextView.setText("重置密码");
	}

	private void RequestModifyPersonPwd() {
		showProgressDialog(false);
		// The field is read again here without trim, so any surrounding spaces are part of what is
		// sent.
		String userNewPwd = mNewPwdEdt.getText().toString();
		new NetRequest<String>().request(HttpCustomParams.getPersonModifyPwdHttpParams(AccountUtils.getUserAccount(), "", userNewPwd),
				new NetRequest.ReceiveResultListenner<String>() {
					@Override
					public void onSuccess(String result, String jsonString) {
						LOG.i(TAG, jsonString);
						dismissProgressDialog();
						// AccountUtils.isLoginSuccess on the raw reply decides success; finishing
						// after starting LoginActivity means Back does not return to this screen.
						if (AccountUtils.isLoginSuccess(jsonString)) {// 修改密码成功
							ToastManager.getInstance().showSuc("重置密码成功 ！");
							startActivity(new Intent(ForgetPwdActivity.this, LoginActivity.class));
							finish();
						} else {
							// The server message is shown only when it is neither empty nor the
							// literal text null; otherwise a fixed failure text appears.
							if (TextUtils.isEmpty(AccountUtils.getHttpSerMsg(jsonString)) || AccountUtils.getHttpSerMsg(jsonString).equals("null")) {
								ToastManager.getInstance().showFail("重置密码失败！");
							} else {
								ToastManager.getInstance().showFail(AccountUtils.getHttpSerMsg(jsonString));
							}
						}
					}

					@Override
					public void onFail(VolleyError error) {
						ToastManager.getInstance().showFail("网络连接出错！");
						dismissProgressDialog();
					}
				});
	}
}
