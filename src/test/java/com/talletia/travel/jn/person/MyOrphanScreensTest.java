/*
 * Opens two activities directly by intent, without logging in, and checks the rows they build.
 * There are four route rows, and the first opens a detail with four date rows. There are also four
 * rows in the old order list, and the first holds a title followed by a no-info text.
 */
package com.talletia.travel.jn.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.travel.jn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens nothing starts open with the rows their code makes. */
@RunWith(RobolectricTestRunner.class)
public class MyOrphanScreensTest extends MyScreensTestBase {

	@Test
	public void myRoutesAndTheOldOrderListOpen() {
		MyTravelRouteActivity routes = open(new Intent(context(), MyTravelRouteActivity.class));
		ListView list = rows(routes.getWindow().getDecorView(), R.id.myroute_list);
		// count subtracts any header rows, while getView(0) below reads raw adapter position 0.
		assertEquals(4, count(list));
		assertEquals("我的路线 1", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		tapRow(list, 0);
		// The detail is built from the intent the tapped route row started.
		MyTravelRouteDetailActivity detail = open(shadowOf(routes).getNextStartedActivity());
		assertEquals(4, count(rows(detail.getWindow().getDecorView(), R.id.date_list)));

		MyOrderFormActivity orders = open(new Intent(context(), MyOrderFormActivity.class));
		list = rows(orders.getWindow().getDecorView(), R.id.my_order_form_listview);
		assertEquals(4, count(list));
		// The order row is read by child position: the title first, then the status text.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
		assertEquals("订单1", ((TextView) row.getChildAt(0)).getText().toString());
		assertEquals("暂无订单信息", ((TextView) row.getChildAt(1)).getText().toString());
	}
}
