/*
 * Edits one field of the logged-in user's profile (phone, email, nickname or signature), chosen by
 * the "type" string extra in the launching intent. initData sets up the single edit box, the title
 * and the prompt for that type, and builds the handler. The confirm button runs fillView, which
 * checks the text, writes it into the cached UserInfo, sends that object to the server, returns
 * the new value to the caller and finishes. The server reply is handled later; on a success reply
 * the handler saves the same UserInfo to local preferences.
 */
package com.talletia.travel.jn.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.widget.PressView;

public class PhoneEmailNickNameActivity extends BaseActivity implements View.OnClickListener {

    private PressView mGobackImg;
    private TextView mTitleNameTxt;
    private TextView mShowPromptMsg;
    private EditText mModifyUserInfoEditText;
    private Button mAffirmModifyInfoButton;
    protected static final String TAG = PhoneEmailNickNameActivity.class.getName();

    /**
     * Set once in initData from the "type" extra and compared again in fillView; the launcher must
     * supply it, since equals is called on it directly, and any unmatched value leaves the confirm
     * button doing nothing.
     */
    private String typeString;
    /**
     * Created anew inside the handler each time a save message arrives, rather than in onCreate.
     */
    private SharedPreferenceUtils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_modify_usernickname);
        // initViews must run first, because both the listener setup and initData use the views it
        // looks up.
        initViews();
        initViewsListener();
        initData();
    }

    @Override
    public void initViews() {
        mGobackImg = (PressView) findViewById(R.id.green_title_return_view);
        mTitleNameTxt = (TextView) findViewById(R.id.green_titleName_txt);
        mShowPromptMsg = (TextView) findViewById(R.id.show_prompt_message);
        mModifyUserInfoEditText = (EditText) findViewById(R.id.edit_info);
        mAffirmModifyInfoButton = (Button) findViewById(R.id.affirm_modify);
    }

    @Override
    public void initViewsListener() {
        mGobackImg.setOnClickListener(this);
        mAffirmModifyInfoButton.setOnClickListener(this);
    }

    /**
     * The object from AccountUtils.getUserInfo(); fillView changes one of its fields, and this
     * same reference is sent in the request and later saved by the handler.
     */
    private UserInfo mUserInfo;

    @Override
    public void initData() {

        mUserInfo = AccountUtils.getUserInfo();
        mTitleNameTxt.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        typeString = intent.getExtras().getString("type");

        // Each branch that prefills stored text then calls setSelection with that text's length,
        // so the cursor lands after it; that getter must not return null. The phone entry is
        // capped at 11 characters.
        if (typeString.equals("phone")) {
            mModifyUserInfoEditText.setFocusable(true);
            mModifyUserInfoEditText.requestFocus();
            mTitleNameTxt.setText("更改手机号");
            mShowPromptMsg.setText("请输入您需要更改的手机号码。");
            mModifyUserInfoEditText.setText(AccountUtils.getUserInfo().getMobile());
            mModifyUserInfoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            mModifyUserInfoEditText.setFilters(
                    new InputFilter[] { new InputFilter.LengthFilter(11) });
            mModifyUserInfoEditText.setSelection(AccountUtils.getUserInfo().getMobile().length());
        } else if (typeString.equals("email")) {
            // The email branch neither prefills the stored email nor requests focus, so the box
            // starts with whatever the layout holds.
            mModifyUserInfoEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mTitleNameTxt.setText("更改邮箱");
            mShowPromptMsg.setText("留下你的常用邮箱给我们，以便我们更好地帮助您。");
        } else if (typeString.equals("nickname")) {
            // A nickname is capped at 8 characters, a signature at 30.
            mModifyUserInfoEditText.setFocusable(true);
            mModifyUserInfoEditText.requestFocus();
            mModifyUserInfoEditText.setText(AccountUtils.getUserInfo().getNickName());
            mModifyUserInfoEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            mModifyUserInfoEditText
                    .setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
            mTitleNameTxt.setText("更改昵称");
            mShowPromptMsg.setText("好名字可以让大家更容易的记住你。");
            mModifyUserInfoEditText
                    .setSelection(AccountUtils.getUserInfo().getNickName().length());
        } else if (typeString.equals("sign")) {
            mModifyUserInfoEditText.setFocusable(true);
            mModifyUserInfoEditText.requestFocus();
            mModifyUserInfoEditText.setText(AccountUtils.getUserInfo().getSign());
            mModifyUserInfoEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            mModifyUserInfoEditText
                    .setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
            mTitleNameTxt.setText("个新签名");
            mShowPromptMsg.setText("写下此时此刻你的心情和感想，分享给朋友吧。");
            mModifyUserInfoEditText.setSelection(AccountUtils.getUserInfo().getSign().length());
        }
        // Built here on the main thread, so handleMessage runs on the UI thread. It is assigned
        // before any request can call sendMessage, because requests are only sent from fillView
        // after the screen is set up.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    sp = new SharedPreferenceUtils(PhoneEmailNickNameActivity.this);
                    sp.saveUserInfo((UserInfo) msg.obj);
                }
            }
        };
    }

    private Handler mHandler;

    @Override
    public void onClick(View v) {

        // The return button finishes without setResult, so the caller gets RESULT_CANCELED and no
        // request is sent.
        switch (v.getId()) {
        case R.id.green_title_return_view:
            finish();
            break;
        case R.id.affirm_modify:
            fillView();
            break;
        default:
            break;
        }
    }

    /**
     * Phone and email are first checked for emptiness, then for validity, and each failure shows a
     * toast and keeps the screen open. A nickname is only checked for emptiness. A signature is
     * not checked at all, so an empty one is accepted.
     */
    private void fillView() {
        if (typeString.equals("phone")) {
            String phoneNum = mModifyUserInfoEditText.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                Toast.makeText(this, "手机号不能为空 ！", Toast.LENGTH_SHORT).show();
            } else if (!JNUtil.isValidPhone(this, phoneNum)) {
                Toast.makeText(this, "无效手机号！", Toast.LENGTH_SHORT).show();
            } else {
                mUserInfo.setMobile(phoneNum);
                // setResult does not wait for the server reply, so the caller receives the new
                // value under its extra key whatever the request's outcome.
                RequestModifyPersonInfo(mUserInfo);
                setResult(RESULT_OK, new Intent().putExtra("PHONENUM", phoneNum));
                finish();
            }
        } else if (typeString.equals("email")) {
            String email = mModifyUserInfoEditText.getText().toString();
            if (TextUtils.isEmpty(email)) {
                Toast.makeText(this, "邮箱不能为空 ！", Toast.LENGTH_SHORT).show();
            } else if (!JNUtil.isValidEmail(this, email)) {
                Toast.makeText(this, "无效Email地址！", Toast.LENGTH_SHORT).show();
            } else {
                mUserInfo.setEmail(email);
                RequestModifyPersonInfo(mUserInfo);
                setResult(RESULT_OK, new Intent().putExtra("EMAIL", email));
                finish();
            }
        } else if (typeString.equals("nickname")) {
            String nickname = mModifyUserInfoEditText.getText().toString();
            if (TextUtils.isEmpty(nickname)) {
                Toast.makeText(this, "请输入昵称！", Toast.LENGTH_SHORT).show();
            } else {
                mUserInfo.setNickName(nickname);
                RequestModifyPersonInfo(mUserInfo);
                setResult(RESULT_OK, new Intent().putExtra("NICKNAME", nickname));
                finish();
            }
        } else if (typeString.equals("sign")) {
            String sign = mModifyUserInfoEditText.getText().toString();
            mUserInfo.setSign(sign);
            RequestModifyPersonInfo(mUserInfo);
            setResult(RESULT_OK, new Intent().putExtra("SIGN", sign));
            finish();
        }
    }

    /**
     * 提交修改后的个人数据
     * 
     * @param mUserInfo
     */
    private void RequestModifyPersonInfo(UserInfo mUserInfo) {
        // The parameter shadows the field of the same name. The value parsed by UserInfoParser is
        // not used; success is judged by AccountUtils.isLoginSuccess on the raw JSON, and the
        // object that was submitted is what gets saved.
        NetRequest<UserInfo> request = new NetRequest<UserInfo>();
        // 请求修改个人资料，成功后保存到本地
        request.request(HttpCustomParams.getModifyPersonInfoHttpParams(mUserInfo),
                new UserInfoParser(), new NetRequest.ReceiveResultListenner<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo object, String jsonString) {
                        LOG.i(TAG, jsonString);
                        // 需要在此处判断是否请求成功
                        if (AccountUtils.isLoginSuccess(jsonString)) {
                            Message msg = new Message();
                            // This hands the submitted UserInfo to the handler, which writes it to
                            // SharedPreferenceUtils on the main thread.
                            msg.obj = mUserInfo;
                            mHandler.sendMessage(msg);
                            Toast.makeText(PhoneEmailNickNameActivity.this, "修改成功 ！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(VolleyError error) {
                        // On a network failure only a toast is shown; nothing is saved locally,
                        // although the caller has already received the new value.
                        Toast.makeText(PhoneEmailNickNameActivity.this, "修改失败 ！",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
