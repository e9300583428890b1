/*
 * Opens a scenic spot's detail with the extras the list passes and checks what it shows and what
 * it starts: facts, the day's tickets, the latest comments, nearby places, the description tab,
 * the call dialog and a ticket reload for a picked date. A second test covers the panorama,
 * navigation, sharing and collecting. open, text, name and find are package-level helpers that the
 * other scenery tests also use. open returns only once the ticket list and all three nearby grids
 * are filled, so callers can read them right away. Collecting is checked by opening the same spot
 * again, so those steps need logIn first and must run in sequence.
 */
package com.talletia.travel.jn.scenery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.onlinestore.HotelDetailActivity;
import com.talletia.travel.jn.onlinestore.OnlineMarketRestaurantActivity;
import com.taltetec.baidu.navi.BaiduNaviActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import net.solvalia.share.ShareAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A scenic spot's detail as the list opens it. */
@RunWith(RobolectricTestRunner.class)
public class SceneryDetailTest extends AppTestBase {

	/**
	 * la and lo are the position the list was at; the navigation step below shows them as its
	 * start point.
	 */
	static SceneryDetailActivity open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneryDetailActivity.class).putExtra("ID", id)
				.putExtra("la", 36.6512).putExtra("lo", 117.1201);
		final SceneryDetailActivity detail = Robolectric.buildActivity(SceneryDetailActivity.class, intent).setup().get();
		// The ticket rows and the three grids' adapters come from separate loads that may finish
		// in any order, so the wait covers all four.
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return ((ListView) detail.findViewById(R.id.scenery_detail_ticket_listview)).getCount() > 0
						&& ((GridView) detail.findViewById(R.id.near_cate_grideview)).getAdapter() != null
						&& ((GridView) detail.findViewById(R.id.near_hotel_grideview)).getAdapter() != null
						&& ((GridView) detail.findViewById(R.id.near_scenery_grideview)).getAdapter() != null;
			}
		}));
		return detail;
	}

	static String name(GridView grid, int position) {
		// This reads the BaseInfo held by the adapter instead of a rendered cell, so no layout
		// pass is needed.
		return ((BaseInfo) grid.getAdapter().getItem(position)).getName();
	}

	@Test
	public void showsFactsTicketsCommentsAndWhatIsNearTheSpot() {
		final SceneryDetailActivity detail = open("1001");
		// Comments load apart from the parts open() waits for, so this test waits for them on its
		// own.
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return ((ListView) detail.findViewById(R.id.scenery_detail_comments_listview)).getCount() > 0;
			}
		}));
		assertEquals("趵突泉", text(detail, R.id.scenery_name_txt));
		assertEquals("济南市历下区趵突泉南路1号", text(detail, R.id.scenery_location_txt));
		assertEquals("40", text(detail, R.id.scenery_price_txt));
		// today's tickets from the ticket vendor
		ListView tickets = (ListView) detail.findViewById(R.id.scenery_detail_ticket_listview);
		assertEquals(3, tickets.getCount());
		assertTrue(visibleTexts(detail).contains("趵突泉成人票"));
		// the latest comments and their count
		assertEquals(2, ((ListView) detail.findViewById(R.id.scenery_detail_comments_listview)).getCount());
		assertEquals("评论(2)", text(detail, R.id.scenery_detail_comments_num_text));
		// nearby, around the spot itself: itself and the two nearest springs, the nearest inn and snack bar
		GridView scenes = (GridView) detail.findViewById(R.id.near_scenery_grideview);
		assertEquals(3, scenes.getCount());
		assertEquals("五龙潭", name(scenes, 1));
		GridView hotels = (GridView) detail.findViewById(R.id.near_hotel_grideview);
		assertEquals("芙蓉里客栈", name(hotels, 0));
		assertEquals("老济南把子肉", name((GridView) detail.findViewById(R.id.near_cate_grideview), 0));
		// Tapping the first hotel must start the hotel's own detail, keyed by that hotel's id and
		// not the spot's.
		hotels.performItemClick(null, 0, 0);
		Intent hotel = shadowOf(detail).getNextStartedActivity();
		assertEquals(HotelDetailActivity.class.getName(), hotel.getComponent().getClassName());
		assertEquals("2003", hotel.getStringExtra("ID"));

		// the detail tab shows the description
		detail.findViewById(R.id.scenery_detail_detail_btn).performClick();
		assertTrue(text(detail, R.id.scenery_detail_detail_txt).startsWith("趵突泉位居济南七十二名泉之首"));

		// the phone opens the call dialog, which dials the spot
		detail.findViewById(R.id.scenery_phone_img).performClick();
		// find searches the dialog's whole view tree depth-first for the button whose text is
		// exactly the dial label, and the click must start ACTION_CALL with a tel: URI of that
		// number.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打0531-86920000").performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:0531-86920000", dial.getDataString());

		// a picked play date is the one the tickets are asked for: the vendor refuses a day gone by
		detail.findViewById(R.id.date_display_text).performClick();
		// Yesterday is now minus 86400000 ms, one day, formatted the way the date picker returns
		// it. Feeding it back as the picker's result makes the detail request tickets for that
		// day. The no-ticket view appearing shows the vendor refused the day, while the date label
		// still shows it.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("single", yesterday));
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return detail.findViewById(R.id.no_ticket_data_show_view).getVisibility() == View.VISIBLE;
			}
		}));
		assertEquals(yesterday, text(detail, R.id.date_display_text));
	}

	@Test
	public void opensPanoramaNavigationShareAndCollect() {
		// Spot 1003 is used here, so the coordinates and title checked below belong to that spot,
		// not to the list position passed by open.
		SceneryDetailActivity detail = open("1003");
		// the panorama at the spot
		detail.findViewById(R.id.scenery_detail_preview_btn).performClick();
		detail.findViewById(R.id.iv_scenery_detail_preview_wholeview).performClick();
		PanoramaActivity panorama = Robolectric.buildActivity(PanoramaActivity.class, shadowOf(detail).getNextStartedActivity())
				.setup().get();
		PanoramaView view = (PanoramaView) panorama.findViewById(R.id.pv_panomara);
		// The panorama is centred on the spot's own coordinates, which differ from the la/lo in
		// the intent; 1e-6 allows for rounding in the doubles.
		assertEquals(36.6381, view.getPanoramaLatitude(), 1e-6);
		assertEquals(117.1342, view.getPanoramaLongitude(), 1e-6);

		// navigation from where the list was to the spot
		detail.findViewById(R.id.scenery_location_img).performClick();
		BaiduNaviActivity navi = Robolectric.buildActivity(BaiduNaviActivity.class, shadowOf(detail).getNextStartedActivity())
				.setup().get();
		// Navigation runs from the la/lo that open passed to the spot's own coordinates, both
		// shown as text on the navigation screen.
		assertTrue(visibleTexts(navi).containsAll(Arrays.asList("起点: 36.6512, 117.1201", "终点: 36.6381, 117.1342")));

		// share to WeChat, after a nearby restaurant's screen was opened and left
		((GridView) detail.findViewById(R.id.near_cate_grideview)).performItemClick(null, 0, 0);
		final OnlineMarketRestaurantActivity food = Robolectric.buildActivity(OnlineMarketRestaurantActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		// The restaurant screen is waited on until its comment count has text, so its load is over
		// before the detail shares.
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return ((TextView) food.findViewById(R.id.comment_num)).length() > 0;
			}
		}));
		detail.findViewById(R.id.page_details_share_Img).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.share_dialog_wechat_layout).performClick();
		// Picking WeChat must close the dialog; ShareAgent records the last platform and share
		// info, so the title and page address can be checked without a WeChat client.
		assertFalse(share.isShowing());
		assertEquals(SHARE_MEDIA.WEIXIN, ShareAgent.getLastPlatform());
		assertEquals("千佛山", ShareAgent.getLastShareInfo().getTitle());
		assertEquals("http://www.travel-service.example/share/scene/1003.html", ShareAgent.getLastShareInfo().getUrl());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		// collect needs the login; then collect and uncollect, kept by the stand-in
		detail.findViewById(R.id.page_details_collect_Img).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		logIn();
		collect(detail, "收藏成功");
		// A fresh open of the same spot reads the collected state back, so the icon reflects what
		// the server kept and not a local toggle on the first screen.
		assertEquals(R.drawable.icon_collect_white, iconOf(open("1003")));
		collect(detail, "取消收藏成功");
		assertEquals(R.drawable.icon_not_collect_white, iconOf(open("1003")));
	}

	/**
	 * The same button both collects and uncollects; the answer comes back asynchronously, so the
	 * helper waits for the exact toast rather than reading it right away.
	 */
	private static void collect(SceneryDetailActivity detail, final String toast) {
		detail.findViewById(R.id.page_details_collect_Img).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return toast.equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}

	private static int iconOf(SceneryDetailActivity detail) {
		// getCreatedFromResId returns the drawable resource that the background came from, which
		// is how the collected and not-collected icons are told apart.
		return shadowOf(detail.findViewById(R.id.page_details_collect_Img).getBackground()).getCreatedFromResId();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The first view under root that shows the text, or null. */
	static View find(View root, String text) {
		// The view itself is checked before its children, so the first match in depth-first order
		// is returned; a view that is not a ViewGroup ends the loop at once.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
