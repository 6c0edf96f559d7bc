package com.zenreno.textsearch.stempelator.lucene;

import java.io.IOException;

import morfologik.stemmers.Stempelator;

import org.apache.lucene.analysis.Token;
import org.apache.lucene.analysis.TokenFilter;
import org.apache.lucene.analysis.TokenStream;

/**
 * Class extends TokenFilter from Lucene core library.
 * 
 * Class stem tokens in following TokenStream using stemmer from constructor.
 * Constructors take an instance of TokenStream and optionally a stemmer.
 * 
 */
public class StempelFilter extends TokenFilter {

	/**
	 * Null means tokens pass through unchanged.
	 */
	private Stempelator stemmer = null;
	
	/**
	 * Constructor from base class.
	 * 
	 * @see TokenFilter
	 */
	public StempelFilter(TokenStream in) {
		super(in);
	}

	
	/**
	 * Constructor uses TokenFilter base constructors and change stemmer.
	 * 
	 * @see TokenFilter
	 */
	public StempelFilter(Stempelator stemmer, TokenStream in) {
		super(in);
		
		this.stemmer = stemmer;
	}
	
	/**
	 * Method stems words using Stempelator; when the first stem equals the token - returns current token,
	 * otherwise a new token with the stem.
	 * 
	 * @see Stempelator
	 */
	final public Token next() throws IOException {
		Token token = input.next();

		if (token == null) {
			return null;
		}

		if (stemmer == null) {
			return token;
		}
		
		String[] s = stemmer.stem(token.termText());
		
		if (s == null || s.length == 0) {
			return token;
		}
		
		// Only s[0] is examined, since both branches return on the first pass. A new token keeps
		// the original offsets, type and position increment, so positions still match the source
		// text.
		for (int i=0; i<s.length; i++) {
			if (!s[i].equals(token.termText())) {
				Token res = new Token(s[i], token.startOffset(), token.endOffset(), token.type()); 
				res.setPositionIncrement(token.getPositionIncrement());
				return res;
			} else {
				return token;
			}
		}
		return token;
	}

}
