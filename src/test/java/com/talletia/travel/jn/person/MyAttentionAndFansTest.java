/*
 * Exercises the following and fans screens opened from the personal center, logged in as ACCOUNT.
 * The following test unfollows and refollows a friend with the row's button, checking the Friend's
 * follow flag, the toast and the row count of a freshly opened list, then tries the nickname
 * search, the screen titled "找人" and the row's own page. The fans test follows a fan back, sees
 * the following list reach two rows, and opens the fan detail. The friends helper waits for a list
 * to hold an exact row count.
 */
package com.talletia.travel.jn.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.sns.Friend;
import com.talletia.travel.jn.sns.FriendTravelNoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My following (follow and unfollow per row, search, find people) and my fans (follow back, detail). */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionAndFansTest extends MyScreensTestBase {

	@Test
	public void unfollowsAndFollowsAgainFromTheRowAndSearchesTheList() {
		logInAs(ACCOUNT, PASSWORD);
		MyAttentionActivity following = openFromCenter(R.id.personal_attention_numOfPeople_LinLayout);
		ListView list = friends(following, R.id.my_attention_list, 1);
		// The Friend is the adapter's own object, so the flag changes below show on it directly.
		Friend friend = (Friend) list.getAdapter().getItem(0);
		assertEquals("明湖居士", friend.getNickName());
		assertEquals("2", friend.getIsFollow()); // she follows back

		// getView builds a fresh row bound to item 0, so its button acts on that friend without
		// the row being on screen.
		list.getAdapter().getView(0, null, list).findViewById(R.id.operation_btn).performClick();
		toast("取消关注成功");
		assertEquals("0", friend.getIsFollow());
		// A freshly opened following screen now has zero rows and shows "没有关注信息".
		friends(openFromCenter(R.id.personal_attention_numOfPeople_LinLayout), R.id.my_attention_list, 0);
		toast("没有关注信息");
		// The old list's adapter still holds the friend, so its button follows again and a fresh
		// screen shows one row.
		list.getAdapter().getView(0, null, list).findViewById(R.id.operation_btn).performClick();
		toast("关注成功");
		friends(openFromCenter(R.id.personal_attention_numOfPeople_LinLayout), R.id.my_attention_list, 1);

		// the search bar narrows the list by nickname
		following.findViewById(R.id.my_attention_search_layout).performClick();
		MyAttentionSearchActivity search = open(shadowOf(following).getNextStartedActivity());
		EditText keyword = (EditText) search.findViewById(R.id.attention_search_edt);
		// Each setText filters at once with no search key: "明湖" matches the one nickname, "把子肉"
		// matches none and shows the no-result view.
		keyword.setText("明湖");
		assertEquals(1, count(rows(search.getWindow().getDecorView(), R.id.attention_search_list)));
		keyword.setText("把子肉");
		assertEquals(0, count(rows(search.getWindow().getDecorView(), R.id.attention_search_list)));
		assertEquals(View.VISIBLE, search.findViewById(R.id.attention_search_no_result).getVisibility());

		// find people opens as its code has it (no search behind it)
		following.findViewById(R.id.green_public_img).performClick();
		assertEquals("找人", text(open(shadowOf(following).getNextStartedActivity()), R.id.green_titleName_txt));

		list.getAdapter().getView(0, null, list).findViewById(R.id.rootview).performClick();
		Intent page = shadowOf(following).getNextStartedActivity();
		assertEquals(FriendTravelNoteActivity.class.getName(), page.getComponent().getClassName());
		// The row's page receives the friend's account and user ID.
		assertEquals(ACCOUNT2, page.getStringExtra("account"));
		assertEquals("10002", page.getStringExtra("userid"));
	}

	@Test
	public void followsAFanBackAndOpensTheFansDetail() {
		logInAs(ACCOUNT, PASSWORD);
		MyFansActivity fans = openFromCenter(R.id.personal_fans_LinLayout);
		ListView list = friends(fans, R.id.my_fans_list, 2);
		Friend fan = (Friend) list.getAdapter().getItem(1);
		assertEquals("把子肉爱好者", fan.getNickName());
		assertEquals("0", fan.getIsFollow());
		// Row 1's button follows that fan; its flag goes from "0" to "1".
		list.getAdapter().getView(1, null, list).findViewById(R.id.operation_btn).performClick();
		toast("关注成功");
		assertEquals("1", fan.getIsFollow());
		// now the demo user follows both
		friends(openFromCenter(R.id.personal_attention_numOfPeople_LinLayout), R.id.my_attention_list, 2);

		// A built row view is passed so the click listener gets a real view for position 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		MyFansDetailActivtiy detail = open(shadowOf(fans).getNextStartedActivity());
		friends(detail, R.id.fans_listview, 2);
	}

	/** The screen's friend list once it holds the given number of rows. */
	private static ListView friends(Activity screen, int listId, final int rows) {
		// Looks the list up from the screen's decor view, then waits until count reports exactly
		// rows; asserting the result makes a timeout fail the test.
		final ListView list = rows(screen.getWindow().getDecorView(), listId);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return count(list) == rows;
			}
		}));
		return list;
	}
}
