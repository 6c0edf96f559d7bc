/*
 * Pulls plain text out of an Office Open XML package (docx, xlsx or pptx) held in memory, and
 * wraps it in an IndexableImpl with the content's id, its document type and the default property
 * options from TextSearchConfig. The bytes are opened as an OPCPackage, and the file extension
 * picks which POI extractor reads it. The extension must match exactly, so "DOCX" or "doc" leaves
 * the text null. A successful read returns STATUS_SUCCESS. A null text or any of the caught
 * exceptions returns status code 2 with a message instead. The properties argument is null on
 * every path.
 */
package com.zenreno.textsearch.parse.XOffice;

import com.zenreno.textsearch.parse.conf.TextSearchConfig;
import com.zenreno.textsearch.text.search.core.Content;
import com.zenreno.textsearch.text.search.core.Indexable;
import com.zenreno.textsearch.text.search.core.IndexableImpl;
import com.zenreno.textsearch.text.search.core.ParseStatus;
import com.zenreno.textsearch.text.search.core.Parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.exceptions.OpenXML4JException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.xslf.XSLFSlideShow;
import org.apache.poi.xslf.extractor.XSLFPowerPointExtractor;
import org.apache.poi.xssf.extractor.XSSFExcelExtractor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.xmlbeans.XmlException;

/**
 * Parser for the three OOXML formats. The class keeps no per-call state, so one instance can be
 * reused across calls.
 */
public class XOfficeExtractor implements Parser {

    private static final Log LOG
            = LogFactory.getLog(XOfficeExtractor.class.getName());

    @Override
    public Indexable getParse(Content content) {
        String text = null;
        Properties properties = null;
        OPCPackage opcpac = null;
        try {
        	// The whole byte array is wrapped, so the complete file must already be in memory
        	// before OPCPackage.open reads it.
        	ByteArrayInputStream bais = new ByteArrayInputStream(content.getContent());
        	if (bais == null){
        		return new IndexableImpl(
                        text,
                        properties,
                        TextSearchConfig.getDefaultPropertyParseOptions(),
                        content.getId(),
                        content.getDocumentType(),
                        new ParseStatus(2, "Parser can't handle incomplete file."));
        	}
            opcpac = OPCPackage.open(bais);

            // These are independent if-blocks, not else-ifs, so only the last matching extension
            // would set text. The three literals can't all match one string, though.
            if (content.getFileExt().equals("docx")) {
            	text = new XWPFWordExtractor(new XWPFDocument(opcpac)).getText();
            }
            if (content.getFileExt().equals("xlsx")) {
            	text = new XSSFExcelExtractor(new XSSFWorkbook(opcpac)).getText();
            }
            if (content.getFileExt().equals("pptx")) {
            	text = new XSLFPowerPointExtractor(new XSLFSlideShow(opcpac)).getText();
            }
            // Text is still null here only when no extension matched, for example a content with
            // file extension "odt".
            if (text == null){
        		return new IndexableImpl(
                        text,
                        properties,
                        TextSearchConfig.getDefaultPropertyParseOptions(),
                        content.getId(),
                        content.getDocumentType(),
                        new ParseStatus(2, "Parser can't handle incomplete file."));
        	}
        } catch (IOException e) {
            // Text is assigned only after getText returns, so in every catch branch it is still
            // null. The status message joins a fixed prefix with the exception's toString.
            return new IndexableImpl(text, properties,
                    TextSearchConfig.getDefaultPropertyParseOptions(),
                    content.getId(),
                    content.getDocumentType(),
                    new ParseStatus(2, "IOException. " + e));
        } catch (InvalidFormatException e) {
        	 return new IndexableImpl(text, properties,
                     TextSearchConfig.getDefaultPropertyParseOptions(),
                     content.getId(),
                     content.getDocumentType(),
                     new ParseStatus(2, "InvalidFormatException. " + e));
		} catch (OpenXML4JException e) {
			return new IndexableImpl(text, properties,
                     TextSearchConfig.getDefaultPropertyParseOptions(),
                     content.getId(),
                     content.getDocumentType(),
                     new ParseStatus(2, "OpenXML4JException. " + e));
		} catch (XmlException e) {
			return new IndexableImpl(text, properties,
                    TextSearchConfig.getDefaultPropertyParseOptions(),
                    content.getId(),
                    content.getDocumentType(),
                    new ParseStatus(2, "XmlException. " + e));
		}
        // Text may be an empty string here if the document has no text runs. That still counts as
        // success.
        return new IndexableImpl(
                text,
                properties,
                TextSearchConfig.getDefaultPropertyParseOptions(),
                content.getId(),
                content.getDocumentType(),
                ParseStatus.STATUS_SUCCESS);
    }
}
