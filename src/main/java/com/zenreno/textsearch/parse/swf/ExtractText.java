/*
 * Handles the tag callbacks for a Flash movie and builds two texts from them. Font definitions
 * come first and are stored by id. A text tag then gets a TextCollector, which maps each glyph
 * index to a character through those stored codes. Action-bearing tags each get an
 * ActionCollector, which sends every pushed or looked-up string to addActionString. All collectors
 * write into the outer buffers and share one set of seen strings.
 */
package com.zenreno.textsearch.parse.swf;

import com.anotherbigidea.flash.interfaces.SWFActions;
import com.anotherbigidea.flash.interfaces.SWFText;
import com.anotherbigidea.flash.interfaces.SWFVectors;
import com.anotherbigidea.flash.structs.AlphaColor;
import com.anotherbigidea.flash.structs.AlphaTransform;
import com.anotherbigidea.flash.structs.Color;
import com.anotherbigidea.flash.structs.Matrix;
import com.anotherbigidea.flash.structs.Rect;
import com.anotherbigidea.flash.writers.SWFActionsImpl;
import com.anotherbigidea.flash.writers.SWFTagTypesImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;

/**
 * Collects the text of a movie while TagParser reads it: the characters of static texts and the
 * initial text of edit fields, one piece a line, and apart from them the strings that the actions
 * push or look up, each once. Recently seen action strings are kept in a SmallStack, whose size
 * bounds the set used to drop repeats.
 */
class ExtractText extends SWFTagTypesImpl {

	/**
	 * The capacity given to the SmallStack of recent action strings.
	 */
	private static final int MAX_STRINGS = 100;

	/** Character codes of each font, indexed by glyph. */
	private Map<Integer, int[]> fontCodes = new HashMap<Integer, int[]>();
	private StringBuffer text = new StringBuffer();
	private StringBuffer actionText = new StringBuffer();
	/**
	 * The same set is passed to the SmallStack, so the stack and addActionString work on one
	 * collection.
	 */
	private HashSet<String> strings = new HashSet<String>();
	private SmallStack stack = new SmallStack(MAX_STRINGS, strings);

	public ExtractText() {
		// Gives the base class no tag receiver to pass events on to.
		super(null);
	}

	public String getText() {
		return text.toString();
	}

	public String getActionText() {
		return actionText.toString();
	}

	/**
	 * Keeps the font's codes under its id. Returning null gives the parser nowhere to send the
	 * glyph shapes.
	 */
	public SWFVectors tagDefineFont2(int id, int flags, String name, int numGlyphs, int ascent,
			int descent, int leading, int[] codes, int[] advances, Rect[] bounds,
			int[] kernCodes1, int[] kernCodes2, int[] kernAdjustments) {
		fontCodes.put(id, codes);
		return null;
	}

	/**
	 * A later definition for the same font id replaces the codes stored earlier.
	 */
	public void tagDefineFontInfo(int fontId, String fontName, int flags, int[] codes) {
		fontCodes.put(fontId, codes);
	}

	/**
	 * Each text tag gets a new collector, which has no font until its first font() call.
	 */
	public SWFText tagDefineText(int id, Rect bounds, Matrix matrix) {
		return new TextCollector();
	}

	public SWFText tagDefineText2(int id, Rect bounds, Matrix matrix) {
		return new TextCollector();
	}

	public void tagDefineTextField(int fieldId, String fieldName, String initialText,
			Rect boundary, int flags, AlphaColor textColor, int alignment, int fontId,
			int fontSize, int charLimit, int leftMargin, int rightMargin, int indentation,
			int lineSpacing) {
		// A field with no initial text adds nothing.
		if (initialText != null) {
			addLine(text, initialText);
		}
	}

	/**
	 * Each tag gets its own collector, so a lookup table is never carried from one tag to the
	 * next, but the set of seen strings is shared across tags.
	 */
	public SWFActions tagDoAction() {
		return new ActionCollector();
	}

	public SWFActions tagDefineButton(int id, Vector buttonRecords) {
		return new ActionCollector();
	}

	public SWFActions tagDefineButton2(int id, boolean trackAsMenu, Vector buttonRecord2s) {
		return new ActionCollector();
	}

	public SWFActions tagPlaceObject2(boolean isMove, int clipDepth, int depth, int charId,
			Matrix matrix, AlphaTransform cxform, int ratio, String name, int clipActionFlags) {
		return new ActionCollector();
	}

	/**
	 * Puts a newline only between entries. For example, "a" followed by "b" gives "a\nb", with no
	 * trailing newline.
	 */
	private static void addLine(StringBuffer buffer, String line) {
		if (buffer.length() > 0) {
			buffer.append('\n');
		}
		buffer.append(line);
	}

	/**
	 * A value already in the set is dropped. A new value is recorded in the set and on the stack,
	 * then added as a line of actionText.
	 */
	private void addActionString(String value) {
		if (!strings.contains(value)) {
			strings.add(value);
			stack.push(value);
			addLine(actionText, value);
		}
	}

	/**
	 * Turns the glyph indices of each text record into characters through the codes of the
	 * record's font.
	 */
	private class TextCollector implements SWFText {

		/**
		 * Null until font() runs, and also when the font id was never defined.
		 */
		private int[] codes;

		public void font(int fontId, int textHeight) {
			codes = fontCodes.get(fontId);
		}

		public void color(Color color) {
		}

		public void setX(int x) {
		}

		public void setY(int y) {
		}

		/**
		 * Each record becomes one line. For example, codes {72, 105} and glyph indices [0, 1] give
		 * "Hi". A record is skipped when there is no font.
		 */
		public void text(int[] glyphIndices, int[] glyphAdvances) {
			if (codes == null) {
				return;
			}
			StringBuffer line = new StringBuffer();
			for (int index : glyphIndices) {
				line.append((char) codes[index]);
			}
			addLine(text, line.toString());
		}

		public void done() {
		}
	}

	private class ActionCollector extends SWFActionsImpl {

		/**
		 * The table given by the most recent lookupTable call, which lookup reads by index.
		 */
		private String[] lookupTable;

		public void push(String value) {
			addActionString(value);
		}

		public void lookupTable(String[] values) {
			lookupTable = values;
		}

		public void lookup(int index) {
			addActionString(lookupTable[index]);
		}
	}
}
