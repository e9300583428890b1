/*
 * Builds the merged message list: it sets up the adapter over a list it owns, then starts two
 * separate loads, the user's sent comments and the comments received on their notes. Each result
 * is appended to the same list, the whole list is resorted by time and the adapter refreshed, so
 * the final order does not depend on which reply comes first.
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
 * 全部消息-MyNewsAllFragment: the comments I sent and the comments I received, newest first.
 */
public class MyNewsAllFragment extends BaseFragment {
	private MyMessageAdapter mAllMessageAdapter;
	private ListView mAllMsgListView;
	/**
	 * Handed to the adapter at setup; addComments grows it and passes it back after sorting.
	 */
	private List<CommentBean> comments = new ArrayList<CommentBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
		mAllMsgListView = (ListView) v.findViewById(R.id.person_message_list);
	}

	@Override
	public void initViewsListener() {

	}

	@Override
	public void initData() {
		mAllMessageAdapter = new MyMessageAdapter(getActivity(), comments);
		mAllMsgListView.setAdapter(mAllMessageAdapter);
		getUserSendComment();
		// Received comments come in one batch per travel note, so this callback may run several
		// times, each adding a batch.
		MyReceiveMessageFragment.requestReceivedComments(new MyReceiveMessageFragment.OnCommentsListener() {

			@Override
			public void onComments(List<CommentBean> received) {
				addComments(received);
			}
		});
	}

	private void addComments(List<CommentBean> list) {
		comments.addAll(list);
		MyReceiveMessageFragment.sortNewestFirst(comments);
		mAllMessageAdapter.updateList(comments);
	}

	/** 获取用户发出的评论 (same request as MySendMessageFragment)
	 */
	private void getUserSendComment() {
		// Only the first page of 8 is requested, so older sent comments are not shown.
		new NetRequest<List<CommentBean>>().request(HttpCustomParams.getCommentHttpParams(null, null, AccountUtils.getUserInfo().getUserId(), 1, 8), new CommentParser(), new NetRequest.ReceiveResultListenner<List<CommentBean>>() {

			@Override
			public void onSuccess(List<CommentBean> object, String jsonString) {
				LOG.i("返回的发出的评论数据==", jsonString);
				// A null parse result adds nothing, and a failed request is ignored, leaving only
				// whatever received comments arrive.
				if (object != null) {
					addComments(object);
				}
			}

			@Override
			public void onFail(VolleyError error) {

			}
		});
	}
}
