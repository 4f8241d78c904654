/*
 * Formats epoch milliseconds with the default locale and time zone, using a new DateFormat for
 * each call.
 */
package com.almetor.cloudphone.common.util;

import java.text.DateFormat;
import java.util.Date;

public class TimeFormatter {

	/**
	 * Date and time of the given milliseconds in a java.text.DateFormat style (3 is SHORT).
	 */
	public static String format(long millis, int style) {
		// The same style is applied to both the date part and the time part.
		return DateFormat.getDateTimeInstance(style, style).format(new Date(millis));
	}
}
