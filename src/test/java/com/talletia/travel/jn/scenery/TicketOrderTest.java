/*
 * Books tickets from a spot's detail: the reserve button first demands a login, then starts the
 * order form with the spot's name. The form's play date is picked on the calendar screen and
 * handed back through receiveResult. The form's checks are driven one at a time by filling in
 * fields and reading each toast, and tickets are added with the rows' add buttons. The order is
 * placed twice, first with PayAgent answering unpaid and then paid. The success screen and the
 * order detail are built from the intents each screen starts, so the order code and the date flow
 * through to the final check.
 */
package com.talletia.travel.jn.scenery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.PublicCalendarActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.person.MyOrderDetailActivity;

import java.util.Calendar;

import net.solvalia.pay.PayAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Book a spot's tickets from its detail, check the form, order, pay, the success screen. */
@RunWith(RobolectricTestRunner.class)
public class TicketOrderTest extends AppTestBase {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void next(OrderFormActivity form, String toast) {
		// Toasts are reset first, so a toast left over from an earlier check cannot satisfy the
		// assertion; pass(100) gives the click's check time to post its own toast.
		ShadowToast.reset();
		form.findViewById(R.id.next_btn).performClick();
		pass(100);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void booksChecksTheFormOrdersAndPays() {
		SceneryDetailActivity detail = SceneryDetailTest.open("1001");
		detail.findViewById(R.id.details_immediately_reserve_btn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		logIn();
		detail.findViewById(R.id.details_immediately_reserve_btn).performClick();
		Intent start = shadowOf(detail).getNextStartedActivity();
		assertEquals("趵突泉", start.getStringExtra("name"));

		final OrderFormActivity form = Robolectric.buildActivity(OrderFormActivity.class, start).setup().get();
		final ListView tickets = (ListView) form.findViewById(R.id.ticket_listview);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// getChildCount, not the adapter count, so the three ticket rows exist as laid-out
				// views whose add buttons can be clicked later; the button is also waited on until
				// it is enabled.
				return tickets.getChildCount() == 3 && form.findViewById(R.id.next_btn).isEnabled();
			}
		}));
		assertTrue(SceneryDetailTest.text(form, R.id.cate_notice_content_txt).contains("持身份证可现场换票"));

		// the play date from the calendar: the 15th of next month
		form.findViewById(R.id.date_select_view).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		// singleable asks the calendar for single-date mode, whose result comes back under the key
		// "single".
		assertTrue(pick.getBooleanExtra("singleable", false));
		PublicCalendarActivity calendar = Robolectric.buildActivity(PublicCalendarActivity.class, pick).setup().get();
		ListView months = (ListView) calendar.findViewById(R.id.pickerView);
		// The month list's view at position 1 is taken as next month, which matches the date
		// computed below from the current month plus one.
		SceneryDetailTest.find(months.getAdapter().getView(1, null, months), "15").performClick();
		calendar.findViewById(R.id.confirm_btn).performClick();
		assertTrue(calendar.isFinishing());
		Calendar day = Calendar.getInstance();
		day.add(Calendar.MONTH, 1);
		// Calendar.MONTH is zero-based, hence the +1; if the current month is December, add rolls
		// the year over, so the string becomes the next year's January 15th.
		String date = String.format("%4d-%02d-15", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
		assertEquals(date, shadowOf(calendar).getResultIntent().getStringExtra("single"));
		// The calendar's result intent is delivered to the form as the result of the original pick
		// intent, and the form's date field then shows that date.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
		assertEquals(date, SceneryDetailTest.text(form, R.id.date_select_view));

		// the checks, in order
		type(form, R.id.name_edittext, "张三");
		// A seven-digit number fails the phone check. The next number, eleven digits with spaces,
		// passes, since the toast that follows concerns the id.
		type(form, R.id.phone_edittext, "1380000");
		next(form, "请输入有效电话号码");
		type(form, R.id.phone_edittext, "139 1234 5678");
		// The two id numbers differ only in their last character; the first is refused and the
		// second accepted, so the check covers the final digit.
		type(form, R.id.id_edittext, "370102199003071230");
		next(form, "请输入有效身份证号码");
		type(form, R.id.id_edittext, "370102199003071238");
		// With every field valid, the last check is that at least one ticket is chosen.
		next(form, "请选择门票");

		// two adults (36) and a child (18)
		tickets.getChildAt(0).findViewById(R.id.add_img).performClick();
		tickets.getChildAt(0).findViewById(R.id.add_img).performClick();
		tickets.getChildAt(1).findViewById(R.id.add_img).performClick();
		// Two taps on the first row and one on the second give 2 × 36 + 18 = 90, shown with one
		// decimal and the yuan suffix.
		assertEquals("90.0元", SceneryDetailTest.text(form, R.id.total_price_text));

		// the stand-in creates the order, the pay stand-in answers unpaid
		ShadowToast.reset();
		form.findViewById(R.id.next_btn).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return "支付未完成".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		// An unpaid answer leaves the form open, so the same button can be pressed again.
		assertFalse(form.isFinishing());

		// setPaidForTest makes the payment succeed; the finally switches it back, so later tests
		// see unpaid even if the wait fails.
		PayAgent.setPaidForTest(true);
		try {
			form.findViewById(R.id.next_btn).performClick();
			assertTrue(waitFor(new Condition() {
				public boolean holds() {
					return form.isFinishing();
				}
			}));
		} finally {
			PayAgent.setPaidForTest(false);
		}
		Intent success = shadowOf(form).getNextStartedActivity();
		assertEquals("90.0", success.getStringExtra("price"));
		String code = success.getStringExtra("ordercode");
		// The order code from the success intent is passed on unchanged to the order detail below.
		assertTrue(code.startsWith("JN"));

		OrderFormSuccessActivity done = Robolectric.buildActivity(OrderFormSuccessActivity.class, success).setup().get();
		assertEquals("总计：90.0元", SceneryDetailTest.text(done, R.id.order_success_price));
		done.findViewById(R.id.order_success_detail_btn).performClick();
		Intent order = shadowOf(done).getNextStartedActivity();
		assertEquals(MyOrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(code, order.getStringExtra("order_code"));
		// the order as the stand-in stored it: the lines for the chosen date
		final MyOrderDetailActivity shown = Robolectric.buildActivity(MyOrderDetailActivity.class, order).setup().get();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return visibleTexts(shown).contains("总计：90.0");
			}
		}));
		// The stored order shows the date picked on the calendar, which confirms the form sent the
		// picked day.
		assertTrue(visibleTexts(shown).contains(date));
	}
}
