/*
 * Shows one user's profile (head image, nickname, signature, follow and fan counts) and a paged,
 * pull-to-refresh list of their travel notes. Startup passes the "account" extra into a profile
 * request. The first successful profile response then fetches page 1 of notes by nickname, and
 * only after that is pulling enabled. Pull-down reloads page 1 and pull-up loads the next page,
 * each after a 2 s delay. The follow button sends a request and then fetches the profile again to
 * redraw. An edited note returned from the detail screen replaces its entry in the shared list.
 */
package com.talletia.travel.jn.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.home.bean.TravelNoteListParser;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.person.parser.UserInfoParser;
import com.talletia.travel.jn.travelnote.TravelNoteDetailActivity;
import com.talletia.travel.jn.travelnote.adapter.TravelNoteAdapter;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.widget.CircleImageView;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *@ClassName: FriendTravelNoteActivity
 *
 *@Description: 友友 旅游日记 界面
 */
public class FriendTravelNoteActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>{

    /**
     * Account whose profile is shown, taken from the "account" intent extra.
     */
    private String account;
    private CircleImageView mFriendImageView;
    private TextView mFriendNickName;
    private TextView mFriendSign;
    private TextView mFriendAttentionNum;
    private TextView mFriendFansNum;
    private PullToRefreshListView mFriendTravelNoteList;
    private TextView mFriendAddTxt;
    /**
     * Makes only the first profile response fetch notes; later reloads, as after a follow toggle,
     * just dismiss the dialog.
     */
    private boolean isFirstLoadUserInfo = true;  
    /**
     * Stays null until a profile request succeeds; click handlers check it before use.
     */
    private UserInfo mPersonInfo;
    private TravelNoteAdapter mTravelNoteAdapter;
    /**
     * Shared with mTravelNoteAdapter and changed in place, then pushed again with updateList.
     */
    List<TravelNoteInfo> mTravelNoteInfos = new ArrayList<TravelNoteInfo>(); 
    /**
     * 1-based page number for the notes request; page 1 replaces the list and higher pages append
     * to it.
     */
    private int mCurrentPageIndex = 1;// 当前加载的是第几页
    
    /**
     * Used to delay pull requests by 2000 ms on the main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_info);
        initViews();
        initViewsListener();
        initData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从游记详情页面返回来，处理
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches startActivityForResult in onItemClick.
        if (resultCode == RESULT_OK && requestCode == 2) {
            // The index defaults to -1 when absent, which the next check skips.
            int position = data.getIntExtra("travelnoteposition", -1);
            if (position >= 0) {
                // Replaces the edited note at the same index it was opened from.
                mTravelNoteInfos.set(position, (TravelNoteInfo) data.getSerializableExtra("travelnoteinfo"));
                mTravelNoteAdapter.updateList(mTravelNoteInfos);
            }
        }
    }

    @Override
    public void initViews() {
        mFriendImageView = (CircleImageView)findViewById(R.id.friend_head_img);
        mFriendNickName = (TextView)findViewById(R.id.friend_nickname_txt);
        mFriendSign = (TextView) findViewById(R.id.friend_sign_text);
        mFriendAttentionNum = (TextView)findViewById(R.id.friend_attention_txt);
        mFriendFansNum = (TextView)findViewById(R.id.friend_fans_txt);
        mFriendTravelNoteList = (PullToRefreshListView)findViewById(R.id.friend_travelnote_list);
        mFriendAddTxt = (TextView) findViewById(R.id.edit_txt);
    }

    @Override
    public void initViewsListener() {
        findViewById(R.id.white_title_return_view).setOnClickListener(this);
        findViewById(R.id.white_title_goBack_ImgBtn).setOnClickListener(this);
        findViewById(R.id.friend_attention_numOfPeople_LinLayout).setOnClickListener(this);
        findViewById(R.id.friend_fans_LinLayout).setOnClickListener(this);
        mFriendAddTxt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if(getIntent().hasExtra("account")){
            account = getIntent().getStringExtra("account");
        }
        // Without an account the activity is asked to finish.
        if(null == account){
            finish();
        }
        mTravelNoteAdapter = new TravelNoteAdapter(this, mTravelNoteInfos);
        mFriendTravelNoteList.setOnItemClickListener(this);
        mFriendTravelNoteList.setOnRefreshListener(this);
        // Pulling stays off until the first notes page arrives; onRefresh and onLoad use
        // mPersonInfo, which is set by then.
        mFriendTravelNoteList.setMode(PullToRefreshBase.Mode.DISABLED);

        mFriendTravelNoteList.setAdapter(mTravelNoteAdapter);
        RequestPersonInfo(account);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend_attention_numOfPeople_LinLayout:
                // mPersonInfo is null until the profile request succeeds, so clicks before then
                // are ignored.
                if (mPersonInfo == null) break;
                Intent mAttentionIntent = new Intent(this, PersonalAttentionActivity.class);
                mAttentionIntent.putExtra("personal_userid", mPersonInfo.getUserId());
                startActivity(mAttentionIntent);
                break;
            case R.id.friend_fans_LinLayout:
                if (mPersonInfo == null) break;
                Intent mFollowIntent = new Intent(this, PersonalFansActivity.class);
                mFollowIntent.putExtra("personal_userid", mPersonInfo.getUserId());
                startActivity(mFollowIntent);
                break;
            case R.id.white_title_goBack_ImgBtn:
            case R.id.white_title_return_view:
                finish();
                break;
            case R.id.edit_txt:
                // mFriendAddTxt
                if (mPersonInfo == null) break;
                // "Y" means already followed, so operation 1 unfollows; any other value sends
                // operation 0 to follow.
                if (mPersonInfo.getIsFollow().equals("Y")) {// 已经关注
                    followOperation(mPersonInfo.getUserId(), 1);
                } else {
                    followOperation(mPersonInfo.getUserId(), 0);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * 获取个人信息
     * @param userAccount
     */
    private void RequestPersonInfo(String userAccount) {
        // The dialog shown here is dismissed on every path: directly on failure or null, or later
        // by getPersonalTravelNotes on the first load.
        showProgressDialog(false);
        NetRequest<UserInfo> mRequest = new NetRequest<UserInfo>();
        mRequest.request(HttpCustomParams.getPersonInfoHttpParams(userAccount),new UserInfoParser(), new NetRequest.ReceiveResultListenner<UserInfo>(){
            
            @Override
            public void onSuccess(UserInfo object, String jsonString) {                    
                // A null result only dismisses the progress dialog.
                if(object != null){
                    mPersonInfo = object;
                    updatePersonalInfo(mPersonInfo);
                    
                    // 获取动态信息
                    if(isFirstLoadUserInfo){
                        // Notes are looked up by nickname, not by account.
                        getPersonalTravelNotes(mPersonInfo.getNickName());
                        isFirstLoadUserInfo = false;
                    }else{
                        dismissProgressDialog();
                    }
                 }else{
                    dismissProgressDialog();
                 }
            }
            @Override
            public void onFail(VolleyError error) {
                dismissProgressDialog();
            }
        });
    }
    
    /**
     * 获取游记列表
     * @param nickName
     */
    private void getPersonalTravelNotes(String nickName) {
        NetRequest<List<TravelNoteInfo>> mRequest = new NetRequest<List<TravelNoteInfo>>();
        mRequest.request(HttpCustomParams.getPersonalTravelNotesParams(nickName, mCurrentPageIndex),
                new TravelNoteListParser(), new NetRequest.ReceiveResultListenner<List<TravelNoteInfo>>() {
                    @Override
                    public void onSuccess(List<TravelNoteInfo> object, String jsonString) {
                        // Page 1 clears old notes first; for example, a pull-down after three
                        // pages leaves only the fresh first page.
                        if (mCurrentPageIndex == 1) {
                            mTravelNoteInfos.clear();
                        } 
                        mTravelNoteInfos.addAll(object);
                        
                        // 更新界面
                        mTravelNoteAdapter.updateList(mTravelNoteInfos);
                        
                        // Both directions are enabled once any page arrives; a page with fewer
                        // than 8 notes is taken as the last one. For example, 5 notes leaves only
                        // pull-down, while 8 notes keeps pull-up.
                        mFriendTravelNoteList.setMode(PullToRefreshBase.Mode.BOTH);
                        mFriendTravelNoteList.onRefreshComplete();
                        // 不足一页时关闭上拉加载
                        if (object.size() < 8) {
                            mFriendTravelNoteList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        dismissProgressDialog();
                    }
                    @Override
                    public void onFail(VolleyError error) {
                        // Rolls back the increment from onLoad; for example, a failed load of page
                        // 3 sets the index back to 2. Page 1 never goes below 1.
                        if (mCurrentPageIndex > 1) {
                            mCurrentPageIndex--;
                        }
                        mFriendTravelNoteList.onRefreshComplete();
                        dismissProgressDialog();
                    }
                });
    }    
    /**
     * 创建界面信息
     * @param personalInfo
     */
    private void updatePersonalInfo(UserInfo personalInfo) {
            
            // 头像
            ImageManager.getInstance().displayHeadImage(personalInfo.getImgUrl(), mFriendImageView, ImageView.ScaleType.CENTER);
            
            //昵称
            mFriendNickName.setText(personalInfo.getNickName());
            
            mFriendSign.setText(personalInfo.getSign());
            
            //关注人数 粉丝人数
            mFriendAttentionNum.setText(String.valueOf(personalInfo.getFollowCount()));
            mFriendFansNum.setText(String.valueOf(personalInfo.getFansCount()));
            
            // 界面，根据是否已经关注展示内容
            updateFollowState(personalInfo);
    }

    private void updateFollowState(UserInfo personalInfo) {
        // On the signed-in user's own profile the follow text is hidden with INVISIBLE, which
        // keeps its layout space.
        if (personalInfo.getAccount().equals(AccountUtils.getUserAccount())) {
            mFriendAddTxt.setVisibility(View.INVISIBLE);
        } else {
            // The text shows the action a click will take: unfollow when the state is "Y", follow
            // otherwise.
            if (personalInfo.getIsFollow().equals("Y")) {
                mFriendAddTxt.setText("取消关注");
            } else {
                mFriendAddTxt.setText("+关注");
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Time and date label shown in the pull header as the last refresh time.
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // 更新刷新时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        onRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // 更新刷新时间
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        onLoad();
    }

    /**
     * Resets to page 1 after a 2 s delay; the reset happens inside the delayed task, so it applies
     * when the request is sent.
     */
    private void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCurrentPageIndex = 1;
                // 发送请求
                getPersonalTravelNotes(mPersonInfo.getNickName());
            }
        }, 2000);
    }

    /**
     * Only reachable while pull-up is enabled, which means the last page held at least 8 notes.
     */
    private void onLoad() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page index is advanced before the request and rolled back on failure, so a
                // failed load asks for that page again next time.
                mCurrentPageIndex++;
                // 发送请求
                getPersonalTravelNotes(mPersonInfo.getNickName());
            }
        }, 2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TravelNoteDetailActivity.class);
        // List positions are offset by one, so position 1 maps to index 0. That same index is sent
        // as travelnoteposition and comes back in onActivityResult.
        intent.putExtra("travelnoteinfo", mTravelNoteInfos.get(position - 1));
        intent.putExtra("travelnoteposition", position - 1);
        startActivityForResult(intent, 2);
    }
    
    /**
     * On a "Y" flag this flips mPersonInfo's follow state locally. It then always fetches the
     * profile again, which redraws the button and counts. Because isFirstLoadUserInfo is false by
     * then, notes are not reloaded. An empty response only dismisses the dialog.
     */
    private void followOperation(String friendsAccountId, int operation) {
        showProgressDialog(false);
        NetRequest<String> mRequest = new NetRequest<String>();
        mRequest.request(HttpCustomParams.getPersonalFollowHttpParams(friendsAccountId, operation),
                new NetRequest.ReceiveResultListenner<String>() {
                    @Override
                    public void onSuccess(String object, String jsonString) {
                        // Dismissed before RequestPersonInfo shows its own dialog again.
                        dismissProgressDialog();
                        if(jsonString != null && !jsonString.isEmpty()){
                            try{
                                JSONObject jsonObject = new JSONObject(jsonString);
                                String flag = jsonObject.optString("SERVICE_FLAG", "N");
                                if(flag.equals("Y")){
                                    if (mPersonInfo.getIsFollow().equals("Y")) {
                                        mPersonInfo.setIsFollow("N");
                                    } else {
                                        mPersonInfo.setIsFollow("Y");
                                    }
                                }
                                RequestPersonInfo(account);
                            }catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(VolleyError error) {
                        dismissProgressDialog();
                    }
                });
    }
    
}
