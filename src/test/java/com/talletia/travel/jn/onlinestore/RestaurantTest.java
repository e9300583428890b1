/*
 * Drives the restaurant list and a restaurant's detail under Robolectric. The list test starts
 * CateActivity with a fixed latitude and longitude, waits for six rows and the filter bar, stops
 * and restarts the activity around a login, then picks a category and checks the filtered rows and
 * the intent a row starts. The detail test steps the lifecycle by hand so it can tap before the
 * data arrives, then checks the texts and what the map, phone, collect, comments, share and
 * nearby-grid taps do. clickInDialog is shared by this class's package.
 */
package com.talletia.travel.jn.onlinestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The restaurants list with its filters, and a restaurant's detail with its actions. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantTest extends AppTestBase {

	@Test
	public void listsAndFiltersRestaurantsNearestFirst() {
		// la/lo are the point distances are measured from; the longitude 117.1201 shows up again
		// in the intent a row starts.
		Intent start = new Intent().putExtra("la", 36.6512).putExtra("lo", 117.1201);
		ActivityController<CateActivity> screen = Robolectric.buildActivity(CateActivity.class, start).setup();
		final CateActivity list = screen.get();
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.restaurant_list)).getRefreshableView();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// The adapter counts one row ahead of the data, so 1 + 6 means six restaurants and
				// data starts at position 1; the option_item_title check also waits for the filter
				// bar.
				return rows.getAdapter().getCount() == 1 + 6 && list.findViewById(R.id.option_item_title) != null;
			}
		}));
		// logging in meanwhile reloads the list on return, under the same filter bar
		ViewGroup bar = (ViewGroup) list.findViewById(R.id.options_item_parent_layout3);
		// Remembered so the test can tell the bar is not filled a second time when the list
		// reloads.
		int cells = bar.getChildCount();
		// pause and stop, then restart, start and resume, mimic leaving the screen and coming
		// back, with the login done while it is stopped.
		screen.pause().stop();
		logIn();
		screen.restart().start().resume();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return rows.getAdapter().getCount() == 1 + 6;
			}
		}));
		pass(500);
		// Same child count as before the login: the reload keeps the bar instead of adding cells
		// to it.
		assertEquals(cells, bar.getChildCount());
		// Item 1 is the first and nearest restaurant, at "1.0km" from the given position.
		assertEquals("鲁味斋", ((BaseInfo) rows.getAdapter().getItem(1)).getName());
		assertEquals("1.0km", ((BaseInfo) rows.getAdapter().getItem(1)).getDistance());

		// category "鲁菜": the stand-in's three Shandong-cuisine restaurants
		list.findViewById(R.id.option_item_parent_layout).performClick();
		// The opened menu is the first child of activity_options_view3; the category under test is
		// its item 1.
		ListView menu = (ListView) ((ViewGroup) list.findViewById(R.id.activity_options_view3)).getChildAt(0);
		assertEquals("鲁菜", menu.getAdapter().getItem(1));
		// Choosing item 1 reloads the list to three restaurants, hence the wait for 1 + 3.
		menu.performItemClick(null, 1, 1);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return rows.getAdapter().getCount() == 1 + 3;
			}
		}));
		assertEquals("明湖楼", ((BaseInfo) rows.getAdapter().getItem(2)).getName());

		// Position 2, the second filtered restaurant, starts the detail with ID "3003" and passes
		// the longitude on.
		rows.performItemClick(null, 2, 2);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(OnlineMarketRestaurantActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3003", next.getStringExtra("ID"));
		assertEquals(117.1201, next.getDoubleExtra("lo", 0), 1e-6);
	}

	@Test
	public void showsARestaurantAndItsActions() {
		// Logged in first, since the collect tap below expects the "收藏成功" toast.
		logIn();
		Intent start = new Intent().putExtra("ID", "3001").putExtra("la", 36.6512).putExtra("lo", 117.1201);
		// create() only, with no start or resume, so the taps below happen before the restaurant's
		// data can arrive.
		ActivityController<OnlineMarketRestaurantActivity> screen = Robolectric.buildActivity(OnlineMarketRestaurantActivity.class, start).create();
		// taps on the map and share before the restaurant has arrived do nothing
		screen.get().findViewById(R.id.onlineshop_location_more_img).performClick();
		screen.get().findViewById(R.id.page_details_share_Img).performClick();
		// null means neither tap started an activity; whether the share tap showed a dialog is not
		// checked here.
		assertNull(shadowOf(screen.get()).getNextStartedActivity());
		// The rest of the lifecycle is run by hand, including postCreate, which setup() would also
		// have run.
		final OnlineMarketRestaurantActivity detail = screen.start().postCreate(null).resume().visible().get();
		final GridView near = (GridView) detail.findViewById(R.id.onlineshop_nearCate_gridview);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// Waits for the nearby grid's adapter and a non-empty comment count, both set from
				// the loaded data.
				return near.getAdapter() != null && ((TextView) detail.findViewById(R.id.comment_num)).length() > 0;
			}
		}));
		List<String> texts = visibleTexts(detail);
		// The first five texts: name, address, the map label, phone number and the phone label.
		assertEquals("[鲁味斋, 济南市历下区泉城路180号, 地图, 0531-86110000, 电话]", texts.subList(0, 5).toString());
		assertTrue(texts.contains("(1)") && texts.contains("九转大肠做得地道，就是要排队。"));
		assertEquals(4, near.getAdapter().getCount());

		detail.findViewById(R.id.onlineshop_location_more_img).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(PublicBaiduMapActivity.class.getName(), map.getComponent().getClassName());
		// The map gets the restaurant's own coordinates, 36.6605 and 117.1200, not the position
		// passed in.
		assertEquals(36.6605, map.getDoubleExtra("latitude", 0), 1e-6);
		assertEquals(117.1200, map.getDoubleExtra("longitude", 0), 1e-6);

		detail.findViewById(R.id.restaurant_phone_img).performClick();
		// The phone tap opens a dialog; tapping its "拨打…" option starts an intent with a tel: URI
		// of the same number.
		clickInDialog("拨打0531-86110000");
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals("tel:0531-86110000", call.getDataString());

		detail.findViewById(R.id.page_details_collect_Img).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// The collect result comes back asynchronously, so the test waits until the latest
				// toast reads "收藏成功".
				return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
			}
		}));

		detail.findViewById(R.id.comment_loadmore).performClick();
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(PublicCommentsActivity.class.getName(), comments.getComponent().getClassName());
		// The comments screen is told which kind of object the comments belong to.
		assertEquals("RESTAURANT", comments.getStringExtra("objectkey"));

		detail.findViewById(R.id.page_details_share_Img).performClick();
		// With data loaded, share shows a dialog rather than starting an activity.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		near.performItemClick(null, 1, 1);
		// Nearby item 1 starts restaurant "3004".
		assertEquals("3004", shadowOf(detail).getNextStartedActivity().getStringExtra("ID"));
	}

	/** Taps the view showing the text in the dialog shown last. */
	static void clickInDialog(String text) {
		ArrayList<View> found = new ArrayList<View>();
		// Searches the whole window of the last dialog, starting at its decor view, for views
		// whose text matches.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Exactly one match is required, with the text as the failure message, so an ambiguous
		// dialog fails instead of tapping the wrong view.
		assertEquals(text, 1, found.size());
		found.get(0).performClick();
	}
}
