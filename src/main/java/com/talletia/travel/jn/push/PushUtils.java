package com.talletia.travel.jn.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Push set-up helpers.
 */
public class PushUtils {

	private PushUtils() {
	}

	/**
	 * The value of the application's &lt;meta-data android:name="key"&gt; in the manifest, as text;
	 * null when it is absent.
	 */
	public static String getMetaValue(Context context, String key) {
		// With no context or key there is nothing to look up.
		if (context == null || key == null) {
			return null;
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null && metaData.containsKey(key)) {
				Object value = metaData.get(key);
				// Manifest meta-data may come back as Integer, Boolean or Float, e.g. a numeric
				// key as an Integer; String.valueOf turns any of them into text.
				return value == null ? null : String.valueOf(value);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package name is not expected to be missing; null is returned.
			e.printStackTrace();
		}
		return null;
	}
}
