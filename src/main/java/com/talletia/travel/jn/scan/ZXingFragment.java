package com.talletia.travel.jn.scan;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Barcode scanner: shows the back camera's preview and decodes its frames with zxing until a code
 * is found, then hands it to the DecodeCallback on the main thread and waits for
 * restartScanningIn. Without a camera (or its permission) the preview stays empty.
 */
public class ZXingFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final String TAG = "ZXingFragment";
	/**
	 * Must be 0 or more; the answer goes to the activity, since the request is made through it.
	 */
	private static final int REQUEST_CAMERA_PERMISSION = 0x5C;

	private SurfaceView mSurfaceView;
	private boolean mHasSurface;
	private Camera mCamera;
	private int mPreviewWidth;
	private int mPreviewHeight;
	private DecodeCallback mDecodeCallback;
	/** false from a found code until restartScanningIn. */
	private volatile boolean mScanning = true;
	/** true while a camera frame is being decoded, so only one is in work. */
	private boolean mDecoding;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private HandlerThread mDecodeThread;
	private Handler mDecodeHandler;

	public void setDecodeCallback(DecodeCallback callback) {
		mDecodeCallback = callback;
	}

	/**
	 * Takes up scanning again after delayMillis (after a result stopped it).
	 */
	public void restartScanningIn(int delayMillis) {
		// Runs on the main thread; requestPreviewFrame asks for nothing while paused, as it needs
		// a camera and a decode handler.
		mMainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mScanning = true;
				requestPreviewFrame();
			}
		}, delayMillis);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		root.setBackgroundColor(Color.BLACK);
		mSurfaceView = new SurfaceView(getActivity());
		root.addView(mSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		TextView hint = new TextView(getActivity());
		hint.setText("将二维码放入框内，即可自动扫描");
		hint.setTextColor(Color.WHITE);
		int padding = (int) (24 * getResources().getDisplayMetrics().density);
		hint.setPadding(padding, padding, padding, padding);
		root.addView(hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new decode thread per resume; onPause quits it.
		mDecodeThread = new HandlerThread("zxing-decode");
		mDecodeThread.start();
		mDecodeHandler = new Handler(mDecodeThread.getLooper());
		// Asked before opening: if not yet granted, Camera.open fails and the preview stays empty
		// until the next resume.
		askCameraPermission();
		SurfaceHolder holder = mSurfaceView.getHolder();
		// mHasSurface is cleared only in surfaceDestroyed, so a surface that outlived the pause is
		// used at once; otherwise the camera opens in surfaceCreated.
		if (mHasSurface) {
			openCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	public void onPause() {
		// The camera is closed before the decode thread quits, so no new frame is posted to a dead
		// handler.
		closeCamera();
		if (!mHasSurface) {
			mSurfaceView.getHolder().removeCallback(this);
		}
		mDecodeThread.quit();
		mDecodeThread = null;
		mDecodeHandler = null;
		// quit drops a queued decode whose main-thread reply would have cleared mDecoding; without
		// this reset no frame would be asked for after resume.
		mDecoding = false;
		super.onPause();
	}

	/**
	 * Since Android 6 the camera permission is asked at run time; the answer brings the activity
	 * back to onResume, which then opens the camera.
	 */
	private void askCameraPermission() {
		Activity activity = getActivity();
		if (Build.VERSION.SDK_INT >= 23 && activity != null
				&& activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// surfaceCreated and onResume can both reach openCamera; the flag keeps it to one open.
		if (!mHasSurface) {
			mHasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera itself is closed in onPause, not here.
		mHasSurface = false;
	}

	/**
	 * Opens the back camera into the surface and asks for the first frame; any failure (no camera,
	 * no permission, camera in use) leaves the preview empty.
	 */
	private void openCamera(SurfaceHolder holder) {
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
			if (mCamera == null) {
				Log.w(TAG, "no back camera");
				return;
			}
			// Only the display is turned for portrait; frames given to onPreviewFrame keep the
			// sensor's orientation, so decoding uses the width and height as reported.
			mCamera.setDisplayOrientation(90);
			Camera.Parameters parameters = mCamera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			// Setting a focus mode the camera does not list makes setParameters throw, so it is
			// set only when supported.
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				mCamera.setParameters(parameters);
			}
			// Read back after setParameters; these sizes are the only way to read the NV21 buffer
			// of each frame.
			Camera.Size size = mCamera.getParameters().getPreviewSize();
			mPreviewWidth = size.width;
			mPreviewHeight = size.height;
			// The display must be set before startPreview, or no frames are shown.
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
			requestPreviewFrame();
		} catch (Exception e) {
			Log.w(TAG, "camera unavailable: " + e);
			// Releases a camera that opened but failed later, so it is not held.
			closeCamera();
		}
	}

	private void closeCamera() {
		if (mCamera != null) {
			try {
				// The callback is cleared first, so no frame arrives while stopping or after
				// release.
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
			} catch (RuntimeException e) {
				Log.w(TAG, "stop preview: " + e);
			}
			// Released even when stopPreview failed.
			mCamera.release();
			mCamera = null;
		}
	}

	private void requestPreviewFrame() {
		// One-shot: at most one frame is in work, and the next is asked for only after a decode
		// finds nothing.
		if (mCamera != null && mScanning && !mDecoding && mDecodeHandler != null) {
			mCamera.setOneShotPreviewCallback(this);
		}
	}

	/**
	 * A camera frame (NV21): decoded on the decode thread; when nothing is found the next frame is
	 * asked for.
	 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		if (!mScanning || mDecodeHandler == null || data == null) {
			return;
		}
		mDecoding = true;
		// Copied on the main thread, so the decode uses the size this frame was made with.
		final int width = mPreviewWidth;
		final int height = mPreviewHeight;
		mDecodeHandler.post(new Runnable() {
			@Override
			public void run() {
				final Result result = decodeFrame(data, width, height);
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Cleared on the main thread; after a result no frame is asked for until
						// restartScanningIn.
						mDecoding = false;
						if (result == null) {
							requestPreviewFrame();
						}
					}
				});
			}
		});
	}

	/**
	 * Decodes a camera frame in NV21 (its first width*height bytes are the luminance). A found code
	 * goes to the callback with a grey thumbnail of the frame (half size, scale factor 0.5).
	 *
	 * @return the result, or null when the frame holds no readable code
	 */
	public Result decodeFrame(byte[] nv21, int width, int height) {
		// The whole frame is the crop (0, 0, width, height), not mirrored; the Y plane is width *
		// height bytes, e.g. 1280 * 720 = 921,600 before the chroma.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height,
				false);
		Result result = decode(source);
		if (result != null) {
			int[] pixels = source.renderThumbnail();
			int thumbWidth = source.getThumbnailWidth();
			int thumbHeight = source.getThumbnailHeight();
			Bitmap thumbnail = Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth, thumbHeight,
					Bitmap.Config.ARGB_8888);
			// Thumbnail width over frame width: a 1280-wide frame gives a 640-wide thumbnail and
			// 0.5; result points times this factor fall on the thumbnail.
			deliver(result, thumbnail, (float) thumbWidth / width);
		}
		return result;
	}

	/**
	 * zxing's multi-format reader (QR code and the other formats it knows), trying harder.
	 */
	public static Result decode(LuminanceSource source) {
		// A new reader per call, so calls on different threads share no state.
		MultiFormatReader reader = new MultiFormatReader();
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (NotFoundException e) {
			return null;
		} finally {
			// reset runs on success and failure alike.
			reader.reset();
		}
	}

	/**
	 * Stops scanning and hands the result to the callback on the main thread (at once when already
	 * there).
	 */
	private void deliver(final Result result, final Bitmap barcode, final float scaleFactor) {
		// Cleared on the decode thread before the hand-over, so frames arriving meanwhile are
		// ignored.
		mScanning = false;
		Runnable call = new Runnable() {
			@Override
			public void run() {
				if (mDecodeCallback != null) {
					mDecodeCallback.handleBarcode(result, barcode, scaleFactor);
				}
			}
		};
		// decodeFrame is public and may run on the main thread; there the callback runs at once.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			call.run();
		} else {
			mMainHandler.post(call);
		}
	}
}
