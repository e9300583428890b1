/*
 * Opens a spot's photo viewer from the detail's picture pager and likes the photo it shows. The
 * helper shown() finds the pager page that is on screen. The test uses it first on the detail's
 * pager to tap a picture, and then on the viewer's pager to find that photo's like button and
 * count. The intent the detail starts, with the index, spot id and photo paths, is the same one
 * used to build the viewer, so the viewer's "2/3" counter follows from the picture tapped.
 */
package com.talletia.travel.jn.scenery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A spot's photos from its detail's pictures; liking one. */
@RunWith(RobolectricTestRunner.class)
public class PhotosDisplayTest extends AppTestBase {

	/** The page the pager shows. */
	private static View shown(ViewPager pager) {
		// A ViewPager keeps neighbouring pages as children, so the page on screen is the one whose
		// left edge equals the scroll offset; with pages 720 px wide and the pager scrolled to
		// 1440, the child whose left is 1440 is returned.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		// This throws instead of returning null, so a pager that has not settled fails at the
		// lookup and not later on a null view.
		throw new AssertionError("no page shown");
	}

	@Test
	public void showsThePhotosAndLikesOne() {
		SceneryDetailActivity detail = SceneryDetailTest.open("1001");
		ViewPager pictures = (ViewPager) detail.findViewById(R.id.scenery_details_title_img);
		// a swipe to the second picture; the frame drawn after it settles the pager
		pictures.setCurrentItem(2);
		// pass(1000) lets the smooth scroll's time run out, and computeScroll then applies the
		// final offset, so shown() can match a child's left edge exactly.
		pass(1000);
		pictures.computeScroll();
		shown(pictures).performClick();
		Intent start = shadowOf(detail).getNextStartedActivity();
		// Pager item 2 gives photo index 1 here, and the viewer shows that index one-based as
		// "2/3" below.
		assertEquals(1, start.getIntExtra("index", -1));
		assertEquals("1001", start.getStringExtra("scenery_id"));
		assertArrayEquals(new String[] {"/upload/img/scene_1001.png", "/upload/img/scene_1001_2.png", "/upload/img/scene_1001_3.png"},
				start.getStringArrayExtra("photo"));

		final PhotosDisplayActivity photos = Robolectric.buildActivity(PhotosDisplayActivity.class, start).setup().get();
		final ViewPager pager = (ViewPager) photos.findViewById(R.id.photos_display_pager);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return pager.getAdapter() != null;
			}
		}));
		// Once the adapter exists, pass(200) lets the viewer move to the passed index before its
		// counter is read.
		pass(200);
		assertEquals("2/3", SceneryDetailTest.text(photos, R.id.photos_display_index));
		assertEquals("0", SceneryDetailTest.text(photos, R.id.tv_photos_rating_count));
		shown(pager).findViewById(R.id.ll_photos_rating_layout).performClick();
		// The wait reads the count on the page that is shown, which must go from 0 to 1 once the
		// like request is answered.
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return "1".equals(((android.widget.TextView) shown(pager).findViewById(R.id.tv_photos_rating_count)).getText()
						.toString());
			}
		}));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		// Checking the counter again shows that liking did not move the pager off the photo.
		assertEquals("2/3", SceneryDetailTest.text(photos, R.id.photos_display_index));
	}
}
