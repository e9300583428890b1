/*
 * Drives the specialty list, a specialty's detail and the specialty order form under Robolectric,
 * logged in from the start. The list is filtered by a category from its menu and a filtered row's
 * intent is checked; the row's bean is kept for the order form at the end. The detail is built on
 * its own, checked, collected, reloaded in place from a recommended item, and then tapped again
 * logged out to check that collect opens the login screen.
 */
package com.talletia.travel.jn.onlinestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.PublicCommentsActivity;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.onlinestore.bean.SpecialtyBean;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Specialties list with filters, a specialty's detail, and the specialty order form. */
@RunWith(RobolectricTestRunner.class)
public class SpecialtyTest extends AppTestBase {

	@Test
	public void listsFiltersAndShowsASpecialty() {
		logIn();
		final SpecialtyActivity list = Robolectric.buildActivity(SpecialtyActivity.class).setup().get();
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.onlineshop_specialty_listView)).getRefreshableView();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// One leading row plus six specialties, and the filter bar's title must exist too.
				return rows.getAdapter().getCount() == 1 + 6 && list.findViewById(R.id.option_item_title) != null;
			}
		}));
		// Texts 4 to 7 are the first specialty's name, description, discounted price and original
		// price.
		assertEquals("[平阴玫瑰酱, 平阴重瓣玫瑰熬制，花香浓郁, 优惠价39, 原价48]", visibleTexts(list).subList(4, 8).toString());
		list.findViewById(R.id.option_item_parent_layout).performClick();
		// This list's menu is the first child of activity_options_view4; item 2 is the category
		// picked.
		ListView menu = (ListView) ((ViewGroup) list.findViewById(R.id.activity_options_view4)).getChildAt(0);
		assertEquals("手工艺品", menu.getAdapter().getItem(2));
		menu.performItemClick(null, 2, 2);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return rows.getAdapter().getCount() == 1 + 2;
			}
		}));
		// Kept as the bean the order form receives at the end.
		SpecialtyBean craft = (SpecialtyBean) rows.getAdapter().getItem(1);
		rows.performItemClick(null, 1, 1);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(SpecialtyDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5004", next.getStringExtra("ID"));

		// Built with ID "5001", whose name matches the first listed specialty.
		final SpecialtyDetailsActivity detail = Robolectric.buildActivity(SpecialtyDetailsActivity.class,
				new Intent().putExtra("ID", "5001")).setup().get();
		final GridView like = (GridView) detail.findViewById(R.id.near_specialty_grideview);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return like.getAdapter() != null && ((TextView) detail.findViewById(R.id.specialty_comment_num)).length() > 0;
			}
		}));
		// Name, currency sign and price 39 come out as separate texts.
		assertEquals("[平阴玫瑰酱, ￥, 39]", visibleTexts(detail).subList(0, 3).toString());
		assertTrue(visibleTexts(detail).contains("全国包邮（偏远地区除外），开封后请冷藏。"));
		assertEquals("(1)", ((TextView) detail.findViewById(R.id.specialty_comment_num)).getText().toString());
		assertEquals(4, like.getAdapter().getCount());
		detail.findViewById(R.id.page_details_collect_Img).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return "收藏成功".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		detail.findViewById(R.id.search_more_comment).performClick();
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(PublicCommentsActivity.class.getName(), comments.getComponent().getClassName());
		// a recommended item reloads the screen with its own comments: 5002 has none
		like.performItemClick(null, 0, 0);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return "章丘大葱礼盒".equals(((TextView) detail.findViewById(R.id.specialty_name_txt)).getText().toString())
						&& "(0)".equals(((TextView) detail.findViewById(R.id.specialty_comment_num)).getText().toString());
			}
		}));
		// logged out, collecting opens the login screen and sends nothing
		AccountUtils.saveToken(null, null);
		AccountUtils.saveUserInfo(null);
		// Reset, so a null latest toast afterwards shows the tap raised none.
		ShadowToast.reset();
		detail.findViewById(R.id.page_details_collect_Img).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// Leaves time for any request the tap might send to answer before checking that no toast
		// appeared.
		pass(1000);
		assertNull(ShadowToast.getLatestToast());

		// the order form as a caller would hand it a listed specialty
		SpecialityOederFormActivity form = Robolectric.buildActivity(SpecialityOederFormActivity.class,
				new Intent().putExtra("selectItem", craft)).setup().get();
		// The form shows the bean it was handed: 济南皮影, original price 168 and 168 to pay.
		assertEquals("[填写订单, 济南皮影, 原价：, 168, 实付：￥, 168]", visibleTexts(form).subList(0, 6).toString());
	}
}
