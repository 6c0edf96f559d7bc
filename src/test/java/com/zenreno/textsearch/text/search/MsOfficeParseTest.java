/*
 * Checks the 97-2003 Office parsers through ParseDocument on documents built in memory with POI,
 * or on a bundled .doc file. It covers the text, the summary properties, the null result for bytes
 * that are not OLE2, and finding an indexed workbook by its Author property.
 */
package com.zenreno.textsearch.text.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenreno.textsearch.parse.msword.MSWordExtractor;
import com.zenreno.textsearch.text.search.core.Content;
import com.zenreno.textsearch.text.search.core.Indexable;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.commons.io.IOUtils;
import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.model.TextBox;
import org.apache.poi.hslf.usermodel.SlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class MsOfficeParseTest extends IndexTestCase {

	/**
	 * Builds an .xls with one cell plus a title and author, and returns its bytes.
	 */
	private static byte[] workbook() throws Exception {
		HSSFWorkbook xls = new HSSFWorkbook();
		xls.createSheet("Sheet").createRow(0).createCell(0).setCellValue("Quarterly figures");
		// A new workbook must have these properties created before getSummaryInformation has an
		// object to set values on.
		xls.createInformationProperties();
		xls.getSummaryInformation().setTitle("Budget");
		xls.getSummaryInformation().setAuthor("Kowalski");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		xls.write(out);
		return out.toByteArray();
	}

	@Test
	public void parsesExcelCellsAndSummaryInformation() throws Exception {
		Indexable parsed = ParseDocument.parseStream(workbook(), "budget.xls", null, null, "1");

		assertTrue(parsed.getText(), parsed.getText().contains("Quarterly figures"));
		// The property keys are spelled as the parser stores them, so "title" is lowercase and
		// "Author" is capitalised.
		assertEquals("Budget", parsed.getProperties().getProperty("title"));
		assertEquals("Kowalski", parsed.getProperties().getProperty("Author"));
		assertEquals("xls", parsed.getProperties().getProperty("fileExt"));
	}

	@Test
	public void parsesPowerPointSlides() throws Exception {
		SlideShow ppt = new SlideShow();
		Slide slide = ppt.createSlide();
		TextBox box = new TextBox();
		box.setText("Slide about sales");
		slide.addShape(box);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ppt.write(out);

		Indexable parsed = ParseDocument.parseStream(out.toByteArray(), "talk.ppt", null, null, "1");

		assertTrue(parsed.getText(), parsed.getText().contains("Slide about sales"));
	}

	@Test
	public void parsesWordDocument() throws Exception {
		byte[] doc = IOUtils.toByteArray(getClass().getResourceAsStream("/sample.doc"));

		Indexable parsed = ParseDocument.parseStream(doc, "sample.doc", null, null, "1");

		// trim() makes only the document's words count in the comparison.
		assertEquals("Binary Word document sample", parsed.getText().trim());
	}

	@Test
	public void givesNullForBytesThatAreNotOle2() {
		// "plain text" in a .doc name is not an OLE2 file, so parseStream returns null instead of
		// throwing.
		assertNull(ParseDocument.parseStream("plain text".getBytes(), "fake.doc", null, null, "1"));
	}

	@Test
	public void extractAllOfAMissingFileEndsWithoutError() {
		// Passes as long as no exception escapes for a file that does not exist.
		new MSWordExtractor().extractAll(new File(tmp.getRoot(), "missing.doc"));
	}

	@Test
	public void indexedWorkbookIsFoundByItsAuthor() throws Exception {
		assertTrue(IndexDocuments.addFileToIndex(new Content(workbook(), "x1", "budget.xls", null, "sheet"), null));

		// The stored author "Kowalski" is found by the lowercase query "kowalski" in the Author
		// field.
		assertEquals("x1", ids(SearchDocuments.search("kowalski", "Author", null, null, null)));
	}
}
