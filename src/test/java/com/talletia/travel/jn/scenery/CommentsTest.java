/*
 * Drives one spot's comment flow end to end: the detail's more-comments link first starts the
 * login screen, and after logIn it starts the comments screen with the spot's id. That comments
 * screen is built from the very intent the detail started. The test then waits for the rows,
 * checks that an empty send is refused, posts a comment and sees it listed, and checks that going
 * back yields RESULT_OK. The same spot's detail is then opened again to check that its count and
 * preview include the new comment. The post changes what later reads return, so the steps must run
 * in this order.
 */
package com.talletia.travel.jn.scenery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.PublicCommentsActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.sns.FriendTravelNoteActivity;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A spot's comments from its detail: read, post (not empty), and the post in the detail's preview. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends AppTestBase {

	@Test
	public void readsAndPostsCommentsShownInTheDetailPreview() {
		SceneryDetailActivity detail = SceneryDetailTest.open("1001");
		detail.findViewById(R.id.scenery_get_more_comments_text).performClick();
		// Before logIn the same click starts LoginActivity instead of the comments screen; only
		// the second click below reaches the comments.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		logIn();
		detail.findViewById(R.id.scenery_get_more_comments_text).performClick();
		Intent start = shadowOf(detail).getNextStartedActivity();
		assertEquals("1001", start.getStringExtra("objectid"));

		final PublicCommentsActivity comments = Robolectric.buildActivity(PublicCommentsActivity.class, start).setup().get();
		final ListView rows = ((PullToRefreshListView) comments.findViewById(R.id.public_comments_list)).getRefreshableView();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// The list view's count holds one row ahead of the comments, so two comments read
				// as 1 + 2 and three as 1 + 3 after posting.
				return rows.getCount() == 1 + 2;
			}
		}));
		assertTrue(visibleTexts(comments).containsAll(java.util.Arrays.asList("趵突泉", "明湖居士", "泉水清澈，一早去人少，值得一看。")));
		// Position 1 is the first comment, just past that leading row; tapping it must open its
		// author's page keyed by the account extra.
		rows.performItemClick(null, 1, 1);
		Intent friend = shadowOf(comments).getNextStartedActivity();
		assertEquals(FriendTravelNoteActivity.class.getName(), friend.getComponent().getClassName());
		assertEquals("13700000002", friend.getStringExtra("account"));

		// an empty comment is not sent
		comments.findViewById(R.id.public_comment_send_btn).performClick();
		// The toast is read right after the click with no wait, so the empty-text check has to
		// answer on the click itself, before any request is made.
		assertEquals("输出你想说的内容", ShadowToast.getTextOfLatestToast());

		((EditText) comments.findViewById(R.id.public_comment_edit_text)).setText("清晨的泉水最好看 100%");
		comments.findViewById(R.id.public_comment_send_btn).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return rows.getCount() == 1 + 3;
			}
		}));
		// The success toast is read only after the new row has appeared, so it is the toast for
		// this post.
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertTrue(visibleTexts(comments).contains("清晨的泉水最好看 100%"));
		comments.findViewById(R.id.green_title_return_view).performClick();
		// The title's return button finishes with RESULT_OK, which lets the detail that started
		// the screen know that comments may have changed.
		assertEquals(Activity.RESULT_OK, shadowOf(comments).getResultCode());

		// the detail's preview shows it among the three latest
		final SceneryDetailActivity again = SceneryDetailTest.open("1001");
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return "评论(3)".equals(SceneryDetailTest.text(again, R.id.scenery_detail_comments_num_text));
			}
		}));
		again.findViewById(R.id.scenery_detail_comment_btn).performClick();
		// pass(100) lets the comment tab lay out its preview list before the visible texts are
		// collected.
		pass(100);
		assertTrue(visibleTexts(again).contains("清晨的泉水最好看 100%"));
	}
}
