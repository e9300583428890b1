/*
 * Checks the life centre screens end to end under Robolectric against the test server from
 * AppTestBase: the hub's navigation, the rescue request, the weather display and the complaint
 * form. Results are read three ways: the class of the next started activity from the Robolectric
 * shadow, the latest toast text, and the JSON bodies the server recorded for each endpoint
 * ("helps", "complaints"). Those records let a test assert that an invalid form sent nothing. Each
 * test builds its own activities, and only the rescue test logs in first.
 */
package com.talletia.travel.jn.convenient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.baidu.PublicBaiduMapActivity;
import com.talletia.travel.jn.home.HomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The life centre hub, rescue, weather, complaint and traffic. */
@RunWith(RobolectricTestRunner.class)
public class LifeCenterTest extends AppTestBase {

	/**
	 * Works for any TextView, EditText included; a view of another type throws ClassCastException.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Takes the next started intent from the shadow's queue, so each call uses up one. When
	 * nothing was started it gets null and throws NullPointerException.
	 */
	static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Polls for up to ten seconds, which is needed where the toast comes after a server reply; the
	 * text must match exactly.
	 */
	static boolean toasted(final String text) {
		return waitFor(new Condition() {
			public boolean holds() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void homeOpensTheHubWhichOpensEachServiceAndSaysTrafficIsComingSoon() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_lifecenter_btn).performClick();
		assertEquals(LifeCenterActivity.class.getName(), next(home));

		LifeCenterActivity hub = Robolectric.buildActivity(LifeCenterActivity.class).setup().get();
		assertEquals("便民中心", text(hub, R.id.green_titleName_txt));
		int[] buttons = {R.id.urgency_rescue_btn, R.id.weather_query_btn, R.id.public_facility_btn,
				R.id.travel_infomation_btn, R.id.online_complain_btn};
		Class<?>[] screens = {UrgencyRescueActivity.class, WeatherQueryActivity.class, PublicFacilityActivity.class,
				TravelInformationMainActivity.class, OnlineComplainActivity.class};
		// buttons and screens are parallel arrays: button i must open screens[i]. next(hub) uses
		// up one intent per click, so one click's intent can't be mistaken for another's.
		for (int i = 0; i < buttons.length; i++) {
			hub.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), next(hub));
		}
		hub.findViewById(R.id.traffic_infomation_btn).performClick();
		assertEquals("即将开放", ShadowToast.getTextOfLatestToast());
		// The traffic button only shows the "coming soon" toast; a null next intent shows that it
		// started nothing, because the loop above used up every earlier intent.
		assertEquals(null, shadowOf(hub).getNextStartedActivity());
	}

	@Test
	public void rescueSendsTheHelpTextWithThePositionAndTheUsersData() {
		// Logging in comes first because the help request carries the user's id, phone and email,
		// which are checked at the end.
		logIn();
		ActivityController<UrgencyRescueActivity> c = Robolectric.buildActivity(UrgencyRescueActivity.class).setup();
		final UrgencyRescueActivity rescue = c.get();
		// Waits for the resolved address, so the position is known before anything is sent.
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return "山东省济南市历下区泉城路".equals(text(rescue, R.id.location_text));
			}
		}));
		// the hotline dialog dials the number shown
		rescue.findViewById(R.id.call).performClick();
		ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		// The dial entry is the first child of the dialog content's first child, so this path
		// depends on the dialog's layout.
		TextView dial = (TextView) ((ViewGroup) dialog.getChildAt(0)).getChildAt(0);
		assertEquals("拨打120", dial.getText().toString());
		dial.performClick();
		Intent call = shadowOf(rescue).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:120", call.getDataString());
		// the position opens the map in rescue mode, which shows the address
		rescue.findViewById(R.id.get_current_location).performClick();
		// The current-location button must start the map with the rescue extra set to true.
		Intent map = shadowOf(rescue).getNextStartedActivity();
		assertTrue(map.getBooleanExtra("rescue", false));
		final PublicBaiduMapActivity mapScreen = Robolectric.buildActivity(PublicBaiduMapActivity.class, map).setup().get();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return "当前位置:山东省济南市历下区泉城路".equals(text(mapScreen, R.id.current_address));
			}
		}));
		// no text, no request
		rescue.findViewById(R.id.send_message_btn).performClick();
		assertEquals("填写求助内容，让我们更有效的帮助你", ShadowToast.getTextOfLatestToast());
		// The server recorded no "helps" body, so the empty form was stopped before any request.
		assertEquals(0, server.received("helps").size());

		type(rescue, R.id.get_message_edt, "在千佛山后山迷路了");
		rescue.findViewById(R.id.send_message_btn).performClick();
		assertTrue(toasted("求助成功!"));
		// After a successful send the rescue screen finishes itself.
		assertTrue(rescue.isFinishing());
		List<JSONObject> helps = server.received("helps");
		assertEquals(1, helps.size());
		JSONObject help = helps.get(0);
		assertEquals("在千佛山后山迷路了", help.getString("CONTENT"));
		// The position goes out as strings with four decimals, the same values the map test
		// expects.
		assertEquals("36.6512", help.getString("LATITUDE"));
		assertEquals("117.1201", help.getString("LONGITUDE"));
		assertEquals("10001", help.getString("USER_ID"));
		assertEquals("13800000000", help.getString("PHONE"));
		assertEquals("demo@example.com", help.getString("EMAIL"));
		// Destroys the rescue screen through its controller, so its onDestroy runs.
		c.destroy();
	}

	@Test
	public void weatherShowsTodayAndThreeDaysOfTheServer() {
		final WeatherQueryActivity weather = Robolectric.buildActivity(WeatherQueryActivity.class).setup().get();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return text(weather, R.id.weather_temperature_txt).length() > 0;
			}
		}));
		assertEquals("26°", text(weather, R.id.weather_temperature_txt));
		assertEquals("多云", text(weather, R.id.weather_describe_txt));
		assertEquals("21° ~ 30°", text(weather, R.id.temperature_txt));
		assertEquals("26°", text(weather, R.id.body_temperature_txt));
		assertEquals("中等", text(weather, R.id.ultra_violet_index_txt));
		assertEquals("东南风3级", text(weather, R.id.wind_grade_txt));
		// The first line of the first day's label changes with the date, so only the ending, a
		// newline followed by "today", is checked.
		assertTrue(text(weather, R.id.first_day_date_txt).endsWith("\n今天"));
		int[] icons = {R.id.first_day_weather_img, R.id.second_day_weather_img, R.id.third_day_weather_img};
		int[] expected = {R.drawable.weather_cloudy, R.drawable.weather_sunny, R.drawable.weather_leizhenyu};
		for (int i = 0; i < icons.length; i++) {
			ImageView icon = (ImageView) weather.findViewById(icons[i]);
			// getCreatedFromResId gives the drawable resource each icon was set from, so the three
			// days must show cloudy, sunny and thunderstorm in that order.
			assertEquals(expected[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		weather.findViewById(R.id.white_title_goBack_ImgBtn).performClick();
		// The back button in the title bar must finish the screen.
		assertTrue(weather.isFinishing());
	}

	@Test
	public void complaintIsCheckedThenStoredAndTheFormClears() {
		OnlineComplainActivity form = Robolectric.buildActivity(OnlineComplainActivity.class).setup().get();
		type(form, R.id.et_online_complain_name, "张三");
		// The seven-digit phone fails the phone check. In the second round the phone is valid and
		// the email has no domain, so it fails the email check.
		type(form, R.id.et_online_complain_tel, "1380000");
		type(form, R.id.et_online_complain_email, "zhangsan@example.com");
		type(form, R.id.et_online_complain_content, "景区停车场乱收费");
		form.findViewById(R.id.btn_online_complain_commit).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_online_complain_tel, "13912345678");
		type(form, R.id.et_online_complain_email, "zhangsan@");
		form.findViewById(R.id.btn_online_complain_commit).performClick();
		assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
		// Neither failed submit reached the server.
		assertEquals(0, server.received("complaints").size());

		type(form, R.id.et_online_complain_email, "zhangsan@example.com");
		form.findViewById(R.id.btn_online_complain_commit).performClick();
		assertTrue(toasted("提交成功"));
		// get(0) is the first complaint the server recorded, since bodies are kept per endpoint.
		JSONObject stored = server.received("complaints").get(0);
		assertEquals("张三", stored.getString("USER_NAME"));
		assertEquals("13912345678", stored.getString("PHONE"));
		assertEquals("zhangsan@example.com", stored.getString("EMAIL"));
		assertEquals("景区停车场乱收费", stored.getString("CONTENT"));
		// After a successful submit all four fields are emptied.
		for (int id : new int[] {R.id.et_online_complain_name, R.id.et_online_complain_tel,
				R.id.et_online_complain_email, R.id.et_online_complain_content}) {
			assertEquals("", text(form, id));
		}
	}
}
