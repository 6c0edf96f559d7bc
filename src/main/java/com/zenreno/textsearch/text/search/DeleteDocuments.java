package com.zenreno.textsearch.text.search;

import com.zenreno.textsearch.parse.conf.TextSearchConfig;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

/**
 * The DeleteDocuments class is using to delete document and information about it
 * from text search index. It has only a private constructor. 
 * 
 */
public class DeleteDocuments {
	
	/** 
	 * Basic logger of the className.
	 */
	private final static Log LOG = LogFactory.getLog(DeleteDocuments.class.getName());
	
	private DeleteDocuments () {
		
	}
	
	/**
	 * Method removes document from configured text search indexes, based on internal id and object type.
	 * 
	 * @param id id assign to document
	 * @param documentType type of document
	 * @return true when removed, false otherwise
	 */
	public static boolean removeDocument(String id, String documentType) {
		
		
		// Stops at the first index where a match was deleted. Later indexes are not searched, so a
		// document stored in two indexes loses only one copy.
		boolean remove = false;

		Map<String, File> indexpaths = TextSearchConfig.getConfig().getIndexpaths();
		Iterator<File> it = indexpaths.values().iterator();
		while(it.hasNext()) {
			File value = it.next();
			// Missing directories are skipped without error.
			if(value.exists()) {
                remove =  removeDocument(id, documentType, value);	
			}
			if(remove) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Method removes document from text search index, based on internal id and object type.
	 * 
	 * @param id id assign to document
	 * @param documentType type of document
	 * @param indexDir index directory
	 * @return true when removed, false otherwise
	 */
	public static boolean removeDocument(String id, String documentType, File indexDir) {

		// Null arguments return false before the lock is taken.
		if(id == null || documentType == null || indexDir == null) {
			return false;
		}
		
		boolean block = false;

		try {
			
			// Same lock as indexing, so deletes and adds never touch an index at once. Waits at
			// most the time set in LockSettings, then returns false.
			if (TextSearchConfig.lock.tryLock(TextSearchConfig.LockSettings.time, TextSearchConfig.LockSettings.timeUnit)) {
				block = true;
		    
				boolean remove = false;
			    
		        // false opens an existing index rather than creating one.
		        Directory directory = FSDirectory.getDirectory(indexDir, false);
		        IndexReader reader = IndexReader.open(directory);
			    try {
				    // Scans every document number below maxDoc, skipping deleted slots. Field names
				    // must match those FileDocument writes ("uniqueObjectId", "documentType").
				    for (int i = 0; i < reader.maxDoc(); i++) {
			    	
				      if (reader.isDeleted(i))
				        continue;
	
				      Document doc = reader.document(i);
			      
				      if (id.equals(doc.get(TextSearchConfig.Id.name)) && documentType.equals(doc.get(TextSearchConfig.DocumentType.name))) {
				        LOG.info("Deleting document with internal id " + i + " field ID = " + doc.get(TextSearchConfig.Id.name) + " DOCUMENTTYPE = " + doc.get(TextSearchConfig.DocumentType.name));

				        reader.deleteDocument(i);
				        remove = true;
				        // Only the first matching document in this index is deleted.
				        break;
				      }
			      
				    }
			    } finally {
			    	// Closing the reader writes the deletion to the index; it is closed on failure too.
			    	reader.close();
			    	directory.close();
			    }
		        
				if (remove) {
					return true;
				}
			} else {
				LOG.warn("ReentrantLock tryLock timeout 60");
			}

		} catch (Exception e) {
			LOG.error(e.getClass() + " with message: " + e.getMessage());
			return false;
		} finally {
			if (block)
				TextSearchConfig.lock.unlock();
		}
		return false;
	}

	
	/**
	 * Method removes document from configured text search indexes, based on term.
	 * 
	 * @param termName term field to delete
	 * @param termValue term value to delete
	 * @return number of deleted documents contains specific data
	 */
	public static int removeDocumentByTerm(String termName, String termValue) {

		int deleted = 0;
		
		// Counts are summed over every existing index, unlike removeDocument, which stops at the
		// first hit.
		Map<String, File> indexpaths = TextSearchConfig.getConfig().getIndexpaths();
		Iterator<File> it = indexpaths.values().iterator();
		while(it.hasNext()) {
			File value = it.next();
			if(value.exists()) {
                deleted +=  removeDocumentByTerm(termName, termValue, value);	
			}
		}
		
		return deleted;
	}
	
	/**
	 * Method removes document from text search indexDir, based on term.
	 * 
	 * @param termName term field to delete
	 * @param termValue term value to delete
	 * @param indexDir index directory
	 * @return number of deleted documents contains specific data
	 */
	public static int removeDocumentByTerm(String termName, String termValue, File indexDir) {

		int deleted = 0;
		
		if(termName == null || termValue == null || indexDir == null) {
			return deleted;
		}

		boolean block = false;

		try {
			
			if (TextSearchConfig.lock.tryLock(TextSearchConfig.LockSettings.time, TextSearchConfig.LockSettings.timeUnit)) {
				block = true;
				
		        Directory directory = FSDirectory.getDirectory(indexDir, false);
		        IndexReader reader = IndexReader.open(directory);
	        
		        Term term = new Term(termName, termValue);
		        try {
			        // Deletes every document holding exactly this term; for a tokenized field the
			        // value must equal an indexed token, not the stored text.
			        deleted = reader.deleteDocuments(term);
		        
			        LOG.info("Deleted " + deleted + " documents containing " + term);
		        } finally {
			        reader.close();
			        directory.close();
		        }
			} else {
				LOG.warn("ReentrantLock tryLock timeout 60");
			}
	        
		} catch (Exception e) {
			// On failure, deleted keeps its last value, which is 0 unless the deletion itself had
			// already run.
			LOG.error(e.getClass() + " with message: " + e.getMessage());
		} finally {
			if (block)
				TextSearchConfig.lock.unlock();
		}

		return deleted;
	}
}
