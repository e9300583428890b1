package com.talletia.travel.jn.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns the order times the server sends ("yyyy-MM-dd HH:mm:ss", or only "yyyy-MM-dd") into
 * epoch milliseconds.
 */
public class TimeUtil {

	private TimeUtil() {
	}

	/** Returns 0 when the text is null or in neither format. */
	public static long getDateMilis(String time) {
		if (time == null) {
			return 0;
		}
		String text = time.trim();
		try {
			// Lenient by default, so out-of-range fields roll over instead of failing. The full
			// pattern goes first because the date-only one would accept a full timestamp and drop
			// its time.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
		} catch (ParseException e) {
			// try the date-only form below
		}
		try {
			// Parsed in the device's default time zone; the result is midnight of that day.
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text).getTime();
		} catch (ParseException e) {
			LOG.w("TimeUtil", "unparseable time: " + time);
			return 0;
		}
	}
}
