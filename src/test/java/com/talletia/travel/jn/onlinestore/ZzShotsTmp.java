package com.talletia.travel.jn.onlinestore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
public class ZzShotsTmp extends AppTestBase {
	static void shot(Activity a, String name) throws Exception {
		pass(2000);
		View screen = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("/tmp/st/" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void shots() throws Exception {
		Intent pos = new Intent().putExtra("la", 36.6512).putExtra("lo", 117.1201);
		shot(Robolectric.buildActivity(OnlineMarketActivity.class, pos).setup().get(), "market");
		shot(Robolectric.buildActivity(HotelActivity.class, pos).setup().get(), "hotels");
		HotelDetailActivity d = Robolectric.buildActivity(HotelDetailActivity.class, new Intent(pos).putExtra("ID", "2001")).setup().get();
		shot(d, "hotel");
		((android.widget.ListView) d.findViewById(R.id.hotel_show_room_list)).performItemClick(null, 0, 0);
		shot(Robolectric.buildActivity(HotelOrderFormActivity.class, org.robolectric.Shadows.shadowOf(d).getNextStartedActivity()).setup().get(), "hotelform");
		shot(Robolectric.buildActivity(OnlineMarketSingleCateActivity.class, new Intent().putExtra("ID", "3001")).setup().get(), "meal");
		shot(Robolectric.buildActivity(OnlineMarketRestaurantActivity.class, new Intent(pos).putExtra("ID", "3001")).setup().get(), "restaurant");
	}
}
