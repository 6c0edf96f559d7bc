/*
 * Checks three things. First, the settings bundled at CONFPATH are read with the expected values.
 * Second, TextSearchConfig still loads when commitLockTimeout is missing. Third, ParserFactory
 * maps each extension to its parser class. The second test needs a fresh class loader, because
 * TextSearchConfig reads its settings once, when the class is initialised, and the application
 * loader has already done that.
 */
package com.zenreno.textsearch.text.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsIndexPathsAndTuningValuesFromTheClasspath() throws Exception {
		// Goes straight to ConfigDigest with the resource stream, so the result does not depend on
		// the TextSearchConfig singleton, which other tests change.
		Config config = ConfigDigest.getConfigObject(
				getClass().getClassLoader().getResourceAsStream(TextSearchConfig.CONFPATH));

		// These values copy the bundled configuration file, so the two must be changed together.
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
	public void loadsSettingsThatGiveNoCommitLockTimeout() throws Exception {
		// The regex matches only while the element sits on one line, because "." does not cross
		// line breaks.
		String settings = IOUtils.toString(getClass().getClassLoader().getResource(TextSearchConfig.CONFPATH),
				StandardCharsets.UTF_8).replaceAll("<commitLockTimeout>.*</commitLockTimeout>", "");
		FileUtils.writeStringToFile(new File(tmp.getRoot(), TextSearchConfig.CONFPATH), settings, StandardCharsets.UTF_8);
		// a class loader of its own, so that TextSearchConfig reads these settings as it loads
		List<URL> urls = new ArrayList<URL>();
		// The temporary root comes first, and URLClassLoader searches its URLs in order, so this
		// copy of the settings is found before the one on the class path.
		urls.add(tmp.getRoot().toURI().toURL());
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			urls.add(new File(entry).toURI().toURL());
		}
		// The parent is the platform loader, which cannot see application classes, so
		// TextSearchConfig is loaded again by this loader instead of the already loaded copy being
		// reused.
		ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());

		// Passing true runs the static initialiser now, and that is where the edited settings are
		// read.
		Class<?> config = Class.forName(TextSearchConfig.class.getName(), true, loader);

		// The method is called by reflection because the class from this loader is a different
		// type from the TextSearchConfig imported here.
		assertNotNull(config.getMethod("getConfig").invoke(null));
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
		// The lookup is case-sensitive, so callers must pass lowercased extensions, as
		// getFileExtension gives them.
		assertNull(ParserFactory.getParserForExtension("TXT"));
	}
}
