/*
 * Base for the tests that write indexes. It gives each one a TemporaryFolder and the defaultIndex
 * File, and the ids helpers turn search hits into a string that is easy to compare.
 */
package com.zenreno.textsearch.text.search;

import com.zenreno.textsearch.parse.conf.TextSearchConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.lucene.document.Document;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Points the configured "default" index at a folder of a temporary directory for each test and
 * puts the configured index paths back afterwards.
 */
public abstract class IndexTestCase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected File defaultIndex;

	/**
	 * A copy of the configured paths, taken before each test and used to put them back.
	 */
	private Map<String, File> saved;

	@Before
	public void pointIndexesAtTemporaryFolder() {
		// The map is changed in place, so this redirects every later lookup of the configuration.
		Map<String, File> paths = TextSearchConfig.getConfig().getIndexpaths();
		// The copy has to be taken before clear(), or the restore would have nothing to put back.
		saved = new HashMap<String, File>(paths);
		paths.clear();
		defaultIndex = new File(tmp.getRoot(), "default-index");
		TextSearchConfig.getConfig().addIndexpaths("default", defaultIndex.getPath());
	}

	@After
	public void restoreIndexPaths() {
		Map<String, File> paths = TextSearchConfig.getConfig().getIndexpaths();
		paths.clear();
		paths.putAll(saved);
	}

	/** The uniqueObjectIds of the hits of the query on the default field of the default index. */
	protected static String ids(String query) {
		return ids(SearchDocuments.search(query, null, null, null, null));
	}

	/**
	 * Joins the ids in the map's iteration order. For example, hits with ids 1 and 2 give "1,2",
	 * and an empty map gives "".
	 */
	protected static String ids(Map<Integer, Document> hits) {
		StringBuilder ids = new StringBuilder();
		for (Document doc : hits.values()) {
			ids.append(ids.length() == 0 ? "" : ",").append(doc.get("uniqueObjectId"));
		}
		return ids.toString();
	}
}
