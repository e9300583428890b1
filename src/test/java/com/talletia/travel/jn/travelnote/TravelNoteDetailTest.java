/*
 * Tests the travel-note detail as opened from the note feed. They check the fields it shows,
 * tapping a picture inside the HTML text, the author link, sharing, the video, and the actions
 * that need a login. fromFeed reproduces the feed's own launch intent, so the detail gets exactly
 * the extras the feed sends, including the row position. Comments, like state and toasts arrive
 * asynchronously and are polled. The last test logs in, changes the like, comment and collect
 * state, and then confirms the change on a second detail opened from a new feed.
 */
package com.talletia.travel.jn.travelnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.PublicCommentsActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.sns.FriendTravelNoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading a note: content, pictures, video, comments, like, collect, author. */
@RunWith(RobolectricTestRunner.class)
public class TravelNoteDetailTest extends AppTestBase {

	/** The intent the feed sends for the note with this title. */
	static Intent fromFeed(String title) {
		// Expects the feed's first page to hold exactly three notes, and fails otherwise.
		TravelNoteShareActivity feed = Robolectric.buildActivity(TravelNoteShareActivity.class).setup().get();
		ListView list = TravelNoteListsTest.list(feed.getWindow().getDecorView(), R.id.travelnote_list);
		TravelNoteListsTest.waitForRows(list, 3);
		// Each matching row is scrolled into view and clicked at position i + 1 because of the
		// header. If no title matches, nothing is clicked and null is returned.
		for (int i = 0; i < 3; i++) {
			if (title.equals(TravelNoteListsTest.row(list, i).getTitle())) {
				TravelNoteListsTest.scrollTo(list, i + 1);
				list.performItemClick(TravelNoteListsTest.rowView(list, i), i + 1, i + 1);
			}
		}
		return shadowOf(feed).getNextStartedActivity();
	}

	static String text(TravelNoteDetailActivity d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static void waitForToast(final String text) {
		assertTrue(text, waitFor(new Condition() {
			public boolean holds() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}

	/**
	 * A down event followed by an up event 50 ms later at the same point, which the text view
	 * handles as a click. x and y are relative to the view.
	 */
	static void tap(TextView view, int x, int y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void showsTheNoteItsPicturesVideoAndCommentsAndGatesTheActions() {
		final TravelNoteDetailActivity d = Robolectric.buildActivity(TravelNoteDetailActivity.class,
				fromFeed("一天打卡四大泉群")).setup().get();
		assertEquals("一天打卡四大泉群", text(d, R.id.travelnote_detail_title));
		assertEquals("明湖居士", text(d, R.id.travelnote_detail_author_name));
		assertEquals("2015-06-10 18:20:00", text(d, R.id.travelnote_detail_date));
		assertEquals("济南·趵突泉", text(d, R.id.travelnote_detail_location_text));
		assertEquals("356", text(d, R.id.travelnote_detail_browse_num_text));
		assertEquals("1", text(d, R.id.travelnote_detail_comment_num_text));
		assertTrue(text(d, R.id.travelnote_detail_content_text).contains("下午去黑虎泉打了一壶泉水"));
		// Comments load separately from the note, hence the wait.
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return visibleTexts(d).contains("跟着这篇游记走了一遍，很实用！");
			}
		}));
		assertEquals("评论(1)", text(d, R.id.travelnote_detail_comments_num_text));

		// a tap on the second picture of the text opens the picture pager there
		TextView content = (TextView) d.findViewById(R.id.travelnote_detail_content_text);
		// The content is a Spanned built from the note's HTML, and each picture becomes an
		// ImageSpan.
		Spanned html = (Spanned) content.getText();
		ImageSpan[] pictures = html.getSpans(0, html.length(), ImageSpan.class);
		assertEquals(2, pictures.length);
		Layout layout = content.getLayout();
		int at = html.getSpanStart(pictures[1]);
		int line = layout.getLineForOffset(at);
		// x is the horizontal position of the second span's start. y is the middle of its line.
		// Both get the view's padding added, because Layout coordinates exclude that padding.
		tap(content, (int) layout.getPrimaryHorizontal(at) + content.getTotalPaddingLeft(),
				(layout.getLineTop(line) + layout.getLineBottom(line)) / 2 + content.getTotalPaddingTop());
		Intent pager = shadowOf(d).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		// Index 1 means the second picture. image_urls carries relative paths.
		assertEquals(1, pager.getIntExtra("image_index", -1));
		assertEquals("/upload/img/scene_1004.png", pager.getStringArrayExtra("image_urls")[1]);
		ImagePagerActivity shown = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
		// The indicator shows the index plus 1 over the picture count: 1 + 1 = 2 of 2.
		assertEquals("2/2", ((TextView) shown.findViewById(R.id.image_pager_indicator)).getText().toString());

		// the author opens their page
		d.findViewById(R.id.travelnote_detail_author_name).performClick();
		Intent author = shadowOf(d).getNextStartedActivity();
		assertEquals(FriendTravelNoteActivity.class.getName(), author.getComponent().getClassName());
		assertEquals("13900000001", author.getStringExtra("account"));

		// forward shows the share dialog
		d.findViewById(R.id.travelnote_titlebar_froward_btn).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// like, comment, more comments and collect need a login
		int[] gated = {R.id.travelnote_titlebar_dianzan_btn, R.id.travelnote_detail_comment_send_btn,
				R.id.travelnote_get_more_comments_text, R.id.travelnote_titlebar_collect_btn};
		// Request codes pair with gated by index: the like button uses 123 and the other three use
		// 1000.
		int[] codes = {123, 1000, 1000, 1000};
		for (int i = 0; i < gated.length; i++) {
			d.findViewById(gated[i]).performClick();
			// Taking each login intent off the queue lets the next loop pass check its own launch.
			ShadowActivity.IntentForResult login = shadowOf(d).getNextStartedActivityForResult();
			assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
			assertEquals(codes[i], login.requestCode);
		}
	}

	@Test
	public void playsTheVideoOfAVideoNote() {
		TravelNoteDetailActivity d = Robolectric.buildActivity(TravelNoteDetailActivity.class,
				fromFeed("九如山瀑布视频")).setup().get();
		d.findViewById(R.id.travelnote_detail_video_play_btn).performClick();
		Intent play = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		// The play intent is ACTION_VIEW on the server base joined with the note's relative video
		// path.
		assertEquals(server.baseUrl() + "/upload/video/note_8003.mp4", play.getDataString());
	}

	@Test
	public void likesCommentsAndCollects() {
		// Logging in first makes the feed and detail load this user's like and collect state.
		logIn();
		Intent start = fromFeed("一天打卡四大泉群");
		final TravelNoteDetailActivity d = Robolectric.buildActivity(TravelNoteDetailActivity.class, start).setup().get();
		// the demo user liked this note already
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return d.findViewById(R.id.travelnote_titlebar_dianzan_btn).isSelected();
			}
		}));
		// Tapping while liked removes the like, and the next tap adds it back.
		d.findViewById(R.id.travelnote_titlebar_dianzan_btn).performClick();
		waitForToast("取消点赞");
		assertFalse(d.findViewById(R.id.travelnote_titlebar_dianzan_btn).isSelected());
		d.findViewById(R.id.travelnote_titlebar_dianzan_btn).performClick();
		waitForToast("成功点赞");
		assertTrue(d.findViewById(R.id.travelnote_titlebar_dianzan_btn).isSelected());

		((EditText) d.findViewById(R.id.travelnote_detail_comment_edit_text)).setText("泉水真甜");
		d.findViewById(R.id.travelnote_detail_comment_send_btn).performClick();
		waitForToast("评论成功");
		// When logged in, more comments opens the comments screen with key COMMENTS_NOTES_CODE.
		// The feed's row uses "NOTES" instead.
		d.findViewById(R.id.travelnote_get_more_comments_text).performClick();
		Intent more = shadowOf(d).getNextStartedActivity();
		assertEquals(PublicCommentsActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("COMMENTS_NOTES_CODE", more.getStringExtra("objectkey"));

		final android.view.View collect = d.findViewById(R.id.travelnote_titlebar_collect_btn);
		assertFalse(collect.isSelected());
		collect.performClick();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return collect.isSelected();
			}
		}));

		// opened again, the note shows the new comment first and is collected
		final TravelNoteDetailActivity again = Robolectric.buildActivity(TravelNoteDetailActivity.class,
				fromFeed("一天打卡四大泉群")).setup().get();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return visibleTexts(again).contains("泉水真甜");
			}
		}));
		assertEquals("评论(2)", text(again, R.id.travelnote_detail_comments_num_text));
		assertTrue(again.findViewById(R.id.travelnote_titlebar_collect_btn).isSelected());
		// back to the feed with the note's position and its changed state
		again.finish();
		Intent result = shadowOf(again).getResultIntent();
		// Finishing echoes the position from the start intent. The defaults differ (-1 and -2), so
		// a position missing on both sides cannot pass.
		assertEquals(start.getIntExtra("travelnoteposition", -1), result.getIntExtra("travelnoteposition", -2));
	}
}
