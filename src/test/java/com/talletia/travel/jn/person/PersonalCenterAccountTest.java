/*
 * Robolectric tests of the personal-centre screens. Each test builds the screens itself and hands
 * activity results back with receiveResult, because no real activity stack runs. text reads a
 * TextView, and shows and toastSays poll with waitFor until an expected text appears.
 * clickInDialog searches the latest dialog's views for an exact label, openFromHome follows the
 * intent started by the home screen's button, logInAs signs in through LoginActivity, and edit
 * drives one profile row through PhoneEmailNickNameActivity. Log-in state is kept by AccountUtils
 * and carries across screens within a test, so the order of log-in and screen creation matters.
 */
package com.talletia.travel.jn.person;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talletia.travel.jn.AppConfig;
import com.talletia.travel.jn.AppTestBase;
import com.talletia.travel.jn.R;
import com.talletia.travel.jn.home.HomeActivity;
import com.talletia.travel.jn.home.LoginActivity;
import com.talletia.travel.jn.home.bean.UserInfo;
import com.talletia.travel.jn.home.net.AppUpdateService;
import com.talletia.travel.jn.utils.AccountUtils;
import com.talletia.travel.jn.utils.SharedPreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal centre: dashboard, edit profile, log out, cache and picture quality, version check,
 * about us.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterAccountTest extends AppTestBase {

	/**
	 * Throws a ClassCastException if the view with this id is not a TextView, and a
	 * NullPointerException if it is not found.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns whatever waitFor reports, so a text that never appears gives false and the caller's
	 * assertTrue fails.
	 */
	private static boolean shows(final Activity a, final int id, final String text) {
		return waitFor(new Condition() {
			@Override
			public boolean holds() {
				return text.equals(text(a, id));
			}
		});
	}

	private static boolean toastSays(final String text) {
		return waitFor(new Condition() {
			@Override
			public boolean holds() {
				// Calling equals on the expected text avoids a NullPointerException while no toast
				// has been shown yet and the latest toast text is null.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Clicks the view showing the text in the latest dialog. */
	private static void clickInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The label is passed as the assertion message, so a failure names the entry that was not
		// found.
		assertTrue(text, click(dialog.getWindow().getDecorView(), text));
	}

	/**
	 * Depth-first search in child order. It returns performClick's result, so a matching TextView
	 * without a click listener gives false and the search moves on to later views.
	 */
	private static boolean click(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (click(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static PersonalCenterActivity openFromHome() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_personal_center_btn).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		// The center is built from the exact intent the home button started, so any extras set by
		// the home screen reach it.
		return Robolectric.buildActivity(PersonalCenterActivity.class, next).setup().get();
	}

	@Test
	public void dashboardShowsTheLoginButtonThenTheProfileAndCounts() {
		PersonalCenterActivity center = openFromHome();
		assertEquals(View.VISIBLE, center.findViewById(R.id.personal_login_register_btn).getVisibility());
		assertEquals(View.GONE, center.findViewById(R.id.edit_txt).getVisibility());
		// While logged out, the collections row sends the user to LoginActivity instead of opening
		// the list.
		center.findViewById(R.id.personal_collect_LinLayout).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());

		center.findViewById(R.id.personal_login_register_btn).performClick();
		ShadowActivity.IntentForResult login = shadowOf(center).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		logIn();
		// Hands RESULT_OK back for the login request, as the system would after a successful
		// login, so the center reloads the profile.
		shadowOf(center).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertTrue(shows(center, R.id.personal_nickname_text, "泉城游客"));
		assertEquals("走遍泉城七十二名泉", text(center, R.id.personal_sign_text));
		// The follow, fan and collection counts come from the backend account that logIn uses.
		assertEquals("1", text(center, R.id.personal_attention_txt));
		assertEquals("2", text(center, R.id.personal_fans_txt));
		assertEquals("6", text(center, R.id.personal_collect_txt));
		assertEquals(View.GONE, center.findViewById(R.id.personal_login_register_btn).getVisibility());
		assertEquals(View.VISIBLE, center.findViewById(R.id.edit_txt).getVisibility());
	}

	private static void logInAs(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_account_edt)).setText(account);
		((EditText) login.findViewById(R.id.login_password_edt)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		assertTrue(waitFor(new Condition() {
			@Override
			public boolean holds() {
				// Login runs asynchronously, so the helper waits until AccountUtils reports a
				// valid account with the account field filled in.
				return AccountUtils.isAccountVail() && AccountUtils.getUserInfo().getAccount() != null;
			}
		}));
	}

	/** Opens the row's edit screen, types the value, confirms; error = the toast expected instead. */
	private static void edit(UserInformationActivity info, int row, String value, String error) {
		// Each row starts the edit screen for a result, and that same intent builds the screen, so
		// the screen gets the extras that say which field it edits.
		info.findViewById(row).performClick();
		ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
		PhoneEmailNickNameActivity edit = Robolectric.buildActivity(PhoneEmailNickNameActivity.class, request.intent).setup()
				.get();
		((EditText) edit.findViewById(R.id.edit_info)).setText(value);
		// Reset so the assertions below read only the toast produced by this confirm tap.
		ShadowToast.reset();
		edit.findViewById(R.id.affirm_modify).performClick();
		// When validation fails, the edit screen shows the toast and does not finish, so no result
		// is passed back.
		if (error != null) {
			assertEquals(error, ShadowToast.getTextOfLatestToast());
			return;
		}
		assertTrue(edit.isFinishing());
		assertTrue(toastSays("修改成功 ！"));
		// Returns the edit screen's own result code and intent to the information screen, which
		// updates the shown value.
		shadowOf(info).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	@Test
	public void editsTheProfileAndTheAvatar() throws Exception {
		logInAs("13900000001", "888888");
		PersonalCenterActivity center = openFromHome();
		assertTrue(shows(center, R.id.personal_nickname_text, "明湖居士"));
		center.findViewById(R.id.edit_txt).performClick();
		ActivityController<UserInformationActivity> screen = Robolectric
				.buildActivity(UserInformationActivity.class, shadowOf(center).getNextStartedActivity()).setup();
		UserInformationActivity info = screen.get();
		assertEquals("13900000001", text(info, R.id.show_myPhoneNum_txt));

		// Each field is tried first with a value that should be rejected and then with one that is
		// accepted.
		edit(info, R.id.person_modify_userNickName_ReLayout, "", "请输入昵称！");
		edit(info, R.id.person_modify_userNickName_ReLayout, "湖畔游人", null);
		edit(info, R.id.person_modify_userPhoneNum_ReLayout, "12345", "无效手机号！");
		edit(info, R.id.person_modify_userPhoneNum_ReLayout, "13911112222", null);
		// the gender between the other edits: each keeps the others
		info.findViewById(R.id.person_modify_userGender_ReLayout).performClick();
		ShadowToast.reset();
		// The gender is chosen in a dialog on the same screen, with no separate edit screen and no
		// result to pass back.
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_boy).performClick();
		assertTrue(toastSays("修改成功 ！"));
		edit(info, R.id.person_modify_userEmail_ReLayout, "hu@example.com", null);
		edit(info, R.id.person_modify_userSign_ReLayout, "泉水叮咚", null);
		assertEquals("湖畔游人", text(info, R.id.show_nickname_txt));
		assertEquals("13911112222", text(info, R.id.show_myPhoneNum_txt));
		assertEquals("hu@example.com", text(info, R.id.show_email_txt));
		assertEquals("泉水叮咚", text(info, R.id.show_personality_sign_txt));


		// avatar: a photo from the camera, uploaded, then stored in the profile
		info.findViewById(R.id.person_modify_userHeadImg_ReLayout).performClick();
		clickInDialog("拍照");
		ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// EXTRA_OUTPUT names the file the camera would write, and the test writes a 64×64 PNG
		// there itself.
		File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(photo);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// the system recreates the screen while the camera is in front
		info = screen.recreate().get();
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(photo.getPath(), crop.intent.getData().getPath());
		// the crop's answer is what is uploaded; the nickname stays as it is
		Bitmap cropped = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		ShadowToast.reset();
		// The crop screen's answer is a bitmap in the "data" extra.
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(toastSays("修改成功 ！"));
		String path = AccountUtils.getUserInfo().getImgUrl();
		assertTrue(path, path.startsWith("/upload/img/"));
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// Expected upload: the cropped 32×32 bitmap as JPEG at quality 80. Comparing it with the
		// bytes the server returns shows it was the crop, not the photo, that was uploaded.
		cropped.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
		assertArrayEquals(jpeg.toByteArray(), readAll(new URL(server.baseUrl() + path).openStream()));
		assertEquals("湖畔游人", text(info, R.id.show_nickname_txt));

		// Tapping the avatar opens ImageViewActivity with the stored image path, and tapping the
		// full image closes it again.
		info.findViewById(R.id.show_head_img).performClick();
		Intent big = shadowOf(info).getNextStartedActivity();
		assertEquals(path, big.getStringExtra("image"));
		ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, big).setup().get();
		viewer.findViewById(R.id.image_head).performClick();
		assertTrue(viewer.isFinishing());

		// the stand-in keeps it all: a new log-in reads it back
		AccountUtils.saveToken(null, null);
		// With the local token and profile cleared, the next log-in must load the profile from the
		// backend.
		AccountUtils.saveUserInfo(null);
		logInAs("13900000001", "888888");
		UserInfo stored = AccountUtils.getUserInfo();
		// All six fields are joined with "|" into one assertion, so a failure shows every field at
		// once.
		assertEquals("湖畔游人|13911112222|hu@example.com|泉水叮咚|男|" + path, stored.getNickName() + "|" + stored.getMobile() + "|"
				+ stored.getEmail() + "|" + stored.getSign() + "|" + stored.getGender() + "|" + stored.getImgUrl());
	}

	/**
	 * Copies until read returns -1 at the end of the stream. The stream is closed only when the
	 * loop ends normally.
	 */
	private static byte[] readAll(InputStream in) throws java.io.IOException {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	@Test
	public void logsOutFromTheSettings() {
		logIn();
		PersonalCenterActivity center = openFromHome();
		assertTrue(shows(center, R.id.personal_nickname_text, "泉城游客"));
		center.findViewById(R.id.my_setting_Relayout).performClick();
		ShadowActivity.IntentForResult settings = shadowOf(center).getNextStartedActivityForResult();
		// Settings is started with the LOGINOUT request code, and the center checks that code when
		// the result comes back.
		assertEquals(PersonalCenterActivity.LOGINOUT, settings.requestCode);
		MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class, settings.intent).setup().get();
		assertEquals("泉城游客", text(setting, R.id.setting_my_account));
		assertEquals("当前版本1.0", text(setting, R.id.show_appVersion));

		setting.findViewById(R.id.current_account_RelLayout).performClick();
		// Logging out finishes the settings screen with RESULT_OK and clears the stored token.
		clickInDialog("登出账号");
		assertTrue(setting.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
		assertNull(AccountUtils.getToken());
		// Returning that result makes the center switch back to the logged-out view.
		shadowOf(center).receiveResult(settings.intent, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, center.findViewById(R.id.personal_login_register_btn).getVisibility());
		assertEquals(View.GONE, center.findViewById(R.id.personal_nickname_text).getVisibility());
	}

	@Test
	public void showsAndClearsTheCacheAndSavesTheQuality() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File cached = new File(app.getCacheDir(), "cached.bin");
		// 2048 zero bytes in the cache directory make the shown size at least 2.0 KB.
		Files.write(cached.toPath(), new byte[2048]);
		final CacheActivity cache = Robolectric.buildActivity(CacheActivity.class).setup().get();
		assertTrue(waitFor(new Condition() {
			@Override
			public boolean holds() {
				// The cache size is worked out asynchronously, so the test waits until the label
				// holds a value ending in "KB".
				return text(cache, R.id.show_localcache_txt).endsWith("KB");
			}
		}));
		String size = text(cache, R.id.show_localcache_txt);
		// Example: "2.0KB" becomes 2.0. Other cache files may add more, which is why the check is
		// at least 2.0 rather than equal.
		assertTrue(size, Double.parseDouble(size.replace("KB", "")) >= 2.0);

		cache.findViewById(R.id.pic_upload_low).performClick();
		cache.findViewById(R.id.pic_download_high).performClick();
		// pass(100) lets time go by before the preferences are read.
		pass(100);
		// The low upload choice is stored as "L" and the high download choice as "H".
		assertEquals("L", new SharedPreferenceUtils(app).getUploadQuality());
		assertEquals("H", new SharedPreferenceUtils(app).getDownloadQuality());

		cache.findViewById(R.id.clear_local_cache_layout).performClick();
		clickInDialog("清空缓存");
		assertTrue(shows(cache, R.id.show_localcache_txt, "0KB"));
		// Clearing the cache deletes the file written above, not just the shown size.
		assertTrue(!cached.exists());

		CacheActivity again = Robolectric.buildActivity(CacheActivity.class).setup().get();
		// A new CacheActivity reads the saved qualities back and checks the matching radio
		// buttons.
		assertTrue(((RadioButton) again.findViewById(R.id.pic_upload_low)).isChecked());
		assertTrue(((RadioButton) again.findViewById(R.id.pic_download_high)).isChecked());
	}

	@Test
	public void checksTheVersionAndDownloadsTheNewPackage() throws Exception {
		MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		setting.findViewById(R.id.new_versions_RelLayout).performClick();
		// The version check runs asynchronously and shows an AlertDialog only when a newer version
		// exists.
		assertTrue(waitFor(new Condition() {
			@Override
			public boolean holds() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		}));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("新版本:1.1.0\n"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pass(50);
		// The positive button starts AppUpdateService instead of downloading inside the activity.
		Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AppUpdateService.class.getName(), update.getComponent().getClassName());

		// Robolectric does not run started services by itself, so the service is built and given
		// one start command (flags 0, startId 1).
		Robolectric.buildService(AppUpdateService.class, update).create().startCommand(0, 1);
		// The file is named after the intent's "game_name" extra with ".apk" added, inside
		// AppConfig.UPDATE_DIR.
		final File apk = new File(AppConfig.UPDATE_DIR, update.getStringExtra("game_name") + ".apk");
		assertTrue(toastSays(update.getStringExtra("game_name") + "下载完成：" + apk.getAbsolutePath()));
		// The downloaded bytes must match the package file that the backend serves.
		assertArrayEquals(Files.readAllBytes(new File("stubs/backend/files/upload/apk/jn-travel-1.1.0.apk").toPath()),
				Files.readAllBytes(apk.toPath()));

		// installed as the newest version: no dialog, a toast
		shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionCode = 2;
		setting.findViewById(R.id.new_versions_RelLayout).performClick();
		assertTrue(toastSays("当前已是最新版本"));
	}

	@Test
	public void aboutUsOpensAndCloses() {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		// The title text shows the screen's layout was inflated, and the back button finishes the
		// screen.
		assertTrue(visibleTexts(about).contains("关于我们"));
		about.findViewById(R.id.white_title_goBack_ImgBtn).performClick();
		assertTrue(about.isFinishing());
	}
}
