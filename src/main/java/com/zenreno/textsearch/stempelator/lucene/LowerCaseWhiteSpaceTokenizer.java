/*
 * Splits text on whitespace and lower-cases each character via normalize; StempelAnalyzer wraps it
 * in StempelFilter.
 */
package com.zenreno.textsearch.stempelator.lucene;

import java.io.Reader;

import org.apache.lucene.analysis.WhitespaceTokenizer;

public class LowerCaseWhiteSpaceTokenizer extends WhitespaceTokenizer {

	  public LowerCaseWhiteSpaceTokenizer(Reader in) {
	        super(in);
	    }

	    protected char normalize(char c) {
	        return Character.toLowerCase(c);
	    }

}
