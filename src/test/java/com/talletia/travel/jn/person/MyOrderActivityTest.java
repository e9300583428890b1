/*
 * Runs the order list end to end. It logs in, books a fresh ticket order for today through the
 * server API, opens the list from the personal centre and checks the order codes in order, plus
 * each row's pay-time label, button and price. It then checks the filtered views behind each state
 * tab and taps rows to see which detail activity starts. Finally it pays the due order with
 * PayAgent's test switch off and then on. The row helpers add one to each index because adapter
 * position 0 is a header.
 */
package com.talletia.travel.jn.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.person.bean.MyOrderFormBean.OrderData;

import net.solvalia.pay.PayAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My orders by state, the pay deadline, paying from a row, the row opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest extends MyScreensTestBase {

	@After
	public void unpaid() {
		// The pay outcome is static state, so it is reset after each test and the next test starts
		// unpaid even if this one failed midway.
		PayAgent.setPaidForTest(false);
	}

	@Test
	public void listsOrdersByStateDropsExpiredUnpaidOnesAndPays() {
		logInAs(ACCOUNT, PASSWORD);
		// the deadline is the end of the play day: today's tickets are due until tonight, a stored
		// unpaid order of a day gone by is overdue
		String due = order("1001", day(0), null, "100101", "2");
		// A stored unpaid order whose play day has passed, so it should show as expired.
		String overdue = "JN20150801090000005";
		MyOrderActivity orders = openFromCenter(R.id.rl_personal_orders);
		ListView list = rows(orders.getWindow().getDecorView(), R.id.lv_my_order_orders);
		showsOrders(list, due, overdue, "JN20150702101500002", "JN20150601093000001");
		// The pay time depends on when the test runs, so it is matched as any clock time up to 24
		// hours instead of a fixed value.
		assertTrue(text(list, 0, R.id.layout_my_order_item_paytime).matches("付款时间：([01]?\\d|2[0-4]):\\d\\d:\\d\\d"));
		assertEquals("去支付", text(list, 0, R.id.layout_my_order_item_btn));
		// Two tickets total 72, which puts product 100101 at 36 each.
		assertEquals("总价：￥72", text(list, 0, R.id.layout_my_order_item_price));
		assertEquals("付款时间：订单已过期", text(list, 1, R.id.layout_my_order_item_paytime));
		// An expired order hides its pay button rather than disabling it.
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.layout_my_order_item_btn).getVisibility());
		assertEquals("未使用", text(list, 2, R.id.layout_my_order_item_paytime));

		orders.findViewById(R.id.tv_my_order_need_pay).performClick();
		showsOrders(list, due);
		orders.findViewById(R.id.tv_my_order_paid).performClick();
		showsOrders(list, "JN20150702101500002");
		orders.findViewById(R.id.tv_my_order_used).performClick();
		showsOrders(list, "JN20150601093000001");
		assertEquals("已使用", text(list, 0, R.id.layout_my_order_item_paytime));
		// a hotel row opens the hotel detail with Home's extras, a scenic row the scenic detail
		orders.findViewById(R.id.tv_my_order_all).performClick();
		showsOrders(list, due, overdue, "JN20150702101500002", "JN20150601093000001");
		tapRow(list, 2);
		Intent detail = shadowOf(orders).getNextStartedActivity();
		assertEquals(MyOrderHotelDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("01", detail.getStringExtra("order_status_code"));
		// The hotel detail gets the centre's latitude from homeExtras, 36.6512.
		assertEquals(36.6512, detail.getDoubleExtra("la", 0), 1e-6);
		// The used order's row button, not its row, opens the scenic detail keyed by the order
		// code.
		row(list, 3).findViewById(R.id.layout_my_order_item_btn).performClick();
		detail = shadowOf(orders).getNextStartedActivity();
		assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("JN20150601093000001", detail.getStringExtra("order_code"));

		// the pay button asks the server for the order's transaction number and pays it
		orders.findViewById(R.id.tv_my_order_need_pay).performClick();
		showsOrders(list, due);
		row(list, 0).findViewById(R.id.layout_my_order_item_btn).performClick();
		// With the switch off, the payment comes back cancelled, and the toast carries the
		// returned code and message.
		toast("code:cancelmsg:支付未完成");
		PayAgent.setPaidForTest(true);
		row(list, 0).findViewById(R.id.layout_my_order_item_btn).performClick();
		toast("支付成功！");
		// Paid status is read from the server, so it is marked there before the paid tab is
		// reloaded.
		server.markPaid(due); // the gateway's notice to the server
		orders.findViewById(R.id.tv_my_order_paid).performClick();
		showsOrders(list, due, "JN20150702101500002");
		orders.findViewById(R.id.tv_my_order_need_pay).performClick();
		// With no codes, showsOrders waits for an empty list; the no-order view must then be
		// visible.
		showsOrders(list);
		assertEquals(View.VISIBLE, orders.findViewById(R.id.tv_my_order_noorder).getVisibility());
	}

	private static void showsOrders(final ListView list, final String... codes) {
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// count excludes header rows, so this compares data rows with the expected codes.
				if (count(list) != codes.length) {
					return false;
				}
				for (int i = 0; i < codes.length; i++) {
					// Adapter position i+1 skips the header row.
					if (!codes[i].equals(((OrderData) list.getAdapter().getItem(i + 1)).getOrderCode())) {
						return false;
					}
				}
				return true;
			}
		}));
	}

	private static View row(ListView list, int i) {
		// Each call builds a fresh row view from the adapter, so it always reflects the current
		// data.
		return list.getAdapter().getView(i + 1, null, list);
	}

	private static String text(ListView list, int i, int id) {
		return ((TextView) row(list, i).findViewById(id)).getText().toString();
	}
}
