/*
 * Robolectric tests of writing and publishing a travel note in WriteTravelNoteActivity. Pictures
 * come from the camera or the album, or a single video comes from DefineVideoActivity. Every
 * outside screen's result is made by the test itself: it writes files at the paths the intents
 * name, then returns the result with receiveResult. The static helpers picture, menu, lastText and
 * newestNote, together with list helpers from TravelNoteListsTest, do the repeated steps. The
 * refusal tests depend on menu returning null when the screen started nothing, with the latest
 * toast saying why.
 */
package com.talletia.travel.jn.travelnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.travelnote.photo.AlbumActivity;
import com.talletia.travel.jn.travelnote.photo.PhotoAlbumActivity;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** Writing and publishing a note: pictures from the camera or the album, or one video, and the rules. */
@RunWith(RobolectricTestRunner.class)
public class WriteTravelNoteTest extends AppTestBase {

	/** A small PNG at path, as the camera or the album gives. */
	static String picture(File file) throws Exception {
		// Creates the parent folders so any path under the cache directory can be used, then
		// writes an 8×8 PNG.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/** Taps satellite menu item id (1 camera, 2 album, 3 video) and returns what it starts. */
	static ShadowActivity.IntentForResult menu(WriteTravelNoteActivity w, int id) {
		ViewGroup menu = (ViewGroup) w.findViewById(R.id.write_travelnote_satellitemenu);
		// Child 1 is the menu's main button, which opens it. Child 0 holds the items in reverse
		// order, so item id maps to child 3 - id: camera 1 is child 2 and video 3 is child 0.
		menu.getChildAt(1).performClick();
		((ViewGroup) menu.getChildAt(0)).getChildAt(3 - id).performClick();
		// pass(700) lets the opening and the item tap take effect before the started intent is
		// read.
		pass(700);
		// Null when the tapped item started no activity, which is how the refusal checks below
		// detect a refusal.
		return shadowOf(w).getNextStartedActivityForResult();
	}

	/** The last text box of the note's body. */
	static EditText lastText(WriteTravelNoteActivity w) {
		ViewGroup body = (ViewGroup) w.findViewById(R.id.content_parent_layout);
		// Each part of the body is a ViewGroup whose first child is an EditText, and the last part
		// is the text box added after the latest picture.
		return (EditText) ((ViewGroup) body.getChildAt(body.getChildCount() - 1)).getChildAt(0);
	}

	static TravelNoteInfo newestNote() {
		TravelNoteShareActivity feed = Robolectric.buildActivity(TravelNoteShareActivity.class).setup().get();
		final ListView list = TravelNoteListsTest.list(feed.getWindow().getDecorView(), R.id.travelnote_list);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// The adapter count is one more than the number of notes, so more than 1 means at
				// least one note has loaded.
				return list.getAdapter().getCount() > 1;
			}
		}));
		return TravelNoteListsTest.row(list, 0);
	}

	@Test
	public void publishesTextWithACameraPictureAndAnAlbumPicture() throws Exception {
		logIn();
		// a feed of two pages
		for (int i = 1; i <= 9; i++) {
			TravelNoteListsTest.createNote("\"TITLE\":\"泉城随笔" + i + "\",\"CONTENT\":\"<p>第" + i + "篇</p>\"");
		}
		TravelNoteShareActivity feed = Robolectric.buildActivity(TravelNoteShareActivity.class).setup().get();
		final ListView list = TravelNoteListsTest.list(feed.getWindow().getDecorView(), R.id.travelnote_list);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter().getCount() > 1;
			}
		}));
		TravelNoteListsTest.scrollToEnd(list);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// One is taken off for the extra row before comparing with the eight notes of one
				// page.
				return list.getAdapter().getCount() - 1 > 8;
			}
		}));
		feed.findViewById(R.id.write_travelNote_img).performClick();
		ShadowActivity.IntentForResult write = shadowOf(feed).getNextStartedActivityForResult();
		final WriteTravelNoteActivity w = Robolectric.buildActivity(WriteTravelNoteActivity.class, write.intent).setup().get();
		((EditText) w.findViewById(R.id.write_travelnote_title_text)).setText("千佛山看日落");
		((EditText) w.findViewById(R.id.write_travelnote_content_text)).setText("傍晚上山");

		ShadowActivity.IntentForResult camera = menu(w, 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera returns nothing in its intent; the screen finds the photo at the EXTRA_OUTPUT
		// path the test has just written.
		picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(w).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// Each picture added is followed by a new text box, which holds the text that comes after
		// it.
		lastText(w).setText("山顶的晚霞");

		ShadowActivity.IntentForResult album = menu(w, 2);
		// "count" tells the album how many pictures the note already holds: one here, from the
		// camera.
		assertEquals(1, album.intent.getIntExtra("count", -1));
		ArrayList<String> chosen = new ArrayList<String>();
		chosen.add(picture(new File(w.getCacheDir(), "DCIM/sunset.png")));
		shadowOf(w).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("dataList", chosen));
		lastText(w).setText("下山吃烧烤");

		// the album picture is gone at the first try, and back (another one) at the second
		new File(chosen.get(0)).delete();
		w.findViewById(R.id.write_travelnote_upload_view).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return "上传文件失败".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		// A 16×16 picture is written back at the same path, so it differs from the camera's 8×8
		// one and the two uploads can be told apart.
		FileOutputStream other = new FileOutputStream(chosen.get(0));
		Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, other);
		other.close();
		w.findViewById(R.id.write_travelnote_upload_view).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return w.isFinishing();
			}
		}));
		// back in the feed, which loads again from the first page and shows the new note first
		shadowOf(feed).receiveResult(write.intent, shadowOf(w).getResultCode(), null);
		// After the result comes back, the feed reloads from page 1; the test waits for eight
		// rows.
		TravelNoteListsTest.waitForRows(list, 8);
		TravelNoteInfo note = TravelNoteListsTest.row(list, 0);
		assertEquals("千佛山看日落", note.getTitle());
		assertEquals("泉城游客", note.getNickName());
		assertEquals(2, note.getSmallImageInfo().size());
		assertTrue(note.getSmallImageInfo().get(0).getImgUrl().startsWith("/upload/img/"));
		byte[] first = new URL(server.baseUrl() + note.getSmallImageInfo().get(0).getImgUrl()).openStream().readAllBytes();
		byte[] second = new URL(server.baseUrl() + note.getSmallImageInfo().get(1).getImgUrl()).openStream().readAllBytes();
		// Different bytes show that each picture was uploaded as its own file.
		assertFalse(Arrays.equals(first, second));
		// The text parts are joined with newlines in body order: first text, the text after the
		// camera picture, the text after the album picture.
		assertEquals("傍晚上山\n山顶的晚霞\n下山吃烧烤", note.getContent());

		// a photo taken while the system recreated the screen still comes in
		ActivityController<WriteTravelNoteActivity> screen = Robolectric.buildActivity(WriteTravelNoteActivity.class).setup();
		// The photo file is written before recreate(), as if the camera had finished while the
		// screen was gone.
		ShadowActivity.IntentForResult shot = menu(screen.get(), 1);
		picture(new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		WriteTravelNoteActivity recreated = screen.recreate().get();
		ViewGroup body = (ViewGroup) recreated.findViewById(R.id.content_parent_layout);
		int parts = body.getChildCount();
		shadowOf(recreated).receiveResult(shot.intent, Activity.RESULT_OK, null);
		// The body gains a part, so the recreated screen still handled the photo result.
		assertTrue(body.getChildCount() > parts);
	}

	@Test
	public void publishesOneRecordedVideoAndRefusesPicturesBesideIt() throws Exception {
		logIn();
		final WriteTravelNoteActivity w = Robolectric.buildActivity(WriteTravelNoteActivity.class).setup().get();
		((EditText) w.findViewById(R.id.write_travelnote_title_text)).setText("趵突泉三股水");
		((EditText) w.findViewById(R.id.write_travelnote_content_text)).setText("泉水翻涌");
		ShadowActivity.IntentForResult video = menu(w, 3);
		// The video item opens DefineVideoActivity instead of a system camera intent.
		assertEquals(DefineVideoActivity.class.getName(), video.intent.getComponent().getClassName());

		// the recorder: the host's camera and recorder, its surface made by hand; the file it writes is fed here
		DefineVideoActivity recorder = Robolectric.buildActivity(DefineVideoActivity.class, video.intent).setup().get();
		SurfaceView surface = (SurfaceView) recorder.findViewById(R.id.surfaceView);
		// The fake holder's callbacks are called by hand so the recorder gets a 480×640 surface.
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(surface.getHolder());
			c.surfaceChanged(surface.getHolder(), 0, 480, 640);
		}
		// The first tap starts recording and the second stops it; the recorder then finishes with
		// "save_path" in its result.
		recorder.findViewById(R.id.take_video).performClick();
		recorder.findViewById(R.id.take_video).performClick();
		assertTrue(recorder.isFinishing());
		Intent recorded = shadowOf(recorder).getResultIntent();
		String path = recorded.getStringExtra("save_path");
		FileOutputStream out = new FileOutputStream(path);
		// A few bytes are written so the file at save_path exists and is not empty.
		out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
		out.close();
		// Makes the metadata retriever report a 3200 ms duration for this file.
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3200");
		// The frame is registered at 3200 × 1000 × 31 / 160 = 620000 µs.
		ShadowMediaMetadataRetriever.addFrame(path, 3200L * 1000 * 31 / 160, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(w).receiveResult(video.intent, Activity.RESULT_OK, recorded);

		// one video only, and no pictures beside it
		assertEquals(null, menu(w, 3));
		assertEquals("暂时仅支持上传一个视频文件", ShadowToast.getTextOfLatestToast());
		assertEquals(null, menu(w, 1));
		assertEquals("不支持同时上传图片和视频", ShadowToast.getTextOfLatestToast());
		assertEquals(null, menu(w, 2));

		w.findViewById(R.id.write_travelnote_upload_view).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return w.isFinishing();
			}
		}));
		TravelNoteInfo note = newestNote();
		assertEquals("趵突泉三股水", note.getTitle());
		// The video URL is an absolute http URL ending in .mp4 under /upload/video/, while the
		// cover image, like the note pictures, is a relative path.
		assertTrue(note.getVideoURL().matches("http://203\\.0\\.113\\.10:8090/upload/video/.+\\.mp4"));
		assertTrue(note.getVideoImgUrl().startsWith("/upload/img/"));
	}

	@Test
	public void asksForLoginTitleAndContentAndTakesNineAlbumPicturesAtMost() throws Exception {
		final WriteTravelNoteActivity w = Robolectric.buildActivity(WriteTravelNoteActivity.class).setup().get();
		// While logged out, the publish button opens LoginActivity for a result.
		w.findViewById(R.id.write_travelnote_upload_view).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(w).getNextStartedActivityForResult().intent.getComponent().getClassName());
		logIn();
		w.findViewById(R.id.write_travelnote_upload_view).performClick();
		// The title is checked before the content, so each tap shows one message.
		assertEquals("请输入游记标题！", ShadowToast.getTextOfLatestToast());
		((EditText) w.findViewById(R.id.write_travelnote_title_text)).setText("泉水人家");
		w.findViewById(R.id.write_travelnote_upload_view).performClick();
		assertEquals("请输入游记内容！", ShadowToast.getTextOfLatestToast());

		// eight pictures in the note, then the album: a folder of two (the media store is the host's, given here)
		ShadowActivity.IntentForResult album = menu(w, 2);
		ArrayList<String> eight = new ArrayList<String>();
		for (int i = 0; i < 8; i++) {
			eight.add(picture(new File(w.getCacheDir(), "DCIM/old/" + i + ".png")));
		}
		shadowOf(w).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("dataList", eight));
		final File folder = new File(w.getCacheDir(), "DCIM/Camera");
		picture(new File(folder, "a.png"));
		picture(new File(folder, "b.png"));
		// The "media" provider returns one album row: name, picture count 2 and cover path.
		// MatrixCursor.addRow needs exactly as many values as the query's projection has columns.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor albums = new MatrixCursor(projection);
				albums.addRow(new Object[] {"Camera", 2, folder + "/a.png"});
				return albums;
			}

			public String getType(Uri uri) {
				return null;
			}

			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		album = menu(w, 2);
		// "count" is now 8, the number of pictures already in the note.
		assertEquals(8, album.intent.getIntExtra("count", -1));
		PhotoAlbumActivity albums = Robolectric.buildActivity(PhotoAlbumActivity.class, album.intent).setup().get();
		final ListView folders = (ListView) albums.findViewById(R.id.lvData);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return folders.getAdapter() != null && folders.getAdapter().getCount() == 1;
			}
		}));
		folders.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult open = shadowOf(albums).getNextStartedActivityForResult();
		AlbumActivity pick = Robolectric.buildActivity(AlbumActivity.class, open.intent).setup().get();
		final GridView grid = (GridView) pick.findViewById(R.id.myGrid);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// Both pictures in the folder must be shown before they are tapped.
				return grid.getChildCount() == 2;
			}
		}));
		((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
		((ViewGroup) grid.getChildAt(1)).getChildAt(0).performClick();
		// 8 in the note plus 2 selected would be 10, so the second tap is refused and only one
		// picture stays selected.
		assertEquals("只能选择9张图片", ShadowToast.getTextOfLatestToast());
		pick.findViewById(R.id.ok_button).performClick();
		shadowOf(albums).receiveResult(open.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		// The album list hands back the single picture its picker returned.
		assertEquals(1, ((ArrayList<?>) shadowOf(albums).getResultIntent().getSerializableExtra("dataList")).size());
		shadowOf(w).receiveResult(album.intent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());

		// nine: no more pictures, and no video beside them
		assertEquals(null, menu(w, 1));
		assertEquals("只支持同时最多上传9张图片", ShadowToast.getTextOfLatestToast());
		// With nine pictures, the album item starts nothing either.
		assertEquals(null, menu(w, 2));
		// A video is refused while the note holds pictures, and the toast gives the reason.
		assertEquals(null, menu(w, 3));
		assertEquals("不支持同时上传图片和视频", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keepsTheDraftWhenLeftWithSave() throws Exception {
		WriteTravelNoteActivity w = Robolectric.buildActivity(WriteTravelNoteActivity.class).setup().get();
		((EditText) w.findViewById(R.id.write_travelnote_title_text)).setText("大明湖");
		((EditText) w.findViewById(R.id.write_travelnote_content_text)).setText("荷花");
		ShadowActivity.IntentForResult album = menu(w, 2);
		ArrayList<String> one = new ArrayList<String>();
		one.add(picture(new File(w.getCacheDir(), "DCIM/lake.png")));
		shadowOf(w).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("dataList", one));
		lastText(w).setText("湖心亭");
		w.findViewById(R.id.write_travelnote_back_btn).performClick();
		// The positive button saves the draft and leaves the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		pass(10);
		assertTrue(w.isFinishing());

		WriteTravelNoteActivity again = Robolectric.buildActivity(WriteTravelNoteActivity.class).setup().get();
		assertEquals("大明湖", ((EditText) again.findViewById(R.id.write_travelnote_title_text)).getText().toString());
		assertEquals("荷花", ((EditText) again.findViewById(R.id.write_travelnote_content_text)).getText().toString());
		assertEquals("湖心亭", lastText(again).getText().toString());
		ViewGroup body = (ViewGroup) again.findViewById(R.id.content_parent_layout);
		// The restored body has the same three parts it had when the screen was left.
		assertEquals(3, body.getChildCount());
		// left with "取消", the draft is dropped
		again.findViewById(R.id.write_travelnote_back_btn).performClick();
		// The negative button leaves without saving, so the next screen starts empty.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		pass(10);
		WriteTravelNoteActivity third = Robolectric.buildActivity(WriteTravelNoteActivity.class).setup().get();
		assertEquals("", ((EditText) third.findViewById(R.id.write_travelnote_title_text)).getText().toString());
	}

	@Test
	public void takesThePlaceFromTheFirstFixWithAnAddress() {
		// LocationClient.PROPERTY supplies the fix; the first one has coordinates but no address.
		System.setProperty(LocationClient.PROPERTY, "36.6512,117.1201");
		try {
			final WriteTravelNoteActivity w = Robolectric.buildActivity(WriteTravelNoteActivity.class).setup().get();
			w.findViewById(R.id.write_travelnote_local_btn).performClick();
			pass(500);
			// The label must wait for a later fix that carries an address; the coordinate-only fix
			// is not enough.
			System.setProperty(LocationClient.PROPERTY, "36.6512,117.1201,山东省济南市历下区泉城路");
			assertTrue(waitFor(new Condition() {
				public boolean holds() {
					return "山东省济南市历下区泉城路".equals(((TextView) w.findViewById(R.id.location_adress_text)).getText().toString());
				}
			}));
		} finally {
			// The property is cleared in finally, so no later test gets this location.
			System.clearProperty(LocationClient.PROPERTY);
		}
	}
}
