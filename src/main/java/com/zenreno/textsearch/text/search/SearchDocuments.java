/*
 * Runs a Lucene query string against either one index directory or every configured index at once.
 * It returns the matching documents keyed by hit id, in the order the sorted hits come back. Both
 * methods choose the default field, build a stemming analyzer, parse the query, and copy every hit
 * into a LinkedHashMap before closing the searcher. A blank or null query gives null. An error
 * before the hits are read is logged and also leaves the result null, since the map is created
 * only after the search returns.
 */
package com.zenreno.textsearch.text.search;

import com.zenreno.textsearch.parse.conf.TextSearchConfig;
import com.zenreno.textsearch.stempelator.lucene.StempelAnalyzer;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.MultiSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;
import org.apache.lucene.search.Sort;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

public class SearchDocuments 
{
	private static final Log LOG = LogFactory.getLog(SearchDocuments.class.getName());
	
	private SearchDocuments(){};
	
	
	/**
	 * 
	 * @param field - if null "text" will be used
	 * @param indexf - if null default store index path will be used
	 */
	public static Map<Integer, Document> search(String squery, String field, File indexf, Sort sort, Vector<String> fieldsNotAnalyzed)
	{
		if(squery != null && !"".equals(squery.trim())) {
			File indexDir = null;
			if(indexf == null) {
				// With no index given, the path stored under the configuration's default name is
				// used; if that key is absent, the check below logs an error and returns null.
				indexDir = TextSearchConfig.getConfig().getIndexpaths().get(TextSearchConfig.defName);
				LOG.info("Searching on TextSearchConfig default index ");
			} else {
				indexDir = indexf;
			}
			// An empty directory name counts as unset too, so no index is opened.
			if(indexDir != null && !"".equals(indexDir.getName())) {
				// This field is used for query terms that name no field; a null or blank argument
				// keeps the configured text field name.
				String sfield = TextSearchConfig.Text.name; 
				if (field != null && field.trim().length()>0) {
					sfield = field;
				}
				Hits hits = null;
				IndexSearcher searcher = null;
				Map<Integer, Document> docmap = null;
				try {
					Directory fsDirectory = FSDirectory.getDirectory(indexDir);
					searcher = new IndexSearcher(fsDirectory);
					Analyzer analyzer = null;
					if(fieldsNotAnalyzed!=null) {
					    analyzer = new StempelAnalyzer(fieldsNotAnalyzed);
					} else {
						analyzer = new StempelAnalyzer();
					}
					QueryParser parser = new QueryParser(sfield, analyzer);

					Query query = parser.parse(squery);
					LOG.info("Searching for: " + query.toString(sfield));

					hits = searcher.search(query, sort);

					// LinkedHashMap keeps insertion order, so iterating the result yields the
					// documents in the order given by the sort.
					docmap = new LinkedHashMap<Integer, Document>();
					for (int i = 0; i < hits.length(); i++) {
						docmap.put(hits.id(i), hits.doc(i));
					}

					LOG.info(hits.length() + " total matching documents");
				
				} catch (IOException e) {
					LOG.error(e.getClass()+" with message: "+e.getMessage());
					e.printStackTrace();
				} catch (ParseException e) {
					LOG.error(e.getClass()+" with message: "+e.getMessage());
					e.printStackTrace();
				} catch(Exception e) {
					LOG.error(e.getClass()+" with message: "+e.getMessage());
				}
				finally {
					// The searcher is closed even when parsing or searching failed; a failure to
					// close is only logged.
					try {
						if(searcher!=null) {
							searcher.close();
						}
					} catch (IOException e) {
						LOG.error(e.getClass()+" with message: "+e.getMessage());
					}
				}
				return docmap;
			} else {
				LOG.error("TextSearchConfig default index is not set correctly!");
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Each configured index path that exists on disk gets its own IndexSearcher, and paths that do
	 * not exist are skipped silently. The searchers are combined in one MultiSearcher, so hits
	 * from all indexes come back in a single sorted list.
	 */
	public static Map<Integer, Document> searchOnAllIndex(String squery, String field, Sort sort, Vector<String> fieldsNotAnalyzed){
		if(squery != null && !"".equals(squery.trim())) {
			String sfield = TextSearchConfig.Text.name;
			if (field != null && field.trim().length()>0) {
				sfield = field;
			} 
			Hits hits = null;
			MultiSearcher searcher = null;
			Map<Integer, Document> docmap = null;
			Vector<IndexSearcher> searchers = new Vector<IndexSearcher>();
			try {
				Map<String, File> pathindexes = TextSearchConfig.getConfig().getIndexpaths();
				Iterator<String> it = pathindexes.keySet().iterator();
				while(it.hasNext()){
					String key = it.next();
					File value = pathindexes.get(key);
					if(value.exists()){
						// Passing false as the create flag opens the existing index instead of
						// creating a new, empty one.
						Directory fsDirectory = FSDirectory.getDirectory(value,false);
						IndexSearcher s = new IndexSearcher(fsDirectory);
						searchers.add(s);
					}
				}	
				searcher = new MultiSearcher(searchers.toArray(new Searcher[searchers.size()]));
				Analyzer analyzer;
				if(fieldsNotAnalyzed!=null) {
				    analyzer = new StempelAnalyzer(fieldsNotAnalyzed);
				} else {
					analyzer = new StempelAnalyzer();
				}
				QueryParser parser = new QueryParser(sfield, analyzer);

				Query query = parser.parse(squery);
				LOG.info("Searching for: " + query.toString(sfield));

				hits = searcher.search(query, sort);

				LOG.info(hits.length() + " total matching documents");
				docmap = new LinkedHashMap<Integer, Document>();
				// MultiSearcher offsets each sub-index's document numbers, so keys from different
				// indexes do not collide in the map.
				for (int i = 0; i < hits.length(); i++) {
					docmap.put(hits.id(i), hits.doc(i));
				}

			
			} catch (IOException e) {
				LOG.error(e.getClass()+" with message: "+e.getMessage());
			} catch (ParseException e) {
				LOG.error(e.getClass()+" with message: "+e.getMessage());
			} catch(Exception e) {
				LOG.error(e.getClass()+" with message: "+e.getMessage());
			}
			finally {
				try {
					// Closing the MultiSearcher also closes every searcher it wraps, so the list
					// is walked only when the MultiSearcher was never built.
					if(searcher!=null) {
						searcher.close();
					} else {
						// An index failed to open: the searchers opened before it are closed here.
						for (IndexSearcher s : searchers) {
							s.close();
						}
					}
				} catch (IOException e) {
					LOG.error(e.getClass()+" with message: "+e.getMessage());
				}
			}
			return docmap;
		} else {
			return null;
		}
	}
	
	
}
