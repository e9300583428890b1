/*
 * Logs in as the first test account and opens the second account's page, as a friend row, a note's
 * author or a comment would. It checks the profile, the counters and the notes list, opens a note,
 * unfollows, and then opens that user's following and fans screens from the page's counters.
 * Unfollowing changes the stored relation, so the fans counter drops from 2 to 1 and the fans
 * screen opened afterwards lists a single fan. open, rows, count, tapRow, text and waitForText
 * come from MyScreensTestBase.
 */
package com.talletia.travel.jn.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.person.MyScreensTestBase;
import com.talletia.travel.jn.travelnote.TravelNoteDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Another user's page (profile, notes, follow) and that user's following and fans. */
@RunWith(RobolectricTestRunner.class)
public class FriendTravelNoteActivityTest extends MyScreensTestBase {

	@Test
	public void showsTheProfileAndNotesUnfollowsAndListsTheUsersFriends() {
		logInAs(ACCOUNT, PASSWORD);
		// as a friend row, a note's author or a comment opens it
		final FriendTravelNoteActivity page = open(new Intent(context(), FriendTravelNoteActivity.class)
				.putExtra("account", ACCOUNT2).putExtra("userid", "10002"));
		// The notes list is looked up under the window's decor view and then polled until both
		// notes are counted.
		final ListView notes = rows(page.getWindow().getDecorView(), R.id.friend_travelnote_list);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return count(notes) == 2;
			}
		}));
		assertEquals("明湖居士", text(page, R.id.friend_nickname_txt));
		assertEquals("四面荷花三面柳，一城山色半城湖", text(page, R.id.friend_sign_text));
		assertEquals("1", text(page, R.id.friend_attention_txt));
		assertEquals("2", text(page, R.id.friend_fans_txt));
		// This label on edit_txt means the logged-in account already follows this user, so the
		// click below unfollows.
		assertEquals("取消关注", text(page, R.id.edit_txt));
		tapRow(notes, 0);
		Intent note = shadowOf(page).getNextStartedActivity();
		assertEquals(TravelNoteDetailActivity.class.getName(), note.getComponent().getClassName());
		assertEquals("夏夜泛舟大明湖", ((TravelNoteInfo) note.getSerializableExtra("travelnoteinfo")).getTitle());

		page.findViewById(R.id.edit_txt).performClick();
		// waitForText polls, because both the button label and the fan count change only after the
		// request is answered.
		waitForText(page, R.id.edit_txt, "+关注");
		waitForText(page, R.id.friend_fans_txt, "1");

		// her following (the demo user) and her fans (now only 把子肉爱好者)
		page.findViewById(R.id.friend_attention_numOfPeople_LinLayout).performClick();
		PersonalAttentionActivity following = open(shadowOf(page).getNextStartedActivity());
		assertEquals("泉城游客", only(rows(following.getWindow().getDecorView(), R.id.attention_listview)).getNickName());
		page.findViewById(R.id.friend_fans_LinLayout).performClick();
		PersonalFansActivity fans = open(shadowOf(page).getNextStartedActivity());
		assertEquals("把子肉爱好者", only(rows(fans.getWindow().getDecorView(), R.id.fans_listview)).getNickName());
	}

	private static Friend only(final ListView list) {
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return count(list) == 1;
			}
		}));
		// The single friend is taken from position 1, after the list's leading row.
		return (Friend) list.getAdapter().getItem(1);
	}
}
