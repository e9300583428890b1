/*
 * Change-password screen reached from the personal center. When the finish button is tapped and
 * AccountUtils reports a valid account, the three trimmed fields are checked: each must be
 * non-empty, and the new password must match its confirmation. The account, current password and
 * new password are then sent. On success it opens LoginActivity and closes, so the user signs in
 * again with the new password. The account comes from the UserInfo cached in initData.
 */
package com.talletia.travel.jn.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.widget.PressView;

/**
 * 功能描述：个人中心 ---> 修改密码
 */

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    protected static final String TAG = ModifyPwdActivity.class.getName();
    private Button mFinshAmendPwdBtn;
    private EditText mCurrentPwdEdt, mNewPwdEdt, mAffirmNewPwdEdt;
    /**
     * Snapshot taken from AccountUtils in initData; the request reads the account from this copy.
     */
    private UserInfo userInfo;
    private PressView mReturnView;
    private TextView mTitleTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_amendpasswd);
        // initViews runs first because it finds the title view that initData writes the title
        // into.
        initViews();
        initViewsListener();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finsh_amendpasswd_btn:
                // If AccountUtils does not report a valid account, the tap does nothing and shows
                // no message.
                if (AccountUtils.isAccountVail()) {
                    LOG.i(TAG, AccountUtils.getUserInfo().getAccount());
                    RequestModifyPersonPwd();
                }
                break;
            case R.id.white_title_return_view:
                finish();
                break;
        }
    }

    @Override
    public void initViews() {
        mFinshAmendPwdBtn = (Button) findViewById(R.id.finsh_amendpasswd_btn);
        mCurrentPwdEdt = (EditText) findViewById(R.id.home_current_passwd_edt);
        mNewPwdEdt = (EditText) findViewById(R.id.home_new_passwd_edt);
        mAffirmNewPwdEdt = (EditText) findViewById(R.id.home_affirm_newPasswd_edt);
        mReturnView = (PressView) findViewById(R.id.white_title_return_view);
        mTitleTextView = (TextView) findViewById(R.id.page_titleName_txt);
        mTitleTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViewsListener() {
        mFinshAmendPwdBtn.setOnClickListener(this);
        mCurrentPwdEdt.setOnClickListener(this);
        mNewPwdEdt.setOnClickListener(this);
        mAffirmNewPwdEdt.setOnClickListener(this);
        mReturnView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mTitleTextView.setText("修改密码");
        userInfo = AccountUtils.getUserInfo();

    }

    /**
     * 校验输入并提交修改密码请求
     */
    private void RequestModifyPersonPwd() {

        // Trimming makes an all-space entry count as empty, and surrounding spaces are removed
        // from the passwords that are sent.
        String userCurrentPwd = mCurrentPwdEdt.getText().toString().trim();
        String userNewPwd = mNewPwdEdt.getText().toString().trim();
        String userConfrimPwd = mAffirmNewPwdEdt.getText().toString().trim();

        // Checks run in order and only the first failure is shown; for example, a new password
        // "abc" with confirmation "abd" passes the empty checks and hits the mismatch toast.
        if ("".equals(userCurrentPwd)) {
            ToastManager.getInstance().showFail("当前密码不能为空");
        } else if ("".equals(userNewPwd)) {
            ToastManager.getInstance().showFail("新密码不能为空");
        } else if ("".equals(userConfrimPwd)) {
            ToastManager.getInstance().showFail("新密码不能为空");
        } else if (!userNewPwd.equals(userConfrimPwd)) {
            ToastManager.getInstance().showFail("两次密码不一样");

        } else {
            // The passwords go to the request builder as trimmed text; this class does not hash
            // them, unlike the login flow.
            new NetRequest<String>().request(HttpCustomParams.getPersonModifyPwdHttpParams(userInfo.getAccount(), userCurrentPwd, userNewPwd), new NetRequest.ReceiveResultListenner<String>() {
                @Override
                public void onSuccess(String t, String resultString) {
                    // The modify response is judged with the same isLoginSuccess check used for
                    // login responses.
                    if (AccountUtils.isLoginSuccess(resultString)) {
                        ToastManager.getInstance().showSuc("修改密码成功 ！");
                        // LoginActivity is started normally, not for a result, so this screen does
                        // not receive its RESULT_OK.
                        Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // The server message is shown only if it is non-empty and not the literal
                        // text "null"; otherwise the generic failure toast is used.
                        if (!TextUtils.isEmpty(AccountUtils.getHttpSerMsg(resultString)) && !AccountUtils.getHttpSerMsg(resultString).equals("null")) {
                            ToastManager.getInstance().showFail(AccountUtils.getHttpSerMsg(resultString));
                        } else {
                            ToastManager.getInstance().showFail("修改密码失败！");
                        }
                    }
                }
                @Override
                public void onFail(VolleyError error) {
                    ToastManager.getInstance().showFail("修改密码失败 ！");
                }
            });
        }
    }

}
