/*
 * Replacement for the Stempelator class of the morfologik stemmers package, which no package
 * registry serves. It holds only the members this project calls and hands the work on to the
 * Polish dictionary of morfologik-stemming (morfologik.stemming.PolishStemmer).
 */
package morfologik.stemmers;

import java.io.IOException;
import java.util.List;

import morfologik.stemming.PolishStemmer;
import morfologik.stemming.WordData;

public class Stempelator {

	private final PolishStemmer stemmer;

	public Stempelator() throws IOException {
		try {
			stemmer = new PolishStemmer();
		} catch (RuntimeException e) {
			throw new IOException("Polish dictionary cannot be loaded", e);
		}
	}

	/**
	 * Returns the stems of the word's dictionary entries in the dictionary's order, or an empty
	 * array when the dictionary does not hold the word.
	 */
	public String[] stem(String word) {
		List<WordData> entries = stemmer.lookup(word);
		String[] stems = new String[entries.size()];
		for (int i = 0; i < stems.length; i++) {
			stems[i] = entries.get(i).getStem().toString();
		}
		return stems;
	}
}
