package com.talletia.travel.jn.travelnote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzShots extends AppTestBase {
	static void shot(Activity a, String name) throws Exception {
		pass(1500);
		View screen = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("/tmp/notes-shots/" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void shots() throws Exception {
		TravelNoteShareActivity feed = Robolectric.buildActivity(TravelNoteShareActivity.class).setup().get();
		ListView list = TravelNoteListsTest.list(feed.getWindow().getDecorView(), R.id.travelnote_list);
		TravelNoteListsTest.waitForRows(list, 3);
		shot(feed, "feed");
		Intent d = TravelNoteDetailTest.fromFeed("一天打卡四大泉群");
		shot(Robolectric.buildActivity(TravelNoteDetailActivity.class, d).setup().get(), "detail");
		shot(Robolectric.buildActivity(WriteTravelNoteActivity.class).setup().get(), "write");
		shot(Robolectric.buildActivity(TravelNoteSearchActivity.class).setup().get(), "search");
		shot(Robolectric.buildActivity(DefineVideoActivity.class).setup().get(), "video");
	}
}
