/*
 * Lists the comments the current user has posted. onViewCreated finds the list view; initData then
 * starts a request through getCommentHttpParams with the user's id and the arguments 1 and 8. It
 * immediately binds an adapter over the shared, still-empty comments list. When the response
 * arrives, its items are appended to that list and the adapter is refreshed, while failures are
 * ignored.
 */
package com.talletia.travel.jn.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.BaseFragment;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.bean.CommentBean;
import com.talletia.travel.jn.person.adapter.MyMessageAdapter;
import com.talletia.travel.jn.scenery.parser.CommentParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.LOG;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发表的评论-MySendMessageFragment
 */
public class MySendMessageFragment extends BaseFragment {
	private MyMessageAdapter mSendMessageAdapter;
	private ListView mSendMsgListView;
	private List<CommentBean> comments = new ArrayList<CommentBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from the container are not applied to the
		// root view.
		View view = inflater.inflate(R.layout.setting_my_news_listview, null);
		return view;
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		initData();
	}

	@Override
	public void initViews(View v) {
		mSendMsgListView = (ListView) v.findViewById(R.id.person_message_list);
	}

	@Override
	public void initViewsListener() {

	}

	@Override
	public void initData() {
		// The request is asynchronous, so the adapter below exists before onSuccess runs and calls
		// updateList on it.
		getUserSendComment();
		mSendMessageAdapter = new MyMessageAdapter(getActivity(), comments);
		mSendMsgListView.setAdapter(mSendMessageAdapter);
	}
	
    /** 获取用户发出的评论
     */
    private void getUserSendComment(){
    	// The user id is read from AccountUtils at the moment the request is built.
    	new NetRequest<List<CommentBean>>().request(HttpCustomParams.getCommentHttpParams(null, null, AccountUtils.getUserInfo().getUserId(), 1, 8),new CommentParser(), new NetRequest.ReceiveResultListenner<List<CommentBean>>() {

			@Override
			public void onSuccess(List<CommentBean> object, String jsonString) {
				LOG.i("返回的发出的评论数据==", jsonString);
				// Results are appended to the same list the adapter was built with, and updateList
				// is then handed that list.
				comments.addAll(object);
				mSendMessageAdapter.updateList(comments);
			}

			@Override
			public void onFail(VolleyError error) {
				
			}
		});
    	
    }
}
