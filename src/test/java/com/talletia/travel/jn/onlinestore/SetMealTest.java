/*
 * Opens the set-meal screen with only an ID extra, as the market's recommendations do, and waits
 * for its comment count to load. It checks the meal's name and price, its table and the map
 * intent. It then follows the reserve button into CateOrderFormActivity, built from the started
 * intent, and checks quantity and total after plus and minus taps.
 */
package com.talletia.travel.jn.onlinestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.baidu.PublicBaiduMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A restaurant's set meal as the market's "guess you like" opens it (ID only), and its order form. */
@RunWith(RobolectricTestRunner.class)
public class SetMealTest extends AppTestBase {

	@Test
	public void opensFromTheIdAndOrdersTheSetMeal() {
		// Only "ID" is passed, with no la/lo.
		final OnlineMarketSingleCateActivity meal = Robolectric.buildActivity(OnlineMarketSingleCateActivity.class,
				new Intent().putExtra("ID", "3001")).setup().get();
		final TextView comments = (TextView) meal.findViewById(R.id.cate_comment_num);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// The count reads like "(1)" once loaded, so a leading "(" marks that data has
				// arrived.
				return comments.getText().toString().startsWith("(");
			}
		}));
		// the first of the restaurant's set meals, and all of them in the table
		assertEquals("[鲁菜经典双人餐, ￥, 198]", visibleTexts(meal).subList(0, 3).toString());
		assertEquals("(1)", comments.getText().toString());
		TableLayout table = (TableLayout) meal.findViewById(R.id.cate_detail_table);
		// Two child rows in the table; the third cell of row 1 reads "388元".
		assertEquals(2, table.getChildCount());
		assertEquals("388元", ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(2)).getText().toString());

		meal.findViewById(R.id.setbaidu_site).performClick();
		Intent map = shadowOf(meal).getNextStartedActivity();
		assertEquals(PublicBaiduMapActivity.class.getName(), map.getComponent().getClassName());
		// The map opens at latitude 36.6605, the same value the restaurant detail sends, so the
		// meal is mapped at its restaurant.
		assertEquals(36.6605, map.getDoubleExtra("latitude", 0), 1e-6);

		meal.findViewById(R.id.details_immediately_reserve).performClick();
		Intent order = shadowOf(meal).getNextStartedActivity();
		assertEquals(CateOrderFormActivity.class.getName(), order.getComponent().getClassName());
		// The form is built from the very intent the reserve tap started.
		CateOrderFormActivity form = Robolectric.buildActivity(CateOrderFormActivity.class, order).setup().get();
		form.findViewById(R.id.add_cate_order_form_img).performClick();
		form.findViewById(R.id.add_cate_order_form_img).performClick();
		form.findViewById(R.id.sub_cate_order_form_img).performClick();
		// Plus, plus, minus from a starting quantity of 1 gives 1 + 1 + 1 − 1 = 2, and the total
		// is 2 × 198 = 396.0, shown as a double.
		assertEquals("2", ((TextView) form.findViewById(R.id.num_cate_order_form_txt)).getText().toString());
		assertEquals("396.0", ((TextView) form.findViewById(R.id.cate_show_all_price_txt)).getText().toString());
	}
}
