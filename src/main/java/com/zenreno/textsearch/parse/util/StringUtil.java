/*
 * Static string helpers: a blank check, and date formatting that lets null pass through.
 */
package com.zenreno.textsearch.parse.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {

	private StringUtil() {
	}

	/**
	 * True for null and for a string of whitespace only.
	 */
	public static boolean isEmpty(String str) {
		// For example, "  " gives true and " a " gives false.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Formats the date as "yyyy-MM-dd HH:mm:ss" in the local time zone; null for null.
	 */
	public static String formatDate(Date date) {
		// Uses the JVM's default time zone, with a new formatter on each call.
		return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
