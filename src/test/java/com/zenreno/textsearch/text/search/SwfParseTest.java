/*
 * Builds a small Flash movie in memory with the JavaSWF tag writer and checks what
 * ParseDocument.parseStream extracts from it: static text decoded through the font's code table,
 * then edit-field text, then action strings after a dashed line. It also checks that bytes which
 * are not a movie give null. Finally, it checks that a movie added through
 * IndexDocuments.addFileToIndex is found by words from its field and its actions.
 */
package com.zenreno.textsearch.text.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.anotherbigidea.flash.SWFConstants;
import com.anotherbigidea.flash.interfaces.SWFActions;
import com.anotherbigidea.flash.interfaces.SWFText;
import com.anotherbigidea.flash.interfaces.SWFVectors;
import com.anotherbigidea.flash.structs.AlphaColor;
import com.anotherbigidea.flash.structs.Matrix;
import com.anotherbigidea.flash.structs.Rect;
import com.anotherbigidea.flash.writers.SWFWriter;
import com.anotherbigidea.flash.writers.TagWriter;
import com.zenreno.textsearch.text.search.core.Content;
import com.zenreno.textsearch.text.search.core.Indexable;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class SwfParseTest extends IndexTestCase {

	/**
	 * A movie with a font of the codes "lamp", a static text of glyphs 2, 1, 3 ("map"), an edit
	 * field holding "sea chart" and an action block that pushes "treasure" twice.
	 */
	private static byte[] movie() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TagWriter tags = new TagWriter(new SWFWriter(out));
		tags.header(6, -1, 2000, 2000, 12, 1);
		int[] codes = { 'l', 'a', 'm', 'p' };
		SWFVectors glyphs = tags.tagDefineFont2(1, 0, "Test", 4, 0, 0, 0, codes, new int[4],
				new Rect[] { new Rect(), new Rect(), new Rect(), new Rect() }, null, null, null);
		// One done() per glyph code leaves each of the four glyph outlines empty, since only the
		// code table matters for text.
		for (int i = 0; i < codes.length; i++) {
			glyphs.done();
		}
		SWFText text = tags.tagDefineText(2, new Rect(0, 0, 1000, 1000), new Matrix());
		text.font(1, 240);
		// Glyph indexes point into the codes array: 2 gives 'm', 1 gives 'a' and 3 gives 'p', so
		// the text reads "map"; the advances are all zero.
		text.text(new int[] { 2, 1, 3 }, new int[3]);
		text.done();
		// The TEXTFIELD_HAS_TEXT flag makes "sea chart" be stored as the field's initial text.
		tags.tagDefineTextField(3, "field", "sea chart", new Rect(0, 0, 1000, 1000),
				SWFConstants.TEXTFIELD_HAS_TEXT,
				new AlphaColor(0, 0, 0, 255), 0, 1, 240, 0, 0, 0, 0, 0);
		SWFActions actions = tags.tagDoAction();
		actions.start(0);
		actions.push("treasure");
		// The repeated push shows up only once in the expected text.
		actions.push("treasure");
		actions.end();
		actions.done();
		tags.tagShowFrame();
		tags.tagEnd();
		return out.toByteArray();
	}

	@Test
	public void parsesStaticTextFieldTextAndActionStrings() throws Exception {
		Indexable parsed = ParseDocument.parseStream(movie(), "intro.swf", null, null, "1");

		// Static text and field text each end a line, and the action strings follow a line of
		// eight dashes.
		assertEquals("map\nsea chart\n--------\ntreasure", parsed.getText());
		assertEquals("swf", parsed.getProperties().getProperty("fileExt"));
		assertEquals("intro.swf", parsed.getProperties().getProperty("fileName"));
	}

	@Test
	public void givesNullForBytesThatAreNotSwf() {
		// The file name still says swf, but the content decides, and the result is null rather
		// than an exception.
		assertNull(ParseDocument.parseStream("no movie here".getBytes(), "intro.swf", null, null, "1"));
	}

	@Test
	public void indexedMovieIsFoundByItsText() throws Exception {
		assertTrue(IndexDocuments.addFileToIndex(new Content(movie(), "s1", "intro.swf", null, "movie"), null));

		// "chart" is only the second word of the field text, so this shows that the field is split
		// into searchable words.
		assertEquals("s1", ids("chart"));
		assertEquals("s1", ids("treasure"));
	}
}
