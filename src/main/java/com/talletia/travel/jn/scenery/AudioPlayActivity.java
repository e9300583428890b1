/*
 * Plays a scenic spot's audio guide for the SpotBean passed as the "voiceGuideItem" extra. It
 * shows the spot's image, name and description in the language chosen by the "mode" extra.
 * initData builds the audio URL and prepares a MediaPlayer asynchronously behind a progress
 * dialog, then starts it when ready. onStop, onResume and the prepared callback share mStopped and
 * mMediaPlayerPaused. Together they pause audio while the screen is hidden and resume it on
 * return, including when preparation finishes while stopped. onDestroy releases the player.
 */
package com.talletia.travel.jn.scenery;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.travel.jn.BaseActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.net.CustomNetInfo;
import com.talletia.travel.jn.scenery.bean.SpotBean;
import com.talletia.travel.jn.utils.ImageManager;
import com.talletia.travel.jn.utils.ToastManager;
import com.talletia.travel.jn.widget.PressView;

public class AudioPlayActivity extends BaseActivity implements View.OnClickListener
{

	private PressView mReturnBack;
	private TextView title;
	private TextView voiceTitle;
	private TextView voiceContent;
	private MediaPlayer mediaPlayer;
	private String voiceUrl;
	private ImageView mSpotImage;
	private SpotBean mSpotBean;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenery_voice_guide_play_voice_layout);
		// Keeps the display awake for as long as this screen is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initViews();
		initViewsListener();
		initData();
	}

	/**
	 * True when the player should start at the next onResume: either onStop paused it, or it
	 * became prepared while stopped.
	 */
	private boolean mMediaPlayerPaused;

	/**
	 * Set between onStop and onResume, so a player that gets prepared meanwhile waits for onResume.
	 */
	private boolean mStopped;

	@Override
	protected void onResume()
	{
		super.onResume();
		mStopped = false;
		// Only a player this activity paused is resumed; one still preparing or already finished
		// is left alone.
		if (mediaPlayer != null && mMediaPlayerPaused)
		{
			mMediaPlayerPaused = false;
			mediaPlayer.start();
		}
	}

	@Override
	protected void onStop()
	{
		mStopped = true;
		// Pauses only while playing; a player still preparing is covered by the mStopped check in
		// onPrepared.
		if (mediaPlayer != null && mediaPlayer.isPlaying())
		{
			mMediaPlayerPaused = true;
			mediaPlayer.pause();
		}

		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		if (mediaPlayer != null)
		{
			// Frees the player's native resources; the null makes later lifecycle checks skip it.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void initViews()
	{
		mReturnBack = (PressView) findViewById(R.id.green_title_return_view);
		title = (TextView) findViewById(R.id.green_titleName_txt);
		voiceTitle = (TextView) findViewById(R.id.scenery_voice_guide_title_txt);
		voiceContent = (TextView) findViewById(R.id.scenery_voice_guide_detail_txt);
		mSpotImage = (ImageView) findViewById(R.id.spot_image);
	}

	@Override
	public void initViewsListener()
	{
		mReturnBack.setOnClickListener(this);
	}

	@Override
	public void initData()
	{
		title.setText("语音播放");
		Intent intent = getIntent();
		// Requires the voiceGuideItem bean and the mode string; QrcodeScanActivity supplies both.
		mSpotBean = (SpotBean) intent.getSerializableExtra("voiceGuideItem");
		ImageManager.getInstance().displayImage(mSpotBean.getImageUrl(), mSpotImage, ImageView.ScaleType.CENTER_CROP);
		// Any mode containing "C" selects Chinese; everything else, including "", selects English.
		if (intent.getStringExtra("mode").contains("C"))
		{
			voiceUrl = mSpotBean.getVoiceUrlCn();
			voiceTitle.setText(mSpotBean.getSpotNameCn());
			voiceContent.setText(mSpotBean.getSpotDescCn());
		} else
		{
			voiceUrl = mSpotBean.getVoiceUrlEn();
			voiceTitle.setText(mSpotBean.getSpotNameEn());
			voiceContent.setText(mSpotBean.getSpotDescEn());
		}

		if (voiceUrl != null && !voiceUrl.equals(""))
		{

			// The first character of voiceUrl is dropped before it is joined onto the fixed server
			// base, so "/voice/1.mp3" becomes the base plus "voice/1.mp3".
			String url = "http://203.0.113.10:8090/" + voiceUrl.substring(1);
			Log.e("TAG", url);

			// Releases an earlier player if initData runs again.
			if (mediaPlayer != null)
			{
				mediaPlayer.release();
				mediaPlayer = null;
			}

			mediaPlayer = new MediaPlayer();
			try
			{
				// 指定音频文件的路径
				mediaPlayer.setDataSource(CustomNetInfo.toServer(url));
				// prepareAsync returns at once. Its callbacks are delivered through the main
				// thread's looper, so listeners registered later in this same method still receive
				// them.
				mediaPlayer.prepareAsync();
				showProgressDialog();
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
				{

					@Override
					public void onPrepared(MediaPlayer mp)
					{
						dismissProgressDialog();
						// Prepared while stopped: playback is deferred by marking the player
						// paused, so onResume starts it.
						if (mStopped)
						{
							mMediaPlayerPaused = true;
							return;
						}
						mp.start();
					}
				});

				mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
				{
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra)
					{
						dismissProgressDialog();
						Log.e("TAG", "(" + what + "," + extra + ")");
						Toast.makeText(AudioPlayActivity.this, "播放出错(" + what + "," + extra + ")", Toast.LENGTH_LONG).show();
						// Returning true marks the error handled, so the completion callback does
						// not also fire.
						return true;
					}
				});

				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{

					@Override
					public void onCompletion(MediaPlayer mp)
					{
						dismissProgressDialog();
						Toast.makeText(AudioPlayActivity.this, "播放完成", Toast.LENGTH_SHORT).show();
					}
				});
			} catch (Exception e)
			{
				e.printStackTrace();
				dismissProgressDialog();
				// After a setup failure the player is released and nulled, so the lifecycle
				// methods skip it.
				mediaPlayer.release();
				mediaPlayer = null;
				Toast.makeText(AudioPlayActivity.this, "播放出错", Toast.LENGTH_LONG).show();
			}

		} else
		{
			// Without a URL no player is created, and the lifecycle methods have nothing to pause
			// or release.
			ToastManager.getInstance().showFail("暂无语音数据");
		}
	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
		case R.id.green_title_return_view:
			finish();
			break;
		default:
			break;
		}
	}

	String TAG = AudioPlayActivity.class.getName();
}
