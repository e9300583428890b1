/*
 * Drives the collections screen under Robolectric. The first test logs in, adds one scenic
 * collection through the server API and opens the screen from the personal centre. For each of the
 * five tabs it taps the tab, waits until the title shows the expected count, taps a row and checks
 * which detail activity starts and with which extras. The second test logs in a user with no
 * collections and checks the zero counts and the empty-list messages. The helper tab returns a
 * tab's list only after its title has updated, and started takes the next started intent and
 * checks its target class.
 */
package com.talletia.travel.jn.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.convenient.TravelInformationDetailActivity;
import com.talletia.travel.jn.home.bean.TravelNoteInfo;
import com.talletia.travel.jn.onlinestore.HotelDetailActivity;
import com.talletia.travel.jn.onlinestore.OnlineMarketRestaurantActivity;
import com.talletia.travel.jn.scenery.SceneryDetailActivity;
import com.talletia.travel.jn.themetravel.ThemeTravelDetailNewActivity;
import com.talletia.travel.jn.travelnote.TravelNoteDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My collections, five tabs with their counts, each row opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest extends MyScreensTestBase {

	@Test
	public void listsWhatWasCollectedPerTabAndOpensTheDetails() {
		logInAs(ACCOUNT, PASSWORD);
		// Must run after logInAs, because collect reads the logged-in account to name the
		// collector.
		collect("1001", "SCENE"); // 趵突泉, as its detail screen collects it; the demo user has 大明湖 already
		MyCollectActivity collect = openFromCenter(R.id.personal_collect_LinLayout);

		// The count of 2 relies on the collect call above; waiting on the title inside tab is what
		// waits for the list to load.
		ListView scenery = tab(collect, R.id.show_scenery_collect, "美景(2)", collect.mCollectSceneryFragment, R.id.person_collect_list);
		assertEquals(2, count(scenery));
		tapRow(scenery, 0);
		Intent next = started(collect, SceneryDetailActivity.class);
		assertEquals("1001", next.getStringExtra("ID"));
		// The -1 default means this assertion also fails if the la extra is missing, so it proves
		// an explicit 0.0 was sent.
		assertEquals(0.0, next.getDoubleExtra("la", -1), 0);

		tapRow(tab(collect, R.id.show_route_collect, "主题(1)", collect.mCollectRouteFragment, R.id.person_collect_list), 0);
		assertEquals("6004", started(collect, ThemeTravelDetailNewActivity.class).getStringExtra("ID"));

		// merchants: the restaurant and the hotel, each opening its own detail
		ListView store = tab(collect, R.id.show_store_collect, "商户(2)", collect.mCollectStoreFragment, R.id.person_collect_list);
		// Rows 0 and 1 of the same list start different activities, so each row's merchant kind
		// chooses the target screen.
		tapRow(store, 0);
		assertEquals("3002", started(collect, OnlineMarketRestaurantActivity.class).getStringExtra("ID"));
		tapRow(store, 1);
		assertEquals("2001", started(collect, HotelDetailActivity.class).getStringExtra("ID"));

		// The travel-note tab's fragment uses its own list id, unlike the scenery, route and
		// merchant tabs.
		tapRow(tab(collect, R.id.show_travelNote_collect, "游记(1)", collect.mCollectTravelNoteFragment, R.id.my_collect_travelnote_list), 0);
		next = started(collect, TravelNoteDetailActivity.class);
		// The note is handed over whole as a Serializable extra rather than by id.
		assertEquals("夏夜泛舟大明湖", ((TravelNoteInfo) next.getSerializableExtra("travelnoteinfo")).getTitle());
		assertEquals(1, next.getIntExtra("collecNum", 0));

		tapRow(tab(collect, R.id.show_travelNews_collect, "资讯(1)", collect.mCollectTravelNewsFragment, R.id.information_listview), 0);
		assertEquals("9002", started(collect, TravelInformationDetailActivity.class).getStringExtra("ID"));
	}

	@Test
	public void aUserWithoutCollectionsSeesEmptyTabs() {
		// The third user has no collect call made for it, so every tab should stay empty.
		logInAs(ACCOUNT3, PASSWORD3);
		MyCollectActivity collect = openFromCenter(R.id.personal_collect_LinLayout);
		assertEquals(0, count(tab(collect, R.id.show_scenery_collect, "美景(0)", collect.mCollectSceneryFragment, R.id.person_collect_list)));
		// shown returns null for a hidden message, so this checks visibility as well as text.
		assertEquals("收藏的美景为空", shown(collect.mCollectSceneryFragment, R.id.no_user_collect_data_txt));
		tab(collect, R.id.show_store_collect, "商户(0)", collect.mCollectStoreFragment, R.id.person_collect_list);
		assertEquals("收藏的商户为空", shown(collect.mCollectStoreFragment, R.id.no_user_collect_data_txt));
	}

	/** Taps a tab, waits for its title to carry the count and returns the tab's list. */
	private static ListView tab(MyCollectActivity collect, int tabId, final String title, Fragment page, int listId) {
		// Final so the anonymous Condition can read it while polling.
		final TextView tab = (TextView) collect.findViewById(tabId);
		tab.performClick();
		// On timeout the failure message shows both the expected and the actual title.
		assertTrue(title + " / " + tab.getText(), waitFor(new Condition() {
			public boolean holds() {
				return title.equals(tab.getText().toString());
			}
		}));
		// The fragment's view is read only after the wait, once its data has loaded.
		return rows(page.getView(), listId);
	}

	private static String shown(Fragment page, int textId) {
		TextView text = (TextView) page.getView().findViewById(textId);
		// A hidden view yields null so that it never equals an expected string.
		return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
	}

	private static Intent started(MyCollectActivity collect, Class<?> screen) {
		// Robolectric's getNextStartedActivity removes the intent it returns, so calls must follow
		// the taps one for one and in order.
		Intent next = shadowOf(collect).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}
}
