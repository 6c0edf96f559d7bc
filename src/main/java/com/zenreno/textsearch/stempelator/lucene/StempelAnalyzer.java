package com.zenreno.textsearch.stempelator.lucene;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

import morfologik.stemmers.Stempelator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;

/**
 * Class analyze Polish string. It uses
 * LowerCaseWhiteSpaceTokenizer and StempelFilter to stem the words.
 * Class contains several constructors creating or taking an instance
 * of Stempelator class used in processing.
 * 
 * @see StempelFilter
 * @see LowerCaseWhiteSpaceTokenizer
 * @see Stempelator
 * 
 */
public class StempelAnalyzer extends Analyzer {

	/**
	 * Basic logger of the className.
	 */
	private final static Log log = LogFactory.getLog(StempelAnalyzer.class.getName());

	/**
	 * Instance of Stempelator class from package morfologik-stemming.
	 *
	 * @see Stempelator
	 */
	private Stempelator stemmer = null;
	
	/**
	 * Fields whose tokens are lower-cased but not stemmed; null means every field is stemmed.
	 */
	private Vector<String> fieldsNotAnalyzed = null;

	/**
	 * Constructor creates a new Stempelator used for all fields.
	 */
	public StempelAnalyzer() {
		
		// If the stemmer fails to load, the error is only logged and stemmer stays null;
		// StempelFilter then passes tokens through unstemmed.
		log.debug("Instanting StempelAnalyzer");
		
		try {
			stemmer = new Stempelator();
		} catch (IOException e) {
			log.error(e.getClass() + " with message: " + e.getMessage());
		}
	}

	
	/**
	 * Constructor creates a new Stempelator; the given fields are not stemmed.
	 */
	public StempelAnalyzer(Vector<String> fieldsNotAnalyzed) {
		
		log.debug("Instanting StempelAnalyzer");
		
		try {
			
			stemmer = new Stempelator();
			// Set inside the try, so if Stempelator fails to load the field list is dropped too
			// and no field is treated as not analyzed.
			this.fieldsNotAnalyzed = fieldsNotAnalyzed;
			
		} catch (IOException e) {
			log.error(e.getClass() + " with message: " + e.getMessage());
		}
	}
	
	/**
	 * Constructor creates a new Stempelator; the stemmerTable argument is ignored.
	 */
	public StempelAnalyzer(String stemmerTable) {
		
		log.debug("Instanting StempelAnalyzer");
		
		try {
			
			stemmer = new Stempelator();
		} catch (IOException e) {
			log.error(e.getClass() + " with message: " + e.getMessage());
		}
	}

	/**
	 * Constructor uses the given stemmer.
	 */
	public StempelAnalyzer(Stempelator stemmer) {
		
		log.debug("Instanting StempelAnalyzer with stemmer " + stemmer);
		
		this.stemmer = stemmer;
	}
	
	/**
	 * Create a new LowerCaseWhiteSpaceTokenizer wrapped in StempelFilter. Fields listed as
	 * not analyzed get a StempelFilter without stemmer, so their words are not stemmed.
	 * 
	 * @return return new instance of StempelFilter
	 */
	public final TokenStream tokenStream(String fieldName, Reader reader) {
		
		LowerCaseWhiteSpaceTokenizer tokenizer = new LowerCaseWhiteSpaceTokenizer(reader);
		
		// Both branches use the same lower-casing whitespace tokenizer; listed fields only skip
		// stemming.
		if (fieldsNotAnalyzed != null && fieldsNotAnalyzed.contains(fieldName)) {
			log.debug("Using standard analyzer for field " + fieldName);
			return new StempelFilter(tokenizer);
		} else {
			log.debug("Using StempelAnalyzer for field " + fieldName);
			return new StempelFilter(stemmer, tokenizer);
		}
	}
	
}
