/*
 * Records a short camera video to the path passed in as save_path and returns that path and
 * video_flag to the caller. When the preview surface is created, the camera opens and starts
 * previewing. When the surface changes, a video size near 640x480 is chosen and the MediaRecorder
 * is configured, so recording can only start after both callbacks. A tap on take_video starts the
 * recorder and a one-second Timer whose handler counts down and ends the recording at the ninth
 * tick. stopTakeVideo releases the recorder and camera, and it is reached from the button, the
 * countdown, back, cancel and surface destruction.
 */
package com.talletia.travel.jn.travelnote;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.utils.ToastManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class DefineVideoActivity extends Activity {

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private Camera.Parameters parameters = null;
	private MediaRecorder mediarecorder;// 录制视频的类
	private Timer timer;
	private String savePath;
	private String video_flag;
	int width = 0;
	int height = 0;

	private ImageView take_img;
	private TextView max_dur;
	private View cancel;
	private boolean isPalying = false;

	int elapsedSeconds = 0;
	/**
	 * Fires once a second after recording starts, adding one to elapsedSeconds; run is on
	 * the timer thread and hands the UI update to the handler.
	 */
	private TimerTask task = new TimerTask() {
		public void run() {
			elapsedSeconds++;
			DefineVideoActivity.this.handler
					.sendEmptyMessage(1);
		}
	};

	/**
	 * A Handler built with no looper argument binds to the thread that constructs the activity, so
	 * the countdown text is changed there rather than on the timer thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The first tick comes at once, so the display reads 8, then 7, down to 0 at
			// elapsedSeconds 9.
			int send_time = 9 - elapsedSeconds;
			if (send_time < 0) {
				max_dur.setText(String.valueOf(0));
			} else {
				max_dur.setText(String.valueOf(send_time));
			}
			// The ninth tick fires about eight seconds after recording starts; a cancelled Timer
			// accepts no further tasks.
			if (elapsedSeconds == 9) {
				timer.cancel();
				if (isPalying) {
					stopTakeVideo();
					jumpToMainActivity();
				}
			}
		}
	};

	/**
	 * Maps the display rotation to a preview angle of 90 minus the rotation in degrees, modulo
	 * 360; e.g. ROTATION_180 gives -90, returned as 270.
	 */
	public static int getPreviewDegree(Activity activity) {
		// 获得手机的方向
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		int degree = 0;
		// 根据手机的方向计算相机预览画面应该选择的角度
		switch (rotation) {
		case Surface.ROTATION_0:
			degree = 90;
			break;
		case Surface.ROTATION_90:
			degree = 0;
			break;
		case Surface.ROTATION_180:
			degree = 270;
			break;
		case Surface.ROTATION_270:
			degree = 180;
			break;
		}
		return degree;
	}

	/**
	 * One view toggles recording: the first tap starts it, and the second stops it and returns the
	 * result. If prepare or start throws, isPalying stays false, so the next tap tries to start
	 * again.
	 */
	public void btnOnclick(View v) {
		if (camera != null) {
			switch (v.getId()) {
			case R.id.take_video:
				if (!isPalying) {
					try {
						startTakeViedo();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					stopTakeVideo();
					jumpToMainActivity();
				}
				break;
			}
		}
	}

	/**
	 * Scores each size by the product of its width and height distances from 640x480 and keeps the
	 * lowest; e.g. 800x600 scores 160*120 = 19200 and 352x288 scores 288*192 = 55296, so 800x600
	 * wins. A size with width 640 or height 480 scores 0, and on ties the earlier entry is kept
	 * because the comparison is strict. Preview sizes are used below API 11 or when no video sizes
	 * are reported.
	 */
	public void getSupportDisplaySize(Camera.Parameters parameters) {
		int position = 0;
		List<Camera.Size> tempList = null;
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			tempList = parameters.getSupportedVideoSizes();
		} else {
			tempList = parameters.getSupportedPreviewSizes();
		}
		if (tempList == null || tempList.size() == 0) {
			tempList = parameters.getSupportedPreviewSizes();
		}
		// 选取最接近640x480的尺寸
		Camera.Size fSize = tempList.get(0);
		int factor = Math
				.abs(fSize.width - 640)
				* Math.abs(fSize.height - 480);
		for (int i = 1; i < tempList.size(); i++) {
			Camera.Size size = tempList.get(i);
			int tempFactor = Math
					.abs(size.width - 640)
					* Math.abs(size.height - 480);
			if (tempFactor < factor) {
				position = i;
				factor = tempFactor;
			}
		}
		width = tempList.get(position).width;
		height = tempList.get(position).height;
	}
	public void jumpToMainActivity(){
		Intent intent=new Intent();
		intent.putExtra("save_path", savePath);
		intent.putExtra("video_flag", video_flag);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	@Override
	public void onBackPressed() {
		stopTakeVideo();
		finish();
	}

	public void startTakeViedo() throws Exception {
		// prepare must follow all the setters in initMediaRecoder, and start must follow prepare,
		// as MediaRecorder requires.
		mediarecorder.prepare();
		mediarecorder.start();
		take_img.setImageDrawable(getResources().getDrawable(
				R.drawable.take_video_ing));
		timer.schedule(task, 0L, 1000L);
		isPalying = true;
	}

	public void stopTakeVideo() {
		if (mediarecorder != null) {
			// stop is called only on a started recorder, since MediaRecorder throws
			// IllegalStateException when stopped before it has started.
			if (isPalying) {
				mediarecorder.stop();
			}
			mediarecorder.release();
			// Nulling both references makes later calls skip the release, so calling this from
			// several exit paths releases each object once.
			mediarecorder = null;
			take_img.setImageDrawable(getResources().getDrawable(
					R.drawable.take_video_c));
			isPalying = false;
		}
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	@SuppressLint("NewApi")
	private void initMediaRecoder() {
		mediarecorder = new MediaRecorder();// 创建mediarecorder对象
		// The camera must be unlocked before setCamera so that the recorder can take it over.
		camera.unlock();
		mediarecorder.setCamera(camera);
		mediarecorder.setOrientationHint(90);
		// 设置录制视频源为Camera(相机)
		mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		// 设置录制完成后视频的封装格式THREE_GPP为3gp.MPEG_4为mp4
		mediarecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		// Sources are set before the output format, and the format before the encoders, size and
		// output file, the order MediaRecorder requires.
		mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mediarecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mediarecorder.setVideoSize(width, height);
		mediarecorder.setOutputFile(savePath);
		// 1280*1024 gives 1,310,720 bits per second; the orientation hint above is fixed at 90
		// degrees whatever getPreviewDegree returns.
		mediarecorder.setVideoEncodingBitRate(1280 * 1024);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.define_video_layout);
		savePath = getIntent().getStringExtra("save_path");
		video_flag = getIntent().getStringExtra("video_flag");
		timer = new Timer(true);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		surfaceHolder = surfaceView.getHolder();// 取得holder
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Fixes the surface buffer at 176x144; the recording size is set separately from
		// getSupportDisplaySize.
		surfaceHolder.setFixedSize(176, 144); // 预览大小設置
		surfaceHolder.setKeepScreenOn(true);// 屏幕常亮
		surfaceHolder.addCallback(new SurfaceCallback());// 为surfaceHolder添加回调
		take_img = (ImageView) findViewById(R.id.take_video);
		max_dur = (TextView) findViewById(R.id.video_dur);
		cancel = findViewById(R.id.video_cancel);
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				stopTakeVideo();
				finish();
				
			}
		});
		
	}

	/**
	 * SurfaceHolder.Callback 监听 功能：预览设置Camera参数，设置MediaRecorder参数
	 **/
	private final class SurfaceCallback implements SurfaceHolder.Callback {
		/**
		 * Runs after surfaceCreated, and camera is null here when opening failed there. The width
		 * and height parameters shadow the fields, and the recorder uses the fields filled by
		 * getSupportDisplaySize.
		 */
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			surfaceHolder = holder; // 赋值给全局变量
			if (camera != null) {
				parameters = camera.getParameters();
				if (Build.VERSION.SDK_INT >= 14) {
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					camera.autoFocus(null);
				} else {
					parameters
							.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				}
				getSupportDisplaySize(parameters);
				initMediaRecoder();
			} else {
				ToastManager.getInstance().showFail("无法连接相机");
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			surfaceHolder = holder; // 赋值给全局变量
			try {
				// Camera.open() with no argument opens the first back-facing camera. If any step
				// here throws, the exception is only printed, and surfaceChanged proceeds with
				// whatever camera holds.
				camera = Camera.open();
				camera.setPreviewDisplay(holder);// 通过surfaceview显示取景画面
				camera.setDisplayOrientation(getPreviewDegree(DefineVideoActivity.this));
				camera.startPreview();
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// The recorder and camera are released through stopTakeVideo before references are dropped.
			stopTakeVideo();
			surfaceView = null;
			surfaceHolder = null;
			mediarecorder = null;
		}
	}
}
