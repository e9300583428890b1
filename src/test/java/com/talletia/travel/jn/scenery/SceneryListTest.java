/*
 * Starts the scenic spots list from Home's button and checks the first page, a row's distance and
 * picture, loading the next page by scrolling, filtering by type, and the intent that opens a
 * detail. The second test builds the list with no extras at all, so no position is known, and
 * checks the distance placeholder instead. Counts are read from the wrapped ListView's adapter,
 * which holds one row ahead of the spots; that is why spot positions start at 1.
 */
package com.talletia.travel.jn.scenery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.HomeActivity;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scenic spots list from Home's first button: filters, pages of 8, distance, detail. */
@RunWith(RobolectricTestRunner.class)
public class SceneryListTest extends AppTestBase {

	@Test
	public void listsFiltersPagesAndOpensTheDetail() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// pass(500) gives Home's startup time to run before the tap, so the list intent carries a
		// position in la and lo.
		pass(500);
		home.findViewById(R.id.home_scenery_btn).performClick();
		Intent start = shadowOf(home).getNextStartedActivity();
		assertEquals(SceneryListViewActivity.class.getName(), start.getComponent().getClassName());
		assertEquals(36.6512, start.getDoubleExtra("la", 0), 1e-6);

		final SceneryListViewActivity list = Robolectric.buildActivity(SceneryListViewActivity.class, start).setup().get();
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.scenery_listview)).getRefreshableView();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// The first page's eight spots plus the leading row make 1 + 8. Waiting for
				// option_item_title as well makes sure the filter bar exists before it is clicked
				// below.
				return rows.getAdapter().getCount() == 1 + 8 && list.findViewById(R.id.option_item_title) != null;
			}
		}));
		// the first row and its distance from the point Home was at (36.6512,117.1201)
		assertEquals("趵突泉", ((BaseInfo) rows.getAdapter().getItem(1)).getName());
		View first = rows.getAdapter().getView(1, null, rows);
		// The distance is measured from the la/lo in the start intent to the spot and shown with
		// one decimal and a km suffix.
		assertEquals("1.0km", ((TextView) first.findViewById(R.id.show_scenicSpot_distance_txt)).getText().toString());
		// its picture from the file server
		ImageView picture = (ImageView) first.findViewById(R.id.show_scenery_img);
		// ImageLoader records the URI it is loading for each view, so the row's picture request
		// can be checked without downloading anything.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(picture).startsWith("http://203.0.113.10:8090/"));

		// scrolling to the end loads the second page: the stand-in's other two spots
		rows.setSelection(8);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return rows.getAdapter().getCount() == 1 + 10;
			}
		}));

		// filter by type "泉水园林": only the stand-in's three springs
		list.findViewById(R.id.option_item_parent_layout).performClick();
		// The options view's first child is the type menu, and its item at position 1 is checked
		// by text before it is tapped.
		ListView menu = (ListView) ((ViewGroup) list.findViewById(R.id.activity_scenery_options_view)).getChildAt(0);
		assertEquals("泉水园林", menu.getAdapter().getItem(1));
		menu.performItemClick(null, 1, 1);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return rows.getAdapter().getCount() == 1 + 3;
			}
		}));
		// After the choice, the bar's title shows the chosen type, and the list is rebuilt with
		// only the three matching spots.
		assertEquals("泉水园林", ((TextView) list.findViewById(R.id.option_item_title)).getText().toString());
		assertEquals("黑虎泉", ((BaseInfo) rows.getAdapter().getItem(2)).getName());

		// a row opens the spot's detail with the list's position
		rows.performItemClick(null, 2, 2);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(SceneryDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1004", detail.getStringExtra("ID"));
		assertEquals(117.1201, detail.getDoubleExtra("lo", 0), 1e-6);
	}

	@Test
	public void showsNoDistanceWithoutAPosition() {
		SceneryListViewActivity list = Robolectric.buildActivity(SceneryListViewActivity.class).setup().get();
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.scenery_listview)).getRefreshableView();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return rows.getAdapter().getCount() == 1 + 8;
			}
		}));
		View first = rows.getAdapter().getView(1, null, rows);
		// Built without la/lo, the list has no position, so every row shows the unknown-distance
		// text instead of a number.
		assertEquals("未知距离", ((TextView) first.findViewById(R.id.show_scenicSpot_distance_txt)).getText().toString());
	}
}
