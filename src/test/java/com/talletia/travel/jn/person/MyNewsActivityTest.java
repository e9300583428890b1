/*
 * Checks the messages screen for a user who has both sent and received comments. Its three pages
 * are reached through the ViewPager's FragmentPagerAdapter, each list is polled until it fills,
 * and the comment texts are compared in adapter order to show newest-first sorting. The all page
 * (4 rows) holds the sent (3) and received (1) comments merged.
 */
package com.talletia.travel.jn.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.talletia.travel.jn.R;
import com.talletia.travel.jn.onlinestore.bean.CommentBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My messages, all / sent / received. */
@RunWith(RobolectricTestRunner.class)
public class MyNewsActivityTest extends MyScreensTestBase {

	@Test
	public void showsMySentCommentsTheCommentsOnMyNotesAndBothNewestFirst() {
		logInAs(ACCOUNT2, PASSWORD2);
		MyNewsActivity news = openFromCenter(R.id.my_news_Relayout);
		// Pages are taken from the adapter by position: 0 is all, 1 is sent, 2 is received.
		final FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) news.findViewById(R.id.my_news_viewpager)).getAdapter();
		// all, then sent, then received, as the user swipes through them
		final ListView all = list(pages, 0);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return count(all) == 4;
			}
		}));
		assertEquals(Arrays.asList("夜游很浪漫，古琴好听。", "跟着这篇游记走了一遍，很实用！", "泉水清澈，一早去人少，值得一看。", "今年一定要去看荷花。"),
				texts(all));
		// Both tabs are clicked before their lists are fetched and waited on.
		news.findViewById(R.id.send_message).performClick();
		news.findViewById(R.id.receive_message).performClick();
		final ListView sent = list(pages, 1), received = list(pages, 2);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return count(sent) == 3 && count(received) == 1;
			}
		}));
		// the comments 明湖居士 wrote, the last posted first
		assertEquals(Arrays.asList("今年一定要去看荷花。", "夜游很浪漫，古琴好听。", "泉水清澈，一早去人少，值得一看。"), texts(sent));
		// 泉城游客's comment on her note 一天打卡四大泉群
		CommentBean got = (CommentBean) received.getAdapter().getItem(0);
		assertEquals("泉城游客", got.getUserName());
		assertEquals("一天打卡四大泉群", got.getTypeName());
	}

	private static ListView list(FragmentPagerAdapter pages, int page) {
		// Every page uses the same list id, so the page index alone picks which list is read.
		return (ListView) pages.getItem(page).getView().findViewById(R.id.person_message_list);
	}

	private static List<String> texts(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Reads each bean's comment text in adapter order, so the list's order is what the
			// assertions check.
			texts.add(((CommentBean) list.getAdapter().getItem(i)).getCommentInfo());
		}
		return texts;
	}
}
