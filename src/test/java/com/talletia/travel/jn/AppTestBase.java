package com.talletia.travel.jn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.utils.AccountUtils;

import backend.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/**
 * Shared set-up of the Robolectric tests: the backend stand-in on 127.0.0.1 with the app pointed at
 * it through the "jn.server" setting, and waiting for the app's asynchronous replies.
 */
public abstract class AppTestBase {

	protected static BackendServer server;

	@BeforeClass
	public static void startServer() {
		server = BackendServer.start(0);
		System.setProperty("jn.server", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		// Cleared so that a later test class doesn't keep a stopped server's address.
		System.clearProperty("jn.server");
	}

	/**
	 * Runs the main looper, its clock going with the real one, until the condition holds, for at
	 * most ten seconds.
	 */
	protected static boolean waitFor(Condition condition) {
		// The limit is ten seconds of wall-clock time. The result says whether the condition held,
		// so callers can assert on it.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			if (condition.holds()) {
				return true;
			}
			pass(50);
		}
		// One last check after the deadline.
		return condition.holds();
	}

	/** Lets the given time pass on the main looper and in the background threads. */
	protected static void pass(long millis) {
		try {
			// The sleep gives background threads, such as network replies, real time. idleFor then
			// moves the looper's clock as far and runs whatever became due.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Keeps the interrupt visible to the caller while the looper still runs.
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The stand-in's demo user. */
	public static final String ACCOUNT = "13800000000";
	public static final String PASSWORD = "123456";

	/** Logs the demo user in through the login screen, as a user would. */
	protected static void logIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_account_edt)).setText(ACCOUNT);
		((EditText) login.findViewById(R.id.login_password_edt)).setText(PASSWORD);
		login.findViewById(R.id.login_btn).performClick();
		if (!waitFor(new Condition() {
			@Override
			public boolean holds() {
				// the profile comes with a second request after the token
				return AccountUtils.isAccountVail() && AccountUtils.getUserInfo().getUserId() != null;
			}
		})) {
			// Throws rather than returning false, so a test can't go on logged out.
			throw new AssertionError("log-in failed");
		}
	}

	public interface Condition {
		boolean holds();
	}

	/** The texts the user sees on the activity's screen, in layout order. */
	public static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that isn't VISIBLE hides all its children too, so the walk stops there.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Blank texts are skipped, and the rest are trimmed.
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
