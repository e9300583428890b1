/*
 * Tests the account screens: login with wrong and right passwords and the remember-me box, and
 * registration and password reset through an SMS code read back from the test server. It also
 * covers a password change, and LoginServer logging in again from stored credentials. Screens
 * started by other screens are built from the recorded intents by started. Their controllers are
 * kept so destroyScreens can end them after each test. logInAs opens a fresh login screen to check
 * which password the server accepts now. The class-wide @Config installs RealSleepClock for every
 * test here.
 */
package com.talletia.travel.jn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, reset a forgotten password, change password, LoginServer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTest.RealSleepClock.class)
public class AccountTest extends AppTestBase {

	/**
	 * SystemClock.sleep on a background thread takes real time, as on a device (Robolectric's clock
	 * would let RegisterActivity's 60 s code countdown run out at once).
	 */
	@Implements(value = SystemClock.class, isInAndroidSdk = false)
	public static class RealSleepClock extends ShadowPausedSystemClock {
		/**
		 * Replaces SystemClock.sleep while this shadow is installed.
		 */
		@Implementation
		protected static void sleep(long millis) {
			// On the main looper the paused clock's sleep is kept, so the main thread advances
			// Robolectric's clock instead of blocking.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				ShadowPausedSystemClock.sleep(millis);
				return;
			}
			try {
				// Any other thread blocks for real time.
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				// Restoring the interrupt flag lets the caller of sleep see that its thread was
				// interrupted.
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Holds the controllers of screens built by started. JUnit makes a new instance per test, so
	 * the list holds only that test's screens.
	 */
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

	/** Ends the screens started here (stops RegisterActivity's countdown thread). */
	@After
	public void destroyScreens() {
		for (ActivityController<?> c : controllers) {
			c.pause().stop().destroy();
		}
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static boolean toastSays(final String text) {
		return waitFor(new Condition() {
			@Override
			public boolean holds() {
				// Only the latest toast is compared, so an earlier toast with the same text does
				// not count.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Types into the login screen and clicks; true when it logged in (RESULT_OK). */
	private static boolean logInAs(String account, String password) {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_account_edt, account);
		type(login, R.id.login_password_edt, password);
		// Clearing the toasts makes shownToastCount count only what this click brings.
		ShadowToast.reset();
		login.findViewById(R.id.login_btn).performClick();
		// Waits for either RESULT_OK or any toast, since a refused login ends in a toast and no
		// result. The wait's own result is ignored, and the return line decides.
		waitFor(new Condition() {
			@Override
			public boolean holds() {
				return shadowOf(login).getResultCode() == Activity.RESULT_OK || ShadowToast.shownToastCount() > 0;
			}
		});
		// Success needs both the RESULT_OK result and an account that AccountUtils reports as
		// valid.
		return shadowOf(login).getResultCode() == Activity.RESULT_OK && AccountUtils.isAccountVail();
	}

	private <T extends Activity> T started(Activity from, Class<T> type) {
		// This is the intent the previous screen started, so the next screen is built with its
		// extras.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
		controllers.add(controller);
		return controller.get();
	}

	@Test
	public void logsInAndRemembersThePassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_account_edt, ACCOUNT);
		login.findViewById(R.id.login_btn).performClick();
		// A missing password is refused at once, before any request, so the toast is read without
		// waiting. Its text begins with a space.
		assertEquals(" 请输入密码！", ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_password_edt, "654321");
		login.findViewById(R.id.login_btn).performClick();
		assertTrue(toastSays("用户名或密码错误,请重新登录！"));
		// A refused login stores no token.
		assertNull(AccountUtils.getToken());

		((CheckBox) login.findViewById(R.id.login_remember_passwd_chb)).setChecked(true);
		type(login, R.id.login_password_edt, PASSWORD);
		login.findViewById(R.id.login_btn).performClick();
		assertTrue(finishes(login));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertNotNull(AccountUtils.getToken());
		// The expiry is kept in the "jn_account" preferences as a four-digit year, then two-digit
		// month, day, hour, minute and second.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("jn_account", 0).getString("TIME_OUT", "")
				.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("泉城游客", AccountUtils.getUserInfo().getNickName());
		assertEquals("10001", AccountUtils.getUserInfo().getUserId());

		// A new login screen reads back the remembered account and password.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(ACCOUNT, ((EditText) again.findViewById(R.id.login_account_edt)).getText().toString());
		assertEquals(PASSWORD, ((EditText) again.findViewById(R.id.login_password_edt)).getText().toString());
	}

	@Test
	public void registersWithTheSmsCodeAndLogsIn() {
		String mobile = "13512345678";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) login.findViewById(R.id.login_remember_passwd_chb)).setChecked(true);
		login.findViewById(R.id.register_txt).performClick();
		RegisterActivity register = started(login, RegisterActivity.class);

		// A seven-digit number is rejected at once.
		type(register, R.id.input_phoneNum_edt, "1351234");
		register.findViewById(R.id.get_authcode_btn).performClick();
		assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
		type(register, R.id.input_phoneNum_edt, mobile);
		register.findViewById(R.id.get_authcode_btn).performClick();
		// The sent-code toast masks the number, keeping its first three and last four digits.
		assertTrue(toastSays("验证码已发送至135****5678"));
		// The test server keeps the last code sent to each number, so the test can type the real
		// one.
		String code = server.lastSmsCode(mobile);
		// Picks a wrong code certain to differ from the real one: 111111 if the real code is
		// 000000, otherwise 000000.
		type(register, R.id.input_authcode_edt, code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.register_next_btn).performClick();
		assertTrue(toastSays("验证码输入错误"));
		type(register, R.id.input_authcode_edt, code);
		register.findViewById(R.id.register_next_btn).performClick();
		// An accepted code finishes this screen and starts the next with the number as
		// "MOBILE_NUMBER".
		assertTrue(finishes(register));
		LastRegisterActivity last = started(register, LastRegisterActivity.class);
		assertEquals(mobile, last.getIntent().getStringExtra("MOBILE_NUMBER"));

		type(last, R.id.register_input_passwd_edt, "abc123");
		// The confirmation differs in its last character, so the passwords are refused.
		type(last, R.id.register_confirm_inputPasswd_edt, "abc124");
		last.findViewById(R.id.register_finsh_btn).performClick();
		assertEquals("请输入相同的6-20位密码", ShadowToast.getTextOfLatestToast());
		type(last, R.id.register_confirm_inputPasswd_edt, "abc123");
		last.findViewById(R.id.register_finsh_btn).performClick();
		assertTrue(finishes(last));
		assertNotNull(AccountUtils.getToken());
		assertEquals(mobile, AccountUtils.getUserInfo().getAccount());
		// The new nickname is "游客" plus the last four digits of the number, 5678 here.
		assertEquals("游客5678", AccountUtils.getUserInfo().getNickName());

		// the remember-me box fills in the password as typed, and it logs in
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The box was ticked on the first login screen, before registering.
		assertEquals("abc123", ((EditText) again.findViewById(R.id.login_password_edt)).getText().toString());
		assertTrue(logInAs(mobile, "abc123"));
	}

	@Test
	public void resetsAForgottenPasswordWithTheSmsCode() {
		String mobile = "13900000001";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The forgotten-password link opens the same RegisterActivity. After the code it starts
		// ForgetPwdActivity instead of LastRegisterActivity.
		login.findViewById(R.id.login_forgetpasswd_txt).performClick();
		RegisterActivity register = started(login, RegisterActivity.class);
		type(register, R.id.input_phoneNum_edt, mobile);
		register.findViewById(R.id.get_authcode_btn).performClick();
		assertTrue(toastSays("验证码已发送至139****0001"));
		type(register, R.id.input_authcode_edt, server.lastSmsCode(mobile));
		register.findViewById(R.id.register_next_btn).performClick();
		assertTrue(finishes(register));
		ForgetPwdActivity reset = started(register, ForgetPwdActivity.class);

		// With both fields empty, the reset is refused at once.
		reset.findViewById(R.id.finsh_amendpasswd_btn).performClick();
		assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.home_current_passwd_edt, "999999");
		type(reset, R.id.home_affirm_newPasswd_edt, "999990");
		reset.findViewById(R.id.finsh_amendpasswd_btn).performClick();
		assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.home_affirm_newPasswd_edt, "999999");
		reset.findViewById(R.id.finsh_amendpasswd_btn).performClick();
		assertTrue(finishes(reset));
		// The success toast is read after the screen finishes, and that screen then starts the
		// login screen.
		assertEquals("重置密码成功 ！", ShadowToast.getTextOfLatestToast());
		started(reset, LoginActivity.class);

		// After the reset, another password fails and the new one works.
		assertTrue(!logInAs(mobile, "888888"));
		assertTrue(logInAs(mobile, "999999"));
	}

	@Test
	public void changesThePasswordOfTheLoggedInUser() {
		String mobile = "13700000002";
		// Changing the password needs a session, so the user logs in first.
		assertTrue(logInAs(mobile, "666666"));
		ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
		type(modify, R.id.home_current_passwd_edt, "666666");
		type(modify, R.id.home_new_passwd_edt, "777777");
		modify.findViewById(R.id.finsh_amendpasswd_btn).performClick();
		// With the confirm field still empty, the message reads "新密码不能为空" even though a new
		// password was typed.
		assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.home_affirm_newPasswd_edt, "777770");
		modify.findViewById(R.id.finsh_amendpasswd_btn).performClick();
		assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.home_current_passwd_edt, "000000");
		type(modify, R.id.home_affirm_newPasswd_edt, "777777");
		modify.findViewById(R.id.finsh_amendpasswd_btn).performClick();
		// A wrong current password passes the local checks and is refused by the server, so the
		// toast is awaited.
		assertTrue(toastSays("原密码错误"));
		type(modify, R.id.home_current_passwd_edt, "666666");
		modify.findViewById(R.id.finsh_amendpasswd_btn).performClick();
		assertTrue(finishes(modify));
		// A completed change starts the login screen.
		started(modify, LoginActivity.class);

		// The old password stops working.
		assertTrue(!logInAs(mobile, "666666"));
		assertTrue(logInAs(mobile, "777777"));
	}

	@Test
	public void loginServerLogsInWithTheRememberedAccount() {
		// the account and password the login screen kept, after the session is gone
		assertTrue(logInAs(ACCOUNT, PASSWORD));
		// Clearing the token and user info ends the session, while the remembered account and
		// password stay stored.
		AccountUtils.saveToken(null, null);
		AccountUtils.saveUserInfo(null);
		// Only creating the service is needed; the wait below sees its login take effect.
		Robolectric.buildService(LoginServer.class).create();
		assertTrue(waitFor(new Condition() {
			@Override
			public boolean holds() {
				return AccountUtils.isAccountVail() && "泉城游客".equals(AccountUtils.getUserInfo().getNickName());
			}
		}));
	}

	/**
	 * Polls until the activity has called finish.
	 */
	private static boolean finishes(final Activity a) {
		return waitFor(new Condition() {
			@Override
			public boolean holds() {
				return a.isFinishing();
			}
		});
	}
}
