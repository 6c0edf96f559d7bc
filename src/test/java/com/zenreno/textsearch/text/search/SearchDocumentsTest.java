/*
 * Checks search on the default text field and on a named property field, sorting, Polish stemming
 * and the not-analyzed field list. It also checks searchOnAllIndex across several configured
 * indexes, one of which does not exist on disk.
 */
package com.zenreno.textsearch.text.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenreno.textsearch.parse.conf.TextSearchConfig;

import java.io.File;
import java.util.Vector;

import org.apache.lucene.search.Sort;
import org.junit.Test;

public class SearchDocumentsTest extends IndexTestCase {

	/**
	 * Every document added here has the type "note" and goes to the test's default index.
	 */
	private static void add(String text, String id, String name) {
		assertTrue(IndexDocuments.addFileToIndex(text, id, name, "note", null));
	}

	@Test
	public void searchesTheTextFieldOrANamedField() {
		add("<html><head><meta name=\"author\" content=\"Nowak\"></head><body>garden plan</body></html>", "h1", "plan.html");
		add("Nowak wrote about the garden", "t1", "about.txt");

		assertEquals("h1", ids("plan"));
		// In the HTML file "Nowak" appears only as meta author and not in the body, so the text
		// field matches only t1.
		assertEquals("t1", ids("nowak"));
		assertEquals("h1", ids(SearchDocuments.search("nowak", "Author", null, null, null)));
		// A blank query returns null instead of an empty map.
		assertNull(SearchDocuments.search("  ", null, null, null, null));
	}

	@Test
	public void ordersHitsBySort() {
		add("river", "b", "b.txt");
		add("river", "a", "a.txt");
		add("river", "c", "c.txt");

		assertEquals("a,b,c", ids(SearchDocuments.search("river", null, null, new Sort("fileName"), null)));
		// new Sort("fileName", true) reverses the order, so a, b, c becomes c, b, a.
		assertEquals("c,b,a", ids(SearchDocuments.search("river", null, null, new Sort("fileName", true), null)));
	}

	@Test
	public void findsInflectedPolishFormsThroughTheirStem() {
		add("Pies szczeka na listonosza", "p1", "pies.txt");

		// "psy" finds "Pies" through their shared stem.
		assertEquals("p1", ids("psy"));
		Vector<String> notAnalyzed = new Vector<String>();
		notAnalyzed.add("text");
		// With "text" in the not-analyzed list, "psy" no longer matches, while "PIES" still finds
		// p1.
		assertEquals("", ids(SearchDocuments.search("psy", null, null, null, notAnalyzed)));
		assertEquals("p1", ids(SearchDocuments.search("PIES", null, null, null, notAnalyzed)));
	}

	@Test
	public void searchesAllConfiguredIndexes() {
		File second = new File(tmp.getRoot(), "second-index");
		TextSearchConfig.getConfig().addIndexpaths("second", second.getPath());
		// The "absent" index is never created, and the search below still returns the hits from
		// the other two.
		TextSearchConfig.getConfig().addIndexpaths("absent", new File(tmp.getRoot(), "absent").getPath());
		add("mountain trail", "d1", "one.txt");
		assertTrue(IndexDocuments.addFileToIndex("mountain lake", "s1", "two.txt", "note", second));

		String both = ids(SearchDocuments.searchOnAllIndex("mountain", null, null, null));

		// Hits from different indexes come in no fixed order, so either order is accepted.
		assertTrue(both, both.equals("d1,s1") || both.equals("s1,d1"));
		assertEquals("s1", ids(SearchDocuments.searchOnAllIndex("lake", null, null, null)));
		assertNull(SearchDocuments.searchOnAllIndex("", null, null, null));
	}
}
