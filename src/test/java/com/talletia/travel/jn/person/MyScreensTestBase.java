package com.talletia.travel.jn.person;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.bean.PublicCollectionBean;
import com.talletia.travel.jn.net.HttpCustomParams;
import com.talletia.travel.jn.net.HttpParams;
import com.talletia.travel.jn.net.NetRequest;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.widget.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the personal-centre and sns tests: other users' log-in, the centre's entries, rows, stand-in calls. */
public abstract class MyScreensTestBase extends AppTestBase {

	/** The stand-in's demo user and its second and third users. */
	public static final String ACCOUNT2 = "13900000001", PASSWORD2 = "888888";
	public static final String ACCOUNT3 = "13700000002", PASSWORD3 = "666666";

	/** Logs a user in through the login screen and waits for the profile the login fetches. */
	protected static void logInAs(String account, String password) {
		// Goes through the real login screen, so the token and profile are saved as the app saves
		// them.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_account_edt)).setText(account);
		((EditText) login.findViewById(R.id.login_password_edt)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		// Throws rather than asserting, so every caller fails at the log-in with one clear
		// message.
		if (!waitFor(new Condition() {
			public boolean holds() {
				// the profile, saved after the token, names the user (id, nickname) in later requests
				return AccountUtils.isAccountVail() && AccountUtils.getUserInfo().getUserId() != null;
			}
		})) {
			throw new AssertionError("log-in failed");
		}
	}

	/** The extras Home hands the personal centre (its located point). */
	protected static Bundle homeExtras() {
		Bundle b = new Bundle();
		b.putDouble("la", 36.6512);
		b.putDouble("lo", 117.1201);
		b.putString("address", "济南市历下区");
		return b;
	}

	/** Opens the personal centre as Home does, taps one of its entries and opens the screen it starts. */
	@SuppressWarnings("unchecked")
	protected static <A extends Activity> A openFromCenter(int entryId) {
		// A new centre each time, so every opening loads fresh data.
		PersonalCenterActivity center = Robolectric
				.buildActivity(PersonalCenterActivity.class, new Intent().putExtras(homeExtras())).setup().get();
		center.findViewById(entryId).performClick();
		return (A) open(shadowOf(center).getNextStartedActivity());
	}

	/** Creates the activity an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <A extends Activity> A open(Intent intent) {
		try {
			// The intent must name its component; an implicit intent has none to load.
			Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static ListView rows(View root, int listId) {
		View list = root.findViewById(listId);
		// Pull-to-refresh lists are unwrapped to their inner ListView; a plain ListView is
		// returned as it is.
		return list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
	}

	/** Taps data row i (0-based) of a pull-to-refresh list, whose first row is its header. */
	protected static void tapRow(ListView list, int i) {
		// Adding the header count also works for lists that have no header.
		int position = i + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	protected static int count(ListView list) {
		// A missing adapter counts as no rows, so waits can poll before the list is filled.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	protected static String day(int fromToday) {
		// The long constant keeps the multiplication from overflowing int. day(1) is tomorrow's
		// date, day(0) today's.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
	}

	/** Posts a request built by the app's own HttpCustomParams and returns the stand-in's raw answer. */
	protected static JSONObject call(HttpParams params) {
		final String[] reply = new String[1];
		// Either way reply[0] is set, so the wait below ends.
		new NetRequest<String>().request(params, new NetRequest.ReceiveResultListenner<String>() {
			public void onSuccess(String obj, String json) {
				reply[0] = json;
			}

			public void onFail(VolleyError error) {
				// A failed call answers with an empty object, and callers' checks on its fields
				// then fail.
				reply[0] = "{}";
			}
		});
		waitFor(new Condition() {
			public boolean holds() {
				return reply[0] != null;
			}
		});
		try {
			return new JSONObject(reply[0]);
		} catch (Exception e) {
			throw new AssertionError(reply[0]);
		}
	}

	/** Collects an item for the logged-in user, as the detail screens do. */
	protected static void collect(String itemId, String type) {
		PublicCollectionBean bean = new PublicCollectionBean();
		bean.setFavorite_object(itemId);
		bean.setFavorite_type(type);
		bean.setMethod("ADD");
		bean.setCollector_account(AccountUtils.getUserAccount());
		call(HttpCustomParams.getCollectHttpParams(bean));
	}

	/**
	 * Books tickets (or hotel rooms, with an end date) for the logged-in user as the booking forms do, and returns
	 * the order code; each {product id, count} pair is one order line.
	 */
	protected static String order(String itemId, String start, String end, String... productAndCount) {
		try {
			JSONObject lpr = new JSONObject();
			lpr.put("daoyou", "张三");
			lpr.put("mobile", "13800000000");
			lpr.put("zjhm", "370102198001010011");
			lpr.put("iscenicid", itemId);
			JSONArray lines = new JSONArray();
			// Walks the varargs in {product id, count} pairs: ("100101", "2", "100102", "1") makes
			// two lines. An odd length throws.
			for (int i = 0; i < productAndCount.length; i += 2) {
				JSONObject line = new JSONObject();
				line.put("iscenicid", itemId);
				line.put("itickettypeid", productAndCount[i]);
				line.put("num", productAndCount[i + 1]);
				line.put("playtime", start);
				// A null end, as for tickets, leaves enddate out, since org.json's put drops a key
				// whose value is null.
				line.put("enddate", end);
				lines.put(line);
			}
			JSONObject reply = call(HttpCustomParams.getOrderHttpParams(lpr.toString(), lines.toString(), null));
			// Any returnFlag other than Y fails with the whole reply in the message.
			if (!"Y".equals(reply.optString("returnFlag"))) {
				throw new AssertionError(reply.toString());
			}
			return reply.getString("orderCode");
		} catch (org.json.JSONException e) {
			throw new AssertionError(e);
		}
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected static void waitForText(final Activity screen, final int id, final String text) {
		// On timeout the message shows the expected text and the one actually shown.
		assertTrue(text + " / " + text(screen, id), waitFor(new Condition() {
			public boolean holds() {
				return text.equals(text(screen, id));
			}
		}));
	}

	protected static void toast(final String text) {
		assertTrue(text + " / " + ShadowToast.getTextOfLatestToast(), waitFor(new Condition() {
			public boolean holds() {
				// Only the latest toast counts; an expected one already replaced by another fails.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}
}
