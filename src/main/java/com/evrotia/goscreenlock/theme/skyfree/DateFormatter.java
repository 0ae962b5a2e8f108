package com.evrotia.goscreenlock.theme.skyfree;

import android.content.Context;

import java.util.Date;

/**
 * 按给定格式格式化日期
 */
public final class DateFormatter {

	/**
	 * The pattern uses android.text.format.DateFormat letters, e.g. "yyyy-MM-dd".
	 */
	public static CharSequence format(String format, Date date, Context context) {
		// Formats with the device's default locale and time zone.
		return android.text.format.DateFormat.format(format, date);
	}
}
