/*
 * Runs the phone-verification step shared by registration and password recovery.
 * requestSmsVerificationCode checks the number, starts a 60-second countdown on the button and
 * keeps the server's RegisterInfo. verificationCode later sends that RegisterInfo's instance id
 * with the six-digit code. On any reply the phone number is saved as the account. On a Y reply the
 * activity opens ForgetPwdActivity or LastRegisterActivity, chosen by the IS_FORGET_PWD extra read
 * in initData, and finishes. The flag isRequestSmsVerificationCode gates verification and keeps
 * the countdown thread running. The handler clears it when the countdown ends.
 */
package com.talletia.travel.jn.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.RegisterInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.person.parser.RegisterParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.JNUtil;
import com.talletia.travel.jn.utils.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    protected static final String TAG = RegisterActivity.class.getName();
    private Context mContext = this;
    private EditText mPhoneNumEditText;
    private EditText mAuthcodeEditText;
    private Button mGetAuthCodeButton;
    private ImageButton mImageButton;
    private Button mRegisterNextButton;

    /**
     * Reply to the SMS request; null until that reply arrives, and verificationCode stops without
     * it because it supplies the instance id.
     */
    private RegisterInfo mRegisterInfo;

    /**
     * True from requesting a code until the countdown ends or the request fails. verificationCode
     * requires it, so after the countdown ends a new code must be requested, and the countdown
     * thread stops early once it turns false.
     */
    private boolean isRequestSmsVerificationCode = false;

    /**
     * Chooses where a verified number goes next; set only from the launching intent.
     */
    private boolean isForgetPwd = false;

    /**
     * Created on the main thread, so the countdown thread updates the button through it. Each
     * message's what is the seconds left: 60 down to 2 show the waiting text, and 1 restores the
     * button and clears the request flag, so "1" is never displayed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) { // 获取验证码按钮可点击
                isRequestSmsVerificationCode = false;
                mGetAuthCodeButton.setClickable(true);
                mGetAuthCodeButton.setEnabled(true);
                mGetAuthCodeButton.setText(mContext.getResources().getString(R.string.login_register_getauthcode_btn));
            } else { // 获取验证码按钮不可点击
                mGetAuthCodeButton.setText(mContext.getResources().getString(
                        R.string.wait_for_reget_verification_code_seconds, msg.what));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initViews();
        initViewsListener();
        initData();
    }

    @Override
    public void onClick(View view) {

        String authcode;

        switch (view.getId()) {
        case R.id.register_cancel_btn: // 取消
            finish();
            break;

        case R.id.get_authcode_btn: // 获取手机验证码
            requestSmsVerificationCode();
            break;

        case R.id.register_next_btn: // 下一步
            authcode = mAuthcodeEditText.getText().toString();
            verificationCode(authcode);
            break;

        default:
            break;
        }
    }

    @Override
    public void initViews() {
        mImageButton = (ImageButton) findViewById(R.id.register_cancel_btn);
        mPhoneNumEditText = (EditText) findViewById(R.id.input_phoneNum_edt);
        mAuthcodeEditText = (EditText) findViewById(R.id.input_authcode_edt);
        mGetAuthCodeButton = (Button) findViewById(R.id.get_authcode_btn);
        mRegisterNextButton = (Button) findViewById(R.id.register_next_btn);
    }

    @Override
    public void initViewsListener() {
        mImageButton.setOnClickListener(this);
        mPhoneNumEditText.setOnClickListener(this);
        mAuthcodeEditText.setOnClickListener(this);
        mGetAuthCodeButton.setOnClickListener(this);
        mRegisterNextButton.setOnClickListener(this);
    }

    /**
     * 此处标识是忘记密码还是注册
     */
    @Override
    public void initData() {
        if (getIntent().hasExtra("IS_FORGET_PWD")) {
            // If the extra is missing, isForgetPwd stays false and a successful verification goes to the
            // registration path.
            isForgetPwd = getIntent().getBooleanExtra("IS_FORGET_PWD", false);
        }
    }

    /**
     * 检测账户输入验证码格式 是否为6位
     * 
     * @param vCode
     * @return
     */
    private boolean checkSmsVerificationCode(String vCode) {
        // Checks only that the code is exactly six characters: "12345" and "1234567" fail,
        // "123456" passes, and letters are not rejected here.
        return !TextUtils.isEmpty(vCode) && (vCode.length() == 6);
    }

    /**
     * 接口1. 请求发送短信验证码，并获取instanceId
     */
    private void requestSmsVerificationCode() {

        // An invalid number returns before the flag or button changes.
        String PhoneNo = mPhoneNumEditText.getText().toString();
        // 判断手机格式是否正确

        if (!JNUtil.isValidPhone(this, PhoneNo)) {
            Toast.makeText(this, "请输入正确手机号码", Toast.LENGTH_LONG).show();
            return;
        }

        else {

            // 更新获取验证码按钮状态
            isRequestSmsVerificationCode = true;
            // The flag is set before this call because the countdown thread checks it at once; set
            // later, the thread could see false and exit, leaving the button disabled.
            updateGetAuthCodeBtn();

            // 请求发送短信验证码，获取instanceId
            NetRequest<RegisterInfo> netRequest = new NetRequest<RegisterInfo>();
            netRequest.request(HttpCustomParams.getPersonRequestVerificationCodeHttpParams(PhoneNo),
                    new RegisterParser(), new NetRequest.ReceiveResultListenner<RegisterInfo>() {

                        @Override
                        public void onSuccess(RegisterInfo object, String jsonString) {
                            /** 获取instanceId */
                            mRegisterInfo = object;
                            // Both branches show the server's message; the reply is kept and the
                            // countdown continues whatever the flag.
                            if ("N".equalsIgnoreCase(mRegisterInfo.getSERVICE_FLAG())) {
                                // 发送验证码登录不成功提示错误信息
                                ToastManager.getInstance().showFail(mRegisterInfo.getSERVICE_MESSAGE());
                            } else { // SERVICE_FLAG=Y时的操作

                                ToastManager.getInstance().showFail(mRegisterInfo.getSERVICE_MESSAGE());
                            }
                        }

                        @Override
                        public void onFail(VolleyError error) {

                            ToastManager.getInstance().showFail("网络请求错误");

                            // 更新获取验证码按钮状态
                            isRequestSmsVerificationCode = false;
                            // Clearing the flag also stops the countdown thread at its next check,
                            // and the button is re-enabled right away rather than after the
                            // countdown.
                            mGetAuthCodeButton.setClickable(true);
                            mGetAuthCodeButton.setEnabled(true);
                            mGetAuthCodeButton.setText(mContext.getResources().getString(
                                    R.string.login_register_getauthcode_btn));
                        }
                    });
        }
    }

    /**
     * 接口2. 校验短信验证码
     * 
     * @param vCode
     */
    private void verificationCode(String vCode) {
        // Checks run in order: a code must have been requested with the countdown still running,
        // the SMS reply must have arrived, and the input must be six characters. Each failed check
        // shows a toast and sends nothing.
        if (!isRequestSmsVerificationCode) {
            Toast.makeText(this, "请先获取手机验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (null == mRegisterInfo) {
            Toast.makeText(this, "服务器正在准备发送短信", Toast.LENGTH_SHORT).show();
            return;
        }

        final String InstanceId = mRegisterInfo.getInstanceId();
        if (!checkSmsVerificationCode(vCode)) {
            Toast.makeText(this, "请填写正确验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The progress dialog is dismissed in both callbacks.
        showProgressDialog();
        final String phoneNo = mPhoneNumEditText.getText().toString();
        NetRequest<String> netRequest = new NetRequest<String>();
        netRequest.request(HttpCustomParams.getPersonVerificationCodeHttpParams(phoneNo, vCode, InstanceId),
                new NetRequest.ReceiveResultListenner<String>() {

                    @Override
                    public void onSuccess(String object, String jsonString) {

                        dismissProgressDialog();
                        // The number is saved as the account on any reply, before SERVICE_FLAG is
                        // examined.
                        AccountUtils.saveUserAccount(phoneNo);

                        JSONObject json;
                        try {
                            json = new JSONObject(jsonString);
                            // get throws JSONException when SERVICE_FLAG is absent; that case,
                            // like unparsable text, is only printed, so the user gets no message
                            // and stays on this screen.
                            if (!(json.get("SERVICE_FLAG") == null)) {
                                if (json.get("SERVICE_FLAG").equals("Y")) {
                                    // 如果成功，转到ForgetPwdActivity或LastRegisterActivity
                                    if (isForgetPwd) {
                                        Intent intent = new Intent(RegisterActivity.this,
                                                ForgetPwdActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(RegisterActivity.this,
                                                LastRegisterActivity.class);
                                        // Only the registration path passes the number on, under
                                        // MOBILE_NUMBER.
                                        intent.putExtra("MOBILE_NUMBER", phoneNo);
                                        startActivity(intent);
                                    }
                                    // Finishing removes this screen, so Back from the next screen
                                    // does not return to it.
                                    finish();
                                } else {
                                    Toast.makeText(RegisterActivity.this, "验证码输入错误", Toast.LENGTH_LONG).show();
                                    // 如果失败，显示输入验证码信息错误
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(VolleyError error) {

                        dismissProgressDialog();
                        // A network failure shows the same message as a wrong code.
                        Toast.makeText(RegisterActivity.this, "验证码输入错误", Toast.LENGTH_LONG).show();
                        // 如果失败，显示输入验证码信息错误
                    }

                });
    }

    /**
     * 60秒倒计时，结束后可重新获取验证码
     */
    private void updateGetAuthCodeBtn() {

        // Disabled before the thread starts, so a second tap cannot start another countdown.
        mGetAuthCodeButton.setClickable(false);
        mGetAuthCodeButton.setEnabled(false);

        new Thread(new Runnable() {
            int count = 60;
            @Override
            public void run() {
                // Sends 60, 59, … 1, one second apart, and stops early if the activity is
                // destroyed or the request flag is cleared, e.g. by a network failure.
                while (count != 0 && !isDestroy && isRequestSmsVerificationCode) {
                    mHandler.sendEmptyMessage(count);
                    SystemClock.sleep(1000);
                    count--;
                }
            }

        }).start();
    }
    
    /**
     * Set in onDestroy so the countdown thread stops posting to a destroyed activity's handler.
     */
    private boolean isDestroy = false;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }
}
