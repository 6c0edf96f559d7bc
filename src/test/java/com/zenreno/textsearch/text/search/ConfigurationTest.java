package com.zenreno.textsearch.text.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenreno.textsearch.parse.XOffice.XOfficeExtractor;
import com.zenreno.textsearch.parse.conf.Config;
import com.zenreno.textsearch.parse.conf.ConfigDigest;
import com.zenreno.textsearch.parse.conf.TextSearchConfig;
import com.zenreno.textsearch.parse.hlp.WinHelpExtractor;
import com.zenreno.textsearch.parse.html.HTMLExtractor;
import com.zenreno.textsearch.parse.msexcel.MSExcelExtractor;
import com.zenreno.textsearch.parse.mspowerpoint.MSPowerPointExtractor;
import com.zenreno.textsearch.parse.msword.MSWordExtractor;
import com.zenreno.textsearch.parse.rtf.RTFExtractor;
import com.zenreno.textsearch.parse.swf.SWFExtractor;
import com.zenreno.textsearch.parse.txt.TextExtractor;
import com.zenreno.textsearch.text.search.core.ParserFactory;

import java.io.File;

import org.junit.Test;

public class ConfigurationTest {

	@Test
	public void readsIndexPathsAndTuningValuesFromTheClasspath() throws Exception {
		Config config = ConfigDigest.getConfigObject(
				getClass().getClassLoader().getResourceAsStream(TextSearchConfig.CONFPATH));

		assertEquals(new File("index"), config.getIndexpaths().get("default"));
		assertEquals(Long.valueOf(10000), config.getCommitLockTimeout());
		assertEquals(Long.valueOf(1000), config.getWriteLockTimeout());
		assertEquals(Integer.valueOf(10), config.getMaxBufferedDocs());
		assertEquals(Integer.valueOf(10000), config.getMaxFieldLength());
		assertEquals(Integer.valueOf(10), config.getMergeFactor());
		assertEquals(Integer.valueOf(128), config.getTermIndexInterval());
		// 0 in the file means no limit
		assertEquals(Integer.valueOf(Integer.MAX_VALUE), config.getMaxMergeDocs());
	}

	@Test
	public void registersEachParserForItsExtensions() {
		assertEquals(TextExtractor.class, ParserFactory.getParserForExtension("txt"));
		assertEquals(HTMLExtractor.class, ParserFactory.getParserForExtension("html"));
		assertEquals(HTMLExtractor.class, ParserFactory.getParserForExtension("htm"));
		assertEquals(XOfficeExtractor.class, ParserFactory.getParserForExtension("docx"));
		assertEquals(XOfficeExtractor.class, ParserFactory.getParserForExtension("xlsx"));
		assertEquals(XOfficeExtractor.class, ParserFactory.getParserForExtension("pptx"));
		assertEquals(RTFExtractor.class, ParserFactory.getParserForExtension("rtf"));
		assertEquals(WinHelpExtractor.class, ParserFactory.getParserForExtension("hlp"));
		assertEquals(SWFExtractor.class, ParserFactory.getParserForExtension("swf"));
		assertEquals(MSWordExtractor.class, ParserFactory.getParserForExtension("doc"));
		assertEquals(MSExcelExtractor.class, ParserFactory.getParserForExtension("xls"));
		assertEquals(MSPowerPointExtractor.class, ParserFactory.getParserForExtension("ppt"));
		assertNull(ParserFactory.getParserForExtension("TXT"));
	}
}
