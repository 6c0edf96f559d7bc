/*
 * Maps file extensions to parser classes. The map is filled once, when the class is first loaded,
 * from the parser list in the text-search configuration, and lookups only read it afterwards. Each
 * configured class is loaded by name and registered under each of its extensions. If two parsers
 * list the same extension, the one registered later replaces the earlier one.
 */
package com.zenreno.textsearch.text.search.core;

import com.zenreno.textsearch.parse.conf.Config;
import com.zenreno.textsearch.parse.conf.TextSearchConfig;
import com.zenreno.textsearch.parse.util.ClassLoaderUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ParserFactory 
{
	
	private static final Log LOG = LogFactory.getLog(ParserFactory.class.getName());

	/**
	 * Lookups match keys exactly, with no case folding or trimming of the extension.
	 */
	private static Map<String, Class> parserMaps = new HashMap<String, Class>();	
	
	static{		
		Config c = TextSearchConfig.getConfig();
		parsersInit(c, parserMaps);
	}
	
	private static void parsersInit(Config c, Map<String, Class> parserMaps)
	{	
		if (c != null && parserMaps != null) {
			Vector<com.zenreno.textsearch.parse.conf.Parser> pVect = c.getParsers().getParser();
			for (int i = 0; i < pVect.size(); i++) {
				// A parser class that cannot be loaded is skipped; the later entries still register.
				try {
					String className = pVect.get(i).getName();
					Class toRun = ClassLoaderUtil.loadClass(className);
					Vector<String> extensions = pVect.get(i).getExtensions();
					for (int j = 0; j < extensions.size(); j++) {
						parserMaps.put(extensions.get(j), toRun);

					}
				} catch (ClassNotFoundException e) {
					LOG.error(e.getClass()+" with message: "+e.getMessage());
					e.printStackTrace();
				}
			}
		} else {
			LOG.error("Cannot obtain Config object");
		}
	}
	
	public static Class getParserForExtension(String ex)
	{	
		// Returns null for an extension that no configured parser registered, which ParseDocument
		// logs as a missing parser.
		return parserMaps.get(ex);
	}
	
}
