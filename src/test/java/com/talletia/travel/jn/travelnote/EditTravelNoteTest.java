/*
 * Tests editing and deleting the demo user's own travel note. Each test publishes a note directly
 * to the server with TravelNoteListsTest.createNote, logs in, opens the note from My travel notes
 * and picks an action from the detail's modify dialog. An edit travels from the detail's intent
 * into WriteTravelNoteActivity, and is then checked by reloading My travel notes. Each test ends
 * by deleting its note, because myNotes(1) demands exactly one note of this user on the server.
 */
package com.talletia.travel.jn.travelnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.person.MyTravelNotesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Editing and deleting one's own note, from My travel notes through the note's detail. */
@RunWith(RobolectricTestRunner.class)
public class EditTravelNoteTest extends AppTestBase {

	/**
	 * n does not count the list's pull-down header, so myNotes(1) waits for an adapter count of 2.
	 * The test fails if the server holds any other number of this user's notes.
	 */
	static MyTravelNotesActivity myNotes(final int n) {
		MyTravelNotesActivity mine = Robolectric.buildActivity(MyTravelNotesActivity.class).setup().get();
		final ListView list = TravelNoteListsTest.list(mine.getWindow().getDecorView(), R.id.mytravelnote_list);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter().getCount() - 1 == n;
			}
		}));
		return mine;
	}

	/** Opens the first of my notes and taps "修改" and then the dialog's button with the given text. */
	static TravelNoteDetailActivity openAndChoose(MyTravelNotesActivity mine, String choice) {
		// Drives the whole path: first row, then the detail built from the started intent, then
		// "修改", then the chosen dialog button.
		ListView list = TravelNoteListsTest.list(mine.getWindow().getDecorView(), R.id.mytravelnote_list);
		// Position 1 is the first note, since position 0 is the header.
		list.performItemClick(TravelNoteListsTest.rowView(list, 0), 1, 1);
		// My notes starts the detail for a result, so the intent is read from the for-result
		// queue. Robolectric does not launch it, so it is built by hand.
		ShadowActivity.IntentForResult open = shadowOf(mine).getNextStartedActivityForResult();
		TravelNoteDetailActivity d = Robolectric.buildActivity(TravelNoteDetailActivity.class, open.intent).setup().get();
		d.findViewById(R.id.travelnote_titlebar_modify_text).performClick();
		// The buttons are taken as the children of the first child of the dialog's content view.
		// That child is assumed to hold only Buttons, because each one is cast.
		ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		buttons = (ViewGroup) buttons.getChildAt(0);
		// Every button whose text matches is clicked. If none matches, nothing is clicked and no
		// assertion fails here.
		for (int i = 0; i < buttons.getChildCount(); i++) {
			Button b = (Button) buttons.getChildAt(i);
			if (choice.equals(b.getText().toString())) {
				b.performClick();
			}
		}
		return d;
	}

	@Test
	public void editsAndDeletesOwnNote() throws Exception {
		// The content is two paragraphs: text, then a centred image. The image's relative path is
		// also listed in PictureCollection.
		TravelNoteListsTest.createNote("\"TITLE\":\"初到泉城\",\"LOCATION\":\"济南·泉城广场\",\"X_COORDINATE\":\"117.02\","
				+ "\"Y_COORDINATE\":\"36.66\",\"CONTENT\":\"<p>第一天</p><p style=\\\"text-align:center\\\"><img src=\\\""
				+ "http://203.0.113.10:8090//upload/img/scene_1001.png\\\" width=\\\"420\\\"/></p>\","
				+ "\"PictureCollection\":[{\"IMG_URL\":\"/upload/img/scene_1001.png\"}]");
		logIn();
		TravelNoteDetailActivity d = openAndChoose(myNotes(1), "修改游记");
		Intent edit = shadowOf(d).getNextStartedActivity();
		// Choosing edit closes the detail and opens the editor with MODIFY set to true.
		assertTrue(d.isFinishing());
		assertTrue(edit.getBooleanExtra("MODIFY", false));
		final WriteTravelNoteActivity w = Robolectric.buildActivity(WriteTravelNoteActivity.class, edit).setup().get();
		EditText title = (EditText) w.findViewById(R.id.write_travelnote_title_text);
		assertEquals("初到泉城", title.getText().toString());
		ViewGroup body = (ViewGroup) w.findViewById(R.id.content_parent_layout);
		// There are two body blocks because the note's HTML has two <p> elements, the text
		// paragraph and the image.
		assertEquals(2, body.getChildCount());
		title.setText("初到泉城（修改）");
		((EditText) ((ViewGroup) body.getChildAt(0)).getChildAt(0)).setText("第一天，晴");
		// Uploading is asynchronous, so the test waits until the editor finishes itself.
		w.findViewById(R.id.write_travelnote_upload_view).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return w.isFinishing();
			}
		}));

		MyTravelNotesActivity mine = myNotes(1);
		ListView list = TravelNoteListsTest.list(mine.getWindow().getDecorView(), R.id.mytravelnote_list);
		TravelNoteInfo note = TravelNoteListsTest.row(list, 0);
		assertEquals("初到泉城（修改）", note.getTitle());
		// The edited text comes back as plain content. The picture and the location survive the
		// edit unchanged.
		assertEquals("第一天，晴", note.getContent());
		assertEquals("/upload/img/scene_1001.png", note.getSmallImageInfo().get(0).getImgUrl());
		assertEquals("济南·泉城广场", note.getLocation());

		// delete: the detail closes telling My notes to drop it, and the stand-in has it no more
		final TravelNoteDetailActivity d2 = openAndChoose(mine, "删除游记");
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return d2.isFinishing();
			}
		}));
		// isMine tells My notes that the deleted note was the user's own.
		assertTrue(shadowOf(d2).getResultIntent().getBooleanExtra("isMine", false));
		// Robolectric does not deliver activity results by itself, so the detail's result intent
		// is passed to My notes here. My notes then drops the row locally.
		shadowOf(mine).receiveResult(new Intent(mine, TravelNoteDetailActivity.class), Activity.RESULT_OK,
				shadowOf(d2).getResultIntent());
		// The count of 1 is only the header, and the empty view appears.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.none_travelnote_view).getVisibility());
		// A freshly loaded My notes confirms that the server no longer has the note.
		myNotes(0);
	}

	@Test
	public void updatesANoteThatIsOnlyAPicture() throws Exception {
		TravelNoteListsTest.createNote("\"TITLE\":\"泉边一景\",\"CONTENT\":\"<p style=\\\"text-align:center\\\"><img src=\\\""
				+ "http://203.0.113.10:8090//upload/img/scene_1001.png\\\" width=\\\"420\\\"/></p>\","
				+ "\"PictureCollection\":[{\"IMG_URL\":\"/upload/img/scene_1001.png\"}]");
		logIn();
		final WriteTravelNoteActivity w = Robolectric.buildActivity(WriteTravelNoteActivity.class,
				shadowOf(openAndChoose(myNotes(1), "修改游记")).getNextStartedActivity()).setup().get();
		// A single block, because the content holds only the picture paragraph.
		assertEquals(1, ((ViewGroup) w.findViewById(R.id.content_parent_layout)).getChildCount());
		((EditText) w.findViewById(R.id.write_travelnote_title_text)).setText("泉边一景（修改）");
		w.findViewById(R.id.write_travelnote_upload_view).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return w.isFinishing();
			}
		}));
		MyTravelNotesActivity mine = myNotes(1);
		TravelNoteInfo note = TravelNoteListsTest.row(TravelNoteListsTest.list(mine.getWindow().getDecorView(), R.id.mytravelnote_list), 0);
		assertEquals("泉边一景（修改）", note.getTitle());
		assertEquals("/upload/img/scene_1001.png", note.getSmallImageInfo().get(0).getImgUrl());
		// Deleting the note here leaves this user with no notes again.
		final TravelNoteDetailActivity d = openAndChoose(mine, "删除游记");
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return d.isFinishing();
			}
		}));
	}
}
