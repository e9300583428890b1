package com.talletia.travel.jn.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.onlinestore.HotelActivity;

import net.solvalia.pay.PayAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order's detail and its pay button, scenic and hotel, as the order list opens them. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderDetailActivityTest extends MyScreensTestBase {

	@After
	public void unpaid() {
		// Resets the static paid flag so the next test starts unpaid.
		PayAgent.setPaidForTest(false);
	}

	@Test
	public void scenicOrderShowsItsLinesAndPaysOnlyWhileDue() {
		logInAs(ACCOUNT, PASSWORD);
		// tickets for today are due until the day ends
		String due = order("1001", day(0), null, "100101", "2", "100102", "1");
		final MyOrderDetailActivity detail = open(new Intent(context(), MyOrderDetailActivity.class)
				.putExtra("order_code", due).putExtra("order_status_code", "00"));
		waitForText(detail, R.id.tv_order_detail_totalprice, "总计：90.0");
		assertEquals("趵突泉", text(detail, R.id.tv_order_detail_providername));
		assertEquals(day(0), text(detail, R.id.tv_order_detail_entertime));
		assertEquals("张三", text(detail, R.id.tv_order_detail_username));
		assertEquals("370102198001010011", text(detail, R.id.tv_order_detail_identity));
		ListView lines = (ListView) detail.findViewById(R.id.clv_order_detail_list);
		assertEquals(2, lines.getAdapter().getCount());
		assertEquals("趵突泉儿童票", ((TextView) lines.getAdapter().getView(1, null, lines).findViewById(R.id.tv_order_item_productname)).getText().toString());
		assertTrue(text(detail, R.id.tv_order_detail_notice).contains("济南市历下区趵突泉南路1号"));

		// paying on the detail: unpaid first, then paid; the pay broadcast reloads the detail without the button
		View pay = detail.findViewById(R.id.btn_order_detail_pay);
		assertEquals(View.VISIBLE, pay.getVisibility());
		pay.performClick();
		toast("支付未完成");
		// A failed payment leaves the button shown.
		assertEquals(View.VISIBLE, pay.getVisibility());
		PayAgent.setPaidForTest(true);
		pay.performClick();
		toast("支付成功！");
		// The button hides only after the pay broadcast reloads the detail, not on the click
		// itself, so this waits.
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return detail.findViewById(R.id.btn_order_detail_pay).getVisibility() == View.GONE;
			}
		}));

		// a stored unpaid order past its deadline (the end of its play day) has no pay button
		MyOrderDetailActivity late = open(new Intent(context(), MyOrderDetailActivity.class)
				.putExtra("order_code", "JN20150801090000005").putExtra("order_status_code", "00"));
		waitForText(late, R.id.tv_order_detail_totalprice, "总计：27.0");
		assertEquals(View.GONE, late.findViewById(R.id.btn_order_detail_pay).getVisibility());
	}

	@Test
	public void hotelOrderWordsItsStateAndPays() {
		logInAs(ACCOUNT2, PASSWORD2);
		// waiting for the hotel (a stored order of this user)
		MyOrderHotelDetailActivity waiting = hotel("JN20150720090000003", "95");
		waitForText(waiting, R.id.btn_order_hotel_detail_status, "等待商家确认房间信息");
		// While the hotel confirms, the status button can't be tapped.
		assertFalse(waiting.findViewById(R.id.btn_order_hotel_detail_status).isEnabled());
		// Two nights at 568 make the 1136.0 below.
		assertEquals("豪华大床房（2晚）", text(waiting, R.id.tv_order_hotel_detail_hotelstyle));
		assertEquals("1136.0元", text(waiting, R.id.tv_order_hotel_detail_totalprice));
		ListView guests = (ListView) waiting.findViewById(R.id.clv_order_hotel_detail_username);
		assertEquals(2, guests.getAdapter().getCount());
		assertEquals("王芳", ((TextView) guests.getAdapter().getView(1, null, guests).findViewById(R.id.tv_hotel_detail_item_username)).getText().toString());

		// no rooms left, and an unpaid order past its deadline: both send the user back to the hotels
		rebooks(hotel("JN20150721100000004", "20"), "房源不足，请重新预定");
		rebooks(hotel("JN20150805100000006", "00"), "订单超时，请重新预定");

		// From tomorrow to two days later: two nights, two rooms.
		MyOrderHotelDetailActivity due = hotel(order("2003", day(1), day(3), "200302", "2"), "00");
		waitForText(due, R.id.btn_order_hotel_detail_status, "去支付");
		assertEquals("1032.0元", text(due, R.id.tv_order_hotel_detail_totalprice)); // 258 x 2 rooms x 2 nights
		PayAgent.setPaidForTest(true);
		due.findViewById(R.id.btn_order_hotel_detail_status).performClick();
		toast("支付成功");
		waitForText(due, R.id.btn_order_hotel_detail_status, "已支付");
	}

	private static MyOrderHotelDetailActivity hotel(String code, String status) {
		// as the order list opens it: the order and Home's extras
		return open(new Intent(context(), MyOrderHotelDetailActivity.class).putExtras(homeExtras())
				.putExtra("order_code", code).putExtra("order_status_code", status));
	}

	private static void rebooks(MyOrderHotelDetailActivity detail, String words) {
		waitForText(detail, R.id.btn_order_hotel_detail_status, words);
		detail.findViewById(R.id.btn_order_hotel_detail_status).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(HotelActivity.class.getName(), next.getComponent().getClassName());
		// lo comes from Home's extras and is passed on.
		assertEquals(117.1201, next.getDoubleExtra("lo", 0), 1e-6);
	}
}
