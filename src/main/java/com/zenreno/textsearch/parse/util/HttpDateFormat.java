/*
 * Formats a Date as an HTTP date string in GMT. The pattern and the zone are fixed.
 */
package com.zenreno.textsearch.parse.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates in the HTTP date format of RFC 1123, for example "Sun, 06 Nov 1994 08:49:37 GMT".
 */
public class HttpDateFormat {

	private HttpDateFormat() {
	}

	public static String toString(Date date) {
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared.
		// Locale.US keeps the day and month names in English whatever the default locale is.
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(date);
	}
}
