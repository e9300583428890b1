/*
 * Drives the public-facility map screen under Robolectric and checks its markers through
 * BaiduMap's marker list. The test reads marker counts after the first load, after a category tap
 * and after two keyword searches. It also reads the toast that a marker tap shows as "name:
 * address". Each check polls through the base class's waitFor, because markers and toasts appear
 * only after the screen's asynchronous loads finish.
 */
package com.talletia.travel.jn.convenient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Bank, parking, ATM and toilet markers around the position, a keyword search, a marker's name. */
@RunWith(RobolectricTestRunner.class)
public class PublicFacilityActivityTest extends AppTestBase {

	/**
	 * Polls until the map holds exactly n markers. Because the count must match exactly, a load
	 * that adds too many markers or leaves stale ones also fails.
	 */
	static boolean markers(final BaiduMap map, final int n) {
		return waitFor(new Condition() {
			public boolean holds() {
				return map.getMarkers().size() == n;
			}
		});
	}

	@Test
	public void marksFacilitiesNearbySearchesByKeywordAndNamesATappedMarker() {
		ActivityController<PublicFacilityActivity> c = Robolectric.buildActivity(PublicFacilityActivity.class).setup();
		PublicFacilityActivity screen = c.get();
		// The map is reached through the MapView in the layout, so the assertions see the same
		// BaiduMap the screen draws on.
		BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
		// within 50 km of the default position in stubs/baidu-pois.json: 9 banks, 4 car parks, 4 ATMs, 4 toilets
		assertTrue(markers(map, 21));
		// The camera target must sit on the default latitude, to within 1e-6 degrees.
		assertEquals(36.6512, map.getMapStatus().target.latitude, 1e-6);

		// the nearest bank's marker (an ATM of a bank) gives its name and address
		map.performMarkerClick(map.getMarkers().get(0));
		// The toast joins name and address with ": ". Only the latest toast is compared.
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return "中国银行ATM(泉城路): 山东省济南市历下区泉城路201号".equals(ShadowToast.getTextOfLatestToast());
			}
		}));

		// a category shows that category only
		screen.findViewById(R.id.wc_search_textview).performClick();
		// Four equals the toilet count in the tally above, so the tap replaced the 21 markers
		// instead of adding to them.
		assertTrue(markers(map, 4));

		EditText keyword = (EditText) screen.findViewById(R.id.public_facility_search_edittext);
		keyword.setText("酒店");
		// The search fires through the editor action, as the keyboard's search key would, not
		// through a button.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(markers(map, 4));
		// Keyword results use the public_location_marker drawable, which tells them apart from
		// category markers.
		assertEquals(R.drawable.public_location_marker, map.getMarkers().get(0).getIcon().getResourceId());
		map.performMarkerClick(map.getMarkers().get(0));
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return "历下快捷酒店: 山东省济南市历下区解放路28号".equals(ShadowToast.getTextOfLatestToast());
			}
		}));

		keyword.setText("火星基地");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return "未找到结果".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		// A search without hits clears the earlier four markers rather than keeping them.
		assertEquals(0, map.getMarkers().size());
		// Driving the controller through pause, stop and destroy lets the screen release its map
		// before the next test.
		c.pause().stop().destroy();
	}
}
