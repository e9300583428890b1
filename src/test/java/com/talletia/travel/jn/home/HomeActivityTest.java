/*
 * Starts the home screen against the test server and checks what its loads fill in, and what it
 * shows when the server is down. The second test stops the shared server and restarts it in
 * finally. That way later tests find it running even when an assertion fails.
 */
package com.talletia.travel.jn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.CustomApplication;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.themetravel.ThemeTravelListViewActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTestBase {

	@Test
	public void startsAndShowsTheBannerAndThemesOfTheServer() {
		// The application Robolectric created is the same object that
		// CustomApplication.getInstance returns.
		assertSame(RuntimeEnvironment.getApplication(), CustomApplication.getInstance());
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final TextView bannerName = (TextView) home.findViewById(R.id.tv_top_sceneview_name);
		// The banner name is filled after the banner load, so non-empty text marks that load as
		// done.
		assertTrue(waitFor(new Condition() {
			@Override
			public boolean holds() {
				return bannerName.getText().length() > 0;
			}
		}));
		// the names of the stand-in's first four banner items
		assertTrue(Arrays.asList("趵突泉", "大明湖", "泉城大酒店", "千佛山").contains(bannerName.getText().toString()));
		// Loaded themes keep the empty-state text hidden.
		assertEquals(View.GONE, home.findViewById(R.id.theme_empty_txt).getVisibility());

		// a theme picture opens the routes of the theme's type, as the stand-in serves it
		home.findViewById(R.id.home_leisurely_travel_img).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ThemeTravelListViewActivity.class.getName(), next.getComponent().getClassName());
		// The started route list gets the theme's type as "RECOMMEND_TYPE".
		assertEquals("DOMESTIC_ROUTE_CODE", next.getStringExtra("RECOMMEND_TYPE"));
	}

	@Test
	public void showsTheNetworkErrorWhenTheServerIsDown() {
		// With the server stopped, every request from the home screen fails.
		server.stop();
		try {
			final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			assertTrue(waitFor(new Condition() {
				@Override
				public boolean holds() {
					return "网络错误".equals(ShadowToast.getTextOfLatestToast());
				}
			}));
			// On failure the empty-state text shows and the banner name stays empty.
			assertEquals(View.VISIBLE, home.findViewById(R.id.theme_empty_txt).getVisibility());
			assertEquals("", ((TextView) home.findViewById(R.id.tv_top_sceneview_name)).getText().toString());
		} finally {
			startServer();
		}
	}
}
