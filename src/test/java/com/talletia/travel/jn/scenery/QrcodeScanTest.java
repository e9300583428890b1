/*
 * Simulates scanning a QR code without a real camera. scan() starts the scan screen from Home,
 * fires the preview surface's callbacks by hand so that the scanner fragment opens its camera, and
 * then feeds that camera one NV21 frame that frame() built from the given text. The test then
 * waits for the scan screen to finish. A code carrying a spot's JSON must start the audio screen
 * for that sub-spot, and any other text must end with the refusal toast. Each call to scan()
 * builds a new Home and a new scan screen, so the two scans do not share screen state.
 */
package com.talletia.travel.jn.scenery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.HomeActivity;
import com.talletia.travel.jn.scan.QrcodeScanActivity;
import com.talletia.travel.jn.scan.ZXingFragment;
import com.talletia.travel.jn.scenery.bean.SpotBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Scanning a spot's QR code opens its audio; another code is refused. */
@RunWith(RobolectricTestRunner.class)
public class QrcodeScanTest extends AppTestBase {

	/** One NV21 preview frame of the given size showing the text's QR code: black on white, no colour. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// QRCodeWriter renders the code into a matrix of the requested width and height, so each
		// pixel maps to one matrix cell.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
		// NV21 holds a full-size luminance plane followed by an interleaved chroma plane of half
		// that size, which gives width*height*3/2 bytes; a 640x480 preview needs 460800 bytes.
		byte[] nv21 = new byte[width * height * 3 / 2];
		// Filling with 128 makes all chroma neutral, so the image has no colour; the loop below
		// then overwrites only the luminance plane.
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Dark modules become luminance 0 and light ones 255, which gives the decoder full
				// contrast.
				nv21[y * width + x] = m.get(x, y) ? (byte) 0 : (byte) 255;
			}
		}
		return nv21;
	}

	private static QrcodeScanActivity scan(String text) throws Exception {
		// Going through Home's scan button gives the scan screen the intent that Home builds, not
		// one made by hand.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_title_scan_img).performClick();
		QrcodeScanActivity scan = Robolectric.buildActivity(QrcodeScanActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		ZXingFragment scanner = (ZXingFragment) scan.getSupportFragmentManager().findFragmentById(R.id.scanner);
		// the preview surface comes up: the fragment opens the camera and asks it for one frame
		View surface = scanner.getView();
		// This walks down first children until it reaches the SurfaceView, so it relies on the
		// surface being on the first-child chain of the fragment's view.
		while (!(surface instanceof SurfaceView)) {
			surface = ((ViewGroup) surface).getChildAt(0);
		}
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) surface).getFakeSurfaceHolder();
		// Robolectric never creates the surface by itself, so each registered callback is called
		// here; this is the step that makes the fragment open the camera and request a frame.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The camera is read from the fragment's mCamera field, so the frame can be sized to the
		// preview size the fragment set.
		Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// invokePreviewCallback hands the bytes to the callback the fragment registered, as if the
		// camera had delivered one frame.
		shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
		return scan;
	}

	@Test
	public void aSpotsCodePlaysItsAudioAndOtherCodesAreRefused() throws Exception {
		// The JSON names the spot, the sub-spot and the language; the resulting audio intent must
		// carry mode "C" and the bean of that sub-spot.
		final QrcodeScanActivity scan = scan("{\"SCENE_ID\":\"1001\",\"SUB_SCENE_ID\":\"2\",\"LANGUAGE\":\"ZH\"}");
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return scan.isFinishing();
			}
		}));
		Intent play = shadowOf(scan).getNextStartedActivity();
		assertEquals(AudioPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("C", play.getStringExtra("mode"));
		assertEquals("李清照纪念堂", ((SpotBean) play.getSerializableExtra("voiceGuideItem")).getSpotNameCn());

		// A plain web address is not a spot's code, so the screen must still finish but show the
		// refusal toast and start nothing to play.
		final QrcodeScanActivity other = scan("http://www.example.com/");
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return other.isFinishing();
			}
		}));
		assertEquals("非景点二维码", ShadowToast.getTextOfLatestToast());
	}
}
