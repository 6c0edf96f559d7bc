/*
 * Checks that documents can be removed by id and type, and by any term of a field, with the
 * results read back through search.
 */
package com.zenreno.textsearch.text.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeleteDocumentsTest extends IndexTestCase {

	@Test
	public void removesDocumentByIdAndType() {
		assertTrue(IndexDocuments.addFileToIndex("orchard apples", "1", "a.txt", "note", null));
		assertTrue(IndexDocuments.addFileToIndex("orchard pears", "2", "b.txt", "note", null));

		// The id matches but the type does not, so nothing is removed and the call returns false.
		assertFalse(DeleteDocuments.removeDocument("1", "memo"));
		assertEquals("1,2", ids("orchard"));

		assertTrue(DeleteDocuments.removeDocument("1", "note"));
		assertEquals("2", ids("orchard"));
	}

	@Test
	public void removesEveryDocumentHoldingATermAndCountsThem() {
		assertTrue(IndexDocuments.addFileToIndex("orchard", "1", "a.txt", "note", null));
		assertTrue(IndexDocuments.addFileToIndex("orchard", "2", "b.txt", "note", null));
		assertTrue(IndexDocuments.addFileToIndex("orchard", "3", "c.txt", "memo", null));

		// Only the two "note" documents hold that term in documentType, so the count is 2 and the
		// "memo" document stays.
		assertEquals(2, DeleteDocuments.removeDocumentByTerm("documentType", "note"));
		assertEquals("3", ids("orchard"));
	}
}
