/*
 * Tests the travel news screens: the paged list, the title search, and the detail screen with its
 * comments, collecting, sharing and picture taps. Helpers hide the pull-to-refresh wrapper. list
 * unwraps its ListView, and rows and row shift by one because row 0 of that ListView is the pull
 * header. open starts a detail screen by news ID and waits for its title. Started screens are
 * mostly checked through the intents Robolectric records rather than by running them; text, next
 * and toasted come from LifeCenterTest.
 */
package com.talletia.travel.jn.convenient;

import static com.talletia.travel.jn.convenient.LifeCenterTest.next;
import static com.talletia.travel.jn.convenient.LifeCenterTest.text;
import static com.talletia.travel.jn.convenient.LifeCenterTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.PublicCommentsActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.travelnote.ImagePagerActivity;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Travel news list and search, and a news item. */
@RunWith(RobolectricTestRunner.class)
public class TravelInformationTest extends AppTestBase {

	/**
	 * Returns the ListView inside the pull-to-refresh wrapper. It holds the header row as well as
	 * the data rows.
	 */
	static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	static boolean rows(final ListView list, final int n) {
		return waitFor(new Condition() {
			public boolean holds() {
				// Subtracting 1 drops the pull header, so n counts news items. For example, a
				// count of 9 means 8 items.
				return list.getCount() - 1 == n;
			}
		});
	}

	/** A text of the row at a data position (the list's row 0 is the pull header). */
	static String row(ListView list, int position, int id) {
		// Building a fresh row view with a null convertView reads the adapter's text even for a
		// row scrolled off screen. Data position 0 maps to list row 1.
		return ((TextView) list.getAdapter().getView(position + 1, null, list).findViewById(id)).getText().toString();
	}

	static TravelInformationDetailActivity open(String id) {
		// The item is chosen only by the "ID" extra. The screen is built from this intent, so it
		// sees the extra when it is created.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelInformationDetailActivity.class).putExtra("ID", id);
		final TravelInformationDetailActivity detail = Robolectric.buildActivity(TravelInformationDetailActivity.class, intent)
				.setup().get();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// A non-empty title marks the end of the detail load, so callers can read the
				// other fields at once.
				return text(detail, R.id.travel_info_detail_title).length() > 0;
			}
		}));
		return detail;
	}

	@Test
	public void listPagesByEightNewestFirstByMonthAndSearchFindsByTitle() {
		TravelInformationMainActivity main = Robolectric.buildActivity(TravelInformationMainActivity.class).setup().get();
		ListView news = list(main, R.id.information_listview);
		// The first page holds eight items.
		assertTrue(rows(news, 8));
		assertEquals("千佛山重阳登高活动安排", row(news, 0, R.id.travel_info_item_title));
		// Month and year are split over two views, with the month ending in "/".
		assertEquals("10月/", row(news, 0, R.id.travel_info_item_month));
		assertEquals("2015年", row(news, 0, R.id.travel_info_item_year));
		// two items of September: only the first carries the month
		assertEquals("9月/", row(news, 1, R.id.travel_info_item_month));
		assertEquals("", row(news, 2, R.id.travel_info_item_month));
		// scrolling to the end loads the second page
		news.setSelection(news.getCount() - 1);
		// Nine items after the second load means that page added just one.
		assertTrue(rows(news, 9));
		assertEquals("趵突泉春节花灯会开幕", row(news, 8, R.id.travel_info_item_title));
		// List position 1 is the first data row because of the header, so the intent carries the
		// newest item's ID.
		news.performItemClick(null, 1, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(TravelInformationDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("9006", detail.getStringExtra("ID"));

		main.findViewById(R.id.green_public_img).performClick();
		// The search icon starts the search screen. The test then builds that screen itself,
		// without the started intent.
		assertEquals(TravelInformationSearchActivity.class.getName(), next(main));
		TravelInformationSearchActivity search = Robolectric.buildActivity(TravelInformationSearchActivity.class).setup().get();
		EditText keyword = (EditText) search.findViewById(R.id.travelnote_search_edittext);
		keyword.setText("荷花");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView found = list(search, R.id.travelnote_search_result_list);
		assertTrue(rows(found, 1));
		assertEquals("大明湖荷花节6月开幕", row(found, 0, R.id.travel_info_item_title));
		// Position 1 is again the first result, the item the detail test opens as 9002.
		found.performItemClick(null, 1, 0);
		assertEquals("9002", shadowOf(search).getNextStartedActivity().getStringExtra("ID"));
	}

	@Test
	public void itemShowsContentAndCommentsTakesACommentCollectsSharesAndOpensPictures() {
		// Commenting and collecting need a logged-in user.
		logIn();
		final TravelInformationDetailActivity detail = open("9002");
		assertEquals("大明湖荷花节6月开幕", text(detail, R.id.travel_info_detail_title));
		assertEquals("2015-06-01", text(detail, R.id.travel_info_detail_time));
		assertTrue(text(detail, R.id.travel_info_detail_content).contains("荷花摄影展"));
		// Comments arrive in a load of their own after the title, so the count is polled.
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return "评论(1)".equals(text(detail, R.id.travelnote_detail_comments_num_text));
			}
		}));

		((EditText) detail.findViewById(R.id.travelnote_detail_comment_edit_text)).setText("荷花开得正好");
		detail.findViewById(R.id.travelnote_detail_comment_send_btn).performClick();
		// A sent comment is confirmed by a toast, then by a reload that raises the count from 1 to
		// 2 and shows the new text.
		assertTrue(toasted("评论成功"));
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return "评论(2)".equals(text(detail, R.id.travelnote_detail_comments_num_text));
			}
		}));
		assertTrue(visibleTexts(detail).contains("荷花开得正好"));

		// the demo user has collected this item: a tap removes it, another adds it again
		int collect = R.id.collect_img;
		// The collected state shows only through the resource ID of the icon's background
		// drawable.
		assertEquals(R.drawable.write_travelnote_titlebar_collect_press,
				shadowOf(detail.findViewById(collect).getBackground()).getCreatedFromResId());
		detail.findViewById(collect).performClick();
		assertTrue(toasted("取消收藏成功"));
		// After two taps the item is collected again, so the drawable check below matches the
		// first one.
		detail.findViewById(collect).performClick();
		assertTrue(toasted("收藏成功"));
		assertEquals(R.drawable.write_travelnote_titlebar_collect_press,
				shadowOf(detail.findViewById(collect).getBackground()).getCreatedFromResId());

		detail.findViewById(R.id.share_img).performClick();
		// Share opens a dialog rather than starting a screen.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		detail.findViewById(R.id.travel_info_detail_more_comments_layout).performClick();
		Intent more = shadowOf(detail).getNextStartedActivity();
		assertEquals(PublicCommentsActivity.class.getName(), more.getComponent().getClassName());
		// The comments screen gets the item's ID and "NEWS" as its object key.
		assertEquals("9002", more.getStringExtra("objectid"));
		assertEquals("NEWS", more.getStringExtra("objectkey"));

		// a picture in the content opens the picture pager
		TravelInformationDetailActivity withPicture = open("9001");
		TextView content = (TextView) withPicture.findViewById(R.id.travel_info_detail_content);
		Spanned html = (Spanned) content.getText();
		// The first ImageSpan in the rendered HTML content is the picture to tap.
		ImageSpan picture = html.getSpans(0, html.length(), ImageSpan.class)[0];
		Layout layout = content.getLayout();
		int line = layout.getLineForOffset(html.getSpanStart(picture));
		// The tap point is the span start's pixel position: left padding plus its horizontal
		// offset, and top padding plus its line's top. Each is moved 1 px inward so the point
		// falls on the picture and not on its edge.
		float x = content.getTotalPaddingLeft() + layout.getPrimaryHorizontal(html.getSpanStart(picture)) + 1;
		float y = content.getTotalPaddingTop() + layout.getLineTop(line) + 1;
		long now = SystemClock.uptimeMillis();
		// A down event and an up event 50 ms apart form a tap at that point for the view's own
		// touch handling.
		content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		content.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		Intent pager = shadowOf(withPicture).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		// The pager receives the picture URLs as a string array in the "image_urls" extra; the
		// first entry is checked.
		assertEquals("http://203.0.113.10:8090/upload/img/scene_1001.png", pager.getStringArrayExtra("image_urls")[0]);
	}
}
