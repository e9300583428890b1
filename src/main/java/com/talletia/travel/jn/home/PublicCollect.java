/*
 * Sends add-to-favorites and remove-from-favorites requests for one item held as a BaseInfo, plus
 * a favorites request built from a PublicCollectionBean and a share action. Collect() picks ADD or
 * DELETE from whether the item's favorite id is empty, and submitCollectRequest sends it through
 * NetRequest. When isCollectSuccess sees SERVICE_FLAG "Y" in the reply, the favorite id is stored
 * in or cleared from the shared BaseInfo. Each reply is reported to the registered
 * OnCollectStateListener as COLLECT_SUCCESS, CANCEL_SUCCESS or COLLECT_FAIL, together with the
 * method. The item must come from the four-argument constructor, because the no-argument
 * constructor and getInstance leave it null.
 */
package com.talletia.travel.jn.home;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.home.bean.PublicCollectionBean;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.utils.LOG;
import com.talletia.travel.jn.utils.ToastManager;

import net.solvalia.share.OnShareListener;
import net.solvalia.share.ShareAgent;
import net.solvalia.share.bean.ShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共收藏功能的封装类
 */
public class PublicCollect {
    
    /**
     * Item type sent with every collect and cancel request in submitCollectRequest; the same value
     * serves both operations.
     */
    private String type;//收藏/取消收藏  统一
    private String userAccount;   //当前用户账号
    private Context context;
    
    private final static String TAG = PublicCollect.class.getName();
    /**
     * Method strings sent to the server: Collect sends COLLECT_METHOD when the item has no
     * favorite id and CANCEL_METHOD otherwise, and submitCollectRequest compares against
     * COLLECT_METHOD to decide whether to store or clear the id.
     */
    public  static final String COLLECT_METHOD = "ADD";  //收藏{指定的接口参数}
    public  static final String CANCEL_METHOD="DELETE";  //取消收藏
    /**
     * States passed to OnCollect: the state given to submitCollectRequest on a Y reply, and
     * COLLECT_FAIL on any other reply or on a network failure.
     */
    public  static final int    COLLECT_SUCCESS = 1;   //收藏成功
    public  static final int    CANCEL_SUCCESS = -1;   //取消收藏成功
    public  static final int    COLLECT_FAIL = 0;      //收藏/取消收藏失败
    /**
     * The only SERVICE_FLAG value that isCollectSuccess treats as success.
     */
    public  static final String SUCCESS="Y";
    private OnCollectStateListener mCollectStateListener;
    
    /**
     * Item being toggled; submitCollectRequest reads its id and favorite id and writes the
     * favorite id back, so the caller's object shows the new state after a successful reply.
     */
    private BaseInfo mInfo;                       //公有变量对象
    /**
     * Shared instance built with the no-argument constructor, so its item, type, account and
     * context are null.
     */
    private static PublicCollect publicCollect;
    
    // 1.创建一个实例
    public static PublicCollect getInstance(){
        // Created on the first call and returned unchanged on every later call.
        if (publicCollect == null) {
            publicCollect = new  PublicCollect();
        }
        return publicCollect;  
    }
    
    public PublicCollect(BaseInfo mInfo, String type, String userAccount, Context context) {
        this.mInfo=mInfo;    
        this.type=type;
        this.userAccount=userAccount;
        this.context=context; 
    }
    
    public PublicCollect(){
        
    }
    
    
    // 2.收藏状态监听
    public interface OnCollectStateListener{
        /**
         * Called once per submitCollectRequest reply with the resulting state and the method that
         * was sent, e.g. (CANCEL_SUCCESS, "DELETE") after a successful cancel.
         */
        public void  OnCollect(int collectState, String method);
    }
    
    // 定义收藏状态有参的set方法
    public void setOnCollectStateListener(
            OnCollectStateListener listener) {
        // Replaces any earlier listener; with null, replies are not reported.
        this.mCollectStateListener = listener;
    }
    /*
     * 3.收藏/取消收藏操作
     */
   public void Collect() {
       LOG.e("collect", "进入收藏");
       // A null or empty favorite id means the item is not collected, so the call adds it; any
       // other id deletes that favorite. Example: favorite id "" sends ADD with expected state 1,
       // while favorite id "42" sends DELETE with expected state -1.
       if (mInfo.getFavoriteId()==null||"".equals(mInfo.getFavoriteId())) {  
           LOG.e("mInfo.getFavoriteId","为空");
           submitCollectRequest(COLLECT_METHOD, COLLECT_SUCCESS); // 收藏映射的ADD
           LOG.e("collect", "收藏美景");
       } else {
           LOG.e("收藏id",mInfo.getFavoriteId());
           submitCollectRequest(CANCEL_METHOD, CANCEL_SUCCESS);// 取消收藏的参数 DELETE
           LOG.e("uncollect", "取消收藏美景");
       }
   }
   
    /*
     * 4.1NetRequest收藏请求(收藏储蓄点)
     */
    public void submitPublicCollectRequest(PublicCollectionBean publicCollecte) {
        // The outcome is shown only as toasts, first the raw reply and then a success message when
        // SERVICE_FLAG is Y; nothing is returned or stored.
        new NetRequest<String>().request(
                HttpCustomParams.getCollectHttpParams(publicCollecte),
                new NetRequest.ReceiveResultListenner<String>() {

                    @Override
                    public void onSuccess(String object,
                            String jsonString) {
                        if (jsonString != null)
                            ToastManager.getInstance().showSuc(jsonString);
                        if (isCollectSuccess(jsonString)) {
                            ToastManager.getInstance().showSuc("收藏成功");
                        }
                        
                    }

                    @Override
                    public void onFail(VolleyError error) {
                        ToastManager.getInstance().showFail("网络错误！");
                    }
                });
    }
    /*
     * 4.2NetReques回调函数重写,实现返回收藏ID，收藏图标的初始化显示
     */
    public void submitPublicCollectRequest(
            PublicCollectionBean publicCollecte,
            final CallBackInitView mCallBack) {
        // Same request as the one-argument overload, but it hands the server's FAVORITE_ID to
        // mCallBack so the caller can set its collect icon. Nothing is called back when
        // SERVICE_FLAG is not Y, the key is absent, the callback is null or the reply is not valid
        // JSON.
        new NetRequest<String>().request(
                HttpCustomParams.getCollectHttpParams(publicCollecte),
                new NetRequest.ReceiveResultListenner<String>() {

                    @Override
                    public void onSuccess(String object,
                            String jsonString) {

                        if (isCollectSuccess(jsonString)) {
                            JSONObject obj;
                            try {
                                obj = new JSONObject(jsonString);
                                if (obj.has("FAVORITE_ID") && mCallBack != null) {
                                    mCallBack.mCallBackInitCollectView(obj.optString("FAVORITE_ID"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(VolleyError error) {
                         // A network failure is reported only by a toast; the callback is not
                         // invoked.
                         ToastManager.getInstance().showFail("网络错误！");
                    }
                });
    }
    /**
     *  5.NetRequest收藏/取消收藏请求(不包括收藏储蓄点)
     * @param method--区分操作收藏/取消收藏
     * @param state--收藏状态
     */
    public void  submitCollectRequest(final String method,final int state){
        // Sends the item id, type, method and current favorite id. Both onSuccess and onFail
        // notify the listener, so a caller waiting on OnCollect hears about failures too.
        new NetRequest<String>().request(
                HttpCustomParams.getCollectHttpParams(mInfo.getId(),
                 type, method,mInfo.getFavoriteId()), new NetRequest.ReceiveResultListenner<String>() {
                   
                  @Override
                    public void onSuccess(String object,  String jsonString) {
                      if (jsonString!=null){
                          LOG.i("tester",jsonString);
                          // Shows at most the first 20 characters of the reply; Math.min keeps
                          // substring in range for shorter replies, e.g. a 12-character reply is
                          // shown whole.
                          ToastManager.getInstance().showSuc(jsonString.substring(0,
                               Math.min(20, jsonString.length())));
                      }
                      boolean success = isCollectSuccess(jsonString);
                      if (success) {
                             ToastManager.getInstance().showSuc("收藏成功");              
                             // optString gives an empty string when FAVORITE_ID is missing, so a Y
                             // reply to ADD without an id leaves the item looking uncollected, and
                             // the next Collect sends ADD again.
                             try {
                                 // ADD answers the new favorite id; after DELETE the item is not collected
                                 mInfo.setFavoriteId(COLLECT_METHOD.equals(method) ? new JSONObject(jsonString).optString("FAVORITE_ID") : "");
                             } catch (JSONException e) {
                                 e.printStackTrace();
                             }
                      }   
                      if (mCollectStateListener != null) {
                          // A non-Y reply maps to COLLECT_FAIL whichever method was sent; the
                          // method argument lets the listener tell a failed add from a failed
                          // cancel.
                          mCollectStateListener.OnCollect(success ? state : COLLECT_FAIL, method);
                      }
                  }
              @Override
                   public void onFail(VolleyError error) {
                      ToastManager.getInstance().showFail("网络错误！");
                      if (mCollectStateListener != null) {
                          mCollectStateListener.OnCollect(COLLECT_FAIL, method);
                      }
              }
         });
   }
    /**
     * 6.分享
     * @param activity
     * @param shareInfo
     */
    public void share(final Activity activity, final ShareInfo shareInfo){
        // Delegates to the share agent singleton; the start, success and fail callbacks are empty,
        // so the caller is not told the outcome.
        LOG.d(TAG, "share");
       ShareAgent.getInstance().share(activity, shareInfo, new OnShareListener() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onStart() {
            }
            @Override
            public void onFail() {
            }
        });
    }
    /**
     * 7.判断网络请求结果返回值
     * @param jsonString
     * @return boolean
     */
    public static boolean isCollectSuccess(String jsonString){  
        // Returns true only when the reply parses as a JSON object whose SERVICE_FLAG equals the
        // string "Y". A missing flag makes get throw JSONException, which is caught like
        // unparsable text, so both give false; e.g. {"SERVICE_FLAG":"N"} also gives false.
        JSONObject object;
        try {
            object = new JSONObject(jsonString);
            if(!(object.get("SERVICE_FLAG")==null)){
                if(object.get("SERVICE_FLAG").equals(SUCCESS)){  //返回值为Y，收藏成功
                    return true;
                  }
            }  
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;  
    }
    /**
     * 8.获取favoriteID,implements CallBackInitView
     */
    public interface CallBackInitView {
        /**
         * Receives the favorite id from a successful reply to the two-argument
         * submitPublicCollectRequest.
         */
        public  void  mCallBackInitCollectView(String favoriteId);//通过favoriteID是否为空来判断Collectimageview在activity中的显示
    }
    
    
}
