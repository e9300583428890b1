/*
 * Robolectric tests that work the amusement screens through their views and check the intents
 * those screens start. The first test waits for the venue list to fill, filters it by a type
 * picked from the options menu and opens a venue. The second builds the detail screen one
 * lifecycle step at a time so that a tap can be tried before any data arrives, then checks the
 * header texts, the nearby grid and the map, phone, share and comment actions. The third checks
 * only the order form's contact picker. Data loads asynchronously, so each check that depends on
 * it polls with waitFor.
 */
package com.talletia.travel.jn.onlinestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.PublicCommentsActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.baidu.PublicBaiduMapActivity;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Amusement venues, a venue's detail and its (stub) order form. */
@RunWith(RobolectricTestRunner.class)
public class AmusementTest extends AppTestBase {

	@Test
	public void listsFiltersAndOpensAVenue() {
		// la and lo give the user's position; the test later checks that la is passed on to the
		// detail screen.
		Intent start = new Intent().putExtra("la", 36.6512).putExtra("lo", 117.1201);
		final AmusementActivity list = Robolectric.buildActivity(AmusementActivity.class, start).setup().get();
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.onlineshop_specialty_listView)).getRefreshableView();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// The adapter count is one more than the number of venues (1 + 5), which is why
				// the first venue is read at index 1.
				return rows.getAdapter().getCount() == 1 + 5 && list.findViewById(R.id.option_item_title) != null;
			}
		}));
		assertEquals("护城河游船", ((BaseInfo) rows.getAdapter().getItem(1)).getName());
		// type "演艺": the stand-in's two shows
		list.findViewById(R.id.option_item_parent_layout).performClick();
		// The type menu is the first child of the activity_options_view4 container, and entry 1 is
		// the type chosen below.
		ListView menu = (ListView) ((ViewGroup) list.findViewById(R.id.activity_options_view4)).getChildAt(0);
		assertEquals("演艺", menu.getAdapter().getItem(1));
		menu.performItemClick(null, 1, 1);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// After filtering, two venues remain, plus the same extra row.
				return rows.getAdapter().getCount() == 1 + 2;
			}
		}));
		// Position 1 is the first filtered venue, whose ID must be 4002.
		rows.performItemClick(null, 1, 1);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(AmusementDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4002", next.getStringExtra("ID"));
		assertEquals(36.6512, next.getDoubleExtra("la", 0), 1e-6);
	}

	@Test
	public void showsAVenueAndItsActions() {
		Intent start = new Intent().putExtra("ID", "4001").putExtra("la", 36.6512).putExtra("lo", 117.1201);
		// Only create() runs here, so the map tap below happens before start and resume and before
		// any venue data has loaded.
		ActivityController<AmusementDetailActivity> screen = Robolectric.buildActivity(AmusementDetailActivity.class, start).create();
		// a tap on the map before the venue has arrived does nothing
		screen.get().findViewById(R.id.amusement_location_img).performClick();
		// A null next intent means the early tap started nothing.
		assertNull(shadowOf(screen.get()).getNextStartedActivity());
		final AmusementDetailActivity detail = screen.start().postCreate(null).resume().visible().get();
		final GridView near = (GridView) detail.findViewById(R.id.onlineshop_nearAmusement_gridview);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return near.getAdapter() != null && ((TextView) detail.findViewById(R.id.amusement_comment_num)).length() > 0
						&& ((TextView) detail.findViewById(R.id.amusement_titleName)).length() > 0;
			}
		}));
		// The first five visible texts are expected in layout order: name, address, map label,
		// phone number, phone label.
		assertEquals("[大明湖夜游船, 济南市历下区大明湖南门码头, 地图, 0531-86210000, 电话]", visibleTexts(detail).subList(0, 5).toString());
		assertTrue(visibleTexts(detail).contains("夜游很浪漫，古琴好听。"));
		assertEquals(5, near.getAdapter().getCount());
		detail.findViewById(R.id.amusement_location_img).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(PublicBaiduMapActivity.class.getName(), map.getComponent().getClassName());
		// The map is centred on the venue's own latitude, 36.6675, not on the 36.6512 passed in as
		// la.
		assertEquals(36.6675, map.getDoubleExtra("latitude", 0), 1e-6);

		detail.findViewById(R.id.amusement_phone_img).performClick();
		// The phone dialog entry has to be tapped before the dial intent with a tel: URI is
		// started.
		RestaurantTest.clickInDialog("拨打0531-86210000");
		assertEquals("tel:0531-86210000", shadowOf(detail).getNextStartedActivity().getDataString());

		detail.findViewById(R.id.page_details_share_Img).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		detail.findViewById(R.id.search_Comment_More_Info).performClick();
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(PublicCommentsActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("4001", comments.getStringExtra("objectid"));
		// objectid is the venue ID from the start intent, and objectkey names the comment
		// category.
		assertEquals("COMMENTS_ENTERTAINMENT_CODE", comments.getStringExtra("objectkey"));
	}

	@Test
	public void orderFormOpensWithItsContactsPicker() {
		AmusementOrderFormActivity form = Robolectric.buildActivity(AmusementOrderFormActivity.class).setup().get();
		form.findViewById(R.id.get_system_phone_amusement).performClick();
		// The picker is started for a result, so the form can read the contact that comes back.
		assertEquals(Intent.ACTION_PICK, shadowOf(form).getNextStartedActivityForResult().intent.getAction());
	}
}
