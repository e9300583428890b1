/*
 * Gathers the comments other users left on the signed-in user's travel notes in two stages: one
 * request for the notes, then one comment request per note. Each note's reply is filtered and
 * passed to a listener, which here appends it, resorts the whole list by time and refreshes the
 * adapter. The static loader and sorter are also used by MyNewsAllFragment, so they keep no
 * fragment state.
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
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.home.bean.TravelNoteListParser;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.onlinestore.bean.CommentBean;
import com.talletia.travel.jn.person.adapter.MyMessageAdapter;
import com.talletia.travel.jn.scenery.parser.CommentParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我收到的评论-MyReceiveMessageFragment: comments other users left on my travel notes.
 */
public class MyReceiveMessageFragment extends BaseFragment {
	private static final String TAG = MyReceiveMessageFragment.class.getName();
	private MyMessageAdapter mReceiveMessageAdapter;
	private ListView mReceiveMsgListView;
	private List<CommentBean> comments = new ArrayList<CommentBean>();

	/**
	 * Receives the comments of one travel note as they arrive.
	 */
	interface OnCommentsListener {
		void onComments(List<CommentBean> comments);
	}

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
		mReceiveMsgListView = (ListView) v.findViewById(R.id.person_message_list);
	}

	@Override
	public void initViewsListener() {

	}

	@Override
	public void initData() {
		mReceiveMessageAdapter = new MyMessageAdapter(getActivity(), comments);
		mReceiveMsgListView.setAdapter(mReceiveMessageAdapter);
		requestReceivedComments(new OnCommentsListener() {

			@Override
			public void onComments(List<CommentBean> received) {
				comments.addAll(received);
				sortNewestFirst(comments);
				mReceiveMessageAdapter.updateList(comments);
			}
		});
	}

	/**
	 * Loads the comments others left on the signed-in user's travel notes: the first page (8) of
	 * the notes, then the first page (8) of comments on each note. The user's own comments are left
	 * out; each note's comments go to the listener when they arrive.
	 */
	static void requestReceivedComments(final OnCommentsListener listener) {
		// Read once before any request, so every note's filter compares against the same account.
		final String myAccount = AccountUtils.getUserAccount();
		new NetRequest<List<TravelNoteInfo>>().request(HttpCustomParams.getMyTravelNotesParams(1),
				new TravelNoteListParser(), new NetRequest.ReceiveResultListenner<List<TravelNoteInfo>>() {

					@Override
					public void onSuccess(List<TravelNoteInfo> notes, String jsonString) {
						// A null note list ends the load quietly; the listener is never called, so
						// the screen stays empty.
						if (notes == null) {
							return;
						}
						for (TravelNoteInfo note : notes) {
							// Requests start for all notes without waiting, so the listener runs
							// once per successful note in reply order, not note order: three notes
							// give up to three calls.
							requestNoteComments(note.getId(), myAccount, listener);
						}
					}

					@Override
					public void onFail(VolleyError error) {
						LOG.e(TAG, "my travel notes: " + error);
					}
				});
	}

	private static void requestNoteComments(String noteId, final String myAccount, final OnCommentsListener listener) {
		new NetRequest<List<CommentBean>>().request(HttpCustomParams.getCommentHttpParams(noteId, null, null, 1, 8),
				new CommentParser(), new NetRequest.ReceiveResultListenner<List<CommentBean>>() {

					@Override
					public void onSuccess(List<CommentBean> object, String jsonString) {
						LOG.i("返回的收到的评论数据==", jsonString);
						// A new list is built for each reply, so each listener call gets only that
						// note's comments, possibly none.
						List<CommentBean> received = new ArrayList<CommentBean>();
						if (object != null) {
							for (CommentBean comment : object) {
								// With no signed-in account nothing is dropped; otherwise a
								// comment is dropped only when its account equals the user's
								// exactly.
								if (myAccount == null || !myAccount.equals(comment.getAccount())) {
									received.add(comment);
								}
							}
						}
						// An empty batch is still passed on; a failed request calls nothing, so
						// that note just adds no comments.
						listener.onComments(received);
					}

					@Override
					public void onFail(VolleyError error) {
						LOG.e(TAG, "note comments: " + error);
					}
				});
	}

	/**
	 * Orders by comment time, newest first (the times are "yyyy-MM-dd HH:mm:ss" text).
	 */
	static void sortNewestFirst(List<CommentBean> list) {
		Collections.sort(list, new Comparator<CommentBean>() {

			@Override
			public int compare(CommentBean a, CommentBean b) {
				// A missing time is replaced by empty text, which compares lower than any time, so
				// such comments go last.
				String ta = a.getCommentTime() == null ? "" : a.getCommentTime();
				String tb = b.getCommentTime() == null ? "" : b.getCommentTime();
				// Comparing b to a gives descending text order, so with zero-padded times 10:05
				// comes before 09:30 on the same day; Collections.sort is stable, so equal times
				// keep their arrival order.
				return tb.compareTo(ta);
			}
		});
	}
}
