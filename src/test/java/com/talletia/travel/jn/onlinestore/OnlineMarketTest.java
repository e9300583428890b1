/*
 * Drives the market screen under Robolectric and checks what it shows and what each tap starts.
 * The first test reaches the market through the home screen's button and builds it from that very
 * start intent. It waits for both lists to get adapters, then checks the visible texts and the
 * screen and extras each hot item, recommendation and the search box start. The second test builds
 * the market with no intent and checks that its list fills and the activity stays open. Both tests
 * finish and destroy the activity they built.
 */
package com.talletia.travel.jn.onlinestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.HomeActivity;
import com.talletia.travel.jn.home.HomeSearchActivity;
import com.talletia.travel.jn.scenery.SceneryDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The market home from Home's button: hot sales and "guess you like", each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMarketTest extends AppTestBase {

	@Test
	public void showsHotSalesAndGuessYouLikeNearThePosition() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		pass(500);
		home.findViewById(R.id.home_onlinemarket_btn).performClick();
		// getNextStartedActivity pops the intent the click queued, so the market below is built
		// from exactly the extras home put in it; calling it again would return the next started
		// activity, not this one.
		Intent start = shadowOf(home).getNextStartedActivity();
		assertEquals(OnlineMarketActivity.class.getName(), start.getComponent().getClassName());
		// The controller is kept so the test can destroy the activity at the end; setup() runs the
		// lifecycle through create, start, resume and visible.
		ActivityController<OnlineMarketActivity> c = Robolectric.buildActivity(OnlineMarketActivity.class, start).setup();
		OnlineMarketActivity market = c.get();
		GridView hot = (GridView) market.findViewById(R.id.hot_business);
		ListView like = (ListView) market.findViewById(R.id.onlineshop_listView);
		// Texts are read only after both lists have an adapter, since the lists are filled after
		// setup returns.
		waitForLists(hot, like);
		// hot sales: the stand-in's five best sellers; guess you like: recommended items nearest first
		List<String> texts = visibleTexts(market);
		// The text right after the hot-sales heading is the first hot item, so this pins the
		// grid's order as well as its contents.
		assertEquals("老济南把子肉", texts.get(texts.indexOf("热销推荐") + 1));
		// Seven texts from the heading on: the heading, the first recommendation's name, address,
		// price split into "￥568" and "起", distance "467m", then the first text of the next row,
		// which pins the row order.
		assertEquals("[猜你喜欢, 泉城大酒店, 济南市历下区泺源大街66号, ￥568, 起, 467m, 趵突泉]",
				texts.subList(texts.indexOf("猜你喜欢"), texts.indexOf("猜你喜欢") + 7).toString());

		// A null view still reaches the item click listener, which routes by position; position 0
		// is the first hot item.
		hot.performItemClick(null, 0, 0);
		Intent next = shadowOf(market).getNextStartedActivity();
		assertEquals(OnlineMarketRestaurantActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3002", next.getStringExtra("ID"));
		// The position is passed on to the restaurant screen: latitude 36.6512, compared within
		// 1e-6.
		assertEquals(36.6512, next.getDoubleExtra("la", 0), 1e-6);
		// Each row is position, expected screen class and expected ID: the recommendations mix a
		// hotel, a scenery item and a set meal, and each click must route by the item's kind.
		String[][] rows = {{"0", HotelDetailActivity.class.getName(), "2001"}, {"1", SceneryDetailActivity.class.getName(), "1001"},
				{"2", OnlineMarketSingleCateActivity.class.getName(), "3001"}};
		for (String[] row : rows) {
			like.performItemClick(null, Integer.parseInt(row[0]), 0);
			// The intent is taken right after each click, so positions and started screens stay
			// paired.
			next = shadowOf(market).getNextStartedActivity();
			assertEquals(row[1], next.getComponent().getClassName());
			assertEquals(row[2], next.getStringExtra("ID"));
		}
		// the search box opens the global search, which opens every kind of item
		market.findViewById(R.id.onlineshop_cate_search_edt).performClick();
		next = shadowOf(market).getNextStartedActivity();
		assertEquals(HomeSearchActivity.class.getName(), next.getComponent().getClassName());
		// finish then destroy ends the activity the controller built, so it does not carry into
		// the next test.
		market.finish();
		c.destroy();
	}

	@Test
	public void findsItsOwnPositionAndStaysOpen() {
		// Built with no intent extras, so no la/lo reaches it; the test checks only that the lists
		// still load and the activity does not finish itself.
		ActivityController<OnlineMarketActivity> c = Robolectric.buildActivity(OnlineMarketActivity.class).setup();
		OnlineMarketActivity market = c.get();
		ListView like = (ListView) market.findViewById(R.id.onlineshop_listView);
		waitForLists((GridView) market.findViewById(R.id.hot_business), like);
		pass(200);
		assertFalse(market.isFinishing());
		assertEquals(11, like.getCount());
		market.finish();
		c.destroy();
	}

	/**
	 * Blocks until both lists have adapters and fails the test if waitFor returns false; the
	 * parameters are final so the anonymous Condition can read them.
	 */
	private static void waitForLists(final GridView hot, final ListView like) {
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return hot.getAdapter() != null && like.getAdapter() != null;
			}
		}));
	}
}
