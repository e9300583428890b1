/*
 * Builds the HttpParams request descriptors the app sends to its backend services. Each static
 * factory fills a JSONObject body, mostly with upper-case field keys, wraps it in HttpParams, and
 * sets a base URL and a service name. Where a call needs them, it also sets paging, the session
 * token or a user ID. Account data are read from AccountUtils, and the order endpoints derive a
 * daily token from DateUtils and MD5Util. The class keeps no mutable state. Most builders return
 * null after a JSONException, while several build the HttpParams after the catch and so return one
 * with a partly filled body.
 */
package com.talletia.travel.jn.net;

import android.text.TextUtils;

import com.talletia.travel.jn.home.bean.AllOrderInfoBean;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.ImageInfo;
import com.talletia.travel.jn.home.bean.PublicCollectionBean;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.DateUtils;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.MD5Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义请求参数类
 * 
 */
public class HttpCustomParams {

    /**
     * Method values for collecting a travel note. They equal the only two strings
     * getOperateCollectOneTravelNoteHttpParams turns into a METHOD field, so passing either
     * constant there always yields ADD or DELETE, while any other string leaves METHOD out.
     */
    public static final String ADD_CELLECT_TRAVELNOTE_STRING = "ADD";
    public static final String DELETE_CELLECT_TRAVELNOTE_STRING = "DELETE";
    /**
     * Log tag used by LOG.e in the catch blocks; it is the fully qualified class name, so log
     * filters must match that full name.
     */
    private static final String TAG = HttpCustomParams.class.getName();
    /**
     * Page size of 8 applied by the paged travel-note, route, collection and tourist-info
     * requests. Several other builders pass a literal 8 instead, so changing this constant does
     * not change those requests.
     */
    public static final int SCENERY_PAGE_SIZE = 8;


    /**
     * Private constructor: the class offers only static factories and is not meant to be
     * instantiated.
     */
    private HttpCustomParams() {

    }

    /**
     * 首页内容，推荐路线HttpParams
     * 
     */
    public static HttpParams getHomeRecommendRouteHttpParams() {
        // Starts as null so that a JSONException during filling makes the method return null, and
        // callers must check for that. TRAVEL_DAYS is sent as the string "2", not as a number.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("IS_RECOMMEND", "Y");
            jsonObject.put("TRAVEL_DAYS", "2");
            httpParams = new HttpParams(jsonObject);
            // The same service name also serves getRecommendTravelListHttpParams and
            // getGuessLikeListHttpParams. Those three requests differ only in their body fields,
            // so the body alone decides which list comes back.
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryTravelRouteSrv");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 首页内容，推荐风景HttpParams
     * 
     */
    public static HttpParams getHomeRecommendScapeHttpParams() {
        // Uses the shared PageInquiryAllTraSrv service with ITEM_TYPE SCENE and METHOD DETAIL, the
        // same pair that the scenery list and nearby-scenery builders send. No paging setter is
        // called here.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("IS_RECOMMEND", "Y");
            jsonObject.put("ITEM_TYPE", "SCENE");
            jsonObject.put("METHOD", "DETAIL");
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryAllTraSrv");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 首页内容，推荐游记HttpParams
     * 
     */
    public static HttpParams getHomeRecommendTravelnoteHttpParams() {
        // TIME_STAMP is sent as an empty string and CENSOR_STATE as the literal
        // APPROVE_STATUS_CODE. This group of fields recurs in the share-list, search and personal
        // travel-note builders, which add paging, an account or a keyword on top.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("METHOD", "NORMAL");
            jsonObject.put("TIME_STAMP", "");
            jsonObject.put("CENSOR_STATE", "APPROVE_STATUS_CODE");
            jsonObject.put("DATA_FROM", "MOBILE");
            jsonObject.put("IS_RECOMMEND", "Y");
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryTravelNotesSrv");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 请求服务器发送验证码HttpParams
     * 
     */
    public static HttpParams getPersonRequestVerificationCodeHttpParams(String phoneNo) {
        // Only the phone number is sent, under MOBILE. The submit step in
        // getPersonVerificationCodeHttpParams uses the key MOBILE_NUMBER instead, and neither
        // request attaches a token or user ID.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MOBILE", phoneNo);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://www.travel-service.example/srv/services/");
            httpParams.setServerName("QueryVerificationSrv");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 注册账号提交服务器的验证码HttpParams
     * 
     */
    public static HttpParams getPersonVerificationCodeHttpParams(String phoneNo, String verificationCode, String instanceId) {
        // Sends the phone number, the typed code and instanceId together. instanceId is passed
        // through unchanged, so the caller is responsible for supplying the value that matches
        // this code.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MOBILE_NUMBER", phoneNo);
            jsonObject.put("INSTANCE_ID", instanceId);
            jsonObject.put("VERIFICATION_CODE", verificationCode);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://www.travel-service.example/srv/services/");
            httpParams.setServerName("VerificationCodeSrv");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 注册账号HttpParams
     * 
     */
    public static HttpParams getPersonRegisterHttpParams(String psw, String mobile) {
        // USER_ACCOUNT is filled with the mobile number, so the phone number doubles as the
        // account name. EMAIL is sent empty and DATA_FROM carries a fixed tag. This builder uses
        // the https form of the base URL, as do the login and password-change builders.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("PASSWORD", psw);
            jsonObject.put("MOBILE_NUMBER", mobile);
            jsonObject.put("EMAIL", "");
            jsonObject.put("USER_ACCOUNT", mobile);
            jsonObject.put("DATA_FROM", "IUQHDMOBILE");
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("https://www.travel-service.example/srv/services/");
            httpParams.setServerName("ImportUserRegistrationSrv");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 登录账号HttpParams
     * 
     */
    public static HttpParams getPersonLoginHttpParams(String loginType, String account, String pwd, String authaccount) {
        // loginType must be non-null, because equals is called on it. For PLATFORM_LOGIN the body
        // carries USER_ACCOUNT and PASSWORD and ignores authaccount. For any other type only
        // AUTH_ACCOUNT is sent and account and pwd are ignored. LOGIN_TYPE is always added
        // afterwards. For example, ("PLATFORM_LOGIN", "u1", "p", x) yields USER_ACCOUNT u1,
        // PASSWORD p and LOGIN_TYPE PLATFORM_LOGIN.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            if (loginType.equals("PLATFORM_LOGIN")) {
                jsonObject.put("USER_ACCOUNT", account);
                jsonObject.put("PASSWORD", pwd);
            } else {
                jsonObject.put("AUTH_ACCOUNT", authaccount);
            }
            jsonObject.put("LOGIN_TYPE", loginType);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("https://www.travel-service.example/srv/services/");
            httpParams.setServerName("InquiryUserLoginSrv");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 个人信息HttpParams
     * 
     */
    public static HttpParams getPersonInfoHttpParams(String account) {
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("USER_ACCOUNT", account);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://www.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryUserInformationSrv");
            // The user ID is attached only when AccountUtils.isAccountVail() holds, so
            // getUserInfo() is dereferenced only for a valid account. The token is attached in
            // either case by the call after this block.
            if(AccountUtils.isAccountVail()){
                httpParams.setUserID(AccountUtils.getUserInfo().getUserId());
                httpParams.setToken(AccountUtils.getToken());
            }
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 修改个人信息HttpParams
     * 
     */
    public static HttpParams getModifyPersonInfoHttpParams(UserInfo mUserInfo) {
        // mUserInfo must be non-null. Nine UserInfo fields are copied into the body, and a getter
        // that returns null makes JSONObject.put drop that key, so the server receives only the
        // non-null fields. REGION is filled from getAddress and QQ from getQqCount.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("USER_ACCOUNT", mUserInfo.getAccount());
            jsonObject.put("IMG_URL", mUserInfo.getImgUrl());
            jsonObject.put("NICKNAME", mUserInfo.getNickName());
            jsonObject.put("MOBILE", mUserInfo.getMobile());
            jsonObject.put("QQ", mUserInfo.getQqCount());
            jsonObject.put("EMAIL", mUserInfo.getEmail());
            jsonObject.put("GENDER", mUserInfo.getGender());
            jsonObject.put("SIGN", mUserInfo.getSign());
            jsonObject.put("REGION", mUserInfo.getAddress());

            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://www.travel-service.example/srv/services/");
            httpParams.setServerName("UpdateUserInformationSrv");
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 修改密码HttpParams
     * 
     */
    public static HttpParams getPersonModifyPwdHttpParams(String account, String oldPassword, String newPassword) {
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("USER_ACCOUNT", account);
            // OLD_PASSWORD is left out when it is null or empty, so such a request carries only
            // USER_ACCOUNT and NEW_PASSWORD, plus the token attached below.
            if (oldPassword != null && !"".equals(oldPassword)) {
                jsonObject.put("OLD_PASSWORD", oldPassword);
            }
            jsonObject.put("NEW_PASSWORD", newPassword);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("https://www.travel-service.example/srv/services/");
            httpParams.setServerName("UpdateChangePasswordSrv");
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 粉丝列表
     * 
     * @param loginUserId 登录帐号
     * @param userId 选择的帐号
     * 
     */
    public static HttpParams getPersonFansHttpParams(String loginUserId, String userId) {
        // The fans and attention lists share InquiryFriendsSrv and differ only by SEARCH_TYPE: "1"
        // here and "0" in getPersonAttentionHttpParams. No paging is set here;
        // getPersonalAttentionHttpParams covers the paged case and takes the search type from the
        // caller.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("LOGIN_USER_ID", loginUserId);
            jsonObject.put("USER_ID", userId);
            jsonObject.put("SEARCH_TYPE", "1");
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("InquiryFriendsSrv");
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 关注列表
     * 
     * @param loginUserId 登录帐号
     * @param userId 选择的帐号
     * @param firendNickName 关注人的昵称
     * 
     */ 
    public static HttpParams getPersonAttentionHttpParams(String loginUserId, String userId, String firendNickName) {
        // Adds FRIENDS_NICKNAME to the "0" query. A null nickname removes that key, so the body
        // then matches getPersonFansHttpParams except for SEARCH_TYPE.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("LOGIN_USER_ID", loginUserId);
            jsonObject.put("USER_ID", userId);
            jsonObject.put("SEARCH_TYPE", "0");
            jsonObject.put("FRIENDS_NICKNAME", firendNickName);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("InquiryFriendsSrv");
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 关注
     * 
     * @param friendsAccountId 对方的帐号
     * @param userId 自己的帐号
     * 
     */
    public static HttpParams getPersonFollowHttpParams(String friendsAccountId, String userId) {
        // Follow and unfollow send the same body to UpdateFriendsFollowSrv and differ only by
        // METHOD. Here the caller supplies its own account ID, while getPersonalFollowHttpParams
        // reads it from AccountUtils.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FRIENDS_ACCOUNT_ID", friendsAccountId);
            jsonObject.put("USER_ACCOUNT_ID", userId);
            jsonObject.put("METHOD", "follow");
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("UpdateFriendsFollowSrv");
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 取消关注
     * 
     * @param friendsAccountId 对方的帐号
     * @param userId 自己的帐号
     * 
     */
    public static HttpParams getPersonUnFollowHttpParams(String friendsAccountId, String userId) {
        // Mirror of getPersonFollowHttpParams with METHOD set to unfollow.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FRIENDS_ACCOUNT_ID", friendsAccountId);
            jsonObject.put("USER_ACCOUNT_ID", userId);
            jsonObject.put("METHOD", "unfollow");
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("UpdateFriendsFollowSrv");
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 旅游主页，特色旅游：风景列表
     * 
     * @param scope 范围
     * @param longitude 用户当前位置/中心点经度
     * @param latitude 用户当前位置/中心点纬度
     * @param userAccount 用户账号
     * @param map 其他选项（包括：分类子选项，级别，排序）
     * 
     */
    public static HttpParams getSceneryListHttpParams(int pageIndex, int pagesize, String userAccount,
            Map<String, String> map, double longitude, double latitude, int scope, String id) {
        // Builds a paged and filtered scenery query. The coordinates are put as doubles, and a NaN
        // or infinite value makes JSONObject.put throw, after which the method returns null.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ITEM_TYPE", "SCENE");
            jsonObject.put("METHOD", "DETAIL");
            jsonObject.put("X_COORDINATE", longitude);
            jsonObject.put("Y_COORDINATE", latitude);
            jsonObject.put("SCOPE", scope);

            // When map is null, SON_TYPE, ITEM_LEVEL and SORT are all omitted and only the
            // location, scope and paging narrow the query.
            if (map != null) {
                Iterator<String> iter = map.keySet().iterator();
                JSONObject optionJsonObject = new JSONObject();
                // 遍历除地图以外的选项，并传给服务器
                while (iter.hasNext()) {
                    String key = iter.next();
                    String val = map.get(key);
                    optionJsonObject.put(key, val);
                }
                // JSONObject.get throws JSONException when a key is absent. A map that lacks
                // itemCategoty, itemLevel or sort, or holds null for one of them (put with null
                // removes the key), therefore aborts the method, which then returns null. Callers
                // must supply all three keys whenever they pass a map.
                jsonObject.put("SON_TYPE", optionJsonObject.get("itemCategoty"));
                jsonObject.put("ITEM_LEVEL", optionJsonObject.get("itemLevel"));
                jsonObject.put("SORT", optionJsonObject.get("sort"));
            }
            // ITEM_ID is sent only for a non-empty id, which narrows the query to that one item.
            if (id != null && !"".equals(id)) {
                jsonObject.put("ITEM_ID", id);
            }
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryAllTraSrv");
            // pageIndex and pagesize are passed on as given; their ranges are not checked here.
            httpParams.setPageIndexParams(pageIndex);
            httpParams.setPageSizeParams(pagesize);
            if (userAccount != null) {
                jsonObject.put("USER_ACCOUNT", userAccount);
            }
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 获取评论数据
     * 
     * @param objId 评论的对象ID
     * @param ObjType 评论类型
     * @param userId 登录用户的ID
     * @param mPageSize 每页的条数
     * 
     */
    public static HttpParams getCommentHttpParams(String objId, String ObjType, String userId, int mPageIndex, int mPageSize) {
        // Paged comment query. COMMENT_OBJECT and COMMENT_TYPE identify the target and USER_ID the
        // viewer. No token is attached, unlike getSendCommentHttpParams.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("COMMENT_OBJECT", objId);
            jsonObject.put("COMMENT_TYPE", ObjType);
            jsonObject.put("USER_ID", userId);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryCommentSrv");
            httpParams.setPageIndexParams(mPageIndex);
            httpParams.setPageSizeParams(mPageSize);
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 发表评论数据
     * 
     * @param objId 评论的对象ID
     * @param ObjType 评论类型
     * @param commentContent 评论内容
     * 
     */
    public static HttpParams getSendCommentHttpParams(String objId, String ObjType, String commentContent) {
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("COMMENT_OBJECT", objId);
            jsonObject.put("COMMENT_TYPE", ObjType);
            jsonObject.put("COMMENT_MESSAGE", commentContent);
            jsonObject.put("METHOD", "CREATE");
            // The commentator ID comes from AccountUtils.getUserInfo(), so a signed-in account is
            // required. A null user info throws NullPointerException, which the JSONException
            // handler does not catch.
            jsonObject.put("COMMENTATOR_ID", AccountUtils.getUserInfo().getUserId());
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("ImportCommentSrv");
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 发现，附近风景HttpParams
     * 
     */
    public static HttpParams getSceneryNearByHttpParams(double currentLatitude, double currentLongitude) {
        // Has the same shape as the home scenery request, plus TRAVEL_DAYS "2" and the two
        // coordinates as JSON numbers. getRestaurantNearByHttpParams differs only in ITEM_TYPE.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("IS_RECOMMEND", "Y");
            jsonObject.put("TRAVEL_DAYS", "2");
            jsonObject.put("ITEM_TYPE", "SCENE");
            jsonObject.put("METHOD", "DETAIL");

            jsonObject.put("X_COORDINATE", currentLatitude);
            jsonObject.put("Y_COORDINATE", currentLongitude);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryAllTraSrv");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 发现，附近美食HttpParams
     * 
     */
    public static HttpParams getRestaurantNearByHttpParams(double currentLatitude, double currentLongitude) {
        // Differs from getSceneryNearByHttpParams only by ITEM_TYPE RESTAURANT, so a change to the
        // shared fields must be made in both builders.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("IS_RECOMMEND", "Y");
            jsonObject.put("TRAVEL_DAYS", "2");
            jsonObject.put("ITEM_TYPE", "RESTAURANT");
            jsonObject.put("METHOD", "DETAIL");

            jsonObject.put("X_COORDINATE", currentLatitude);
            jsonObject.put("Y_COORDINATE", currentLongitude);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryAllTraSrv");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }

        return httpParams;
    }

    /**
     * 旅游主页，特色旅游：规划路线
     * 
     * @param pageIndex 页码 (必传)
     * @param userAccount 用户帐号
     * 
     */

    public static HttpParams getRecommendTravelListHttpParams(int pageIndex, String userAccount, AllOrderInfoBean orderInfo,
            String id, String travel_type) {
        // USER_ACCOUNT is always present, as an empty string when userAccount is null or empty, so
        // the server never receives a request without that key.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(userAccount)) {
                jsonObject.put("USER_ACCOUNT", userAccount);
            } else {
                jsonObject.put("USER_ACCOUNT", "");
            }
            // RECOMMEND_ID is added for any non-null id, even an empty one. TRAVEL_TYPE below is
            // skipped when empty.
            if (id != null) {
                jsonObject.put("RECOMMEND_ID", id);
            }
            if (travel_type != null && !"".equals(travel_type)) {
                jsonObject.put("TRAVEL_TYPE", travel_type);
            }
            // When orderInfo is null, none of IS_RECOMMEND, TRAVEL_DAYS, IS_PRICE or TRAVEL_PRICE
            // is sent. When orderInfo is present, all four are sent, with empty strings standing
            // for unset values.
            if (orderInfo != null) {
                if (orderInfo.getIs_recommend()) {
                    jsonObject.put("IS_RECOMMEND", "Y");
                } else {
                    jsonObject.put("IS_RECOMMEND", "");
                }
                // TRAVEL_DAYS is sent as text: 3 becomes "3", and 0 is treated as unset and
                // becomes "".
                if (orderInfo.getTravel_days() != 0) {
                    jsonObject.put("TRAVEL_DAYS", new StringBuilder(String.valueOf(orderInfo.getTravel_days())).toString());
                } else {
                    jsonObject.put("TRAVEL_DAYS", "");
                }

                // IS_PRICE is blank whenever getIs_recommend() is true and carries getIs_price()
                // otherwise. For example, is_recommend false with travel_days 2 and travel_price
                // "100" sends IS_RECOMMEND "", TRAVEL_DAYS "2", IS_PRICE from the bean and
                // TRAVEL_PRICE "100".
                if (orderInfo.getIs_recommend() == true) {
                    jsonObject.put("IS_PRICE", "");
                } else {
                    jsonObject.put("IS_PRICE", orderInfo.getIs_price());
                }
                if (TextUtils.isEmpty(orderInfo.getTravel_price())) {
                    jsonObject.put("TRAVEL_PRICE", "");
                } else {
                    jsonObject.put("TRAVEL_PRICE", orderInfo.getTravel_price());
                }
            }
            httpParams = new HttpParams(jsonObject);
            // The page size is fixed at SCENERY_PAGE_SIZE; only the page index comes from the
            // caller.
            httpParams.setPageIndexParams(pageIndex);
            httpParams.setPageSizeParams(HttpCustomParams.SCENERY_PAGE_SIZE);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");

            httpParams.setServerName("PageInquiryTravelRouteSrv");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 获取附近推荐HttpParams
     * 
     * @param baseInfo 提供类型和经纬度
     * 
     */
    public static HttpParams getNearHttpParams(BaseInfo baseInfo, boolean isRecommendRoute, int dayNum) {
        // baseInfo must be non-null; it supplies ITEM_TYPE and both coordinates, which are turned
        // into strings by concatenation. IS_RECOMMEND and TRAVEL_DAYS follow the blank-when-unset
        // rule also used in getAllInfoHttpParamsByID. The page size is fixed at 4.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ITEM_TYPE", baseInfo.getBaseInfoType());
            jsonObject.put("METHOD", "DETAIL");

            if (isRecommendRoute) {
                jsonObject.put("IS_RECOMMEND", "Y");
            } else {
                jsonObject.put("IS_RECOMMEND", "");
            }
            // dayNum 2 is sent as "2"; 0 means unset and is sent as "".
            if (dayNum != 0) {
                jsonObject.put("TRAVEL_DAYS", new StringBuilder(String.valueOf(dayNum)).toString());
            } else {
                jsonObject.put("TRAVEL_DAYS", "");
            }
            jsonObject.put("X_COORDINATE", baseInfo.getLatitude()+"");
            jsonObject.put("Y_COORDINATE", baseInfo.getLontitude()+"");

            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryAllTraSrv");
            httpParams.setPageSizeParams(4);
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 获取附近推荐HttpParams
     * 
     * @param latitude 纬度
     * @param longitude 经度
     * 
     */
    public static HttpParams getNearHttpParams(double latitude, double longitude, String type) {
        // Differs from the BaseInfo overload in three ways: the coordinates are sent as JSON
        // numbers rather than strings, USER_ACCOUNT comes from AccountUtils, and no recommendation
        // or day fields are sent. type must be non-null, because equals is called on it after the
        // body is filled.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ITEM_TYPE", type);
            jsonObject.put("METHOD", "DETAIL");
            jsonObject.put("X_COORDINATE", latitude);
            jsonObject.put("Y_COORDINATE", longitude);
            jsonObject.put("USER_ACCOUNT", AccountUtils.getUserAccount());
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryAllTraSrv");
            // SCENE requests get a page size of 3, and every other type gets 4.
            if(type.equals("SCENE")){
                httpParams.setPageSizeParams(3);
            }else{
                httpParams.setPageSizeParams(4);
            }
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 获取首页ViewPager的轮播图数据
     * 
     */
    public static HttpParams getHomeBannerViewPagerHttpParams() {

        // There is no try block because nothing is put into the body. The empty JSONObject means
        // the carousel service receives no filter fields, and the method never returns null.
        JSONObject jsonObject = new JSONObject();
        HttpParams httpParams = new HttpParams(jsonObject);
        httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
        httpParams.setServerName("InquiryScenicCarouselSrv");
        return httpParams;
    }

    /**
     * 游记分享页面HttpParams
     * 
     */
    public static HttpParams getTravelNoteShareListHttpParams(int pageIndex) {
        HttpParams httpParams = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject();
            // The request is paged by SCENERY_PAGE_SIZE and carries both USER_ACCOUNT and the
            // session token, on top of the common travel-note list fields.
            jsonObject.put("METHOD", "NORMAL");
            jsonObject.put("USER_ACCOUNT", AccountUtils.getUserAccount());
            jsonObject.put("TIME_STAMP", "");
            jsonObject.put("CENSOR_STATE", "APPROVE_STATUS_CODE");
            jsonObject.put("DATA_FROM", "MOBILE");
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryTravelNotesSrv");
            httpParams.setPageIndexParams(pageIndex);
            httpParams.setToken(AccountUtils.getToken());
            httpParams.setPageSizeParams(HttpCustomParams.SCENERY_PAGE_SIZE);
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 旅游主页，酷游热线：猜你喜欢HttpParams
     * 
     */
    public static HttpParams getGuessLikeListHttpParams(String userAccount) {
        // The HttpParams is built after the catch, so this method never returns null; after a
        // JSONException it would wrap an object without USER_ACCOUNT. An empty or null account is
        // sent as an empty string.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(userAccount)) {
                jsonObject.put("USER_ACCOUNT", userAccount);
            } else {
                jsonObject.put("USER_ACCOUNT", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpParams httpParams = new HttpParams(jsonObject);
        httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
        httpParams.setServerName("PageInquiryTravelRouteSrv");
        return httpParams;
    }

    /**
     * 酷游热线item详情页面HttpParams
     * 
     */
    public static HttpParams getAllInfoHttpParams(BaseInfo baseInfo, boolean isRecommendRoute, int dayNum, String useraccount) {
        // Delegates with a null id, so no ITEM_ID is sent and the item type alone selects the
        // list.
        return HttpCustomParams.getAllInfoHttpParamsByID(baseInfo, isRecommendRoute, dayNum, useraccount, null);
    }

    /**
     * 酷游热线item详情页面HttpParams 指定ID
     * 
     */
    public static HttpParams getAllInfoHttpParamsByID(BaseInfo baseInfo, boolean isRecommendRoute, int dayNum, String useraccount,
            String id) {
        // Shared builder for the item-detail pages. baseInfo must be non-null and provides
        // ITEM_TYPE. USER_ACCOUNT and ITEM_ID are added only when non-empty. Up to 20 results are
        // requested in one page.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ITEM_TYPE", baseInfo.getBaseInfoType());
            jsonObject.put("METHOD", "DETAIL");
            if (useraccount != null && !"".equals(useraccount)) {
                jsonObject.put("USER_ACCOUNT", useraccount);
            }
            if (id != null && !"".equals(id)) {
                jsonObject.put("ITEM_ID", id);
            }

            if (isRecommendRoute) {
                jsonObject.put("IS_RECOMMEND", "Y");
            } else {
                jsonObject.put("IS_RECOMMEND", "");
            }
            if (dayNum != 0) {
                jsonObject.put("TRAVEL_DAYS", new StringBuilder(String.valueOf(dayNum)).toString());
            } else {
                jsonObject.put("TRAVEL_DAYS", "");
            }

            // Both coordinates are boxed into Double and unboxed again for the comparison, and
            // both must be non-zero for either to be sent. For example, latitude 39.9 with
            // longitude 0 sends no coordinates at all.
            Double lontitude = baseInfo.getLontitude();
            Double latitude = baseInfo.getLatitude();
            if(latitude!=0D&&lontitude!=0D){
                // X_COORDINATE takes the longitude and Y_COORDINATE the latitude, each as a
                // decimal string built by concatenation.
                jsonObject.put("X_COORDINATE", lontitude+"");
                jsonObject.put("Y_COORDINATE", latitude+"");
            }
            
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryAllTraSrv");
            httpParams.setPageSizeParams(20);
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 旅游主页，酷游热线：门票、娱乐
     * 
     * @param type 类型 (必传)
     * @param pageIndex 页码 (必传)
     * 
     */
    public static HttpParams getOnlineStoreListHttpParams(int pageIndex, String type, Map<String, String> map,
            double longtitude, double latitude, String method, String id) {
        // type, method and id are written as given, and a null among them makes put drop that key.
        // USER_ACCOUNT always comes from AccountUtils. The page size is fixed at 8 and the index
        // comes from the caller.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ITEM_TYPE", type);
            jsonObject.put("METHOD", method);
            jsonObject.put("ITEM_ID", id);
            jsonObject.put("USER_ACCOUNT", AccountUtils.getUserAccount());
            // The coordinates are sent, as strings, only when both are non-zero, so passing 0 for
            // either one leaves location out of the request.
            if(longtitude!=0D&&latitude!=0D){
                jsonObject.put("X_COORDINATE", new StringBuilder(String.valueOf(longtitude)).toString());
                jsonObject.put("Y_COORDINATE", new StringBuilder(String.valueOf(latitude)).toString());
            }
            
            if (map != null) {
                Iterator<String> iter = map.keySet().iterator();
                JSONObject optionJsonObject = new JSONObject();
                // 遍历除地图以外的选项，并传给服务器
                while (iter.hasNext()) {
                    String key = iter.next();
                    String val = map.get(key);
                    optionJsonObject.put(key, val);
                }
                // As in getSceneryListHttpParams, itemCategoty, itemLevel and sort must each be
                // present in map with a non-null value, or get throws and the method returns null.
                jsonObject.put("SON_TYPE", optionJsonObject.get("itemCategoty"));
                jsonObject.put("ITEM_LEVEL", optionJsonObject.get("itemLevel"));
                jsonObject.put("SORT", optionJsonObject.get("sort"));
            }
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryAllTraSrv");
            httpParams.setPageSizeParams(8);
            httpParams.setPageIndexParams(pageIndex);
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }
    
    /**
     * 旅游主页，酷游热线：特产列表
     * 
     * @param pageIndex 页码 (必传)
     * @param orderInfo 含用户帐号
     * 
     */
    public static HttpParams getSpecialtyHttpParams(int pageIndex, Map<String, String> orderInfo, Map<String, String> map, String id) {
        // orderInfo must be non-null. Only its user_account entry is read, and it is sent as
        // USER_ACCOUNT. GOODS_ID is put even when id is null, in which case put removes it and the
        // key is absent.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("GOODS_ID", id);
            jsonObject.put("USER_ACCOUNT", orderInfo.get("user_account"));
            jsonObject.put("ITEM_TYPE", "GOODS");

            if (map != null) {
                Iterator<String> iter = map.keySet().iterator();
                JSONObject optionJsonObject = new JSONObject();
                // 遍历除地图以外的选项，并传给服务器
                while (iter.hasNext()) {
                    String key = iter.next();
                    String val = map.get(key);
                    optionJsonObject.put(key, val);
                }
                // Only itemCategoty and sort are required from map here; they map to CATAGORY_TYPE
                // and SORT. An itemLevel entry is copied into optionJsonObject but not sent.
                jsonObject.put("CATAGORY_TYPE", optionJsonObject.get("itemCategoty"));
                jsonObject.put("SORT", optionJsonObject.get("sort"));
            }
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryGoodsSrvImpl");
            httpParams.setPageIndexParams(pageIndex);
            httpParams.setPageSizeParams(8);
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }
    
    /**
     * 收藏操作接口 @param itemId 收藏的对象ID @param method 操作类型 @param
     * collectionId 收藏项的ID
     * 
     */
    public static HttpParams getCollectHttpParams(String itemId, String type, String method, String collectionId) {
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // FAVORITE_OBJECT is skipped when itemId is null, empty or the literal text "null", so
            // each of those three inputs gives the same body.
            if (!TextUtils.isEmpty(itemId) && !itemId.equals("null")) {
                jsonObject.put("FAVORITE_OBJECT", itemId);
            }
            jsonObject.put("FAVORITE_TYPE", type);
            jsonObject.put("METHOD", method);
            jsonObject.put("COLLECTOR_ACCOUNT", AccountUtils.getUserAccount());
            // A collectionId that is present must be decimal integer text, because Integer.valueOf
            // throws NumberFormatException otherwise and that exception is not caught here.
            // FAVORITE_ID is sent as a JSON number, 0 when absent; for example, "42" becomes 42.
            if (!TextUtils.isEmpty(collectionId) && !collectionId.equals("null")) {
                jsonObject.put("FAVORITE_ID", Integer.valueOf(collectionId));
            } else {
                jsonObject.put("FAVORITE_ID", 0);
            }
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://www.travel-service.example/srv/services/");
            httpParams.setServerName("ImportCollectionSrv");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }
    
    /**
     * 检查版本更新
     * 
     */
    public static final HttpParams checkNewVersion() {
        // The only body field is PLATFORM_TYPE "A". The HttpParams is created before the put and
        // is returned even if the put fails.
        JSONObject jsonObject = new JSONObject();
        HttpParams httpParams = new HttpParams(jsonObject);
        try {
            jsonObject.put("PLATFORM_TYPE", "A");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpParams.setServerName("InquiryVersionUpdateSrv");
        httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
        return httpParams;
    }

    /**
     * 收藏操作接口
     * @param collectionBean
     * @return
     */
    public static HttpParams getCollectHttpParams(PublicCollectionBean collectionBean) {
        // collectionBean must be non-null. Unlike the string overload, this version sends
        // FAVORITE_ID as text ("0" when missing or empty), reads the collector account from the
        // bean instead of AccountUtils, and attaches the session token.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(collectionBean.getFavorite_object())) {
                try {
                    jsonObject.put("FAVORITE_OBJECT", collectionBean.getFavorite_object());
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
            jsonObject.put("FAVORITE_TYPE", collectionBean.getFavorite_type());
            jsonObject.put("METHOD", collectionBean.getMethod());
            jsonObject.put("COLLECTOR_ACCOUNT", collectionBean.getCollector_account());
            if (collectionBean.getFavorite_id()!= null&&!TextUtils.isEmpty(collectionBean.getFavorite_id())) {
                jsonObject.put("FAVORITE_ID", collectionBean.getFavorite_id());
            } else {
                jsonObject.put("FAVORITE_ID","0");
            }
            
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://www.travel-service.example/srv/services/");
            httpParams.setServerName("ImportCollectionSrv");
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }
    /**
     * 今日附近（首页、酷游热线）
     * @param userid
     * @param X_COORDINATE
     * @param Y_COORDINATE
     * @return
     */
    public static HttpParams getNearbyRecommendHttpParams(String userid, double X_COORDINATE, double Y_COORDINATE) {
        // Both coordinates are sent as decimal strings; for example, 116.4 becomes "116.4". userid
        // is passed through as given, and the session token is attached.
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("USER_ID", userid);
            jsonObject.put("X_COORDINATE", new StringBuilder(String.valueOf(X_COORDINATE)).toString());
            jsonObject.put("Y_COORDINATE", new StringBuilder(String.valueOf(Y_COORDINATE)).toString());

            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setToken(AccountUtils.getToken());
            httpParams.setServerName("PageInquiryNearbyRecommendSrv");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 特产 网购热销
     * 
     * @return
     */
    public static HttpParams getHotSaleHttpParams() {

        // Uses the no-argument HttpParams constructor, so no JSON body is supplied. The request is
        // fixed to the first page of 5 items and carries the token.
        HttpParams parmas = new HttpParams();
        parmas.setHostUrl("http://sys.travel-service.example/srv/services/");
        parmas.setToken(AccountUtils.getToken());
        parmas.setPageIndexParams(1);
        parmas.setPageSizeParams(5);
        parmas.setServerName("PageInquirySellSrv");

        return parmas;
    }

    /**
     * 上传游记接口
     * HttpParams
     * 
     */
    public static HttpParams getUploadTravelNoteHttpParams(TravelNoteInfo mTravelNoteInfo, int mediaType) {
        // AccountUtils.getUserInfo() must be non-null; otherwise its first use inside the try
        // throws NullPointerException, which is not caught. The HttpParams is built after the
        // catch, so a JSONException still yields a request, holding whatever fields were added
        // before the failure.
        UserInfo mUserInfo = AccountUtils.getUserInfo();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("USER_ACCOUNT", mUserInfo.getAccount());
            jsonObject.put("TITLE", mTravelNoteInfo.getTitle());
            jsonObject.put("AUTHOR_ACCOUNT", mUserInfo.getUserId());
            jsonObject.put("AUTHOR_NICKNAME", mUserInfo.getNickName());
            jsonObject.put("IMG_URL", mUserInfo.getImgUrl());
            jsonObject.put("DATA_FROM", "MOBILE");
            jsonObject.put("CONTENT", mTravelNoteInfo.getContent());
            jsonObject.put("LOCATION", mTravelNoteInfo.getLocation());
            // The coordinates are put as JSON numbers, and a NaN or infinite value throws
            // JSONException and stops filling at that point.
            jsonObject.put("X_COORDINATE", mTravelNoteInfo.getLontitude());
            jsonObject.put("Y_COORDINATE", mTravelNoteInfo.getLatitude());
            jsonObject.put("METHOD", "CREATE");

            // 1：视频游记
            if (mediaType == 1) {
                jsonObject.put("VIDEO_IMG_URL", mTravelNoteInfo.getVideoImgUrl());
                jsonObject.put("VIDEO_URL", mTravelNoteInfo.getVideoURL());
            } else {
                ArrayList<ImageInfo> imgs = mTravelNoteInfo.getSmallImageInfo();
                // Each image becomes an object with a single IMG_URL field, so two images yield
                // [{"IMG_URL":a},{"IMG_URL":b}]. A null or empty list still sends an empty array,
                // so the key is always present for picture notes.
                if (imgs != null && imgs.size() != 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < imgs.size(); i++) {
                        JSONObject object = new JSONObject();
                        object.put("IMG_URL", imgs.get(i).getImgUrl());
                        array.put(object);
                    }
                    jsonObject.put("PictureCollection", array);
                } else {
                    jsonObject.put("PictureCollection", new JSONArray());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpParams httpParams = new HttpParams(jsonObject);
        httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
        httpParams.setServerName("ImportTravelNotesSrv");
        httpParams.setToken(AccountUtils.getToken());
        return httpParams;
    }

    /**
     * 修改游记接口
     * HttpParams
     * 
     */
    public static HttpParams getUpdateTravelNoteHttpParams(TravelNoteInfo mTravelNoteInfo, int mediaType) {
        // Sends the same body as getUploadTravelNoteHttpParams plus TRAVELNOTES_ID, with METHOD
        // UPDATE. Create, update and delete all go to ImportTravelNotesSrv, and METHOD tells them
        // apart, so a change to the shared fields must be made in both builders.
        UserInfo mUserInfo = AccountUtils.getUserInfo();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("USER_ACCOUNT", mUserInfo.getAccount());
            jsonObject.put("TITLE", mTravelNoteInfo.getTitle());
            jsonObject.put("AUTHOR_ACCOUNT", mUserInfo.getUserId());
            jsonObject.put("AUTHOR_NICKNAME", mUserInfo.getNickName());
            jsonObject.put("IMG_URL", mUserInfo.getImgUrl());
            jsonObject.put("DATA_FROM", "MOBILE");
            jsonObject.put("CONTENT", mTravelNoteInfo.getContent());
            jsonObject.put("LOCATION", mTravelNoteInfo.getLocation());
            jsonObject.put("X_COORDINATE", mTravelNoteInfo.getLontitude());
            jsonObject.put("Y_COORDINATE", mTravelNoteInfo.getLatitude());
            jsonObject.put("TRAVELNOTES_ID", mTravelNoteInfo.getId());
            jsonObject.put("METHOD", "UPDATE");

            // 1：视频游记
            if (mediaType == 1) {
                jsonObject.put("VIDEO_IMG_URL", mTravelNoteInfo.getVideoImgUrl());
                jsonObject.put("VIDEO_URL", mTravelNoteInfo.getVideoURL());
            } else {
                ArrayList<ImageInfo> imgs = mTravelNoteInfo.getSmallImageInfo();
                if (imgs != null && imgs.size() != 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < imgs.size(); i++) {
                        JSONObject object = new JSONObject();
                        object.put("IMG_URL", imgs.get(i).getImgUrl());
                        array.put(object);
                    }
                    jsonObject.put("PictureCollection", array);
                } else {
                    jsonObject.put("PictureCollection", new JSONArray());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpParams httpParams = new HttpParams(jsonObject);
        httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
        httpParams.setServerName("ImportTravelNotesSrv");
        httpParams.setToken(AccountUtils.getToken());
        return httpParams;
    }

    /**
     * 游记搜索HttpParams
     * 
     */
    public static HttpParams getTravelNoteSearchListHttpParams(int pageIndex, String keyword) {
        // Adds KEY_WORD to the common travel-note list fields. A null keyword removes that key,
        // and the body then matches the share list, although no token is attached here.
        HttpParams httpParams = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject();
            jsonObject.put("METHOD", "NORMAL");
            jsonObject.put("USER_ACCOUNT", AccountUtils.getUserAccount());
            jsonObject.put("TIME_STAMP", "");
            jsonObject.put("CENSOR_STATE", "APPROVE_STATUS_CODE");
            jsonObject.put("DATA_FROM", "MOBILE");

            jsonObject.put("KEY_WORD", keyword);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryTravelNotesSrv");
            httpParams.setPageIndexParams(pageIndex);
            httpParams.setPageSizeParams(HttpCustomParams.SCENERY_PAGE_SIZE);
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 天气信息
     * @return
     */
    public static HttpParams getWeatherInfoParams() {
        // There is no body and no token; the service name alone selects the data.
        HttpParams httpParams = new HttpParams();
        httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
        httpParams.setServerName("InquiryWeatherSrv");
        return httpParams;
    }

    /**
     * 我的游记
     * @return
     */
    public static HttpParams getMyTravelNotesParams(int pageIndex) {
        // Filters by the signed-in user's nickname from AccountUtils.getUserInfo(), which must be
        // non-null. Unlike the public list, this request sends no CENSOR_STATE.
        HttpParams httpParams = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject();
            jsonObject.put("AUTHOR_NICKNAME", AccountUtils.getUserInfo().getNickName());
            jsonObject.put("METHOD", "NORMAL");
            jsonObject.put("USER_ACCOUNT", AccountUtils.getUserAccount());
            jsonObject.put("TIME_STAMP", "");
            jsonObject.put("DATA_FROM", "MOBILE");
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryTravelNotesSrv");
            httpParams.setPageIndexParams(pageIndex);
            httpParams.setPageSizeParams(HttpCustomParams.SCENERY_PAGE_SIZE);
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 根据游记ID 删除游记
     * @return
     */
    public static HttpParams getDelOneTravelNoteByIdParams(String travelNoteId) {
        HttpParams httpParams = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject();
            // Identifies the note by TRAVELNOTES_ID and the owner by AUTHOR_ACCOUNT. METHOD DELETE
            // selects the action on the shared ImportTravelNotesSrv, and the token is attached.
            jsonObject.put("AUTHOR_ACCOUNT", AccountUtils.getUserAccount());
            jsonObject.put("TRAVELNOTES_ID", travelNoteId);
            jsonObject.put("METHOD", "DELETE");
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("ImportTravelNotesSrv");
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 向服务器发送求助内容
     * @return
     */
    public static HttpParams getSendMsgForHelpParams(String userId, String longitude, String latitude, String content, String phone, String email) {
        // The coordinates arrive as strings and are passed through unchanged, under LONGITUDE and
        // LATITUDE rather than the X/Y keys used by other builders. A null argument drops its key.
        HttpParams httpParams = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject();
            jsonObject.put("USER_ID", userId);
            jsonObject.put("LONGITUDE", longitude);
            jsonObject.put("LATITUDE", latitude);
            jsonObject.put("CONTENT", content);
            jsonObject.put("PHONE", phone);
            jsonObject.put("EMAIL", email); 
            
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("ImportAskForHelpSrv");
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 收藏或取消收藏某一游记
     * @return
     */
    public static HttpParams getOperateCollectOneTravelNoteHttpParams(String itemId, String method, String collectionId) {
        // FAVORITE_TYPE is fixed to NOTES. FAVORITE_ID is sent as text, or "0" when collectionId
        // is null, empty or the literal "null", so unlike the numeric overload this method cannot
        // throw on a non-numeric ID.
        HttpParams httpParams = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(itemId) && !itemId.equals("null")) {
                jsonObject.put("FAVORITE_OBJECT", itemId);
            }
            jsonObject.put("FAVORITE_TYPE", "NOTES");
            // METHOD is set only for exactly ADD or DELETE, the values of this class's two
            // constants. Any other string, including a different letter case, leaves METHOD out of
            // the body.
            if(!TextUtils.isEmpty(method) && method.equals("ADD")){
                jsonObject.put("METHOD", "ADD");
            }else if(!TextUtils.isEmpty(method) && method.equals("DELETE")){
                jsonObject.put("METHOD", "DELETE");
            }
            jsonObject.put("COLLECTOR_ACCOUNT", AccountUtils.getUserAccount());
            if (!TextUtils.isEmpty(collectionId) && !collectionId.equals("null")) {
                jsonObject.put("FAVORITE_ID", collectionId);
            } else {
                jsonObject.put("FAVORITE_ID", "0");
            }
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://www.travel-service.example/srv/services/");
            httpParams.setServerName("ImportCollectionSrv");
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }
    
    /*
     * 获取某项选项数据
     * 
     */
    public static final HttpParams getListOptionsHttpParams(String type) {
        HttpParams httpParams = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject();
            // Sends the requested category under CATEGORY, with the token and no paging.
            jsonObject.put("CATEGORY", type);
            httpParams = new HttpParams(jsonObject);
            httpParams.setServerName("InquiryCategorySrv");
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 
     * 搜索结果
     * 
     */
    public static final HttpParams getSearchResultsHttpParams(String keyWords) {
        HttpParams httpParams = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject();
            // Searches by KEY_WORD through PageInquiryAllTraSrv without an ITEM_TYPE, so the query
            // is not limited to one item type. No paging is set.
            jsonObject.put("KEY_WORD", keyWords);
            jsonObject.put("METHOD", "DETAIL");
            httpParams = new HttpParams(jsonObject);
            httpParams.setServerName("PageInquiryAllTraSrv");
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 获取特色旅游首页推荐
     * @return
     */
    public static final HttpParams getTravelRecommendHttpParams() {
        JSONObject jsonObject = new JSONObject();
        HttpParams httpParams = new HttpParams(jsonObject);
        httpParams.setServerName("PageInquiryAllTraSrv");
        // Requests the first page of 5 with an empty body and the session token.
        httpParams.setPageIndexParams(1);
        httpParams.setPageSizeParams(5);
        httpParams.setServerName("PageInquirySwimRouteSrv");
        httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
        httpParams.setToken(AccountUtils.getToken());
        return httpParams;
    }

    public static final HttpParams getThemeTravelCompetitiveHttpParams(String type, String recommend_type) {
    	HttpParams httpParams =null ;
    	JSONObject jsonObject = new JSONObject();
    	// Returns null without building anything when type is null or empty. Otherwise it requests
    	// page 1 of 5 filtered by TYPE.
    	if(type!=null&&!"".equals(type)){
    		 try {
     			jsonObject.put("TYPE", type);
     			httpParams = new HttpParams(jsonObject);
     			httpParams.setPageIndexParams(1);
     	        httpParams.setPageSizeParams(5);
     	        httpParams.setServerName("PageInquirySwimRouteSrv");
     	        httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
     	        httpParams.setToken(AccountUtils.getToken());
     		} catch (JSONException e) {
     			e.printStackTrace();
     		}
    	}
    	return httpParams;
    }
    
public static final HttpParams getThemeTravelCategoryHttpParams(String type, String recommend_type) {
    	HttpParams httpParams =null ;
    	JSONObject jsonObject = new JSONObject();
    	if(type!=null&&!"".equals(type)){
    		 try {
     			// Identical to getThemeTravelCompetitiveHttpParams except for the service name
     			// InquiryCategorySrv, including the null return for an empty type.
     			jsonObject.put("TYPE", type);
     			httpParams = new HttpParams(jsonObject);
     			httpParams.setPageIndexParams(1);
     	        httpParams.setPageSizeParams(5);
     	        httpParams.setServerName("InquiryCategorySrv");
     	        httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
     	        httpParams.setToken(AccountUtils.getToken());
     		} catch (JSONException e) {
     			e.printStackTrace();
     		}
    	}
    	return httpParams;
    }

    /**
     * 获取收藏的列表
     * @param pageIndex
     * @param collectType
     * @return
     */
    public static HttpParams getUserCollectHttpParams(int pageIndex, String collectType) {
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // The collection kind travels under COMMENT_TYPE. The request is paged by
            // SCENERY_PAGE_SIZE and shares its base URL with the collection add and delete
            // builders.
            jsonObject.put("USER_ACCOUNT", AccountUtils.getUserAccount());
            jsonObject.put("COMMENT_TYPE", collectType);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://www.travel-service.example/srv/services/");
            httpParams.setServerName("InquiryCollectionSrv");
            httpParams.setPageSizeParams(HttpCustomParams.SCENERY_PAGE_SIZE);
            httpParams.setPageIndexParams(pageIndex);
            httpParams.setToken(AccountUtils.getToken());
            } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;

    }

    /**
     * 退出登录
     * @return httpParams
     */
    public static HttpParams getUserLoginOutHttpParams() {
        // There is no body. The session is identified by the token plus a user ID that is set from
        // AccountUtils.getUserAccount().
        HttpParams httpParams = new HttpParams();
        httpParams.setHostUrl("http://www.travel-service.example/srv/services/");
        httpParams.setToken(AccountUtils.getToken());
        httpParams.setUserID(AccountUtils.getUserAccount());
        httpParams.setServerName("UserLogOutSrv");
        return httpParams;
    }

    /**
     * 获取相关旅游信息
     * @param id
     * @param searchKey
     * @param pageIndex
     * @param userid
     * @return httpParams
     */
    public static HttpParams getTravelInformationHttpParams(String id, String searchKey, int pageIndex, String userid) {
        HttpParams httpParams = null;
        JSONObject  jsonObject = new JSONObject();
        try {
            // Each of NEW_HEAD, NEW_ID and USER_ID is sent only when non-empty, so with all three
            // empty the request carries only paging.
            if( searchKey != null && !"".equals(searchKey)){
                jsonObject.put("NEW_HEAD", searchKey);
            }
            if(id!= null && !"".equals(id)){
                jsonObject.put("NEW_ID", id);
            }
            if(userid!= null && !"".equals(userid)){
                jsonObject.put("USER_ID", userid);
            }
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://www.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryTouristInfoSrv");
            httpParams.setPageSizeParams(HttpCustomParams.SCENERY_PAGE_SIZE);
            httpParams.setPageIndexParams(pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        } 
        return httpParams;
    }
    
    /**
     * 点击关注按钮
     * @param mFriendAccountID
     * @param mUserAccountID
     * @param follow
     * @return httpParams
     */
    public static HttpParams updateFriendsFollowHttpParams(String mFriendAccountID, String mUserAccountID, boolean follow) {
        HttpParams httpParams = null;

        JSONObject jsonObject = new JSONObject();
        if (!mFriendAccountID.isEmpty() && !mUserAccountID.isEmpty()) {
            try {
                jsonObject.put("FRIENDS_ACCOUNT_ID", mFriendAccountID);
                if (follow) {
                    jsonObject.put("METHOD", "follow");
                    
                } else {
                    jsonObject.put("METHOD", "unfollow");
                }
                jsonObject.put("USER_ACCOUNT_ID", mUserAccountID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        return httpParams;
    }

    /**
     * 获取用户的游记
     * @param nickName
     * @param pageIndex
     * @return
     */
    public static HttpParams getPersonalTravelNotesParams(String nickName, int pageIndex) {
        HttpParams httpParams = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject();
            // Uses the same fields as the public travel-note list, but keyed to any author's
            // nickname passed in rather than the signed-in user's.
            jsonObject.put("AUTHOR_NICKNAME", nickName);
            jsonObject.put("METHOD", "NORMAL");
            jsonObject.put("USER_ACCOUNT", AccountUtils.getUserAccount());
            jsonObject.put("TIME_STAMP", "");
            jsonObject.put("DATA_FROM", "MOBILE");
            jsonObject.put("CENSOR_STATE", "APPROVE_STATUS_CODE");
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryTravelNotesSrv");
            httpParams.setPageIndexParams(pageIndex);
            httpParams.setPageSizeParams(HttpCustomParams.SCENERY_PAGE_SIZE);
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 获取个人粉丝/关注列表
     * @param loginUserId
     * @param userId
     * @param searchType
     * @param pageIndex
     * @return
     */
    public static HttpParams getPersonalAttentionHttpParams(String loginUserId, String userId, String searchType, int pageIndex) {
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("LOGIN_USER_ID", loginUserId);
            jsonObject.put("USER_ID", userId);
            // searchType is passed through as text, so the caller picks the query that the fixed
            // builders hard-code as "0" or "1". Only the page index is set, not the page size.
            jsonObject.put("SEARCH_TYPE", searchType);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("InquiryFriendsSrv");
            httpParams.setPageIndexParams(pageIndex);
            httpParams.setToken(AccountUtils.getToken());
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 更新关注接口
     * @param friendsAccountId
     * @param operation 0：关注，1：取消关注
     * @return
     */
    public static HttpParams getPersonalFollowHttpParams(String friendsAccountId, int operation) {
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FRIENDS_ACCOUNT_ID", friendsAccountId);
            // The caller's own ID comes from AccountUtils.getUserInfo(), so a signed-in account is
            // required. operation 0 sends follow, 1 sends unfollow, and any other value sends no
            // METHOD.
            jsonObject.put("USER_ACCOUNT_ID", AccountUtils.getUserInfo().getUserId());
            if (operation == 0) {
                jsonObject.put("METHOD", "follow");
            } else if(operation == 1) {
                jsonObject.put("METHOD", "unfollow");
            }
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("UpdateFriendsFollowSrv");
            httpParams.setToken(AccountUtils.getToken());
            
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 景点导览
     * @param pageIndex
     * @param sceneId
     * @param subSceneId
     * @return
     */
    public static HttpParams getSceneryVoiceHttpParams(int pageIndex, String sceneId, String subSceneId) {
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // The keys are lower-case sceneId and subSceneId, unlike the upper-case keys used
            // elsewhere. subSceneId is omitted when null, and results come 8 per page.
            jsonObject.put("sceneId", sceneId);
            if (subSceneId != null) {
                jsonObject.put("subSceneId", subSceneId);
            }
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageSceneVoiceNavigationSrv");
            httpParams.setPageIndexParams(pageIndex);
            httpParams.setPageSizeParams(8);
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 点赞/点踩操作
     * @param relationId
     * @param relationType
     * @param operationType
     * @param operationValue
     * @return
     */
    public static HttpParams getHttpDianZanParam(String relationId, String relationType, String operationType, String operationValue){
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // The catch takes any Exception, so a null user info from AccountUtils also ends in a
            // null return rather than an exception. The four caller values are passed through
            // unchanged.
            jsonObject.put("OPERATION_USER_ID", AccountUtils.getUserInfo().getUserId());
            jsonObject.put("RELATION_ID", relationId);
            jsonObject.put("RELATION_TYPE", relationType);
            jsonObject.put("OPERATION_TYPE", operationType);
            jsonObject.put("OPERATION_VALUE", operationValue);

            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("ImportOperationSrv");
            httpParams.setToken(AccountUtils.getToken());
        }catch (Exception e){
            e.printStackTrace();
        }

        return httpParams;
    }
    /**
     * 获得游记点赞的数值
     * @param travelNoteId
     * @param timeStamp
     * @return
     */
    public static HttpParams getDianZanInfoParam(String travelNoteId,String timeStamp){
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // Also catches any Exception and returns null on failure. timeStamp is passed through
            // unchanged, and no token is attached.
            jsonObject.put("LIKED_OBJECT",travelNoteId);
            jsonObject.put("TIME_STAMP",timeStamp);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
            httpParams.setServerName("PageInquiryTravelNoteLikeSrv");
        }catch (Exception e){
            e.printStackTrace();
        }
        return httpParams;
    }
    /**
     * 请求订单详情  参数http参数
     * @param orderCode
     * @return
     */
    public static HttpParams getOrderDetailHttpParam(String orderCode){
        JSONObject paramJson = null;
        try {
            paramJson = new JSONObject();
            // The token is recomputed on every call from a fixed prefix plus today's date, as
            // formatted by DateUtils.dateToStringYMD, and is then passed through
            // MD5Util.getMD5String. Two calls on the same day therefore send the same value, and
            // the value changes when the date changes.
            String token = "YOUR_TOKEN_PREFIX_" + DateUtils.dateToStringYMD(new Date());
            token = MD5Util.getMD5String(token);
            paramJson.put("token", token);
            // orderCode is omitted when null. Because the HttpParams is built after the catch,
            // this method always returns a request.
            if (orderCode != null) {
                paramJson.put("orderCode", orderCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpParams httpParams = new HttpParams(paramJson);
        // The order endpoints use a separate host with an action path as the service name. None of
        // them attaches the session token; they carry the daily token in the body instead.
        httpParams.setHostUrl("http://o2o.travel-service.example/ectrip/");
        httpParams.setServerName("zte/orderDetailInfo.action");
        return httpParams;
    }
    /**
     * 提交投诉需要的相关数据
     * @param userName
     * @param phoneNumber
     * @param email
     * @param content
     * @param address
     * @return
     */
    public static HttpParams getComplainParam(String userName,String phoneNumber,String email,String content,String address){
        JSONObject paramJson = null;
        try {
            paramJson = new JSONObject();
            // Each of the five fields is added only when non-null, and empty strings are still
            // sent. The request is never null because it is built after the catch.
            if (userName != null){
                paramJson.put("USER_NAME",userName);
            }
            if (phoneNumber != null){
                paramJson.put("PHONE",phoneNumber);
            }
            if(email != null){
                paramJson.put("EMAIL",email);
            }
            if (content != null){
                paramJson.put("CONTENT",content);
            }
            if (address != null){
                paramJson.put("ADDRESS",address);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpParams httpParams = new HttpParams(paramJson);
        httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
        httpParams.setServerName("ImportComplaintsSrv");

        return httpParams;
    }

    public static HttpParams getPhotoCommentParams(String imgId,String imgURL){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Sends IMG_ID and IMG_URL to ImportLikeImgSrv, each omitted when null. No token is
            // attached, and the result is never null.
            if(imgId != null){
                jsonObject.put("IMG_ID",imgId);
            }
            if(imgURL != null){
                jsonObject.put("IMG_URL",imgURL);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpParams params = new HttpParams(jsonObject);
        params.setHostUrl("http://sys.travel-service.example/srv/services/");
        params.setServerName("ImportLikeImgSrv");
        return params;
    }

    /**
     * 背景音乐Params
     * @return
     */
    public static HttpParams getBackMusicParams(){
        // There is no body; only the host and service name are set.
        HttpParams params = new HttpParams();
        params.setHostUrl("http://sys.travel-service.example/srv/services/");
        params.setServerName("InquiryBackgroundMusicSrv");

        return params;
    }

    /**
     * 根据ID 和itemType 获取最新图片
     * @param id
     * @param itemType
     * @return
     */
    public static HttpParams getPhotosInfoParams(String id, String itemType) {
        JSONObject jsonObject = new JSONObject();
        try {
            // ITEM_ID and ITEM_TYPE are each omitted when null. The body is created outside the
            // try, so the result is never null.
            if (id != null) {
                jsonObject.put("ITEM_ID", id);
            }
            if (itemType != null) {
                jsonObject.put("ITEM_TYPE", itemType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpParams httpParams = new HttpParams(jsonObject);
        httpParams.setHostUrl("http://sys.travel-service.example/srv/services/");
        httpParams.setServerName("PageImportLikeImgSrv");
        return httpParams;
    }
    /**
     * 用户订单列表
     * @param curPage 页数
     * @param orderType 订单类型
     * @return
     */
    public static HttpParams getUserOrderHttpParams(int curPage, String orderType) {
        HttpParams httpParams = null;
        try {
            // The token is derived the same way as in getOrderDetailHttpParam, so it is shared by
            // every order request made on the same day.
            String token = "YOUR_TOKEN_PREFIX_" + DateUtils.dateToStringYMD(new Date());
            String md5Token = MD5Util.getMD5String(token);
            JSONObject obj = new JSONObject();
            obj.put("token", md5Token);
            // The body is nested: {"token": t, "orderRequest": {"usid": account, "pageSize": 8,
            // "curPage": "3", "ORDERTYPE": type}} for curPage 3. pageSize goes in as a number,
            // while curPage is converted to a string.
            JSONObject objRe = new JSONObject();
            // 用戶id
            objRe.put("usid", AccountUtils.getUserAccount());
            objRe.put("pageSize", 8);
            objRe.put("curPage", String.valueOf(curPage));
            if(orderType !=null){
                objRe.put("ORDERTYPE", orderType);
            }
            // putOpt would skip a null value, but objRe is always non-null here, so orderRequest
            // is always present.
            obj.putOpt("orderRequest", objRe);
            httpParams = new HttpParams(obj);
            httpParams.setHostUrl("http://o2o.travel-service.example/ectrip/");
            httpParams.setServerName("zte/userOrder.action");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * @param name 票名称/产地 （选填）
     * @param startTime 开始时间 （必填）
     * @param endTime 结束时间 （选填）
     * @param req 门票或者餐饮
     */
    public static HttpParams getProductTicketHttpParams(String id, String req, String name, String startTime, String endTime) {
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            String token = "YOUR_TOKEN_PREFIX_" + DateUtils.dateToStringYMD(new Date());
            String md5Token = MD5Util.getMD5String(token);
            // req goes at the top level beside the token, and the filter fields go in a nested
            // providerParam object.
            jsonObject.put("req", req);
            jsonObject.put("token", md5Token);
            JSONObject objRe = new JSONObject();
            // name and startTime are put unconditionally, so a null value removes that key.
            // endTime is added only when non-empty.
            objRe.put("name", name);
            objRe.put("startTime", startTime);
            if (endTime != null && !endTime.isEmpty()) {
                objRe.put("endTime", endTime);
            }
            jsonObject.put("providerParam", objRe);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://o2o.travel-service.example/ectrip/");
            httpParams.setServerName("zte/productInfo.action");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }

    /**
     * 生成订单
     * @param ticketLprPojo
     * @param listOrderInfo
     * @param picurl
     * @return
     */
    public static HttpParams getOrderHttpParams(String ticketLprPojo, String listOrderInfo, String picurl) {
        HttpParams httpParams = null;
        try {
            // Builds an order-creation body. ticketLprPojo must hold JSON object text and
            // listOrderInfo JSON array text; a parse error raises JSONException and the method
            // returns null.
            JSONObject jsonObject = new JSONObject();
            String token = "YOUR_TOKEN_PREFIX_" + DateUtils.dateToStringYMD(new Date());
            String md5Token = MD5Util.getMD5String(token);
            jsonObject.put("token", md5Token);
            jsonObject.put("usid", AccountUtils.getUserAccount());
            // phonepic is sent only when picurl is non-null. usid comes from AccountUtils, and
            // ibusinessid is a fixed string.
            if(picurl !=null){
                jsonObject.put("phonepic", picurl);
            }
            jsonObject.put("ibusinessid","1");
            // lpr is skipped for a null or empty ticketLprPojo. listOrderInfo, by contrast, is
            // always parsed below and so must be valid array text.
            if (ticketLprPojo!= null && !ticketLprPojo.isEmpty()) {
                JSONObject obj = new JSONObject(ticketLprPojo);
                jsonObject.put("lpr", obj);
            }
            JSONArray array = new JSONArray(listOrderInfo);
            jsonObject.put("orderInfo", array);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://o2o.travel-service.example/ectrip/");
            httpParams.setServerName("paygate/mobileCreateOrders.action");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }
    /**
     * Sends only the daily token and orderCode to the paygate purchase action on the order host,
     * and returns null after a JSONException.
     */
    public static HttpParams getTNHttpParams(String orderCode) {
        HttpParams httpParams = null;
        try {
            JSONObject jsonObject = new JSONObject();
            String token = "YOUR_TOKEN_PREFIX_" + DateUtils.dateToStringYMD(new Date());
            String md5Token = MD5Util.getMD5String(token);
            jsonObject.put("token", md5Token);
            jsonObject.put("orderCode", orderCode);
            httpParams = new HttpParams(jsonObject);
            httpParams.setHostUrl("http://o2o.travel-service.example/ectrip/");
            httpParams.setServerName("paygate/unionpayPurchase.action");
        } catch (JSONException e) {
            LOG.e(TAG, e.getMessage());
        }
        return httpParams;
    }
}
