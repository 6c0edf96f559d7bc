/*
 * Parses .doc files. extractText reads the whole stream with POI's WordExtractor and returns its
 * text.
 */
package com.zenreno.textsearch.parse.msword;

import com.zenreno.textsearch.parse.lib.ms.MSExtractor;
import com.zenreno.textsearch.text.search.core.Content;
import com.zenreno.textsearch.text.search.core.Indexable;

import java.io.InputStream;

import org.apache.poi.hwpf.extractor.WordExtractor;

/**
 * Parser for Word 97-2003 documents (.doc).
 */
public class MSWordExtractor extends MSExtractor {

	public Indexable getParse(Content content) {
		// Passes itself to the inherited getParse, just as the other Office parsers do.
		return getParse(content, this);
	}

	protected String extractText(InputStream input) throws Exception {
		return new WordExtractor(input).getText();
	}
}
