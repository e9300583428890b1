package com.talletia.travel.jn.travelnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TravelNoteFeedTest extends AppTestBase {

	@Test
	public void feed() {
		final TravelNoteShareActivity a = Robolectric.buildActivity(TravelNoteShareActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) a.findViewById(R.id.travelnote_list)).getRefreshableView();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter().getCount() > 1;
			}
		}));
		pass(500);
		System.out.println(visibleTexts(a));
	}
}
