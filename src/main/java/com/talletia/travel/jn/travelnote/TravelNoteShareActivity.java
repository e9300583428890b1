/*
 * Shows a paged list of shared travel notes and plays a list of background music tracks over it.
 * Every page request goes through getTravelNoteData and is keyed by mCurrentPageIndex: page 1
 * replaces the list, later pages are appended, and the size of each page decides which pull
 * gestures stay enabled. The write and detail screens are started for a result, which either
 * reloads from page 1 or replaces one edited row. The music list is fetched once by initData. The
 * play button drives one reused MediaPlayer through a stop/play/pause state held in
 * currPlayerState, and the player is released in onDestroy.
 */
package com.talletia.travel.jn.travelnote;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.umeng.socialize.utils.Log;
import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.home.bean.TravelNoteListParser;
import com.talletia.travel.jn.net.CustomNetInfo;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.net.NetRequest.ReceiveResultListenner;
import com.talletia.travel.jn.travelnote.adapter.TravelNoteAdapter;
import com.talletia.travel.jn.travelnote.bean.BackMusicBean;
import com.talletia.travel.jn.travelnote.bean.BackMusicBean.BackMusic;
import com.talletia.travel.jn.travelnote.parser.BackMusicBeanParser;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.widget.PressView;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase.Mode;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游记分享列表
 */
public class TravelNoteShareActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener,
		OnRefreshListener2<ListView>, OnLongClickListener {

	private static final String TAG = TravelNoteShareActivity.class.getSimpleName();
	public static final String TRAVELNOTE_INFO_KEY = "travelnoteinfo";
	public static final String TRAVELNOTE_POSITION_KEY = "travelnoteposition";
	public static final int WRITE_TRAVELNOTE_REQUEST_CODE = 1;
	public static final int CHECK_TRAVELNOTE_DETAIL_CODE = 2;
	/**
	 * A page with fewer rows than this (for example 5 of 8) is taken as the last page, and pull-up
	 * loading is turned off.
	 */
	public static final int TRAVEL_PAGE_SIZE = 8;
	
	/**
	 * Login result at the time of the last initData; onRestart compares it with the current result
	 * to decide whether to reload. It is static, so every instance of this screen shares it.
	 */
	private static boolean loginState = false;
	
	private TextView mTitle;
	private ImageButton mWriteBtn;
	private ImageButton mSearchBtn;

	private PullToRefreshListView mListView;
	private TravelNoteAdapter mTravelNoteAdapter;
	private List<TravelNoteInfo> mTravelNoteInfos;
	/**
	 * 1-based page number; the value 1 makes the next successful load replace the list instead of
	 * appending to it.
	 */
	private int mCurrentPageIndex = 1;

	private PressView mImageButton;

	private ImageView mPlayController;
	private BackMusicBean mBackMusicBean;
	private MediaPlayer mBackMusicPlayer;
	/**
	 * Index in the music list of the track CompletionListener moved to; it is only ever increased.
	 */
	private int currPlayIndex = 0;
	private final int PLAYER_STATE_STOP = 16;
	private final int PLAYER_STATE_PLAY = 17;
	private final int PLAYER_STATE_PAUSE = 18;
	/**
	 * Starts at STOP, so the first tap on the play button loads and starts the first track instead
	 * of resuming.
	 */
	private int currPlayerState = PLAYER_STATE_STOP;

	private Handler mHandler;

	/**
	 * Kept so onDestroy can cancel the music request if it is still pending.
	 */
	private Request mBackMusicRequest;
	
	private View mNoDataShowView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travelnote_listview_layout);

		// Views are looked up before listeners are attached, and initData comes last because it
		// uses those views.
		initViews();
		initViewsListener();
		initData();
	}

	@Override
	public void initViews() {
		mListView = (PullToRefreshListView) findViewById(R.id.travelnote_list);
		mImageButton = (PressView) findViewById(R.id.title_return_view2);
		mTitle = (TextView) findViewById(R.id.title_name_txt2);
		mSearchBtn = (ImageButton) findViewById(R.id.search_travelNote_img);
		mWriteBtn = (ImageButton) findViewById(R.id.write_travelNote_img);
		mNoDataShowView = findViewById(R.id.no_data_show_view);

		mPlayController = (ImageView) findViewById(R.id.civ_play_controller);
	}

	@Override
	public void initViewsListener() {
		mImageButton.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);
		mWriteBtn.setOnClickListener(this);
		mPlayController.setOnClickListener(this);
		mPlayController.setOnLongClickListener(this);
	}

	@Override
	public void initData() {
		loginState = AccountUtils.isAccountVail();
		mTitle.setText("游记分享");

		mTravelNoteInfos = new ArrayList<TravelNoteInfo>();
		mTravelNoteAdapter = new TravelNoteAdapter(this, mTravelNoteInfos);
		mListView.setAdapter(mTravelNoteAdapter);

		mListView.setOnItemClickListener(this);

		// 初始化页面刷新
		mListView.setOnRefreshListener(this);
		// Pull gestures stay off until the first page arrives; the success callback then switches
		// the mode to BOTH.
		mListView.setMode(Mode.DISABLED);

		mHandler = new Handler();

		// The dialog is dismissed by both the success and the failure callback of
		// getTravelNoteData.
		showProgressDialog();
		getTravelNoteData();
		getBackMusicData();
	}

	private void playMusic(String fileUrl) {

		if (fileUrl == null) {
			throw new NullPointerException("fileUrl should not be null");
		}

		// The button shows the pause icon and stays disabled until PreparedListener or
		// ErrorListener enables it again.
		mPlayController.setImageResource(R.drawable.travel_note_pause_selector);
		mPlayController.setEnabled(false);

		if (mBackMusicPlayer == null) {
			mBackMusicPlayer = new MediaPlayer();
		}

		try {
			// setDataSource needs an idle player, which is either a new one or one that stop() has
			// reset.
			mBackMusicPlayer.setDataSource(CustomNetInfo.toServer(fileUrl));
			mBackMusicPlayer.prepareAsync();
			// Listeners are set after prepareAsync, but this runs on the main thread, so they are
			// in place before the player's callbacks are delivered.
			mBackMusicPlayer.setOnPreparedListener(new PreparedListener());
			mBackMusicPlayer.setOnErrorListener(new ErrorListener());
			mBackMusicPlayer.setOnCompletionListener(new CompletionListener());
		} catch (Exception e) {
			e.printStackTrace();
			mPlayController.setImageResource(R.drawable.travel_note_stop_selector);
			mPlayController.setEnabled(true);
			// After a failed setup the player is released and dropped, so the next play creates a
			// new one instead of reusing one in an unknown state.
			mBackMusicPlayer.release();
			mBackMusicPlayer = null;
		}
	}
	
	

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads only when the user is logged in now and that differs from the stored state, i.e.
		// after logging in elsewhere; initData also fetches the music list again.
		if(AccountUtils.isAccountVail() ){
			if(loginState != AccountUtils.isAccountVail()){
				initData();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The player is released before super.onDestroy so no audio keeps playing after the screen
		// is gone.
		if (mBackMusicPlayer != null) {
			mBackMusicPlayer.release();
			mBackMusicPlayer = null;
		}
		if(mBackMusicRequest != null && !mBackMusicRequest.isCanceled()){
			mBackMusicRequest.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.civ_play_controller:
			TogglePlayState();
			break;
		case R.id.title_return_view2:
			finish();
			break;
		case R.id.search_travelNote_img:
			Intent intent = new Intent(TravelNoteShareActivity.this,
					TravelNoteSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.write_travelNote_img:
			Intent intent1 = new Intent(TravelNoteShareActivity.this,
					WriteTravelNoteActivity.class);
			// A RESULT_OK from this screen reloads the list from page 1 in onActivityResult.
			startActivityForResult(intent1, WRITE_TRAVELNOTE_REQUEST_CODE);
			break;
		}
	}

	private void TogglePlayState() {

		// STOP loads and plays from the list, PLAY pauses and PAUSE resumes; the last two act on
		// the existing player.
		switch (currPlayerState) {
		case PLAYER_STATE_STOP:
			initAndStartPlayMusic();
			break;
		case PLAYER_STATE_PLAY:
			pause(mBackMusicPlayer);
			break;
		case PLAYER_STATE_PAUSE:
			start(mBackMusicPlayer);
			break;
		}
	}

	private void pause(MediaPlayer mp) {

		// With no player yet this does nothing and leaves both the icon and the state unchanged.
		if (mp != null) {
			mPlayController.setImageResource(R.drawable.travel_note_play_selector);
			currPlayerState = PLAYER_STATE_PAUSE;
			mp.pause();
		}
	}

	private void start(MediaPlayer mp) {

		if (mp != null) {
			mPlayController.setImageResource(R.drawable.travel_note_pause_selector);
			currPlayerState = PLAYER_STATE_PLAY;
			mp.start();
		}
	}

	private void stop(MediaPlayer mp) {

		if (mp != null) {
			mPlayController.setImageResource(R.drawable.travel_note_stop_selector);
			currPlayerState = PLAYER_STATE_STOP;
			// stop() followed by reset() returns the player to idle, so a later tap can reuse it
			// in playMusic.
			mp.stop();
			mp.reset();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(this, TravelNoteDetailActivity.class);

		// The tapped position is one ahead of the data: position 1 opens mTravelNoteInfos index 0,
		// and that same index is sent along so the result can replace the right row.
		intent.putExtra(TRAVELNOTE_INFO_KEY,
				mTravelNoteInfos.get(position - 1));
		intent.putExtra(TRAVELNOTE_POSITION_KEY, position - 1);
		startActivityForResult(intent, CHECK_TRAVELNOTE_DETAIL_CODE);
	}

	private void onRefresh() {

		// The page is reset inside the delayed task, so a page number raised by a pending
		// load-more is overwritten when this task runs.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mCurrentPageIndex = 1;
				// 重新拉数据
				getTravelNoteData();
			}
		}, 2000);
	}

	private void onLoad() {

		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// The page index is raised before the request and rolled back if it fails, so a
				// failed load-more asks for that page again on the next pull-up.
				mCurrentPageIndex++;
				getTravelNoteData();
			}
		}, 2000);
	}

	class PreparedListener implements OnPreparedListener {

		@Override
		public void onPrepared(MediaPlayer mp) {
			// start() also sets the pause icon and the PLAY state, so a prepared track is always
			// treated as playing.
			mPlayController.setEnabled(true);
			start(mp);
		}
	}

	class ErrorListener implements OnErrorListener {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.e(TAG, "MediaPlayer Error:(" + what + ":" + extra + ")");
			mPlayController.setEnabled(true);
			// Returning false makes MediaPlayer call the completion listener as well, so an error
			// moves on to the next track or stops the player.
			return false;
		}
	}

	class CompletionListener implements OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {

			List<BackMusic> backMusices = mBackMusicBean.getBackMusices();

			// With 3 tracks, currPlayIndex goes 0 to 1 to 2; at 2, 2+1 is not below 3, so playback
			// stops instead of wrapping around.
			if (currPlayIndex + 1 < backMusices.size()) {
				currPlayIndex++;
				// The player must be reset before it can take a new data source; the new
				// prepareAsync leads back to PreparedListener, which starts the next track.
				mp.reset();
				try {
					mp.setDataSource(CustomNetInfo.toServer("http://203.0.113.10:8090/"
							+ backMusices.get(currPlayIndex).getDownloadUrl()));
					mp.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				stop(mp);
			}
		}
	}

	private void getBackMusicData() {

		mBackMusicRequest = new NetRequest<BackMusicBean>().request(HttpCustomParams
				.getBackMusicParams(), new BackMusicBeanParser(),
				new ReceiveResultListenner<BackMusicBean>() {

					@Override
					public void onSuccess(BackMusicBean object,
							String jsonString) {

						if (object != null) {
							// A server-side failure shows the server's message and leaves
							// mBackMusicBean as it was.
							if (!object.isSucess()) {
								Toast.makeText(getApplicationContext(),
										object.getSrvMessage(),
										Toast.LENGTH_SHORT).show();
							} else {
								mBackMusicBean = object;
								// Music starts by itself as soon as the list arrives, with the
								// same Wi-Fi check as a manual tap, unless a player already exists.
								if (mBackMusicPlayer == null) {
									initAndStartPlayMusic();
								}
							}
						}
					}

					@Override
					public void onFail(VolleyError error) {

					}
				});
	}

	private void initAndStartPlayMusic() {

		if (mBackMusicBean == null) {
			Toast.makeText(getApplicationContext(), "没有音乐",
					Toast.LENGTH_SHORT).show();
		} else {

			final List<BackMusic> musices = mBackMusicBean.getBackMusices();
			// An empty or missing track list returns quietly and the state stays STOP.
			if (musices == null || musices.isEmpty()) {
				return;
			}

			// On Wi-Fi playback starts at once; otherwise the user is asked, and choosing not to
			// play leaves the state at STOP.
			if (isWifiNet()) {
				// Playback always begins with the first track in the list.
				playMusic("http://203.0.113.10:8090/"
						+ musices.get(0).getDownloadUrl());
			} else {
				new AlertDialog.Builder(this)
						.setMessage("您现在不是wifi网络，是否播放背景音乐？")
						.setNegativeButton("不播", null)
						.setPositiveButton("播放",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										playMusic("http://203.0.113.10:8090/"
												+ musices.get(0).getDownloadUrl());
									}
								}).show();
			}
		}
	}

	private boolean isWifiNet() {

		ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		// No active network also counts as not Wi-Fi, which leads to the confirmation dialog.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 根据页面序号拉取对应页面的数据
	 * 
	 */
	private void getTravelNoteData() {
		NetRequest<List<TravelNoteInfo>> req = new NetRequest<List<TravelNoteInfo>>();
		req.request(HttpCustomParams
				.getTravelNoteShareListHttpParams( mCurrentPageIndex), new TravelNoteListParser(),
				new ReceiveResultListenner<List<TravelNoteInfo>>() {

					@Override
					public void onSuccess(List<TravelNoteInfo> object,
							String jsonString) {

						dismissProgressDialog();
						// Only page 1 clears the list; later pages are appended to what is already
						// shown.
						if (mCurrentPageIndex == 1) {
							mTravelNoteInfos.clear();
							mNoDataShowView.setVisibility(View.GONE);
						}

						mTravelNoteInfos.addAll(object);
						// 刷新条目事件
						mTravelNoteAdapter.updateList(mTravelNoteInfos);
						// BOTH is set first and then narrowed: a full page of 8 keeps pull-up
						// loading, while a page of 5 leaves only pull-down refresh.
						mListView.setMode(Mode.BOTH);
						// 结束刷新
						mListView.onRefreshComplete();
						
						// The empty view depends on the whole list, so an empty later page does
						// not hide notes that are already shown.
						if(mTravelNoteInfos.size() == 0){
							mNoDataShowView.setVisibility(View.VISIBLE);
						} else {
							mNoDataShowView.setVisibility(View.GONE);
						}
						
						if (object.size() < TRAVEL_PAGE_SIZE) {
							mListView.setMode(Mode.PULL_FROM_START);
						}
					}

					@Override
					public void onFail(VolleyError error) {
						// Page 1 is never rolled back; a failed refresh keeps the current rows and
						// shows the empty view only if there are none.
						if (mCurrentPageIndex > 1) {
							mCurrentPageIndex--;
						}
						dismissProgressDialog();
						mListView.onRefreshComplete();
						mNoDataShowView.setVisibility(mTravelNoteInfos.isEmpty() ? View.VISIBLE : View.GONE);
						Toast.makeText(TravelNoteShareActivity.this, "网络出错",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Canceled results are ignored, so backing out of either screen changes nothing.
		if(resultCode != RESULT_OK){
			return;
		}
		if (requestCode == WRITE_TRAVELNOTE_REQUEST_CODE) {

			showProgressDialog();
			mCurrentPageIndex = 1;
			getTravelNoteData();

		} else if(requestCode == CHECK_TRAVELNOTE_DETAIL_CODE){

			// The literal equals TRAVELNOTE_POSITION_KEY; the default of -1 skips the update when
			// no position came back.
			int position = data.getIntExtra("travelnoteposition", -1);
			if(position >= 0){
				// The returned note replaces the old one at the same index, so the rest of the
				// list and the current page stay as they are.
				mTravelNoteInfos.set(position, (TravelNoteInfo) data.getSerializableExtra(TRAVELNOTE_INFO_KEY));
				mTravelNoteAdapter.updateList(mTravelNoteInfos);
			}

		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label shows the time of the pull, not the time the data arrives.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// 更新时间此处需以实际网络拉取时间而定
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		onRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// 更新时间此处需以实际网络拉取时间而定
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		onLoad();
	}

	@Override
	public boolean onLongClick(View v) {

		switch (v.getId()) {
		case R.id.civ_play_controller:
			// Returning true consumes the long press, so it only stops and resets the player and
			// is not also handled as a tap.
			stop(mBackMusicPlayer);
			break;
		}
		return true;
	}

}
