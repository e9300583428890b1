/*
 * Personal center screen that shows the user's nickname, signature, head image and follow, fan and
 * collection counts, and links to the screens below it. AccountUtils decides the login state, and
 * that state controls whether the login button or the edit link is shown. The profile is requested
 * in initData, again in onResume and after a successful login. Each successful response is stored
 * through AccountUtils and drawn by updateData. Most entries go through checkIsLoginOrVail, which
 * sends a signed-out user to LoginActivity for a result instead, and a RESULT_OK from settings
 * clears the profile views.
 */
package com.talletia.travel.jn.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.person.parser.UserInfoParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.widget.CircleImageView;
import com.talletia.travel.jn.widget.PressView;

/**
 * 个人中心
 *
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    //    登录请求码
    public static final int LOGIN_REQUEST_CODE = 0x01000001;
    //    自定义退出码
    public static final int LOGINOUT = 0;
    /**
     * Tag named after this class's full name.
     */
    protected static final String TAG = PersonalCenterActivity.class.getName();

    /**
     * 返回
     */
    private PressView mGobackView;

    /**
     * 我的游记模块
     */
    private RelativeLayout mTravelNoteRelayout;

    /**
     * 我的消息模块
     */
    private RelativeLayout mMyNewsRelayout;

    /**
     * 设置模块
     */
    private RelativeLayout mSettingRelayout;

    /**
     * 我的订单模块
     */
    private RelativeLayout mPersonalOrders;

    /**
     * 关注模块
     */
    private LinearLayout mAttentionLinearLayout;
    /**
     * 关注后台显示人数
     */
    private TextView mPersonalAttentionText;
    /**
     * A click here opens the collection screen, but only for a signed-in user.
     */
    private LinearLayout mCollectLinearLayout;
    /**
     * 收藏显示人数
     */
    private TextView mPersonalCollectionText;

    private LinearLayout mFansLinearLayout;
    private TextView mPersonalFansText;

    /**
     * 昵称
     */
    private TextView mPersonNickNameText;

    private TextView mPersonSignText;

    /**
     * 登录注册按钮
     */
    private Button mLoginButton;

    /**
     * 编辑按钮
     */
    private TextView mEditTextView;
    /**
     * latitude and longitude are read from the la and lo extras in initData and default to 0.
     */
    private double latitude;
    private double longitude;

    /**
     * Last profile received from the server or from a result extra; set back to null when the user
     * signs out.
     */
    private UserInfo userInfo = null;
    private CircleImageView mHeadImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_main);
        initViews();
        initViewsListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first show a signed-in user causes two
        // profile requests. It also refreshes the counts when the user comes back from the screens
        // below.
        if (AccountUtils.isAccountVail()) {
            RequestPersonInfo(AccountUtils.getUserInfo().getAccount());
        }
    }

    /**
     * 初始化View
     */
    @Override
    public void initViews() {
        mGobackView = (PressView) findViewById(R.id.white_title_return_view);
        mTravelNoteRelayout = (RelativeLayout) findViewById(R.id.my_travelnote_Relaout);
        mMyNewsRelayout = (RelativeLayout) findViewById(R.id.my_news_Relayout);
        mSettingRelayout = (RelativeLayout) findViewById(R.id.my_setting_Relayout);
        mPersonalOrders = (RelativeLayout) findViewById(R.id.rl_personal_orders);
        mFansLinearLayout = (LinearLayout) findViewById(R.id.personal_fans_LinLayout);
        mAttentionLinearLayout = (LinearLayout) findViewById(R.id.personal_attention_numOfPeople_LinLayout);
        mCollectLinearLayout = (LinearLayout) findViewById(R.id.personal_collect_LinLayout);
        mLoginButton = (Button) findViewById(R.id.personal_login_register_btn);
        mEditTextView = (TextView) findViewById(R.id.edit_txt);
        mPersonalAttentionText = (TextView) findViewById(R.id.personal_attention_txt);
        mPersonalFansText = (TextView) findViewById(R.id.personal_fans_txt);
        mPersonalCollectionText = (TextView) findViewById(R.id.personal_collect_txt);
        mPersonSignText = (TextView) findViewById(R.id.personal_sign_text);
        mPersonNickNameText = (TextView) findViewById(R.id.personal_nickname_text);
        mHeadImg = (CircleImageView) findViewById(R.id.personal_center_my_head_img);
    }

    /**
     * 初始化控件监听
     */
    @Override
    public void initViewsListener() {
        mTravelNoteRelayout.setOnClickListener(this);
        mMyNewsRelayout.setOnClickListener(this);
        mSettingRelayout.setOnClickListener(this);
        mAttentionLinearLayout.setOnClickListener(this);
        mFansLinearLayout.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mEditTextView.setOnClickListener(this);
        mGobackView.setOnClickListener(this);
        mCollectLinearLayout.setOnClickListener(this);
        mPersonalOrders.setOnClickListener(this);
    }

    @Override
    public void initData() {
        latitude = getIntent().getDoubleExtra("la", 0);
        longitude = getIntent().getDoubleExtra("lo", 0);
        // Sets the button state from the stored login first, so the correct control shows before
        // the profile request returns.
        if (AccountUtils.isAccountVail()) {
            mLoginButton.setVisibility(View.GONE);
            mEditTextView.setVisibility(View.VISIBLE);
            mEditTextView.setText("编辑");
            RequestPersonInfo(AccountUtils.getUserAccount());
        } else {
            mLoginButton.setVisibility(View.VISIBLE);
            mEditTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 具体页面跳转
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.personal_login_register_btn:
                // 启动进入登录界面
                intent = new Intent(PersonalCenterActivity.this, LoginActivity.class);
                // The login result comes back with LOGIN_REQUEST_CODE, and onActivityResult then
                // fetches the profile again.
                startActivityForResult(intent, LOGIN_REQUEST_CODE);
                break;
            case R.id.personal_attention_numOfPeople_LinLayout:
                checkIsLoginOrVail(new Intent(PersonalCenterActivity.this, MyAttentionActivity.class));
                break;
            case R.id.personal_fans_LinLayout:
                checkIsLoginOrVail(new Intent(PersonalCenterActivity.this, MyFansActivity.class));
                break;
            case R.id.personal_collect_LinLayout:
                checkIsLoginOrVail(new Intent(PersonalCenterActivity.this, MyCollectActivity.class));
                break;
            case R.id.my_travelnote_Relaout:
                checkIsLoginOrVail(new Intent(PersonalCenterActivity.this, MyTravelNotesActivity.class));
                break;
            case R.id.my_news_Relayout:
                checkIsLoginOrVail(new Intent(PersonalCenterActivity.this, MyNewsActivity.class));
                break;
            case R.id.rl_personal_orders:
                intent = new Intent(PersonalCenterActivity.this, MyOrderActivity.class);
                // The order screen gets all the extras this screen was started with, such as la
                // and lo, when there are any.
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    intent.putExtras(extras);
                }
                startActivity(intent);
                break;
            case R.id.my_setting_Relayout:
                // LOGINOUT is 0; RESULT_OK for this request code is treated as a sign-out in
                // onActivityResult.
                startActivityForResult(new Intent(PersonalCenterActivity.this, MySettingActivity.class), LOGINOUT);
                break;

            case R.id.white_title_return_view:
                this.finish();
                break;
            case R.id.edit_txt:
                checkIsLoginOrVail(new Intent(PersonalCenterActivity.this, UserInformationActivity.class));
                break;
        }

    }

    /**
     * Opens the target screen only while the account is valid; otherwise it opens login for a
     * result, and the target is not opened after login.
     */
    private void checkIsLoginOrVail(Intent mIntent) {
        if (AccountUtils.isAccountVail()) {
            PersonalCenterActivity.this.startActivity(mIntent);
        } else {
            Intent intent = new Intent(PersonalCenterActivity.this, LoginActivity.class);
            PersonalCenterActivity.this.startActivityForResult(intent, LOGIN_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refetch needs both RESULT_OK from login and a valid account afterwards.
        if ((requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK) && AccountUtils.isAccountVail()) {
            RequestPersonInfo(AccountUtils.getUserAccount());
        }
        // Puts every profile view back to its signed-out state: the text is blanked, the nickname
        // is hidden and the default head image is set.
        if (requestCode == LOGINOUT && resultCode == RESULT_OK) {
            userInfo = null;
            mPersonSignText.setText("");
            mLoginButton.setVisibility(View.VISIBLE);
            mEditTextView.setVisibility(View.GONE);
            mEditTextView.setText("");
            mPersonalAttentionText.setText("");
            mPersonalFansText.setText("");
            mPersonalCollectionText.setText("");
            mPersonNickNameText.setVisibility(View.GONE);
            mHeadImg.setImageResource(R.drawable.icon_local_head);
        }
        // For request code 100 with result 1, userInfo is taken from the extra, but the screen is
        // drawn from the account info stored in AccountUtils, with flag 0, so the three counts are
        // not changed.
        if (100 == requestCode) {
            switch (resultCode) {
                case 1:
                    userInfo = (UserInfo) data.getSerializableExtra("userinfo");
                    updateData(AccountUtils.getUserInfo(), 0);
                    break;

                default:
                    break;
            }
        }

        // For request code 10 with result 1, only the collection count is refreshed from the
        // stored account info.
        if (10 == requestCode) {
            switch (resultCode) {
                case 1:
                    updateCollect(AccountUtils.getUserInfo());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 根据用户账号获取用户信息接口
     *
     * @param userAccount
     */
    private void RequestPersonInfo(String userAccount) {
        // The response is parsed into a UserInfo for the given account; errors go to onFail.
        new NetRequest<UserInfo>().request(HttpCustomParams.getPersonInfoHttpParams(userAccount), new UserInfoParser(),
                new NetRequest.ReceiveResultListenner<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo object, String jsonString) {
                        userInfo = object;
                        // The profile is saved before updateData and the log line, because both
                        // read the stored copy back through AccountUtils.
                        AccountUtils.saveUserInfo(userInfo);
                        updateData(userInfo, 1);
                        LOG.e("jsonString", AccountUtils.getUserInfo().toString());
                        if (AccountUtils.isAccountVail()) {
                            mLoginButton.setVisibility(View.GONE);
                            mEditTextView.setVisibility(View.VISIBLE);
                            mEditTextView.setText("编辑");
                        } else {
                            mLoginButton.setVisibility(View.VISIBLE);
                            mEditTextView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(VolleyError error) {
                        // On failure only the edit link is hidden; the counts, nickname and image
                        // keep what they showed before.
                        mEditTextView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 更新用户信息
     *
     * @param mUserInfo
     */
    private void updateData(UserInfo mUserInfo, int flag) {
        // Flag 1 marks data fresh from the server, and only in that case are the follow, fan and
        // collection counts updated; flag 0 leaves them as they are.
        if (flag == 1) {//根据用户账号获取用户信息接口
            mPersonalAttentionText.setText(String.valueOf(mUserInfo.getFollowCount()));
            mPersonalFansText.setText(String.valueOf(mUserInfo.getFansCount()));
            mPersonalCollectionText.setText(String.valueOf(mUserInfo.getActicleCount()));
        }
        mPersonNickNameText.setVisibility(View.VISIBLE);
        mPersonNickNameText.setText(mUserInfo.getNickName());
        // The edit link appears only when the signed-in account is the same as the account of the
        // profile being shown; otherwise the login button is shown.
        if (AccountUtils.isAccountVail() && AccountUtils.getUserAccount().equals(mUserInfo.getAccount())) {
            mLoginButton.setVisibility(View.GONE);
            mEditTextView.setVisibility(View.VISIBLE);
            mEditTextView.setText("编辑");
        } else {
            mLoginButton.setVisibility(View.VISIBLE);
            mEditTextView.setVisibility(View.GONE);
        }

        String sign = mUserInfo.getSign();
        // A null, empty or literal "null" signature leaves the previous text in place instead of
        // clearing it.
        if (null != sign && (!TextUtils.isEmpty(sign) & !sign.equals("null"))) {
            mPersonSignText.setText(sign);
        }
        // The image path is relative and is joined to a fixed server base; an empty path keeps the
        // current head image.
        if (!TextUtils.isEmpty(mUserInfo.getImgUrl())) {
            ImageManager.getInstance().displayHeadImage("http://203.0.113.10:8090/" + mUserInfo.getImgUrl(), mHeadImg,
                    ImageView.ScaleType.FIT_CENTER);
        }

    }

    /**
     * 更新收藏数量
     *
     * @param mUserInfo
     */
    private void updateCollect(UserInfo mUserInfo) {
        // Changes only the collection count; the other counts and profile fields stay the same.
        mPersonalCollectionText.setText(String.valueOf(mUserInfo.getActicleCount()));
    }
}
