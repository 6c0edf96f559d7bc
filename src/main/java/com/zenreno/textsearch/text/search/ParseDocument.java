/*
 * Turns a document's bytes into an Indexable by picking a parser class from the file extension,
 * creating a new instance of it and returning its result only when the parse status reports
 * success. A missing parser or a class that cannot be instantiated is logged; these cases and a
 * failed parse all give null.
 */
package com.zenreno.textsearch.text.search;

import com.zenreno.textsearch.parse.TextSearchUtils;
import com.zenreno.textsearch.text.search.core.Content;
import com.zenreno.textsearch.text.search.core.Indexable;
import com.zenreno.textsearch.text.search.core.Parser;
import com.zenreno.textsearch.text.search.core.ParserFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ParseDocument 
{
	private static final Log LOG = LogFactory.getLog(ParseDocument.class.getName());
	
	
	@SuppressWarnings("unchecked")
	public static Indexable parseStream(byte[] stream, String fileName, String fileExt, String documentType, String id){
		//extension has higher priority
		if((fileExt == null || "".equals(fileExt.trim())) && fileName != null) {
			// The extension is taken from the file name only when none was given or it is blank,
			// so an explicit extension always wins.
			fileExt = TextSearchUtils.getFileExtension(fileName);
		}
		Class cparser = ParserFactory.getParserForExtension(fileExt);
		try {
			if (cparser != null) {
				// a new parser instance is created for every call
				Parser parser = (Parser) cparser.newInstance();
				Content content = new Content(stream, id, fileName, fileExt, documentType);
				Indexable ip = parser.getParse(content);
				// A result whose status is not successful is dropped, so callers get null both for
				// an unknown extension and for a failed parse.
				if(ip.getStatus().isSuccess()) {
					return ip;
				} else {
					return null;
				}
			} else {
				LOG.error("Cannot find parser for extension " + fileExt);
				return null;
			}
		} catch (InstantiationException e) {
			LOG.error(e.getClass()+" with message: "+e.getMessage());
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			LOG.error(e.getClass()+" with message: "+e.getMessage());
			e.printStackTrace();
		}
		return null;
    }
}
