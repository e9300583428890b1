package com.talletia.travel.jn.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.Toast;

/**
 * Helpers that hand work to other apps on the device.
 */
public class ApkUtils {

	/** Request code of the contact pick; the result comes back to the activity's onActivityResult. */
	private static final int REQUEST_PICK_CONTACT = 0;

	private ApkUtils() {
	}

	/**
	 * Opens the system contact picker; the picked contact's URI (a ContactsContract.Contacts row)
	 * is returned to activity.onActivityResult with request code 0.
	 */
	public static void getSystemPhoneNum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		try {
			// The calling activity must recognise this result by request code 0 in
			// onActivityResult.
			activity.startActivityForResult(intent, REQUEST_PICK_CONTACT);
		} catch (ActivityNotFoundException e) {
			// Without a contacts app, only a short toast is shown and no result comes back.
			Toast.makeText(activity, "未找到通讯录", Toast.LENGTH_SHORT).show();
		}
	}
}
