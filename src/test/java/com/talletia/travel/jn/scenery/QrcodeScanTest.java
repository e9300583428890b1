package com.talletia.travel.jn.scenery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.HomeActivity;
import com.talletia.travel.jn.scan.QrcodeScanActivity;
import com.talletia.travel.jn.scan.ZXingFragment;
import com.talletia.travel.jn.scenery.bean.SpotBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Q1: scanning a spot's QR code opens its audio; another code is refused. */
@RunWith(RobolectricTestRunner.class)
public class QrcodeScanTest extends AppTestBase {

	private static Bitmap qr(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		int[] pixels = new int[200 * 200];
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				pixels[y * 200 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
			}
		}
		return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
	}

	private static QrcodeScanActivity scan(String text) throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_title_scan_img).performClick();
		QrcodeScanActivity scan = Robolectric.buildActivity(QrcodeScanActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		((ZXingFragment) scan.getSupportFragmentManager().findFragmentById(R.id.scanner)).decodeBitmap(qr(text));
		return scan;
	}

	@Test
	public void aSpotsCodePlaysItsAudioAndOtherCodesAreRefused() throws Exception {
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

		QrcodeScanActivity other = scan("http://www.example.com/");
		assertTrue(other.isFinishing());
		assertEquals("非景点二维码", ShadowToast.getTextOfLatestToast());
	}
}
