package com.zenreno.textsearch.text.search;

import com.zenreno.textsearch.parse.conf.TextSearchConfig;
import com.zenreno.textsearch.stempelator.lucene.StempelAnalyzer;
import com.zenreno.textsearch.text.search.core.Content;
import com.zenreno.textsearch.text.search.core.Indexable;
import com.zenreno.textsearch.text.search.core.Parser;
import com.zenreno.textsearch.text.search.core.ParserFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

import pl.rdata.tools.Logger;
import pl.rdata.tools.LoggerFactory;

/**
 * The IndexDocuments class is using to add document and information about it
 * to text search index. It can be done using following java objects and methods:
 * File, String, Content or wrapped Indexable object. Methods
 * return boolean value, where true mean that the document is added to the index,
 * when false adding operation is failed. 
 * 
 */
public class IndexDocuments {

	private final static Logger log = LoggerFactory.getLogger(IndexDocuments.class);
	
	private IndexDocuments() {
		
	}
	
	/**
	 * Method is using to add new file to text search index.
	 */
	public static boolean addFileToIndex(File file, String id, String documentType, File indexDir) {

		// A missing or unreadable file returns false without touching the index.
		if ((!file.exists()) || (!file.canRead())) {
			log.error("Document directory '" + file.getAbsolutePath() + "' does not exist or is not readable, please check the path");
			return false;
		} else {

			// getRawBytes returns null on a read error, and the file is then not indexed.
			byte[] raw = getRawBytes(file);
			if (raw == null) {
				return false;
			}
			Content c = new Content(raw, id, file.getName(), null, documentType);
			
			return addFileToIndex(c, indexDir);
		}
	}
	
	/**
	 * Method is using to add new document to text search index.
	 */
	public static boolean addFileToIndex(String content, String id, String name, String documentType, File indexDir) {

		// getBytes uses the platform default charset, the same one TextExtractor uses when
		// decoding.
		Content c = new Content(content.getBytes(), id, name, null, documentType);
		
		return addFileToIndex(c, indexDir);
	}

	/**
	 * Method is using to add new file wrapped Content object to text search index.
	 * 
	 * @param content
	 *            Containing most info about the document adding.
	 */
	public static boolean addFileToIndex(Content content, File indexd) {

		String ext = content.getFileExt();
		Class<?> cparser = ParserFactory.getParserForExtension(ext);

		try {

			if (cparser == null) {
				log.error("Cannot find parser for extension " + ext);
				return false;
			}
			
			// A new parser per call, since parsers keep their results in instance fields.
			Parser parser = (Parser) cparser.newInstance();

			Indexable parseImpl = parser.getParse(content);
			// Only instantiation and access errors are caught here; other exceptions from getParse
			// reach the caller.
			if (parseImpl.getStatus().isSuccess()) {
				return addFileToIndex(parseImpl, indexd);
			} else {
				return false;
			}
		} catch (InstantiationException e) {
			log.error(e.getClass() + " with message: " + e.getMessage());
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			log.error(e.getClass() + " with message: " + e.getMessage());
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Method is using to add new Indexable object to text search index.
	 * 
	 * @param parseImpl
	 *            Containing most info about the document adding.
	 */
	public static boolean addFileToIndex(Indexable parseImpl, File indexd) {

		// Checked before the lock, so a failed parse never waits for it.
		if (parseImpl.getStatus() == null || !parseImpl.getStatus().isSuccess()) {
			log.error("Cannot parse file with id = " + parseImpl.getUniqueObjectId());
			return false;
		}

		boolean block = false;

		Logger.Timing startTimingDebug = log.startTimingDebug();
		try {

			if (TextSearchConfig.lock.tryLock(TextSearchConfig.LockSettings.time, TextSearchConfig.LockSettings.timeUnit)) {
				block = true;
				
				File indexDir = null;
				// A null directory means the "default" entry of the configured index paths.
				if (indexd == null) {
					indexDir = TextSearchConfig.getConfig().getIndexpaths().get(TextSearchConfig.defName);
					log.info("Searching on TextSearchConfig default index = " + indexDir);
				} else {
					indexDir = indexd;
				}


				if (indexDir == null || "".equals(indexDir.getName())) {
					log.error("TextSearchConfig default index is not set correctly!");
					// Returning here still releases the lock in the finally block.
					return false;
				}

				// parse the file into a Document object
				Document doc = FileDocument.Document(parseImpl);

				// Make a writer; create the new index only when the directory does not exist yet
				boolean create = true;
				// Passed as IndexWriter's create flag: true only when the directory is missing, so
				// an existing index is appended to rather than replaced.
				if (indexDir.exists()) {
					create = false;
				}

				Directory fsDirectory = FSDirectory.getDirectory(indexDir);
				Analyzer analyzer = new StempelAnalyzer();
				IndexWriter writer = new IndexWriter(fsDirectory, analyzer, create);
				// The writer is closed on every path, so a failure leaves no index write lock held.
				try {
					writer.setMaxBufferedDocs(TextSearchConfig.getConfig().getMaxBufferedDocs());
					writer.setMaxFieldLength(TextSearchConfig.getConfig().getMaxFieldLength());
					writer.setMaxMergeDocs(TextSearchConfig.getConfig().getMaxMergeDocs());
					writer.setMergeFactor(TextSearchConfig.getConfig().getMergeFactor());
					writer.setTermIndexInterval(TextSearchConfig.getConfig().getTermIndexInterval());
					writer.setWriteLockTimeout(TextSearchConfig.getConfig().getWriteLockTimeout());

					writer.addDocument(doc);
					// optimize runs after every single add, merging the index before the lock is
					// released.
					writer.optimize();
				} finally {
					writer.close();
				}
				return true;
			} else {
				log.warn("ReentrantLock tryLock timeout 60");
			}

		} catch (FileNotFoundException e) {
			log.error(e.getClass() + " with message: " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			log.error(e.getClass() + " with message: " + e.getMessage());
			e.printStackTrace();
		} catch (InterruptedException e) {
			log.error(e.getClass() + " with message: " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (block)
				TextSearchConfig.lock.unlock();

			// Timing is logged on every path, including failures.
			startTimingDebug.log("Document indexing time.");
		}

		return false;
	}

	private static byte[] getRawBytes(File f) {
		try {
			return Files.readAllBytes(f.toPath());
		} catch (Exception err) {
			log.error(err.getClass() + " with message: " + err.getMessage());
			return null;
		}
	}
}
