/*
 * Background service that, when created, logs in with the account and password held by
 * AccountUtils, then fetches the user profile. On success it saves the account, token, password,
 * login type and profile. Binding is not supported, and every path through the login and profile
 * callbacks ends in stopSelf, so the service stops once the chain finishes or fails.
 */
package com.talletia.travel.jn.home;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.person.parser.UserInfoParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.MD5Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：后台登陆接口
 */

public class LoginServer extends Service{

    private SharedPreferences sp;
    /**
     * Never assigned in this class, so it is null when passed as the fourth login parameter.
     */
    private String authaccount;



    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind, so the service only runs when it is started.
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // sp must be set before login is called, because the login success callback uses it.
        sp = getSharedPreferences("users", MODE_PRIVATE);
		String useraccount = AccountUtils.getUserAccount();
		String userPwd = AccountUtils.getUserPassword();
		// onCreate runs once per service instance, so further start requests while it is running
		// do not trigger another login.
		login(useraccount, userPwd);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    
    /*
     * 用已保存的账户和密码在后台登录
     */
    private void login(final String userAccountValue, final String userPwdValue ) {
        // The stored password is hashed here, and the unhashed value is saved back on success, so
        // the stored form stays unhashed.
        String userPwdString = MD5Util.getMD5String(userPwdValue);

        new NetRequest<String>().request(HttpCustomParams.getPersonLoginHttpParams("PLATFORM_LOGIN", userAccountValue, userPwdString, authaccount), new NetRequest.ReceiveResultListenner<String>() {
            @Override
            public void onSuccess(String t, String resultString) {
                if (AccountUtils.isLoginSuccess(resultString)) {//成功后去获取用户信息
                    try {
                        JSONObject jsonObject = new JSONObject(resultString);
                        String token = jsonObject.optString("TOKEN");
                        String expiredStr = jsonObject.optString("TIME_OUT");
                        // Appending "" turns a null account or password into the text "null"
                        // before it is saved.
                        AccountUtils.saveUserAccount(userAccountValue + "");
                        AccountUtils.saveToken(token, expiredStr);
                        AccountUtils.saveUserPassword(userPwdValue + "");
                        // Records that this session came from the account/password platform login.
                        AccountUtils.saveLoginType("PLATFORM_LOGIN");
                        SharedPreferences.Editor edit = sp.edit();
                        edit.commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        
                    }
                    // Called outside the try block, so the profile is fetched even if parsing the
                    // login response failed.
                    getUserInfomation(userAccountValue);
                } else {
                	// On a rejected login the service stops without saving anything.
                	LoginServer.this.stopSelf();
                }
            }

            @Override
            public void onFail(VolleyError error) {
            	LoginServer.this.stopSelf();
            }
        });
    }

    /**
     * 登陆时间完成之后去获取人员信息
     */
    private void getUserInfomation(String account) {
        new NetRequest<UserInfo>().request(HttpCustomParams.getPersonInfoHttpParams(account), new UserInfoParser(), new NetRequest.ReceiveResultListenner<UserInfo>() {

            @Override
            public void onSuccess(UserInfo t, String resultString) {
                if (AccountUtils.isLoginSuccess(resultString)) {
                	AccountUtils.saveUserInfo(t);
                	
                } 
                // The service stops whether or not the profile response passed the check.
                LoginServer.this.stopSelf();
                
            }

            @Override
            public void onFail(VolleyError error) {
            	LoginServer.this.stopSelf();
            }
        });

    }

}
