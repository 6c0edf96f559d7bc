/*
 * Checks the RTF parser and the Windows Help parser through ParseDocument, then indexes an RTF
 * file from disk. The help tests also check that the parser's temporary files are not left open,
 * and that large converter output does not make parsing hang.
 */
package com.zenreno.textsearch.text.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenreno.textsearch.text.search.core.Indexable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class RtfAndHelpParseTest extends IndexTestCase {

	/**
	 * One bold group and escaped braces, which should come out as plain text with literal braces.
	 */
	private static final String RTF = "{\\rtf1\\ansi Plain {\\b bold} text \\{braced\\}\\par}";

	@Test
	public void parsesRtfToPlainTextWithFileProperties() {
		Indexable parsed = ParseDocument.parseStream(RTF.getBytes(), "letter.rtf", null, null, "1");

		assertEquals("Plain bold text {braced}", parsed.getText().trim());
		assertEquals("rtf", parsed.getProperties().getProperty("fileExt"));
		assertEquals("letter.rtf", parsed.getProperties().getProperty("fileName"));
	}

	@Test
	public void givesNullForRtfWithoutContent() {
		// Null bytes make the RTF parser report a failure, and parseStream turns that into null.
		assertNull(ParseDocument.parseStream(null, "letter.rtf", null, null, "1"));
	}

	@Test
	public void parsesWindowsHelpThroughTheConverter() {
		// Readable topic texts separated by other bytes. Only the readable runs are checked below.
		byte[] hlp = "\0\1\2\3Topic about {printing}\0\377\376\0Second topic\0\5".getBytes();

		Indexable parsed = ParseDocument.parseStream(hlp, "manual.hlp", null, null, "1");

		assertTrue(parsed.getText(), parsed.getText().contains("Topic about {printing}"));
		assertTrue(parsed.getText(), parsed.getText().contains("Second topic"));
		assertEquals("hlp", parsed.getProperties().getProperty("fileExt"));
		// Every temporary file the help parser opened must be closed by the time parseStream
		// returns.
		assertEquals(0, openTemporaryFiles());
	}

	/**
	 * The timeout turns a hang into a failure. The 5000 topics make the converter print more than
	 * a pipe buffer holds, so the output must be read while the converter runs.
	 */
	@Test(timeout = 30000)
	public void parsesHelpFileWhoseConverterPrintsMoreThanAPipeHolds() {
		StringBuilder hlp = new StringBuilder();
		for (int i = 0; i < 5000; i++) {
			hlp.append("\0Topic number ").append(i);
		}

		Indexable parsed = ParseDocument.parseStream(hlp.toString().getBytes(), "big.hlp", null, null, "1");

		assertTrue(parsed.getText().contains("Topic number 4999"));
	}

	/** The files that this process holds open among the help parser's temporary files. */
	private static int openTemporaryFiles() {
		int open = 0;
		// Reads /proc/self/fd, so this count works only on Linux.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				// An fd that closes between the listing and this read throws IOException, and it
				// is skipped.
				open += Files.readSymbolicLink(fd.toPath()).toString().contains("tempextr") ? 1 : 0;
			} catch (IOException closedMeanwhile) {
			}
		}
		return open;
	}

	@Test
	public void indexedRtfFileIsFoundByAWordOfItsText() throws Exception {
		File rtf = tmp.newFile("letter.rtf");
		FileOutputStream out = new FileOutputStream(rtf);
		out.write(RTF.getBytes());
		out.close();

		assertTrue(IndexDocuments.addFileToIndex(rtf, "r1", "letter", null));

		// "bold" comes from inside the RTF group, so the indexed text is the parsed plain text and
		// not the raw markup.
		assertEquals("r1", ids("bold"));
	}
}
