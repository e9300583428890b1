/*
 * Robolectric tests for the theme-travel screens, checked against the data the server at
 * server.baseUrl() returns. They cover the theme home page, the route list filtered by type and
 * loaded page by page, and the newer route detail with its day list and share dialog. The last
 * test collects a route on the newer detail and then uncollects it on the older detail. Screens
 * load their data asynchronously, so every check of visible text or of a toast polls through
 * waitFor from AppTestBase instead of reading the screen once. The collect test relies on its own
 * order: it clicks once while logged out, then logs in, and the favourite it stores is what the
 * older detail later finds and removes.
 */
package com.talletia.travel.jn.themetravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Theme travel home, routes by type, route detail (and its older twin). */
@RunWith(RobolectricTestRunner.class)
public class ThemeTravelTest extends AppTestBase {

	/**
	 * Returns waitFor's result rather than asserting, so callers wrap it in assertTrue. It holds
	 * only when every given text is among the activity's visible texts in the same poll.
	 */
	private static boolean shows(final Activity a, final String... texts) {
		return waitFor(new Condition() {
			@Override
			public boolean holds() {
				return visibleTexts(a).containsAll(Arrays.asList(texts));
			}
		});
	}

	/**
	 * Only the latest toast is compared. A matching toast that has since been followed by another
	 * one no longer counts.
	 */
	private static boolean toastSays(final String text) {
		return waitFor(new Condition() {
			@Override
			public boolean holds() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static void assertStarted(Activity from, Class<?> type, String id) {
		// getNextStartedActivity takes the intent off the shadow's queue. A second call therefore
		// checks the launch after this one. If nothing was started, the test fails on a
		// NullPointerException rather than on an assertion.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getStringExtra("ID"));
	}

	/**
	 * setup() drives the activity through create, start and resume. The returned activity is
	 * already on screen and its requests have already been sent.
	 */
	private static <T extends Activity> T open(Class<T> type, String id) {
		return Robolectric.buildActivity(type, new Intent().putExtra("ID", id)).setup().get();
	}

	@Test
	public void themeHomeListsTheThemesAndLeadsOn() {
		ThemeTravelActivity a = Robolectric.buildActivity(ThemeTravelActivity.class).setup().get();
		// the first five "T" themes (page size 5)
		assertTrue(shows(a, "主题游", "泉水研学", "乡村田园", "周末二日游", "山间度假", "明湖漫步", "查看更多线路 >"));
		// The sixth theme must be absent, which confirms that only five are shown.
		assertFalse(visibleTexts(a).contains("博物研学"));

		ListView list = (ListView) a.findViewById(R.id.theme_travel_listview);
		// The click goes to the first row's image, not to the row itself. The detail receives the
		// theme's recommendation id, "7001".
		list.getChildAt(0).findViewById(R.id.theme_travel_img).performClick();
		assertStarted(a, ThemeTravelDetailNewActivity.class, "7001");

		a.findViewById(R.id.theme_travel_look_more).performClick();
		Intent more = shadowOf(a).getNextStartedActivity();
		assertEquals(ThemeTravelListViewActivity.class.getName(), more.getComponent().getClassName());
		// The "more" link opens the route list with no type at all, so every type is shown.
		assertFalse(more.hasExtra("RECOMMEND_TYPE"));
	}

	@Test
	public void routeListFiltersByTypeAndPages() {
		// The RECOMMEND_TYPE extra decides which type tab starts selected and which routes load
		// first.
		ThemeTravelListViewActivity a = Robolectric.buildActivity(ThemeTravelListViewActivity.class,
				new Intent().putExtra("RECOMMEND_TYPE", "LOCAL_ROUTE_CODE")).setup().get();
		assertTrue(shows(a, "泉水文化一日游", "明湖古城休闲游", "游玩景点：趵突泉"));
		// PullToRefreshListView wraps the real ListView. The rows live in getRefreshableView.
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.route_list)).getRefreshableView();
		// Selecting position 3 scrolls the last route into view. Only laid-out rows count as
		// visible text.
		list.setSelection(3);
		assertTrue(shows(a, "博物研学之旅"));
		// The count is 4 because it is the pull-down header plus the three routes of this type.
		assertEquals(4, list.getCount());
		assertEquals(View.GONE, a.findViewById(R.id.route_emptyview).getVisibility());

		// the type tabs: the server's codes relabelled, "全部" first, the intent's type selected
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.options_item_parent_layout);
		// Collects each tab's title in child order, so the assertion also checks the order of the
		// tabs.
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			titles.add(((TextView) tabs.getChildAt(i).findViewById(R.id.option_item_title)).getText().toString());
		}
		assertEquals(Arrays.asList("全部", "研学游", "乡村游", "二日游", "度假游"), titles);
		// Index 1 is the intent's type, because "全部" always occupies index 0.
		assertTrue(tabs.getChildAt(1).findViewById(R.id.top_first_img).isSelected());

		// all three fit on page 1: the next page (loaded at the list's end) is empty
		assertTrue(toastSays("没有更多"));

		// Tapping the third tab switches the filter and reloads the list.
		tabs.getChildAt(2).findViewById(R.id.option_item_parent_layout).performClick();
		assertTrue(shows(a, "山水田园乡村游", "游玩景点：红叶谷"));
		// The previous type's route must be gone, which shows the list is replaced rather than
		// appended to.
		assertFalse(visibleTexts(a).contains("泉水文化一日游"));

		// Position 1 is the first route after the header. Route ids here are the 600x ids, not the
		// theme's 700x recommendation ids.
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertStarted(a, ThemeTravelDetailNewActivity.class, "6003");
	}

	@Test
	public void routeDetailShowsTheDaysAndShares() {
		// a theme's recommendation id opens its route
		ThemeTravelDetailNewActivity a = open(ThemeTravelDetailNewActivity.class, "7003");
		// Only day 1 is expanded when the detail opens, so only its sights, text and time are
		// visible.
		assertTrue(shows(a, "泉城精华二日游", "D1", "趵突泉 > 鲁菜午餐 > 大明湖 > 入住酒店", "游览天下第一泉。", "活动时间：09:00"));

		// day 1 folds away, day 2 comes into view
		ListView days = (ListView) a.findViewById(R.id.route_all_scence_name);
		// Tapping day 2's header expands day 2 and folds day 1, as the next two checks show.
		days.getChildAt(1).findViewById(R.id.route_detail_show_layout).performClick();
		assertTrue(shows(a, "D2", "千佛山 > 山东博物馆", "登山远眺齐烟九点。", "活动时间：08:30"));
		assertFalse(visibleTexts(a).contains("游览天下第一泉。"));

		a.findViewById(R.id.page_details_share_Img).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void routeIsCollectedAndUncollected() {
		ThemeTravelDetailNewActivity a = open(ThemeTravelDetailNewActivity.class, "7001");
		assertTrue(shows(a, "泉水文化一日游"));
		a.findViewById(R.id.page_details_collect_Img).performClick();
		// While logged out, collecting sends the user to LoginActivity and no request is made.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// A new activity is opened after logging in, because the first one was created while
		// logged out.
		logIn();
		a = open(ThemeTravelDetailNewActivity.class, "7001");
		assertTrue(shows(a, "泉水文化一日游"));
		a.findViewById(R.id.page_details_collect_Img).performClick();
		assertTrue(toastSays("收藏成功"));

		// the older twin reads the stored favourite, removes it and reports it on going back
		ThemeTravelDetailActivity b = open(ThemeTravelDetailActivity.class, "6001");
		assertTrue(shows(b, "泉水文化一日游", "D1"));
		// The white collect icon means the older detail read the favourite that was stored by the
		// newer one.
		assertEquals(R.drawable.icon_collect_white,
				shadowOf(b.findViewById(R.id.page_details_collect_Img).getBackground()).getCreatedFromResId());
		b.findViewById(R.id.page_details_collect_Img).performClick();
		assertTrue(toastSays("取消收藏成功"));
		// Going back sets the result. favorite_object carries the route id as a long, and the
		// default of 0 in the check would expose a missing extra.
		b.findViewById(R.id.page_details_goBack_View).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
		assertEquals("", shadowOf(b).getResultIntent().getStringExtra("collection_id"));
		assertEquals(6001L, shadowOf(b).getResultIntent().getLongExtra("favorite_object", 0));
	}
}
