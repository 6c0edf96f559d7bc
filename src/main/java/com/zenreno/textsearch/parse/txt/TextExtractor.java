/*
 * Turns raw bytes into indexable text by decoding them, attaching file name and extension
 * properties, and always reporting success; toString prints the last result.
 */
package com.zenreno.textsearch.parse.txt;

import com.zenreno.textsearch.parse.conf.TextSearchConfig;
import com.zenreno.textsearch.parse.util.ParseUtil;
import com.zenreno.textsearch.text.search.core.Content;
import com.zenreno.textsearch.text.search.core.Indexable;
import com.zenreno.textsearch.text.search.core.IndexableImpl;
import com.zenreno.textsearch.text.search.core.ParseStatus;
import com.zenreno.textsearch.text.search.core.Parser;

import java.util.Enumeration;
import java.util.Properties;

public class TextExtractor implements Parser {


	/**
	 * Kept between calls so toString can print the last parse.
	 */
	private String text = null;
	
	private Properties properties = null;
	
	public Indexable getParse(Content content) {

		byte[] raw = content.getContent();
		
		properties = new Properties();
		
		// new String(byte[]) decodes with the JVM default charset, so non-ASCII text depends on
		// the platform encoding.
		text = new String(raw);
		
    	ParseUtil.addAdditionalProp(content, properties);

		return new IndexableImpl(text, properties, TextSearchConfig.getDefaultPropertyParseOptions(), content.getId(), content.getDocumentType(), ParseStatus.STATUS_SUCCESS);
	}

	public String toString() {

		String result = "";

		if (text != null)
			result += text + "\n";
	
		if (properties != null) {
	
			Enumeration enume = properties.propertyNames();
	
			while (enume.hasMoreElements()) {
	
				String propName = (String) enume.nextElement();
				String propValue = (String) properties.get(propName);
	
				result += propName + " = " + propValue + "\n";
			}
		}
	
		return result;
	}
}
