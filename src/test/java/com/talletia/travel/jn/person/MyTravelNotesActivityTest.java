/*
 * Logs in as the second user and opens the notes screen from the personal centre. It waits until
 * the title shows the note count, then taps the second note and checks the intent that starts the
 * note detail.
 */
package com.talletia.travel.jn.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.travelnote.TravelNoteDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My travel notes with their count, each opening the note as mine. */
@RunWith(RobolectricTestRunner.class)
public class MyTravelNotesActivityTest extends MyScreensTestBase {

	@Test
	public void listsMyNotesWithTheirCountAndOpensOne() {
		logInAs(ACCOUNT2, PASSWORD2);
		MyTravelNotesActivity notes = openFromCenter(R.id.my_travelnote_Relaout);
		waitForText(notes, R.id.green_titleName_txt, "我的游记(2)");
		ListView list = rows(notes.getWindow().getDecorView(), R.id.mytravelnote_list);
		assertEquals(2, count(list));
		// Data index 1, the second note; tapRow adds the header offset itself.
		tapRow(list, 1);
		Intent next = shadowOf(notes).getNextStartedActivity();
		assertEquals(TravelNoteDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("一天打卡四大泉群", ((TravelNoteInfo) next.getSerializableExtra("travelnoteinfo")).getTitle());
		// The position extra is the data index 1, not the list position that includes the header.
		assertEquals(1, next.getIntExtra("travelnoteposition", -1));
		// isMine tells the detail that the note belongs to the viewer.
		assertTrue(next.getBooleanExtra("isMine", false));
	}
}
