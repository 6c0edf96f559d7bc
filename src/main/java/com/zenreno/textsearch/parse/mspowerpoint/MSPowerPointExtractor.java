/*
 * Parses .ppt presentations. extractText asks POI for the slide text and the notes text, and both
 * go into the indexed text.
 */
package com.zenreno.textsearch.parse.mspowerpoint;

import com.zenreno.textsearch.parse.lib.ms.MSExtractor;
import com.zenreno.textsearch.text.search.core.Content;
import com.zenreno.textsearch.text.search.core.Indexable;

import java.io.InputStream;

import org.apache.poi.hslf.extractor.PowerPointExtractor;

/**
 * Parser for PowerPoint 97-2003 presentations (.ppt): the text of the slides and their notes.
 */
public class MSPowerPointExtractor extends MSExtractor {

	public Indexable getParse(Content content) {
		return getParse(content, this);
	}

	protected String extractText(InputStream input) throws Exception {
		// The two true arguments ask for the text of the slides and of the notes.
		return new PowerPointExtractor(input).getText(true, true);
	}
}
