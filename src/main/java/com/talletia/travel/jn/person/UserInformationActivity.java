/*
 * Shows the signed-in user's profile and lets the user edit its avatar, nickname, phone, email,
 * gender and signature. Text fields are edited in PhoneEmailNickNameActivity, launched for a
 * result; the returned value goes into mUserInfo and the view, and is sent with the next modify
 * request. Gender is picked in a dialog and sent at once. A new avatar goes from camera or album,
 * through the system crop screen, to a saved JPEG, a background multipart upload and a modify
 * request; a successful reply posts to mHandler, which redraws the avatar. photoPath links the
 * camera launch to its result and survives recreation through the saved instance state.
 */
package com.talletia.travel.jn.person;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.AppConfig;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.HttpMultipartUploadPost;
import com.talletia.travel.jn.net.HttpMultipartUploadPost.UploadFileType;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.net.NetRequest.ReceiveResultListenner;
import com.talletia.travel.jn.person.parser.UserInfoParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.ImageUtils;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;
import com.talletia.travel.jn.widget.GeneralDialog;
import com.talletia.travel.jn.widget.PressView;

import java.io.File;

/**
 * Every clickable row, the title return view, the avatar and the gender dialog items share this
 * class's onClick, which dispatches on the view id.
 */
public class UserInformationActivity extends BaseActivity implements
        OnClickListener {

    protected static final String TAG = UserInformationActivity.class.getName();
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they run
     * from 0 to 6 and must stay distinct, or one result would be handled as another.
     */
    private static final int PHOTOALBUM_REQUESTCODE = 1;
    private static final int NICKNAME_REQUESTCODE = 2;
    private static final int PHONENUM_REQUESTCODE = 3;
    private static final int EMAIL_REQUESTCODE = 4;
    private static final int SIGN_REQUESTCODE = 5;
    private static final int CAMERA_REQUESTCODE = 0;
    private static final int CROP_REQUESTCODE = 6;

    public static final int REQUEST_COD = 100;
    /**
     * Result code set by finishAndReturnData; it equals Activity.RESULT_FIRST_USER, not RESULT_OK,
     * so callers must compare against this constant.
     */
    public static final int SUCCESS_RESULT = 1;
    public static final int FAIL_RESULT = -1;

    private PressView mUserInfoReturnImg;
    private TextView mUserInfoTitleTextView;
    private TextView mUserPhoneNumTxt;
    private TextView mUserNickNameTxt;
    private TextView mUserEmailTxt;
    private TextView mUserPersonalitySignTxt;
    private ImageView mUserHeadImg;
    private ImageView mUserSexImg;
    // User Receive Address Layout
    private RelativeLayout mUserReceiveAddressLayout;
    // User Info Layout
    private RelativeLayout mUserHeadImgLayout;
    private RelativeLayout mUserNickeNameLayout;
    private RelativeLayout mUserPhoneNumLayout;
    private RelativeLayout mUserEmailLayout;
    private RelativeLayout mUserGenderLayout;
    private RelativeLayout mUserSignLayout;

    /**
     * Holds the last gender read from mUserInfo, refreshed in initData and showGenderDialog.
     */
    private String genderString;
    private RelativeLayout mChooseBoy;
    private RelativeLayout mChooseGirl;
    private ImageView mSetBoyImg;
    private ImageView mSetGirlImg;
    /**
     * Gender dialog, created again on each showGenderDialog call and dismissed by the choose_boy
     * and choose_girl cases in onClick.
     */
    private AlertDialog dialog;
    /**
     * Photo source dialog, built on the first avatar tap and reused after that.
     */
    private GeneralDialog mDialog;
    /**
     * File the camera app is told to write to; it is read back in the CAMERA_REQUESTCODE result.
     */
    private String photoPath;
    /**
     * Working copy of the profile; edits build up here until a modify request sends it and, on
     * success, stores it through AccountUtils.
     */
    private UserInfo mUserInfo;

    /**
     * Created in initData on the main thread, so handleMessage runs there even when the modify
     * request was started from the upload's background thread.
     */
    private Handler mHandler;

    private SharedPreferenceUtils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity was recreated while the camera app ran, the saved path is restored so
        // the camera result can still find its file.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }

        // The content view must be set before initViews looks up views, and views must exist
        // before listeners and data are attached.
        setContentView(R.layout.fragment_personal_information);
        initViews();
        initViewsListener();
        initData();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void initViews() {
        mUserHeadImg = (ImageView) findViewById(R.id.show_head_img);
        mUserSexImg = (ImageView) findViewById(R.id.show_sex_img);
        mUserPhoneNumTxt = (TextView) findViewById(R.id.show_myPhoneNum_txt);
        mUserNickNameTxt = (TextView) findViewById(R.id.show_nickname_txt);
        mUserEmailTxt = (TextView) findViewById(R.id.show_email_txt);
        mUserPersonalitySignTxt = (TextView) findViewById(R.id.show_personality_sign_txt);

        mUserInfoReturnImg = (PressView) findViewById(R.id.green_title_return_view);
        mUserInfoTitleTextView = (TextView) findViewById(R.id.green_titleName_txt);
        mUserHeadImgLayout = (RelativeLayout) findViewById(R.id.person_modify_userHeadImg_ReLayout);
        mUserNickeNameLayout = (RelativeLayout) findViewById(R.id.person_modify_userNickName_ReLayout);
        mUserPhoneNumLayout = (RelativeLayout) findViewById(R.id.person_modify_userPhoneNum_ReLayout);
        mUserEmailLayout = (RelativeLayout) findViewById(R.id.person_modify_userEmail_ReLayout);
        mUserGenderLayout = (RelativeLayout) findViewById(R.id.person_modify_userGender_ReLayout);
        mUserSignLayout = (RelativeLayout) findViewById(R.id.person_modify_userSign_ReLayout);
        mUserReceiveAddressLayout = (RelativeLayout) findViewById(R.id.person_check_receiveAddress_ReLayout);
    }

    @Override
    public void initViewsListener() {
        mUserInfoReturnImg.setOnClickListener(this);
        mUserHeadImgLayout.setOnClickListener(this);
        mUserNickeNameLayout.setOnClickListener(this);
        mUserPhoneNumLayout.setOnClickListener(this);
        mUserEmailLayout.setOnClickListener(this);
        mUserGenderLayout.setOnClickListener(this);
        mUserSignLayout.setOnClickListener(this);
        mUserReceiveAddressLayout.setOnClickListener(this);
        mUserHeadImg.setOnClickListener(this);
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initData() {
        // The rest of initData dereferences this object, so AccountUtils must hold a user here.
        mUserInfo = AccountUtils.getUserInfo();
        LOG.e("gender", mUserInfo.getGender());
        mUserInfoTitleTextView.setVisibility(View.VISIBLE);
        mUserReceiveAddressLayout.setVisibility(View.GONE);
        mUserSexImg.setVisibility(View.VISIBLE);
        mUserInfoTitleTextView.setText("我的资料");
        mUserPhoneNumTxt.setText(mUserInfo.getMobile());
        mUserNickNameTxt.setText(mUserInfo.getNickName());
        // Only email is guarded against null; the other fields go straight to setText.
        if (mUserInfo.getEmail() != null) {
            mUserEmailTxt.setText(mUserInfo.getEmail());
        }
        mUserPersonalitySignTxt.setText(mUserInfo.getSign());
        genderString = mUserInfo.getGender();
        // Only the exact literal "男" selects the man icon; null or any other value shows the other
        // icon.
        if (genderString != null && genderString.equals("男")) {
            mUserSexImg.setBackgroundResource(R.drawable.icon_man);
        } else {
            mUserSexImg.setBackgroundResource(R.drawable.icon_womam);
        }

        // The stored image URL is relative, so it is joined to the server base; nothing is loaded
        // when it is empty.
        if (!TextUtils.isEmpty(mUserInfo.getImgUrl())) {
            ImageManager.getInstance().displayHeadImage(
                    "http://203.0.113.10:8090/" + mUserInfo.getImgUrl(),
                    mUserHeadImg, ScaleType.FIT_CENTER);
        }
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // msg.obj is not read; the URL is taken from mUserInfo at the time the message is
                // handled.
                if (msg.what == 1 && !TextUtils.isEmpty(mUserInfo.getImgUrl())) {
                    ImageManager.getInstance().displayHeadImage(
                            "http://203.0.113.10:8090/"
                                    + mUserInfo.getImgUrl(), mUserHeadImg,
                            ScaleType.FIT_CENTER);
                }
            }
        };

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Marks the choice, updates the profile icon and sends the whole mUserInfo, so text
            // edits made earlier on this screen go to the server with it.
            case R.id.choose_boy:
                mSetBoyImg.setVisibility(View.VISIBLE);
                mUserSexImg.setBackgroundResource(R.drawable.icon_man);
                dialog.dismiss();
                mUserInfo.setGender("男");
                RequestModifyPersonInfo(mUserInfo);
                break;
            case R.id.choose_girl:
                mSetGirlImg.setVisibility(View.VISIBLE);
                mUserSexImg.setBackgroundResource(R.drawable.icon_womam);
                dialog.dismiss();
                mUserInfo.setGender("女");
                RequestModifyPersonInfo(mUserInfo);
                break;
            case R.id.person_modify_userHeadImg_ReLayout:
                changeUserHead();
                break;

            // The four text rows all open the same editor and tell it which field by the "type"
            // extra; the request code later decides which result key is read.
            case R.id.person_modify_userNickName_ReLayout:
                Intent nickNameIntent = new Intent(
                        UserInformationActivity.this,
                        PhoneEmailNickNameActivity.class);
                Bundle nickNamebundle = new Bundle();
                nickNamebundle.putString("type", "nickname");
                nickNameIntent.putExtras(nickNamebundle);
                startActivityForResult(nickNameIntent, NICKNAME_REQUESTCODE);
                break;

            case R.id.person_modify_userPhoneNum_ReLayout:
                Intent phoneNumIntent = new Intent(
                        UserInformationActivity.this,
                        PhoneEmailNickNameActivity.class);
                Bundle phoneNumbundle = new Bundle();
                phoneNumbundle.putString("type", "phone");
                phoneNumIntent.putExtras(phoneNumbundle);
                startActivityForResult(phoneNumIntent, PHONENUM_REQUESTCODE);
                break;

            case R.id.person_modify_userEmail_ReLayout:
                Intent emailIntent = new Intent(UserInformationActivity.this,
                        PhoneEmailNickNameActivity.class);
                Bundle emailbundle = new Bundle();
                emailbundle.putString("type", "email");
                emailIntent.putExtras(emailbundle);
                startActivityForResult(emailIntent, EMAIL_REQUESTCODE);
                break;

            case R.id.person_modify_userGender_ReLayout:
                showGenderDialog();
                break;

            case R.id.person_modify_userSign_ReLayout:
                Intent signIntent = new Intent(UserInformationActivity.this,
                        PhoneEmailNickNameActivity.class);
                Bundle signbundle = new Bundle();
                signbundle.putString("type", "sign");
                signIntent.putExtras(signbundle);
                startActivityForResult(signIntent, SIGN_REQUESTCODE);
                break;

            case R.id.green_title_return_view:
                finishAndReturnData();
                break;
            // Opens the full-size viewer only when an image URL exists, passing the relative URL
            // as the "image" extra.
            case R.id.show_head_img:
                if (mUserInfo.getImgUrl() != null && !mUserInfo.getImgUrl().isEmpty()) {
                    Intent intent = new Intent(
                            UserInformationActivity.this, ImageViewActivity.class);
                    intent.putExtra("image", mUserInfo.getImgUrl());
                    startActivity(intent);
                }
            default:
                break;
        }

    }

    /**
     * Returns the copy held by AccountUtils, not mUserInfo, so it reflects only edits that a
     * successful modify request has already saved.
     */
    private void finishAndReturnData() {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("userinfo", AccountUtils.getUserInfo());
        intent.putExtras(b);
        setResult(SUCCESS_RESULT, intent);
        finish();
    }

    private void changeUserHead() {
        if (mDialog == null) {
            try {
                mDialog = GeneralDialog.getInstance(this, new String[] {
                        "拍照", "打开相册"
                }, new OnClickListener[] {
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The head directory is created first, so the camera has a place
                                // to write the file.
                                File dir = new File(AppConfig.HEAD_DIR);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                // A millisecond timestamp gives each capture its own file name.
                                String name = System.currentTimeMillis() + ".jpg";
                                photoPath = AppConfig.HEAD_DIR + name;
                                File file = new File(photoPath);
                                Intent intent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // EXTRA_OUTPUT makes the camera write the full image to this file,
                                // and photoPath remembers it for onActivityResult, where the
                                // result Intent carries no path; it is kept in the saved state.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(file));
                                startActivityForResult(intent,
                                        CAMERA_REQUESTCODE);
                                mDialog.dismiss();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getPhotoAlbum();
                                mDialog.dismiss();
                            }
                        }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDialog.show();
    }

    /**
     * Lets the user pick from the external image store; the result arrives under
     * PHOTOALBUM_REQUESTCODE.
     */
    private void getPhotoAlbum() {
        Intent picture = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(picture, PHOTOALBUM_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled camera, album, crop or editor screen
        // leaves the profile unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUESTCODE:
                    LOG.i(TAG, "CAMERA_REQUESTCODE");
                    // The guard covers a camera result that arrives with no remembered path.
                    if (photoPath != null) {
                        // The captured photo is shrunk and written back over the same file, so the
                        // crop screen reads the smaller image.
                        Bitmap smallBitmap = ImageUtils
                                .getSmallBitmap(photoPath);
                        ImageUtils.saveBitmap(smallBitmap, photoPath);
                        Uri source = Uri.fromFile(new File(photoPath));
                        startPhotoZoom(source);
                    }
                    break;
                case PHOTOALBUM_REQUESTCODE:

                    // An album pick returns a content URI, which has to be resolved to a file path
                    // before it can be passed to the crop screen as a file URI.
                    Uri selectedImage = data.getData();
                    String path = ImageUtils.getImageAbsolutePath(this,
                            selectedImage);
                    if (path != null) {
                        Uri source = Uri.fromFile(new File(path));
                        startPhotoZoom(source);
                    }
                    break;
                case CROP_REQUESTCODE:
                    // The crop screen returns the cropped image as a Bitmap, which is saved to a
                    // new file in the head directory and uploaded from there.
                    Bitmap cropped = data != null ? (Bitmap) data.getParcelableExtra("data") : null;
                    if (cropped != null) {
                        File headDir = new File(AppConfig.HEAD_DIR);
                        if (!headDir.exists()) {
                            headDir.mkdirs();
                        }
                        // The cropped image gets its own timestamped file, separate from the
                        // camera file it may have come from.
                        String cropPath = AppConfig.HEAD_DIR + System.currentTimeMillis() + ".jpg";
                        ImageUtils.saveBitmap(cropped, cropPath);
                        // The upload runs off the main thread; the task's only input is this file
                        // path.
                        new UploadFileAsync().execute(cropPath);
                    }
                    break;
            }
        }


        // Each editor result key matches the type sent: nickname gives "NICKNAME", phone
        // "PHONENUM", email "EMAIL", sign "SIGN". Values are stored locally only until the next
        // modify request.
        if (resultCode == RESULT_OK &&  requestCode == NICKNAME_REQUESTCODE && data != null) {
            String nickNameString = data.getStringExtra("NICKNAME");
            mUserInfo.setNickName(nickNameString);
            mUserNickNameTxt.setText(nickNameString);
        } else if (resultCode == RESULT_OK && requestCode == PHONENUM_REQUESTCODE && data != null) {
            String phoneNumString = data.getStringExtra("PHONENUM");
            mUserInfo.setMobile(phoneNumString);
            mUserPhoneNumTxt.setText(phoneNumString);
        } else if (resultCode == RESULT_OK && requestCode == EMAIL_REQUESTCODE && data != null) {
            String emailString = data.getStringExtra("EMAIL");
            mUserInfo.setEmail(emailString);
            mUserEmailTxt.setText(emailString);
        } else if (resultCode == RESULT_OK && requestCode == SIGN_REQUESTCODE && data != null) {
            String signString = data.getStringExtra("SIGN");
            mUserInfo.setSign(signString);
            mUserPersonalitySignTxt.setText(signString);
        }
    }

    /**
     * Uploads one image file in doInBackground; on success it records the server's relative URL
     * and starts the profile modify request, while the pre and post hooks do nothing.
     */
    class UploadFileAsync extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg0) {
            // Only the first path argument is used.
            File file = new File(arg0[0]);
            HttpMultipartUploadPost ufs = new HttpMultipartUploadPost(file,
                    UploadFileType.TYPE_IMAGE, "serviceUploadFile");
            // The avatar is changed only when the transfer succeeds and the server reports success
            // as well; otherwise nothing changes.
            if (ufs.upload() && ufs.isReqSuccess()) {
                String path = ufs.getRelativeUrl();
                // The new URL is written both to the stored user info and to mUserInfo, so the
                // modify request and a later finishAndReturnData both carry it.
                UserInfo userInfo = AccountUtils.getUserInfo();
                userInfo.setImgUrl(path);
                AccountUtils.saveUserInfo(userInfo);
                mUserInfo.setImgUrl(userInfo.getImgUrl());
                RequestModifyPersonInfo(mUserInfo);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Asks a crop activity for a square 1:1 crop scaled to 320 by 320. With return-data set, the
     * bitmap comes back in the "data" extra read by the CROP_REQUESTCODE case.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUESTCODE);
    }

    /**
     * Builds a new gender dialog each time, marking the current gender. Its two rows route clicks
     * to this activity's onClick.
     */
    private void showGenderDialog() {
        dialog = new AlertDialog.Builder(UserInformationActivity.this).create();
        View view = getLayoutInflater().inflate(R.layout.choose_gender_dialog,
                null);
        mChooseBoy = (RelativeLayout) view.findViewById(R.id.choose_boy);
        mChooseGirl = (RelativeLayout) view.findViewById(R.id.choose_girl);
        mSetBoyImg = (ImageView) view.findViewById(R.id.set_boy_img);
        mSetGirlImg = (ImageView) view.findViewById(R.id.set_girl_img);
        genderString = mUserInfo.getGender();
        // Same rule as initData: only "男" marks the boy row, and everything else marks the girl
        // row.
        if (genderString != null && genderString.equals("男")) {
            mUserSexImg.setBackgroundResource(R.drawable.icon_man);
            mSetBoyImg.setVisibility(View.VISIBLE);
            mSetGirlImg.setVisibility(View.GONE);
        } else {
            mUserSexImg.setBackgroundResource(R.drawable.icon_womam);
            mSetGirlImg.setVisibility(View.VISIBLE);
            mSetBoyImg.setVisibility(View.GONE);
        }
        mChooseBoy.setOnClickListener(this);
        mChooseGirl.setOnClickListener(this);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        // The dialog is made five sixths of the screen width using integer maths; for example,
        // 1080 gives 1080 - 180 = 900, and 1000 gives 1000 - 166 = 834.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The window attributes are changed after show(), once the dialog's window is in use.
        LayoutParams params = dialog.getWindow().getAttributes();
        params.width = width - width / 6;
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * The parameter hides the field of the same name, and callers pass that field. Success is
     * decided from the raw JSON by AccountUtils.isLoginSuccess; then the sent info is stored, a
     * toast is shown and a what=1 message redraws the avatar. Failures show nothing and store
     * nothing.
     */
    private void RequestModifyPersonInfo(final UserInfo mUserInfo) {

        new NetRequest<UserInfo>().request(
                HttpCustomParams.getModifyPersonInfoHttpParams(mUserInfo),
                new UserInfoParser(),
                new ReceiveResultListenner<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo object, String jsonString) {
                        if (AccountUtils.isLoginSuccess(jsonString)) {
                            AccountUtils.saveUserInfo(mUserInfo);
                            Toast.makeText(UserInformationActivity.this, "修改成功 ！", Toast.LENGTH_SHORT).show();
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = mUserInfo.getImgUrl();
                            // Posting through mHandler moves the avatar redraw onto the main
                            // thread, whichever thread delivered the callback.
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFail(VolleyError error) {
                    }
                });
    }

    /**
     * Back returns the stored user info through finishAndReturnData on its first press only; key
     * repeats and all other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finishAndReturnData();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
