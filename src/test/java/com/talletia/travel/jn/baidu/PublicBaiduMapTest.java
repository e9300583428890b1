/*
 * Drives the map screen through its two entries under Robolectric against the test server from
 * AppTestBase. In the first it is reached from a hotel's detail screen and shows that hotel; in
 * the second it is opened with the rescue extra and follows the device's position. Each test polls
 * with waitFor until the asynchronous data lands. It then checks what the Baidu map object holds,
 * such as markers, map status and location data, and does not look at drawn pixels.
 */
package com.talletia.travel.jn.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.onlinestore.HotelDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A place on the map (from a hotel's map icon), and my live position with its address (rescue mode). */
@RunWith(RobolectricTestRunner.class)
public class PublicBaiduMapTest extends AppTestBase {

	@Test
	public void showsAHotelOnTheMap() {
		final HotelDetailActivity hotel = Robolectric.buildActivity(HotelDetailActivity.class,
				new Intent().putExtra("ID", "2003")).setup().get();
		// The name is filled from the server reply, so waiting for it means the hotel has loaded
		// before its map icon is tapped.
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return ((TextView) hotel.findViewById(R.id.hotel_name_txt)).length() > 0;
			}
		}));
		hotel.findViewById(R.id.hotel_location_img).performClick();
		// The map activity is built from the very intent the hotel screen started, so it reads the
		// extras the hotel screen put there.
		Intent start = shadowOf(hotel).getNextStartedActivity();
		PublicBaiduMapActivity map = Robolectric.buildActivity(PublicBaiduMapActivity.class, start).setup().get();
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.public_baidu_map_mapview)).getMap();
		assertEquals("地图", ((TextView) map.findViewById(R.id.green_titleName_txt)).getText().toString());
		// One marker for the hotel, with the camera centred on it: latitude is checked on the
		// marker, longitude on the map target.
		assertEquals(1, baiduMap.getMarkers().size());
		assertEquals(36.6645, baiduMap.getMarkers().get(0).getPosition().latitude, 1e-6);
		assertEquals(117.1165, baiduMap.getMapStatus().target.longitude, 1e-6);
	}

	@Test
	public void followsMyPositionAndShowsItsAddress() {
		final PublicBaiduMapActivity map = Robolectric.buildActivity(PublicBaiduMapActivity.class,
				new Intent().putExtra("rescue", true)).setup().get();
		final TextView address = (TextView) map.findViewById(R.id.current_address);
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				return address.length() > 0;
			}
		}));
		assertEquals(View.VISIBLE, address.getVisibility());
		assertEquals("当前位置:山东省济南市历下区泉城路", address.getText().toString());
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.public_baidu_map_mapview)).getMap();
		assertEquals(36.6512, baiduMap.getLocationData().latitude, 1e-6);
		// Rescue mode shows the position at zoom level 19.
		assertEquals(19f, baiduMap.getMapStatus().zoom, 0);
		// moved away, a tap on the address brings the map back to the position
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(36.0, 117.0)));
		address.performClick();
		// 117.1201 is the same longitude the rescue test expects in the help request, so the tap
		// recentres on the device position.
		assertEquals(117.1201, baiduMap.getMapStatus().target.longitude, 1e-6);
	}
}
