/*
 * Extracts searchable text from SWF data: a SWFReader feeds the file's tags through a TagParser
 * into ExtractText, whose plain text and action text are joined into one string. getParse wraps
 * that text and file properties in an IndexableImpl with a status, while extract only fills the
 * text; both keep results in instance fields read by the getters and toString.
 */
package com.zenreno.textsearch.parse.swf;

import com.anotherbigidea.flash.readers.SWFReader;
import com.anotherbigidea.flash.readers.TagParser;
import com.anotherbigidea.io.InStream;
import com.zenreno.textsearch.parse.conf.TextSearchConfig;
import com.zenreno.textsearch.parse.util.ParseUtil;
import com.zenreno.textsearch.text.search.core.Content;
import com.zenreno.textsearch.text.search.core.Indexable;
import com.zenreno.textsearch.text.search.core.IndexableImpl;
import com.zenreno.textsearch.text.search.core.ParseStatus;
import com.zenreno.textsearch.text.search.core.Parser;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SWFExtractor implements Parser {

	/** 
	 * Basic logger of the className.
	 */
	public static final Log LOG = LogFactory.getLog(SWFExtractor.class.getName());

	private String text = null;
	
	private Properties properties = null;
	
	public String toString() {
	
		// Puts the text on its own line, then one "name = value" line per property; e.g. text
		// "abc" and fileExt=swf give "abc\nfileExt = swf\n".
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
	
	public Indexable getParse(Content content) {
		
    	try {
			byte raw[] = content.getContent();
    		
    		// Null content gives status code 2 without parsing, carrying any text and properties
    		// left from an earlier call.
    		if (raw == null)
    			return new IndexableImpl(text, properties, TextSearchConfig.getDefaultPropertyParseOptions(), content.getId(), content.getDocumentType(), new ParseStatus(2, "Parser can't handle incomplete file."));

    		ExtractText extractor = new ExtractText();
    		TagParser parser = new TagParser(extractor);
    		SWFReader reader = new SWFReader(parser, new InStream(raw));

    		reader.readFile();

    		text = extractor.getText();

    		String atext = extractor.getActionText();

    		// Action text is added only when non-empty, after a line of eight dashes.
    		if (atext != null && atext.length() > 0)
    			text += "\n--------\n" + atext;
    		

	    	// Properties are rebuilt only after a successful read, so a failed parse reports the
	    	// earlier properties or null.
	    	properties = new Properties();
	    	
	    	ParseUtil.addAdditionalProp(content, properties);

		} catch (Exception e) {
    		LOG.error("Can't be handled as SWF document. ");
    		return new IndexableImpl(text, properties, TextSearchConfig.getDefaultPropertyParseOptions(), content.getId(), content.getDocumentType(), new ParseStatus(2, "Can't be handled as SWF document. " + e));
		} 
		
		return new IndexableImpl(text, properties, TextSearchConfig.getDefaultPropertyParseOptions(), content.getId(), content.getDocumentType(), ParseStatus.STATUS_SUCCESS);
	}
	
	public void extract(InputStream input) throws Exception {

    	try {
    		// A stream that can't be reset throws here, and the catch logs and rethrows it.
    		input.reset();
    		
    		// This is only a warning, and parsing still runs on an empty stream.
    		if (input.available() <= 0) {
    			LOG.warn("Parser can't handle files on size less then 0");
    		}
    		
    		ExtractText extractor = new ExtractText();
    		TagParser parser = new TagParser(extractor);
    		SWFReader reader = new SWFReader(parser, new InStream(input));

    		reader.readFile();

    		text = extractor.getText();

    		String atext = extractor.getActionText();

    		if (atext != null && atext.length() > 0)
    			text += "\n--------\n" + atext;

		} catch (Exception e) {
    		LOG.error("Can't be handled as SWF document. ");
    		throw e;
		} 
		
		// Reached only on success; null text becomes empty, and properties are left as they were.
		if (text == null)
			text = "";
	}

	/**
	 * Get all added properties in parsing file
	 * 
	 * @return properties of document.
	 */
	public Properties getProperties() {
		return properties;
	}

	/**
	 * Get the main text of document.
	 * 
	 * @return text of document.
	 */
	public String getText() {
		return text;
	}

}
