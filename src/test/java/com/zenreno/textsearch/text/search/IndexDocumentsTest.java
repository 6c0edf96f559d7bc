/*
 * Checks the addFileToIndex overloads against the test's default index and against an explicit
 * folder. Also checks that a writer failing part way through does not leave the index locked, and
 * that each kind of rejected input returns false without creating an index.
 */
package com.zenreno.textsearch.text.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zenreno.textsearch.parse.conf.TextSearchConfig;
import com.zenreno.textsearch.text.search.core.IndexableImpl;
import com.zenreno.textsearch.text.search.core.ParseStatus;

import java.io.File;
import java.io.FileWriter;
import java.util.Properties;

import org.junit.Test;

public class IndexDocumentsTest extends IndexTestCase {

	@Test
	public void addsFileToDefaultIndexWhenNoFolderIsGiven() throws Exception {
		File file = tmp.newFile("note.txt");
		FileWriter writer = new FileWriter(file);
		writer.write("weekly meeting agenda");
		writer.close();

		// A null folder sends the file to the "default" index that IndexTestCase redirected.
		assertTrue(IndexDocuments.addFileToIndex(file, "f1", "note", null));

		assertEquals("f1", ids("agenda"));
	}

	@Test
	public void addsStringAndIndexableToGivenFolder() {
		File folder = new File(tmp.getRoot(), "other");
		Properties properties = new Properties();
		properties.setProperty("title", "harbour report");

		assertTrue(IndexDocuments.addFileToIndex("tide tables", "s1", "tides.txt", "note", folder));
		// Properties stored with an Indexable become searchable fields, as the "title" search
		// below shows.
		assertTrue(IndexDocuments.addFileToIndex(new IndexableImpl("ship list", properties,
				TextSearchConfig.getDefaultPropertyParseOptions(), "i1", "list", ParseStatus.STATUS_SUCCESS), folder));

		assertEquals("s1", ids(SearchDocuments.search("tide", null, folder, null, null)));
		assertEquals("i1", ids(SearchDocuments.search("harbour", "title", folder, null, null)));
		// Both adds named a folder, so the default index directory is never created.
		assertFalse(defaultIndex.exists());
	}

	@Test
	public void releasesTheIndexWhenTheWriterFails() {
		// The configuration is a shared singleton, so the old value is saved and put back in
		// finally, which keeps this change from reaching other tests.
		Integer maxBufferedDocs = TextSearchConfig.getConfig().getMaxBufferedDocs();
		// Lucene refuses fewer than 2 buffered documents once the writer is open
		TextSearchConfig.getConfig().setMaxBufferedDocs(1);
		try {
			assertThrows(IllegalArgumentException.class,
					() -> IndexDocuments.addFileToIndex("tide tables", "w1", "tides.txt", "note", null));
		} finally {
			TextSearchConfig.getConfig().setMaxBufferedDocs(maxBufferedDocs);
		}

		// This add succeeds after the failed one, which shows that the failure released the index.
		assertTrue(IndexDocuments.addFileToIndex("tide tables", "w2", "tides.txt", "note", null));
	}

	@Test
	public void refusesMissingFilesAndFailedParses() {
		// The four cases are a missing file, a damaged .docx, an extension with no parser, and an
		// Indexable whose status is not success.
		assertFalse(IndexDocuments.addFileToIndex(new File(tmp.getRoot(), "missing.txt"), "m", "note", null));
		assertFalse(IndexDocuments.addFileToIndex("not a zip", "d", "broken.docx", "note", null));
		assertFalse(IndexDocuments.addFileToIndex("text", "u", "file.unknown", "note", null));
		assertFalse(IndexDocuments.addFileToIndex(new IndexableImpl("text", null, null, "p", "note",
				new ParseStatus(2, "failed")), null));
		assertFalse(defaultIndex.exists());
	}
}
