/*
 * Drives the store's search, as the hotels' and restaurants' search icons open it, plus the
 * generic order form and pay summary. A shared helper types words, fires the keyboard's search
 * action and waits for rows. The hotel test searches near a given position, checks the nearest
 * result and its intent, then hands that result to OrderFormActivity, raises the quantity and
 * checks the pay summary built from the form's intent. The restaurant test opens the search from
 * the restaurant list's icon and checks a single match.
 */
package com.talletia.travel.jn.onlinestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.PublicOrderFormPayActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The store's search as the hotels' and restaurants' search icons open it; the generic order form and pay summary. */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchTest extends AppTestBase {

	/** Types the words in the store's search and waits for its first rows. */
	private static ListView search(OnLineSearchActivity search, String words) {
		EditText box = (EditText) search.findViewById(R.id.travelnote_search_edittext);
		box.setText(words);
		// Runs the box's editor action as the keyboard's search key would, which starts the
		// search.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		final ListView rows = ((PullToRefreshListView) search.findViewById(R.id.travelnote_search_result_list)).getRefreshableView();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// More than one row means at least one result beyond the leading row; callers
				// check exact counts themselves.
				return rows.getAdapter().getCount() > 1;
			}
		}));
		return rows;
	}

	@Test
	public void searchesHotelsNearThePositionAndOrdersOne() {
		// SEARCH_TYPE chooses hotels; la/lo set the point distances are measured from.
		Intent start = new Intent().putExtra("SEARCH_TYPE", "HOTEL").putExtra("la", 36.6512).putExtra("lo", 117.1201);
		OnLineSearchActivity search = Robolectric.buildActivity(OnLineSearchActivity.class, start).setup().get();
		ListView rows = search(search, "酒店");
		// the stand-in's hotels whose texts hold the words, nearest first
		assertEquals(1 + 4, rows.getAdapter().getCount());
		// Texts 2 to 7 are the nearest hotel's name, class, address, price, district and distance
		// 467m.
		assertEquals("[泉城大酒店, 五星级, 济南市历下区泺源大街66号, ￥568, 历下区, 467m]", visibleTexts(search).subList(2, 8).toString());
		BaseInfo first = (BaseInfo) rows.getAdapter().getItem(1);
		rows.performItemClick(null, 1, 1);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(HotelDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2001", next.getStringExtra("ID"));

		// The form takes the listed BaseInfo whole as "item_detail".
		OrderFormActivity form = Robolectric.buildActivity(OrderFormActivity.class, new Intent().putExtra("item_detail", first)).setup().get();
		// One plus tap from the starting quantity of 1 makes 2.
		form.findViewById(R.id.add_cate_order_form_img).performClick();
		form.findViewById(R.id.cate_immediately_reserve_btn).performClick();
		Intent pay = shadowOf(form).getNextStartedActivity();
		assertEquals(PublicOrderFormPayActivity.class.getName(), pay.getComponent().getClassName());
		PublicOrderFormPayActivity summary = Robolectric.buildActivity(PublicOrderFormPayActivity.class, pay).setup().get();
		// The whole text list is compared: unit price 568 × quantity 2 = 1136.0, and the amount to
		// pay equals that total.
		assertEquals("[订单支付, 泉城大酒店, 单价：￥, 568, 数量, 2, 总价, ￥, 1136.0, 应付：￥, 1136.0]", visibleTexts(summary).toString());
	}

	@Test
	public void searchesRestaurantsAndOpensOne() {
		CateActivity restaurants = Robolectric.buildActivity(CateActivity.class,
				new Intent().putExtra("la", 36.6512).putExtra("lo", 117.1201)).setup().get();
		final ListView all = ((PullToRefreshListView) restaurants.findViewById(R.id.restaurant_list)).getRefreshableView();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return all.getAdapter().getCount() == 1 + 6;
			}
		}));
		// The search icon starts the store search; its intent is passed unchanged into the
		// activity built below.
		restaurants.findViewById(R.id.green_public_img).performClick();
		final OnLineSearchActivity search = Robolectric.buildActivity(OnLineSearchActivity.class,
				shadowOf(restaurants).getNextStartedActivity()).setup().get();
		ListView rows = search(search, "泉水");
		// only the restaurant whose texts hold the words; the list's end asks for a next page, which is empty
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// Waits until no visible text contains "正在加载", so the next-page load at the list's
				// end has finished before rows are counted.
				return !visibleTexts(search).toString().contains("正在加载");
			}
		}));
		// One restaurant after the leading row; the empty next page added none.
		assertEquals(1 + 1, rows.getAdapter().getCount());
		rows.performItemClick(null, 1, 1);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(OnlineMarketRestaurantActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3005", next.getStringExtra("ID"));
	}
}
