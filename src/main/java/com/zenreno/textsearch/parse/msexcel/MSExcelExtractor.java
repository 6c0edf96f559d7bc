/*
 * Parses .xls workbooks. The only part specific to this format is extractText, which builds an
 * HSSF workbook from the stream and returns the text of its cells.
 */
package com.zenreno.textsearch.parse.msexcel;

import com.zenreno.textsearch.parse.lib.ms.MSExtractor;
import com.zenreno.textsearch.text.search.core.Content;
import com.zenreno.textsearch.text.search.core.Indexable;

import java.io.InputStream;

import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Parser for Excel 97-2003 workbooks (.xls).
 */
public class MSExcelExtractor extends MSExtractor {

	public Indexable getParse(Content content) {
		// Passes itself to the inherited two-argument getParse, so the logic shared through
		// MSExtractor works with this subclass.
		return getParse(content, this);
	}

	protected String extractText(InputStream input) throws Exception {
		return new ExcelExtractor(new HSSFWorkbook(input)).getText();
	}
}
