/*
 * Turns raw HTML bytes into an Indexable holding the page's plain text and a few metadata
 * properties. getParse wraps the bytes in a stream and calls extract. extract parses the source,
 * fills the properties field from the title element and from meta tags for keywords, author and
 * date, and sets the text field from the body, or from the whole source when there is no body
 * element. getParse then puts those two fields, with any properties ParseUtil adds from the
 * content, into the result. Because text and properties live on the instance, each call overwrites
 * them, and toString shows the latest extract.
 */
package com.zenreno.textsearch.parse.html;

import au.id.jericho.lib.html.CharacterReference;
import au.id.jericho.lib.html.Element;
import au.id.jericho.lib.html.Source;
import au.id.jericho.lib.html.StartTag;

import com.zenreno.textsearch.parse.conf.TextSearchConfig;
import com.zenreno.textsearch.parse.util.ParseUtil;
import com.zenreno.textsearch.text.search.core.Content;
import com.zenreno.textsearch.text.search.core.Indexable;
import com.zenreno.textsearch.text.search.core.IndexableImpl;
import com.zenreno.textsearch.text.search.core.ParseStatus;
import com.zenreno.textsearch.text.search.core.Parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HTMLExtractor implements Parser {
	private static final Log LOG = LogFactory.getLog(HTMLExtractor.class.getName());
	String text = null;
	Properties properties = null;

	public Indexable getParse(Content content) {
		byte[] raw = content.getContent();
		// Missing bytes give failure status 2 without any parse, and the text and properties
		// fields are passed on as they stand.
		if(raw == null) {
			return new IndexableImpl(text, properties,
					TextSearchConfig.getDefaultPropertyParseOptions(), content.getId(),
					content.getDocumentType(), new ParseStatus(2,
					"Parser can't handle incomplete file."));
		}
		try {
			extract(new ByteArrayInputStream(raw));
			// This runs only after extract has replaced the properties field, so the added
			// properties go into the current document's set.
			ParseUtil.addAdditionalProp(content, properties);
		} catch (MalformedURLException e) {
			LOG.error(e.getClass() + " with message: " + e.getMessage());
			return new IndexableImpl(text, properties,
					TextSearchConfig.getDefaultPropertyParseOptions(), content.getId(),
					content.getDocumentType(), new ParseStatus(2,
					"MalformedURLException. " + e));
		} catch (IOException e) {
			LOG.error(e.getClass() + " with message: " + e.getMessage());
			return new IndexableImpl(text, properties,
					TextSearchConfig.getDefaultPropertyParseOptions(), content.getId(),
					content.getDocumentType(), new ParseStatus(2,
					"IOException. " + e));
		}
		return new IndexableImpl(text, properties,
				TextSearchConfig.getDefaultPropertyParseOptions(), content.getId(),
				content.getDocumentType(), ParseStatus.STATUS_SUCCESS);
	}

	/**
	 * Extract plain text and properties from HTML file.
	 *
	 * @param input HTML file in InputStream format.
	 */
	public void extract(InputStream input) throws MalformedURLException,
			IOException {

		Source source = new Source(input);
		// The whole source is parsed once up front, before the several find calls that follow.
		source.fullSequentialParse();

		// Each call starts a fresh Properties, so keys from an earlier document never carry over,
		// and an absent value leaves its key out.
		properties = new Properties();
		String propvalue = null;
		propvalue = getTitle(source);
		if (propvalue != null) {
			properties.setProperty("title", propvalue);
		}
		propvalue = getMetaValue(source, "keywords");
		if (propvalue != null) {
			properties.setProperty("Keywords", propvalue);
		}
		propvalue = getMetaValue(source, "author");
		if (propvalue != null) {
			properties.setProperty("Author", propvalue);
		}
		propvalue = getMetaValue(source, "date");
		if (propvalue != null) {
			properties.setProperty("date", propvalue);
		}


		Element bodyElement = source.findNextElement(0, "body");
		// Only the body's content is used, so head text such as the title stays out of the text.
		text = (bodyElement == null ? source : bodyElement.getContent())
				.extractText(true);

	}

	private static String getTitle(Source source) {
		Element titleElement = source.findNextElement(0, "title");
		if (titleElement == null)
			return null;
		// References are decoded and whitespace runs collapsed, e.g. "A &amp;  B" becomes "A & B".
		return CharacterReference.decodeCollapseWhiteSpace(titleElement
				.getContent());
	}

	private static String getMetaValue(Source source, String key) {
		// Each pass finds the next start tag, from pos on, whose name attribute equals key. A
		// match that is not taken moves pos to that tag's end so the search continues after it,
		// and finding no further tag returns null.
		for (int pos = 0; pos < source.length();) {
			StartTag startTag = source.findNextStartTag(pos, "name", key, false);
			if (startTag == null)
				return null;
			if (startTag.getName() == "meta")
				return startTag.getAttributeValue("content");
			pos = startTag.getEnd();
		}
		return null;
	}

	/**
	 * Builds the text on one line, then one "name = value" line per property, and is empty when
	 * extract has not run.
	 */
	public String toString() {
		String result = "";
		if (text != null) {
			result = result + text + "\n";
		}
		if (properties != null) {
			Enumeration enume = properties.propertyNames();
			while (enume.hasMoreElements()) {
				String propName = (String) enume.nextElement();
				String propValue = (String) properties.get(propName);
				result = result + propName + " = " + propValue + "\n";
			}
		}
		return result;
	}


}
