/*
 * Static helpers that turn a file name into a lowercased extension. The private constructor stops
 * instances.
 */
package com.zenreno.textsearch.parse;

public class TextSearchUtils {

	private TextSearchUtils() {
	}

	/**
	 * Returns the lowercased text after the last dot, or "" when the name has no dot or the dot is
	 * its first or last character.
	 */
	public static String getFileExtension(String fname) {
		int i = fname.lastIndexOf('.');
		// For example "Notes.TXT" gives "txt", while ".profile" and "name." both give "".
		return i > 0 && i < fname.length() - 1 ? fname.substring(i + 1).toLowerCase() : "";
	}
}
