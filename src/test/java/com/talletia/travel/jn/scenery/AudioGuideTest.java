/*
 * Follows the audio guide from a scenic detail. The preview button's intent is checked for the
 * spot id, and the guide built from it is polled until the Chinese spot names show. The English
 * tab is then checked for the same three spots, and a tap on one is checked for the English mode.
 * The test also fetches the audio file's content type over HTTP, registers that URL with
 * ShadowMediaPlayer, builds the player, and checks its data source, its started state and its
 * state after the screen pauses.
 */
package com.talletia.travel.jn.scenery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The audio guide of a spot from its detail, Chinese and English, and playing a spot. */
@RunWith(RobolectricTestRunner.class)
public class AudioGuideTest extends AppTestBase {

	@Test
	public void listsTheSpotsInBothLanguagesAndPlaysOne() throws Exception {
		// SceneryDetailTest.open builds the detail screen for scenery 1001.
		SceneryDetailActivity detail = SceneryDetailTest.open("1001");
		detail.findViewById(R.id.iv_scenery_detail_preview_autoguide).performClick();
		Intent start = shadowOf(detail).getNextStartedActivity();
		assertEquals("1001", start.getStringExtra("sid"));

		final AudioGuideActivity guide = Robolectric.buildActivity(AudioGuideActivity.class, start).setup().get();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return visibleTexts(guide).contains("趵突泉泉池");
			}
		}));
		assertTrue(visibleTexts(guide).contains("李清照纪念堂"));
		// the English tab gets the same spots from the Chinese one
		guide.findViewById(R.id.scenery_english_txt).performClick();
		// A fixed wait lets the English fragment fill; no condition is polled here.
		pass(200);
		ListView english = ((PullToRefreshListView) guide.mSceneryGuideEnFragment.getView()
				.findViewById(R.id.scenery_voice_guide_listview)).getRefreshableView();
		// One pull-to-refresh header plus three spots, since getCount includes the header.
		assertEquals(1 + 3, english.getCount());
		assertTrue(visibleTexts(guide).contains("Li Qingzhao Memorial Hall"));
		// Position 2 is the second spot after the header; the clicked view is not needed, so null
		// is passed.
		english.performItemClick(null, 2, 2);
		Intent play = shadowOf(guide).getNextStartedActivity();
		assertEquals("E", play.getStringExtra("mode"));

		// the player streams the English audio from the stand-in's file server
		String url = server.baseUrl() + "/upload/audio/btq_2_en.wav";
		// Confirms the server serves the file as audio/wav before the player is given the same
		// URL.
		HttpURLConnection file = (HttpURLConnection) new URL(url).openConnection();
		assertEquals("audio/wav", file.getContentType());
		file.disconnect();
		// Registers the URL as 3000 ms long with no preparation delay, so the shadow player can
		// prepare and start it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
		// The controller is kept so the activity's lifecycle can be driven later.
		ActivityController<AudioPlayActivity> controller = Robolectric.buildActivity(AudioPlayActivity.class, play).setup();
		AudioPlayActivity player = controller.get();
		assertEquals("Li Qingzhao Memorial Hall", SceneryDetailTest.text(player, R.id.scenery_voice_guide_title_txt));
		pass(100);
		// The player is read from the activity's private mediaPlayer field by reflection.
		ShadowMediaPlayer media = shadowOf((MediaPlayer) ReflectionHelpers.getField(player, "mediaPlayer"));
		assertEquals(DataSource.toDataSource(url), media.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
		// leaving the screen pauses it
		controller.pause().stop();
		assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
	}
}
