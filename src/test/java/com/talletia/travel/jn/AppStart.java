package com.talletia.travel.jn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.talletia.travel.jn.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here: the backend stand-in up on 127.0.0.1, the
 * Application the manifest names, then the launcher activity. Prints the screen it shows (the
 * activity, then each visible text) and saves a PNG of it to target/screen-home.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		// setup() takes the activity through create, start and resume and makes it visible.
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final TextView bannerName = (TextView) home.findViewById(R.id.tv_top_sceneview_name);
		// The banner name fills in from the backend reply, so after this the home screen has its
		// data.
		waitFor(new Condition() {
			@Override
			public boolean holds() {
				return bannerName.getText().length() > 0;
			}
		});
		// time for the pictures to come in
		pass(1500);
		System.out.println("== " + home.getClass().getName());
		for (String text : visibleTexts(home)) {
			System.out.println(text);
		}
		View screen = home.getWindow().getDecorView();
		// With native graphics mode the drawing is real pixels, so the PNG shows the actual
		// screen.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, which under Maven is the project
		// directory.
		File png = new File("target/screen-home.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screen saved to " + png.getAbsolutePath());
	}
}
