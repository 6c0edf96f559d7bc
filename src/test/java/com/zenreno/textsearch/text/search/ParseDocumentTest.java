/*
 * Checks ParseDocument.parseStream on plain text, HTML and the three Office Open XML formats. It
 * covers the file properties and the id and type that are carried through, the HTML title and meta
 * properties, the null result for an unknown extension or a damaged file, and how XOfficeExtractor
 * treats an upper-case extension.
 */
package com.zenreno.textsearch.text.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenreno.textsearch.parse.XOffice.XOfficeExtractor;
import com.zenreno.textsearch.text.search.core.Content;
import com.zenreno.textsearch.text.search.core.Indexable;

import java.io.ByteArrayOutputStream;

import org.apache.poi.POIXMLDocument;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;

public class ParseDocumentTest {

	@Test
	public void parsesPlainTextWithFileProperties() {
		// The file name keeps its case in fileName, while fileExt is lowercased. For example,
		// "Notes.TXT" gives "txt".
		Indexable parsed = ParseDocument.parseStream("Ala ma kota".getBytes(), "Notes.TXT", null, "note", "7");

		assertEquals("Ala ma kota", parsed.getText());
		assertEquals("txt", parsed.getProperties().getProperty("fileExt"));
		assertEquals("Notes.TXT", parsed.getProperties().getProperty("fileName"));
		assertEquals("7", parsed.getUniqueObjectId());
		assertEquals("note", parsed.getDocumentType());
	}

	@Test
	public void parsesHtmlMetaPropertiesAndBodyText() {
		String html = "<html><head><title>Raport  &amp; plan</title>"
				+ "<meta name=\"keywords\" content=\"budget, plan\">"
				+ "<meta name=\"author\" content=\"Jan Kowalski\">"
				+ "<meta name=\"date\" content=\"2009-05-01\"></head>"
				+ "<body><p>Tresc <b>raportu</b></p></body></html>";

		Indexable parsed = ParseDocument.parseStream(html.getBytes(), "r.html", "", null, "1");

		// "&amp;" is decoded and the double space is collapsed, so "Raport  &amp; plan" becomes
		// "Raport & plan".
		assertEquals("Raport & plan", parsed.getProperties().getProperty("title"));
		// The meta names come out as "Keywords" and "Author", capitalised, while "date" stays
		// lowercase.
		assertEquals("budget, plan", parsed.getProperties().getProperty("Keywords"));
		assertEquals("Jan Kowalski", parsed.getProperties().getProperty("Author"));
		assertEquals("2009-05-01", parsed.getProperties().getProperty("date"));
		assertEquals("html", parsed.getProperties().getProperty("fileExt"));
		// The tags are dropped and the inline <b> text joins the sentence: "Tresc raportu".
		assertEquals("Tresc raportu", parsed.getText().trim());
	}

	@Test
	public void parsesOfficeOpenXmlDocuments() throws Exception {
		XWPFDocument docx = new XWPFDocument();
		docx.createParagraph().createRun().setText("Word paragraph");
		XSSFWorkbook xlsx = new XSSFWorkbook();
		xlsx.createSheet("Sheet").createRow(0).createCell(0).setCellValue("Excel cell");
		XMLSlideShow pptx = new XMLSlideShow();
		pptx.createSlide().createTextBox().setText("Slide words");

		// Each document is built in memory, written to bytes and parsed by the name of its
		// extension.
		assertTrue(parse(docx, "a.docx").contains("Word paragraph"));
		assertTrue(parse(xlsx, "a.xlsx").contains("Excel cell"));
		assertTrue(parse(pptx, "a.pptx").contains("Slide words"));
	}

	@Test
	public void givesNullForUnknownExtensionAndDamagedFile() {
		assertNull(ParseDocument.parseStream("x".getBytes(), "a.xyz", null, null, "1"));
		// A .docx name on bytes that are not a zip gives null, just as an unknown extension does.
		assertNull(ParseDocument.parseStream("not a zip".getBytes(), "a.docx", null, null, "1"));
	}

	@Test
	public void officeOpenXmlParserGivesNoTextOfAnEarlierDocument() throws Exception {
		XWPFDocument docx = new XWPFDocument();
		docx.createParagraph().createRun().setText("Word paragraph");
		// One parser instance is used for both calls, so the second result cannot borrow text from
		// the first.
		XOfficeExtractor parser = new XOfficeExtractor();

		assertTrue(parser.getParse(new Content(bytes(docx), "1", "a.docx", null, null)).getStatus().isSuccess());
		// an extension that matches no branch, in upper case
		assertFalse(parser.getParse(new Content(bytes(docx), "2", "b.DOCX", "DOCX", null)).getStatus().isSuccess());
	}

	/**
	 * Serialises a POI document to the bytes that parseStream takes.
	 */
	private static byte[] bytes(POIXMLDocument document) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		document.write(out);
		return out.toByteArray();
	}

	private static String parse(POIXMLDocument document, String name) throws Exception {
		// Returns only the text, and fails with an exception if the parse gives null.
		return ParseDocument.parseStream(bytes(document), name, null, null, "1").getText();
	}
}
