/*
 * Binds a list of Friend rows to views that show a head image, nickname, signature and a follow
 * button. Tapping a row opens FriendTravelNoteActivity for that friend. Tapping the button sends a
 * follow or unfollow request, and on success flips the row's isFollow in the shared list and
 * redraws. The list reference is held, not copied, so changes made elsewhere show up after
 * notifyDataSetChanged.
 */
package com.talletia.travel.jn.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.widget.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *@ClassName: FriendAdapter
 *
 *@Description: 友友 列表适配器
 */
public class FriendAdapter extends BaseAdapter{

    /**
     * Also used to inflate rows and, cast to Activity, to start the friend page, so it must be an
     * Activity.
     */
    private Context mContext;
    /**
     * May be null; getCount, getItem and getItemId then report an empty adapter.
     */
    private List<Friend> mFriends;
    
    public FriendAdapter(Context context, List<Friend> list){
        mContext = context;
        mFriends = list;
    }


    /** 
     * @see android.widget.Adapter#getCount()
     */
	@Override
	public int getCount() {
	    // With a null list the count is 0, so the ListView never calls getView and the unguarded
	    // get in getView is not reached.
	    return mFriends != null ? mFriends.size() : 0;
	}

    /** 
     * @see android.widget.Adapter#getItem(int)
     */
	@Override
	public Object getItem(int position) {
	    return mFriends != null ? mFriends.get(position) : null;
	}

    /** 
     * @see android.widget.Adapter#getItemId(int)
     */
	@Override
	public long getItemId(int position) {
	    return mFriends != null ? position : 0;
	}
	
	/**
	 * Swaps in a new list reference and redraws; listeners created later read from this new list.
	 */
	public void updateDataList(List<Friend> list){
	    mFriends = list ;
	    this.notifyDataSetChanged();
	}

    /** 
     * @see android.widget.Adapter#getView(int, View, ViewGroup)
     */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    Friend mFriend = mFriends.get(position);
	    ViewHolder mHolder = null;
	    // Recycled rows reuse the ViewHolder stored in the view tag, which avoids repeated
	    // findViewById calls.
	    if (convertView == null) {
	        convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_sns_friends, null);
	        mHolder = new ViewHolder();
	        mHolder.mRootView = convertView.findViewById(R.id.rootview);
	        mHolder.mHeadImageView = (CircleImageView) convertView.findViewById(R.id.head_imageview);
	        mHolder.mNameTextView = (TextView) convertView.findViewById(R.id.name_text);
	        mHolder.mSignTextView = (TextView) convertView.findViewById(R.id.sign_text);
	        mHolder.mOperationBtn = (ImageButton)convertView.findViewById(R.id.operation_btn);
	        convertView.setTag(mHolder);
	    } else {
	        mHolder = (ViewHolder) convertView.getTag();
	    }
		
	    // A new listener is set on every bind because a recycled view may now show a different
	    // position.
	    mHolder.mRootView.setOnClickListener(new SnsGotoPersonalInfoListener(position));
        ImageManager.getInstance().displayHeadImage(mFriend.getHeadImageUrl(), mHolder.mHeadImageView, ImageView.ScaleType.CENTER);
        
        mHolder.mNameTextView.setText(mFriend.getNickName());
        mHolder.mSignTextView.setText(mFriend.getSign());
        
        // The signed-in user's own row gets no follow button, since following yourself is not
        // offered.
        if(!mFriend.getFriendsAccount().equals(AccountUtils.getUserAccount())){
            mHolder.mOperationBtn.setVisibility(View.VISIBLE);
            // "0" means not followed and shows the add icon, while "1" and "2" both count as
            // followed.
            if(mFriend.getIsFollow().equals("0")){
                mHolder.mOperationBtn.setImageResource(R.drawable.add_attention_icon);
            }else if(mFriend.getIsFollow().equals("1")||mFriend.getIsFollow().equals("2")){
                mHolder.mOperationBtn.setImageResource(R.drawable.already_attention_icon);
                
            }
        }else{
            mHolder.mOperationBtn.setVisibility(View.GONE);
        }
        
        // Set on every bind; while the button is GONE it cannot be clicked.
        mHolder.mOperationBtn.setOnClickListener(new SnsOperateListener(position));
		return convertView;
	}
	
	private class ViewHolder{
	    public View mRootView;
	    public CircleImageView mHeadImageView;
	    public TextView mNameTextView;
	    public TextView mSignTextView;
	    public ImageButton mOperationBtn;
	}
	
	
	/**
	 * Click handler for the follow button of one row. It reads the friend's state at click time,
	 * not at bind time.
	 */
	private class SnsOperateListener implements View.OnClickListener{

	    private int position;
	    
	    public SnsOperateListener(int position){
	        this.position = position;
	    }
	    @Override
	    public void onClick(View v) {
	        // Operation 1 is sent to unfollow a followed friend ("1" or "2"), and operation 0 to
	        // follow when the state is "0".
	        if (mFriends.get(position).getIsFollow().equals("1") || mFriends.get(position).getIsFollow().equals("2")) { // 取消关注
	            followOperation(mFriends.get(position).getFriendsAccountID(), 1);
	        } else if (mFriends.get(position).getIsFollow().equals("0")) {// + 关注
	            followOperation(mFriends.get(position).getFriendsAccountID(), 0);
	        }
	    }
	    
	    /**
	     * Sends the follow request and, when SERVICE_FLAG is "Y", flips the row's local state: "1"
	     * or "2" becomes "0", and anything else becomes "1". An empty response shows a failure
	     * toast. A flag other than "Y" shows no toast but still redraws.
	     */
	    private void followOperation(String friendsAccountId, int operation) {
	        NetRequest<String> mRequest = new NetRequest<String>();
	        mRequest.request(HttpCustomParams.getPersonalFollowHttpParams(friendsAccountId, operation),
	                new NetRequest.ReceiveResultListenner<String>() {
	                    @Override
	                    public void onSuccess(String object, String jsonString) {
	                        if(jsonString != null && !jsonString.isEmpty()){
	                            try{
	                                JSONObject jsonObject = new JSONObject(jsonString);
	                                // A response without SERVICE_FLAG is treated as "N", so no
	                                // state change.
	                                String flag = jsonObject.optString("SERVICE_FLAG", "N");
	                                if(flag.equals("Y")){ 
	                                    if(mFriends.get(position).getIsFollow().equals("1")||mFriends.get(position).getIsFollow().equals("2")){
	                                        mFriends.get(position).setIsFollow("0");
	                                        ToastManager.getInstance().showSuc("取消关注成功");
	                                    }else {
	                                        mFriends.get(position).setIsFollow("1");
	                                        ToastManager.getInstance().showSuc("关注成功");
	                                    }
	                                }
	                                // Redraws even when the flag is not "Y", so the button always
	                                // reflects the current isFollow.
	                                notifyDataSetChanged();
	                            }catch (JSONException e) {
	                                e.printStackTrace();
	                            }
	                        }else{
	                            ToastManager.getInstance().showFail("操作失败");
	                        }
	                    }

	                    @Override
	                    public void onFail(VolleyError error) {
	                        ToastManager.getInstance().showFail("网络连接错误");
	                    }
	                });
	    }
	}
	
	
	/**
	 * Opens the friend's page with the "account" and "userid" extras; FriendTravelNoteActivity
	 * finishes itself if "account" is missing.
	 */
	private class SnsGotoPersonalInfoListener implements View.OnClickListener{

	    private int position;
	    
	    public SnsGotoPersonalInfoListener(int position){
	        this.position = position;
	    }
	    @Override
	    public void onClick(View v) {
	        Intent mIntent = new Intent(mContext, FriendTravelNoteActivity.class);
	        mIntent.putExtra("account", mFriends.get(position).getFriendsAccount());
	        mIntent.putExtra("userid", mFriends.get(position).getFriendsAccountID());
	        ((Activity)mContext).startActivity(mIntent);
	    }
	}
	
	
}
