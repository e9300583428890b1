/*
 * Emergency help screen. On creation it starts a single location request behind a progress dialog,
 * and a listener stores the coordinates and address and then stops further updates. The send
 * button and the location row both need that attempt to be finished. Sending posts the trimmed
 * message with the coordinates and, when an account is valid, the user id, mobile and email, and
 * the screen finishes only when the response's SERVICE_FLAG is "Y". The call row opens a dialog
 * whose single entry dials the number shown on screen. onDestroy stops and unregisters the
 * listener and destroys the map manager.
 */
package com.talletia.travel.jn.convenient;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.baidu.BaiduMapManager;
import com.talletia.travel.jn.baidu.PublicBaiduMapActivity;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.net.NetRequest.ReceiveResultListenner;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.widget.GeneralDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class UrgencyRescueActivity extends BaseActivity implements OnClickListener
{
    
    public static final String TAG = UrgencyRescueActivity.class.getSimpleName();

    private EditText mGetMsgEdt;

    private Button mSendMsgBtn;

    private TextView mTitleText;

    private RelativeLayout mCallLayout;

    private RelativeLayout mGetLocationLayout;

    private TextView mLocationText;

    private TextView mPhoneNumText;

    private GeneralDialog mDialog;

    /**
     * Becomes true after the first location callback whether or not a position arrived. It marks
     * that the attempt is finished, not that it succeeded.
     */
    private boolean completed = false;

    private MyLocationListenner mLocationListenner = new MyLocationListenner();

    /**
     * These stay 0.0 until a position is received and are sent as strings through String.valueOf.
     */
    private double longitude;
    private double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_center_urgency_rescue);

        initViews();
        initViewsListener();
        initData();

    }

    @Override
    public void initViews()
    {
        mGetMsgEdt = (EditText) findViewById(R.id.get_message_edt);
        mSendMsgBtn = (Button) findViewById(R.id.send_message_btn);
        mTitleText = (TextView) findViewById(R.id.green_titleName_txt);
        mCallLayout = (RelativeLayout) findViewById(R.id.call);
        mGetLocationLayout = (RelativeLayout) findViewById(R.id.get_current_location);
        mLocationText = (TextView) findViewById(R.id.location_text);
        mPhoneNumText = (TextView) findViewById(R.id.phoneNum_txt);
        // The back view is wired here rather than in initViewsListener, and its id is handled in
        // onClick.
        findViewById(R.id.green_title_return_view).setOnClickListener(this);
    }

    @Override
    public void initViewsListener()
    {
        mSendMsgBtn.setOnClickListener(this);
        mCallLayout.setOnClickListener(this);
        mGetLocationLayout.setOnClickListener(this);
    }

    @Override
    public void initData()
    {
        mTitleText.setText(R.string.urgency_rescue);
        // The dialog label reads the phone text view now, while the dial action reads it again
        // when tapped.
        initDialog();
        initLocation();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.green_title_return_view:
                finish();
                break;
            case R.id.get_current_location:
                // Before the first location callback a tap only shows a waiting toast.
                if (completed)
                {
                    gotoBaiduMap();
                }
                else
                {
                    Toast.makeText(UrgencyRescueActivity.this, "正在定位中...", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.call:
                mDialog.show();
                break;

            case R.id.send_message_btn:
                if (!completed)
                {
                    ToastManager.getInstance().showFail("请先定位，我们需要知道你的位置!");
                    
                }
                else
                    sendMsg();
                break;
        }
    }
    
    private void gotoBaiduMap(){
        startActivity(new Intent(this, PublicBaiduMapActivity.class).putExtra("rescue", true));
    }
    
    private void sendMsg(){
        // When no account is valid, empty strings are sent for the user fields.
        String userId = "";
        String mobile = "";
        String email = "";
        if(AccountUtils.isAccountVail()){
            UserInfo user = AccountUtils.getUserInfo();
            userId = user.getUserId();
            mobile = user.getMobile();
            email = user.getEmail();
        }
        // The text is trimmed, so a message of only spaces counts as empty and sends nothing.
        String msg  = mGetMsgEdt.getText().toString().trim();
        if(TextUtils.isEmpty(msg)){
            Toast.makeText(UrgencyRescueActivity.this, "填写求助内容，让我们更有效的帮助你", Toast.LENGTH_SHORT).show();
        }else{
            showProgressDialog("正在发送求助信息...");
            new NetRequest<String>().request(HttpCustomParams.getSendMsgForHelpParams(userId, String.valueOf(longitude), String.valueOf(latitude), msg, mobile, email), new ReceiveResultListenner<String>(){

                @Override
                public void onSuccess(String object, String jsonString)
                {
                    LOG.i(TAG, jsonString);
                    try
                    {
                        JSONObject jsonObj = new JSONObject(jsonString);
                        // getString throws JSONException if the key is missing. That path only
                        // dismisses the progress dialog.
                        String resp = jsonObj.getString("SERVICE_FLAG");
                        if(!TextUtils.isEmpty(resp) && resp.equals("Y")){
                            dismissProgressDialog();
                            ToastManager.getInstance().showSuc("求助成功!");
                            UrgencyRescueActivity.this.finish();
                        }else{
                            // Any flag other than "Y" is handled like a network failure, with a
                            // null error.
                            onFail(null);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        dismissProgressDialog();
                }
            }

                @Override
                public void onFail(VolleyError error)
                {
                    ToastManager.getInstance().showSuc("求助失败!");
                    dismissProgressDialog();
                }
                
            });
        }
    }

    private void initDialog()
    {
        // The null check keeps the dialog from being built more than once.
        if (mDialog == null)
        {
            try
            {
                mDialog = GeneralDialog.getInstance(this, new String[] {
                    "拨打" + mPhoneNumText.getText().toString()
                }, new OnClickListener[] {
                    new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // This is Intent.ACTION_CALL, which dials directly instead of opening
                            // the dialer.
                            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
                                + mPhoneNumText.getText().toString()));
                            startActivity(phoneIntent);

                            mDialog.dismiss();
                        }
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void initLocation(){
        // Any dialog already showing is dismissed first, so only the location dialog is shown.
        dismissProgressDialog();
        showProgressDialog("正在获取当前位置...");
        BaiduMapManager.startLocationWithOutMap(this, mLocationListenner);
    }
    /**
     * 监听函数，有更新位置的时候，格式化成字符串，输出到屏幕中
     */
    private class MyLocationListenner implements BDLocationListener
    {

        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // Callbacks that arrive after the screen has started finishing are ignored.
            if (UrgencyRescueActivity.this.isFinishing())
                return;
            dismissProgressDialog();
            // Once completed is set, every later callback takes this branch.
            if (location == null || completed)
            {
                completed = true;
                mLocationText.setText("位置获取失败");
            }
            else
            {
                completed = true;
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                String address = location.getAddrStr();
                // If the address is null, the coordinates are still kept, but the failure text is
                // shown.
                mLocationText.setText(address == null ? "位置获取失败" : address);
            }
            // Stopping after the first callback makes the location request a one-shot.
            if (mLocationListenner != null)
                BaiduMapManager.stopLocationWithOutMap(mLocationListenner);
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // The listener is stopped and unregistered before the shared map manager is destroyed.
        if(mLocationListenner != null){
            BaiduMapManager.stopLocationWithOutMap(mLocationListenner);
        }
        BaiduMapManager.unRegisterLocationListener(mLocationListenner);
        BaiduMapManager.getInstance().onDestroy();
        
    }
}
