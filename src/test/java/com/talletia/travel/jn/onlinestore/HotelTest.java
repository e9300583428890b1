/*
 * Tests the hotel list, a hotel's rooms for chosen dates, and the booking form with its total,
 * guest and phone checks, ending with a submitted order. The "la" and "lo" extras carry the
 * position to the list and the hotel. Helpers open hotel 2001 and wait for its three rooms, press
 * reserve and read the refusal toast, and set a guest's name through SetNameActivity. pickDates
 * sets dates in the latest dialog by finding its NumberPickers.
 */
package com.talletia.travel.jn.onlinestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Hotels list, a hotel's rooms for chosen dates, booking a room (rooms, guests, phone, total). */
@RunWith(RobolectricTestRunner.class)
public class HotelTest extends AppTestBase {

	@Test
	public void listsAndFiltersHotelsNearestFirst() {
		// The position travels as "la" and "lo" extras, and the list passes it on to the search
		// screen checked below.
		Intent start = new Intent().putExtra("la", 36.6512).putExtra("lo", 117.1201);
		final HotelActivity list = Robolectric.buildActivity(HotelActivity.class, start).setup().get();
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.onlineshop_specialty_listView)).getRefreshableView();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// 1 + 6 is the pull header plus six hotels. The filter bar's title view must also
				// exist before it is tapped.
				return rows.getAdapter().getCount() == 1 + 6 && list.findViewById(R.id.option_item_title) != null;
			}
		}));
		// Texts 5 to 10 on screen are the first row: name, star rating, address, price, district
		// and distance.
		assertEquals("[泉城大酒店, 五星级, 济南市历下区泺源大街66号, ￥568, 历下区, 467m]",
				visibleTexts(list).subList(5, 11).toString());
		// type "星级酒店": the stand-in's two star hotels
		list.findViewById(R.id.option_item_parent_layout).performClick();
		// The filter's choices are the ListView that is the first child of activity_options_view4.
		ListView menu = (ListView) ((ViewGroup) list.findViewById(R.id.activity_options_view4)).getChildAt(0);
		assertEquals("星级酒店", menu.getAdapter().getItem(1));
		menu.performItemClick(null, 1, 1);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// Only two hotels remain, plus the header.
				return rows.getAdapter().getCount() == 1 + 2;
			}
		}));
		// List position 2 is the second hotel, since position 0 is the header.
		rows.performItemClick(null, 2, 2);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(HotelDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2004", next.getStringExtra("ID"));
		// the search icon opens the store's search for hotels at the position
		list.findViewById(R.id.green_public_img).performClick();
		next = shadowOf(list).getNextStartedActivity();
		assertEquals(OnLineSearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("HOTEL", next.getStringExtra("SEARCH_TYPE"));
		// The search screen gets the same latitude the list was started with.
		assertEquals(36.6512, next.getDoubleExtra("la", 0), 1e-6);
	}

	@Test
	public void showsRoomsForTheDatesAndBooksTwoRooms() {
		// Booking needs a logged-in user.
		logIn();
		HotelDetailActivity detail = openHotel();
		ListView rooms = (ListView) detail.findViewById(R.id.hotel_show_room_list);
		// Texts 13 to 18 on screen are the first room: name, bed, breakfast, currency sign, price
		// and the book button.
		assertEquals("[豪华大床房, 大床1.8米免费WiFi, 含双早, ￥, 568, 预订]",
				visibleTexts(detail).subList(13, 19).toString());
		// tomorrow to the day after next: two nights
		detail.findViewById(R.id.in_and_out_layout).performClick();
		// Day indices 1 and 3 give 3 − 1 = 2 nights.
		pickDates(1, 3);
		assertEquals("共2晚", text(detail, R.id.hotel_altogether_check_in_txt));
		String in = text(detail, R.id.hotel_check_in_time_txt);
		String out = text(detail, R.id.hotel_leave_time_txt);
		// New dates reload the rooms, so the test waits for the list again.
		waitForRooms(rooms);

		// The room list has no header, so position 0 is the first room.
		rooms.performItemClick(null, 0, 0);
		Intent book = shadowOf(detail).getNextStartedActivity();
		assertEquals(HotelOrderFormActivity.class.getName(), book.getComponent().getClassName());
		HotelOrderFormActivity form = Robolectric.buildActivity(HotelOrderFormActivity.class, book).setup().get();
		// price x rooms x nights
		assertEquals("总价：￥1136.0", text(form, R.id.hotel_show_all_price_txt));
		form.findViewById(R.id.hotel_add_order_form_num_img).performClick();
		// A second room doubles it: 568 × 2 × 2 = 2272.0.
		assertEquals("总价：￥2272.0", text(form, R.id.hotel_show_all_price_txt));

		// one guest name per room, and a phone
		reserve(form, "完善入住人信息");
		setName(form, 0, "张三");
		// One name for two rooms is refused.
		reserve(form, "房间数和入住人数必须相等");
		form.findViewById(R.id.hotel_add_person_btn).performClick();
		setName(form, 1, "李四");
		// A third guest row is refused, since there are only two rooms.
		form.findViewById(R.id.hotel_add_person_btn).performClick();
		assertEquals("入住人不能超过最大房间数", ShadowToast.getTextOfLatestToast());
		// With all guests named, only the phone is still missing.
		reserve(form, "输入联系人号码");
		((EditText) form.findViewById(R.id.hotel_show_personPhoneNum_txt)).setText("13800000000");
		form.findViewById(R.id.details_immediately_reserve).performClick();
		final HotelOrderFormActivity f = form;
		// The order goes to the server, so the test waits for the success screen's intent. peek
		// leaves the intent to be taken below.
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return shadowOf(f).peekNextStartedActivity() != null;
			}
		}));
		Intent done = shadowOf(form).getNextStartedActivity();
		assertEquals(HotelOrderFormSuccessActivity.class.getName(), done.getComponent().getClassName());
		Activity success = Robolectric.buildActivity(HotelOrderFormSuccessActivity.class, done).setup().get();
		// The success screen repeats the hotel, the room and its count, the chosen dates and the
		// total.
		assertEquals("[泉城大酒店, 豪华大床房:2间, 入住时间：" + in + "至" + out + ", 总价：￥ 2272.0 元]",
				visibleTexts(success).subList(2, 6).toString());
		// the stand-in holds the order
		assertTrue(server.markPaid(done.getStringExtra("ordercode")));
	}

	@Test
	public void refusesDatesOutOfOrder() {
		logIn();
		HotelDetailActivity detail = openHotel();
		ListView rooms = (ListView) detail.findViewById(R.id.hotel_show_room_list);
		rooms.performItemClick(null, 0, 0);
		HotelOrderFormActivity form = Robolectric.buildActivity(HotelOrderFormActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		// leaving before arriving: the form refuses the dates and keeps its night count
		String nights = text(form, R.id.hotel_altogether_check_in_txt);
		form.findViewById(R.id.in_and_out_layout).performClick();
		// Check-in on day 3 and check-out on day 1 is refused by a toast.
		pickDates(3, 1);
		assertEquals("离开时间不能早于入住时间", ShadowToast.getTextOfLatestToast());
		assertEquals(nights, text(form, R.id.hotel_altogether_check_in_txt));
		// leaving the day of arrival: the stand-in has no rooms for it
		detail.findViewById(R.id.in_and_out_layout).performClick();
		// Day 2 to day 2 means zero nights.
		pickDates(2, 2);
		final View none = detail.findViewById(R.id.no_hotelRoom_data);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return none.getVisibility() == View.VISIBLE;
			}
		}));
	}

	/**
	 * Opens hotel 2001 at the default position and waits for its rooms before returning.
	 */
	private static HotelDetailActivity openHotel() {
		Intent start = new Intent().putExtra("ID", "2001").putExtra("la", 36.6512).putExtra("lo", 117.1201);
		HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, start).setup().get();
		waitForRooms((ListView) detail.findViewById(R.id.hotel_show_room_list));
		return detail;
	}

	private static void waitForRooms(final ListView rooms) {
		pass(100);
		// Three rooms mark the load as done.
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return rooms.getAdapter().getCount() == 3;
			}
		}));
	}

	private static void reserve(Activity form, String refusal) {
		form.findViewById(R.id.details_immediately_reserve).performClick();
		// Each refusal is read at once from the latest toast, so these checks end before any
		// request.
		assertEquals(refusal, ShadowToast.getTextOfLatestToast());
	}

	/** Taps the guest row, types the name on the name screen and brings its result back. */
	private static void setName(HotelOrderFormActivity form, int row, String name) {
		ListView guests = (ListView) form.findViewById(R.id.hotel_lodgeperson_listview);
		// The guest list has no header, so row and id are the same index.
		guests.performItemClick(null, row, row);
		Intent edit = shadowOf(form).getNextStartedActivity();
		SetNameActivity set = Robolectric.buildActivity(SetNameActivity.class, edit).setup().get();
		((EditText) set.findViewById(R.id.set_name_edit)).setText(name);
		set.findViewById(R.id.set_name_ok_btn).performClick();
		// Hands SetNameActivity's result code and intent back to the form as a returning screen
		// would, so the form fills that guest row.
		shadowOf(form).receiveResult(edit, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
		assertEquals(name, guests.getAdapter().getItem(row));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks check-in and check-out by their index (days from today) in the dialog shown last, and confirms. */
	static void pickDates(int in, int out) {
		// The dialog must be the one shown last. Its decor view is searched for the pickers.
		ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
		List<NumberPicker> pickers = new ArrayList<NumberPicker>();
		find(root, NumberPicker.class, pickers);
		// Pickers are collected depth-first in layout order. The first is taken as check-in and
		// the second as check-out.
		pickers.get(0).setValue(in);
		pickers.get(1).setValue(out);
		ArrayList<View> ok = new ArrayList<View>();
		// The confirm button is matched by the text of android.R.string.ok in the dialog's own
		// context.
		root.findViewsWithText(ok, root.getContext().getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
		ok.get(0).performClick();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> void find(View view, Class<T> type, List<T> out) {
		// A matching view is added without searching inside it. Only non-matching ViewGroups are
		// descended into.
		if (type.isInstance(view)) {
			out.add((T) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), type, out);
			}
		}
	}
}
