/*
 * Builds an Indexable from RTF bytes. The JDK's RTF kit loads the bytes into a Swing document, and
 * the document's full text becomes the indexed text. Every outcome is wrapped in an IndexableImpl
 * with the content's id and type. A failure gets status code 2 and a message. Only a success gets
 * properties.
 */
package com.zenreno.textsearch.parse.rtf;

import com.zenreno.textsearch.parse.conf.TextSearchConfig;
import com.zenreno.textsearch.parse.util.ParseUtil;
import com.zenreno.textsearch.text.search.core.Content;
import com.zenreno.textsearch.text.search.core.Indexable;
import com.zenreno.textsearch.text.search.core.IndexableImpl;
import com.zenreno.textsearch.text.search.core.ParseStatus;
import com.zenreno.textsearch.text.search.core.Parser;

import java.io.ByteArrayInputStream;
import java.util.Properties;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * RTF parser: the plain text of the document through the JDK's RTFEditorKit, with the file
 * extension and name as properties.
 */
public class RTFExtractor implements Parser {
	private static final Log LOG = LogFactory.getLog(RTFExtractor.class.getName());
	/**
	 * text and properties are instance fields, so they keep their values from one getParse call to
	 * the next on the same instance.
	 */
	private String text = null;
	private Properties properties = null;

	public Indexable getParse(Content content) {
		byte[] raw = content.getContent();
		// Null bytes are reported as failure code 2 before anything is read.
		if (raw == null) {
			return new IndexableImpl(text, properties,
					TextSearchConfig.getDefaultPropertyParseOptions(), content.getId(),
					content.getDocumentType(), new ParseStatus(2,
					"Parser can't handle incomplete file."));
		}
		try {
			DefaultStyledDocument document = new DefaultStyledDocument();
			// Reads the whole stream into an empty document, starting at offset 0.
			new RTFEditorKit().read(new ByteArrayInputStream(raw), document, 0);
			// The document holds only the visible characters. For example, "{\rtf1\ansi Plain {\b
			// bold} text \{braced\}\par}" gives "Plain bold text {braced}" plus a trailing
			// newline.
			text = document.getText(0, document.getLength());
		} catch (Exception e) {
			LOG.error(e.getClass() + " with message: " + e.getMessage());
			return new IndexableImpl(text, properties,
					TextSearchConfig.getDefaultPropertyParseOptions(), content.getId(),
					content.getDocumentType(), new ParseStatus(2,
					"Can't be handled as RTF document. " + e));
		}
		// The properties are created only after a successful read. ParseUtil fills in the
		// extension and name, which the tests see as fileExt and fileName.
		properties = new Properties();
		ParseUtil.addAdditionalProp(content, properties);
		return new IndexableImpl(text, properties,
				TextSearchConfig.getDefaultPropertyParseOptions(), content.getId(),
				content.getDocumentType(), ParseStatus.STATUS_SUCCESS);
	}
}
