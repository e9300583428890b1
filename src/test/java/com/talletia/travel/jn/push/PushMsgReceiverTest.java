/*
 * Feeds a push message through PushManager.deliverMessage and checks that exactly one notification
 * is posted and what intent it carries. It then builds the news detail from that intent, waits for
 * its title to load and checks that its back button starts HomeActivity. A second step simulates a
 * click on a notification the push service showed itself and checks the started intent. pass gives
 * the asynchronous work time to run before the checks.
 */
package com.talletia.travel.jn.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.convenient.TravelInformationDetailActivity;
import com.talletia.travel.jn.home.HomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed news message becomes a notification that opens the item; back from it goes Home. */
@RunWith(RobolectricTestRunner.class)
public class PushMsgReceiverTest extends AppTestBase {

	@Test
	public void pushedMessageNotifiesAndOpensTheNewsItemWhoseBackGoesHome() {
		Application app = RuntimeEnvironment.getApplication();
		// customContent.url carries the item id, which the notification intent is expected to pass
		// on as the ID extra.
		PushManager.deliverMessage(app,
				"{\"title\":\"出行提示\",\"description\":\"暑期景区客流较大\",\"customContent\":{\"url\":\"9003\"}}", null);
		pass(100);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("出行提示", shadowOf(shown.get(0)).getContentTitle().toString());
		// getSavedIntent reads the intent inside the PendingIntent without firing it.
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(TravelInformationDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("9003", open.getStringExtra("ID"));
		// PUSH is expected to be true on both entry paths, here and for the clicked notification
		// below.
		assertTrue(open.getBooleanExtra("PUSH", false));

		final TravelInformationDetailActivity detail = Robolectric.buildActivity(TravelInformationDetailActivity.class, open)
				.setup().get();
		assertTrue(waitFor(new Condition() {
			public boolean holds() {
				// The loaded title differs from the pushed title, so matching it proves item 9003
				// was fetched.
				return "暑期南部山区景区客流提示".equals(((TextView) detail.findViewById(R.id.travel_info_detail_title)).getText()
						.toString());
			}
		}));
		detail.findViewById(R.id.title_return_view1).performClick();
		// Back from a pushed item is expected to start HomeActivity, not just close the detail.
		assertEquals(HomeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// a notification the push service showed itself opens the item as well
		PushManager.clickNotification(app, "出行提示", "暑期景区客流较大", "{\"url\":\"9004\"}");
		pass(100);
		// This intent is started from the application context, so it is read from the
		// application's shadow.
		Intent clicked = shadowOf(app).getNextStartedActivity();
		assertEquals(TravelInformationDetailActivity.class.getName(), clicked.getComponent().getClassName());
		assertEquals("9004", clicked.getStringExtra("ID"));
		assertTrue(clicked.getBooleanExtra("PUSH", false));
	}
}
