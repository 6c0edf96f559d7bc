/*
 * Copies a Content's file extension and name into Properties under "fileExt" and "fileName".
 */
package com.zenreno.textsearch.parse.util;

import com.zenreno.textsearch.text.search.core.Content;

import java.util.Properties;

public class ParseUtil {
	
	public static void addAdditionalProp(Content content, Properties properties) {
		String propvalue = null;
		
		propvalue = content.getFileExt();
		// Nulls are skipped because Properties cannot hold null values.
		if (propvalue != null) {
			properties.setProperty("fileExt", propvalue);
		}
		
		propvalue = content.getFileName();
		if (propvalue != null) {
			properties.setProperty("fileName", propvalue);
		}
	}
}
