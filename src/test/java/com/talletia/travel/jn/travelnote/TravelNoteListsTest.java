/*
 * Tests the travel-note feed and the note search, both of which load 8 rows per page as the list
 * is scrolled to its end. Before any test, nine "泉城随笔" notes are published for the demo user by
 * posting to the server's import service. The static helpers are shared with the other travel-note
 * tests. They give every row index i the adapter position i + 1, because each list's first item is
 * the pull-down header. The feed test also drives the background music through ShadowMediaPlayer
 * and the row actions, while the collect and search tests work against the state stored on the
 * server.
 */
package com.talletia.travel.jn.travelnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.PublicCommentsActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The note feed with its music and row actions, the note search; both page by 8. */
@RunWith(RobolectricTestRunner.class)
public class TravelNoteListsTest extends AppTestBase {

	/** Nine more approved notes (12 in the feed), each with "随笔" in its title. */
	@BeforeClass
	public static void addNotes() throws Exception {
		// Runs once for the class, so both tests see the same twelve feed notes.
		for (int i = 1; i <= 9; i++) {
			createNote("\"TITLE\":\"泉城随笔" + i + "\",\"CONTENT\":\"<p>第" + i + "篇</p>\",\"LOCATION\":\"济南\"");
		}
	}

	/** Publishes a note of the demo user on the stand-in, as the app does; fields: JSON members. */
	static void createNote(String fields) throws Exception {
		// The JSON is built by string concatenation. fields must be JSON members without the
		// surrounding braces, and the caller must already escape any quotes inside them.
		String para = "{\"METHOD\":\"CREATE\",\"USER_ACCOUNT\":\"" + ACCOUNT + "\"," + fields + "}";
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/srv/services/ImportTravelNotesSrv")
				.openConnection();
		// setDoOutput makes the connection a POST, and the body is the form field para holding the
		// URL-encoded JSON.
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(("para=" + URLEncoder.encode(para, "UTF-8")).getBytes("UTF-8"));
		out.close();
		// getResponseCode sends the request and waits for the reply. Anything other than 200 fails
		// the test.
		assertEquals(200, c.getResponseCode());
	}

	static ListView list(View root, int id) {
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	/** Waits until the list holds n rows (its first row is the pull-down header). */
	static void waitForRows(final ListView list, final int n) {
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter().getCount() - 1 == n;
			}
		});
		// waitFor's result is ignored here. This assertion then reports the actual count if the
		// wait ran out.
		assertEquals(n, list.getAdapter().getCount() - 1);
	}

	/** The view of row i, which must be on screen. */
	static View rowView(ListView list, int i) {
		// The child index is the adapter position (i + 1) minus the first visible position. It is
		// null when the row is off screen.
		return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
	}

	static TravelNoteInfo row(ListView list, int i) {
		return (TravelNoteInfo) list.getAdapter().getItem(i + 1);
	}

	/** Scrolls to the end of the list, which loads the next page. */
	static void scrollToEnd(ListView list) {
		// Selecting the last adapter position reaches the end of the list, which starts the next
		// page's load.
		scrollTo(list, list.getAdapter().getCount() - 1);
	}

	static void scrollTo(ListView list, int position) {
		list.setSelection(position);
		// The list is measured and laid out at a fixed 480 by 800 so that its children exist after
		// setSelection.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		pass(100);
	}

	@Test
	public void feedPagesNotesPlaysMusicAndOffersRowActions() {
		String base = server.baseUrl() + "/upload/music/";
		// ShadowMediaPlayer needs media info for each data source it plays. Both tracks are
		// registered with a duration of 60000 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "quan_sheng.wav"), new ShadowMediaPlayer.MediaInfo(60000, 10));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "hu_guang.wav"), new ShadowMediaPlayer.MediaInfo(60000, 10));
		TravelNoteShareActivity feed = Robolectric.buildActivity(TravelNoteShareActivity.class).setup().get();
		ListView list = list(feed.getWindow().getDecorView(), R.id.travelnote_list);
		waitForRows(list, 8);
		assertTrue(row(list, 0).getTitle().startsWith("泉城随笔"));
		assertEquals("泉城游客", row(list, 0).getNickName());
		assertEquals("济南", row(list, 0).getLocation());
		scrollToEnd(list);
		// Twelve rows means the second page added the remaining 4 to the first 8.
		waitForRows(list, 12);
		// newest first: the seeded notes come last; the one still under review is not in the feed
		assertTrue(row(list, 8).getTitle().startsWith("泉城随笔"));
		assertEquals("九如山瀑布视频", row(list, 9).getTitle());
		assertEquals("/upload/img/scene_1010.png", row(list, 9).getVideoImgUrl());
		assertEquals("一天打卡四大泉群", row(list, 11).getTitle());
		assertEquals("明湖居士", row(list, 11).getNickName());
		assertEquals("/upload/img/scene_1001.png", row(list, 11).getSmallImageInfo().get(0).getImgUrl());
		assertEquals(2, row(list, 11).getGoodNum());

		// the music list arrives; off Wi-Fi the user is asked first
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		}));
		// Accepting the dialog lets the music start even though the device is not on Wi-Fi.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		pass(100);
		// The player is read through reflection by its field name.
		MediaPlayer player = ReflectionHelpers.getField(feed, "mBackMusicPlayer");
		assertEquals(DataSource.toDataSource(base + "quan_sheng.wav"), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		ImageView control = (ImageView) feed.findViewById(R.id.civ_play_controller);
		// A click pauses and a second click resumes. A long click stops the music, and each state
		// shows its own drawable.
		control.performClick();
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.travel_note_play_selector, shadowOf(control.getDrawable()).getCreatedFromResId());
		control.performClick();
		assertTrue(player.isPlaying());
		control.performLongClick();
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.travel_note_stop_selector, shadowOf(control.getDrawable()).getCreatedFromResId());

		// row actions: comment opens the comments of the note, collect asks for a login first
		scrollTo(list, 0);
		View first = rowView(list, 0);
		first.findViewById(R.id.travelnote_comment_layout).performClick();
		Intent comments = shadowOf(feed).getNextStartedActivity();
		assertEquals(PublicCommentsActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(row(list, 0).getId(), comments.getStringExtra("objectid"));
		assertEquals("NOTES", comments.getStringExtra("objectkey"));
		first.findViewById(R.id.travelnote_transpond_layout).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		first.findViewById(R.id.travelnote_favorite_layout).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());

		// a row opens the note's detail
		list.performItemClick(first, 1, 1);
		Intent detail = shadowOf(feed).getNextStartedActivity();
		assertEquals(TravelNoteDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(row(list, 0).getId(), ((TravelNoteInfo) detail.getSerializableExtra("travelnoteinfo")).getId());
		assertEquals(0, detail.getIntExtra("travelnoteposition", -1));
	}

	@Test
	public void collectedNoteShowsCollectedAfterLogIn() {
		logIn();
		TravelNoteShareActivity feed = Robolectric.buildActivity(TravelNoteShareActivity.class).setup().get();
		final ListView list = list(feed.getWindow().getDecorView(), R.id.travelnote_list);
		waitForRows(list, 8);
		// Logged in, collecting row 1 succeeds and marks that row's button as selected.
		rowView(list, 1).findViewById(R.id.travelnote_favorite_layout).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		assertTrue(rowView(list, 1).findViewById(R.id.travelnote_favorite_layout).isSelected());
		// the stand-in keeps it: a new feed shows it collected
		TravelNoteShareActivity again = Robolectric.buildActivity(TravelNoteShareActivity.class).setup().get();
		ListView list2 = list(again.getWindow().getDecorView(), R.id.travelnote_list);
		waitForRows(list2, 8);
		assertTrue(row(list2, 1).isCollection());
		// Row 0 stays uncollected, which shows the flag belongs to one note only.
		assertFalse(row(list2, 0).isCollection());
	}

	@Test
	public void searchFindsNotesByKeywordPageByPage() {
		TravelNoteSearchActivity search = Robolectric.buildActivity(TravelNoteSearchActivity.class).setup().get();
		EditText keyword = (EditText) search.findViewById(R.id.travelnote_search_edittext);
		keyword.setText("随笔");
		// Sending IME_ACTION_SEARCH starts the search the way the keyboard's search key does.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView list = list(search.getWindow().getDecorView(), R.id.travelnote_search_result_list);
		waitForRows(list, 8);
		scrollToEnd(list);
		// The nine matches load as 8 rows and then 1 more row at the end of the list.
		waitForRows(list, 9);
		assertTrue(row(list, 8).getTitle().startsWith("泉城随笔"));
		list.performItemClick(rowView(list, 0), 1, 1);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(row(list, 0).getId(), ((TravelNoteInfo) detail.getSerializableExtra("travelnoteinfo")).getId());

		// a word no note has: the empty text shows
		keyword.setText("冰雪");
		// A new keyword replaces the earlier results. With no match, the empty text appears.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return visibleTexts(search).contains("没有找到相关游记");
			}
		}));
	}
}
