/*
 * Tests HomeSearchActivity. It covers the hot words shown before a search, a search by a tapped
 * hot word or a typed keyword, the no-result view, and the detail screen each result type opens.
 * Results are read as BaseInfo items from the adapter of the grid inside the pull-to-refresh
 * wrapper. The button works as search or cancel depending on whether the box holds text.
 */
package com.talletia.travel.jn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.bean.BaseInfo;
import com.talletia.travel.jn.onlinestore.AmusementDetailActivity;
import com.talletia.travel.jn.onlinestore.HotelDetailActivity;
import com.talletia.travel.jn.onlinestore.OnlineMarketRestaurantActivity;
import com.talletia.travel.jn.onlinestore.SpecialtyDetailsActivity;
import com.talletia.travel.jn.scenery.SceneryDetailActivity;
import com.talletia.travel.jn.themetravel.ThemeTravelDetailNewActivity;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The global search. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest extends AppTestBase {

	@Test
	public void aHotWordFindsItsItemsAndAWordWithoutMatchShowsNoResult() {
		final HomeSearchActivity a = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		assertTrue(waitFor(new Condition() {
			@Override
			public boolean holds() {
				// Waits until the heading and all six hot words are on screen. containsAll ignores
				// any other texts.
				return visibleTexts(a).containsAll(Arrays.asList("热门搜索", "孔子", "京杭大运河", "曲阜三孔", "孔府", "太白楼", "孟林"));
			}
		}));
		View word = null;
		// Hot words are found among the container's touchable views by their R.id.text child. If
		// several read "孔子", the last one wins.
		for (View v : a.findViewById(R.id.container).getTouchables()) {
			if (v.findViewById(R.id.text) != null && "孔子".equals(((TextView) v.findViewById(R.id.text)).getText().toString())) {
				word = v;
			}
		}
		word.performClick();
		final GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.search_result_show_view)).getRefreshableView();
		assertTrue(waitFor(new Condition() {
			@Override
			public boolean holds() {
				// Any result at all ends the wait.
				return grid.getAdapter().getCount() > 0;
			}
		}));
		assertEquals("孔孟之乡二日游", ((BaseInfo) grid.getAdapter().getItem(0)).getName());
		// Showing results hides the hot-word container.
		assertEquals(View.GONE, a.findViewById(R.id.container).getVisibility());

		((EditText) a.findViewById(R.id.home_search_edittext)).setText("长城");
		// A keyword that no item holds shows the no-result view and hides the grid.
		a.findViewById(R.id.home_search_btn).performClick();
		assertTrue(waitFor(new Condition() {
			@Override
			public boolean holds() {
				return a.findViewById(R.id.none_search_result_show_view).getVisibility() == View.VISIBLE;
			}
		}));
		assertEquals(View.GONE, a.findViewById(R.id.search_result_show_view).getVisibility());
	}

	@Test
	public void aKeywordFindsEveryTypeAndOpensEachDetail() {
		final HomeSearchActivity a = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		EditText edit = (EditText) a.findViewById(R.id.home_search_edittext);
		Button button = (Button) a.findViewById(R.id.home_search_btn);
		// an empty box: the editor action does nothing
		assertTrue(a.onEditorAction(edit, EditorInfo.IME_ACTION_SEARCH, null));
		edit.setText("泉");
		// Once the box holds text, the button reads "搜索".
		assertEquals("搜索", button.getText().toString());
		button.performClick();
		final GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.search_result_show_view)).getRefreshableView();
		assertTrue(waitFor(new Condition() {
			@Override
			public boolean holds() {
				return grid.getAdapter().getCount() > 0;
			}
		}));
		// the keyboard's search action is consumed, and an Enter key searches once
		assertTrue(a.onEditorAction(edit, EditorInfo.IME_ACTION_SEARCH, null));
		Condition shown = new Condition() {
			@Override
			public boolean holds() {
				return grid.getAdapter().getCount() > 0;
			}
		};
		// After the editor action the grid still holds results.
		assertTrue(waitFor(shown));
		// Enter is sent as a down and an up event, the way a hardware key arrives.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertTrue(waitFor(shown));
		pass(2000);
		// Each row pairs a result name with the detail screen it must open and the ID it must
		// pass, one row per result type.
		String[][] expected = { { "趵突泉", SceneryDetailActivity.class.getName(), "1001" },
				{ "泉城大酒店", HotelDetailActivity.class.getName(), "2001" },
				{ "泉水豆腐坊", OnlineMarketRestaurantActivity.class.getName(), "3005" },
				{ "泉城温泉会馆", AmusementDetailActivity.class.getName(), "4003" },
				{ "泉水绿茶", SpecialtyDetailsActivity.class.getName(), "5006" },
				{ "泉水文化一日游", ThemeTravelDetailNewActivity.class.getName(), "6001" } };
		// the stand-in's 20 items of every type whose texts hold the keyword
		ListAdapter results = grid.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < results.getCount(); i++) {
			names.add(((BaseInfo) results.getItem(i)).getName());
		}
		// The search must return exactly 20 results.
		assertEquals(20, names.size());
		// "大明湖" lacks the keyword "泉", so it must not appear.
		assertFalse(names.contains("大明湖"));
		for (String[] e : expected) {
			// The index in the adapter is passed as the click position, since the grid has no
			// header row.
			int pos = names.indexOf(e[0]);
			// The assert message names any item that is missing.
			assertTrue(e[0], pos >= 0);
			grid.performItemClick(null, pos, 0);
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(e[1], next.getComponent().getClassName());
			assertEquals(e[2], next.getStringExtra("ID"));
		}

		// with the box emptied the button cancels the search screen
		edit.setText("");
		// An empty box turns the button into "取消".
		assertEquals("取消", button.getText().toString());
		button.performClick();
		assertTrue(a.isFinishing());
	}
}
