package com.zenreno.textsearch.parse.conf;

import com.zenreno.textsearch.text.search.core.PropertyIndexOptions;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.xml.sax.SAXException;

/**
 * This class is to be used for default values which need to be common across
 * different classes, or for defaults which need to be configurable.
 *
 * To configure the Text Search Alexandria instance, edit the constants in
 * this class.
 */
@SuppressWarnings("unchecked")
public class TextSearchConfig {

  private static final Log LOG
          = LogFactory.getLog(TextSearchConfig.class.getName());
  public static final Lock lock = new ReentrantLock();
  public static final String defName = "default";
  public static final String CONFPATH = "com/zenreno/textsearch/parse/conf/parser-conf.xml";
  private static Config CONFIG;
  private static Map<String, PropertyIndexOptions> defaultPropertyParseOptions;

  static {
    // Runs once, when the class loads; the configuration file is read from the classpath at
    // CONFPATH.
    try {
      CONFIG = ConfigDigest.getConfigObject(TextSearchConfig.class.getClassLoader().getResourceAsStream(TextSearchConfig.CONFPATH));
      // The commit lock timeout from the file, when it gives one, becomes Lucene's default write
      // lock timeout for every IndexWriter.
      if (CONFIG.getCommitLockTimeout() != null)
        IndexWriter.setDefaultWriteLockTimeout(CONFIG.getCommitLockTimeout());
    } catch (IOException e) {
      // A read or parse failure is only logged; CONFIG then stays null, so getConfig() returns
      // null.
      LOG.error(e.getClass() + " with message: " + e.getMessage());
    } catch (SAXException e) {
      LOG.error(e.getClass() + " with message: " + e.getMessage());
    }

    // These defaults are built outside the try, so they exist even when the configuration file
    // could not be read.
    defaultPropertyParseOptions = new HashMap<String,
            PropertyIndexOptions>();
    // Keys are field names with mixed case, and lookups must match them exactly, for example
    // "Author" but "title".
    defaultPropertyParseOptions.put("Keywords",
            new PropertyIndexOptions(Field.Store.YES,
            Field.Index.TOKENIZED));
    defaultPropertyParseOptions.put("Author",
            new PropertyIndexOptions(Field.Store.YES,
            Field.Index.TOKENIZED));
    defaultPropertyParseOptions.put("title",
            new PropertyIndexOptions(Field.Store.YES,
                    Field.Index.TOKENIZED));
    // UN_TOKENIZED fields are indexed as one term, so they match only on the exact whole value.
    defaultPropertyParseOptions.put("date",
            new PropertyIndexOptions(Field.Store.YES,
            Field.Index.UN_TOKENIZED));
    defaultPropertyParseOptions.put("fileExt",
            new PropertyIndexOptions(Field.Store.YES,
            Field.Index.UN_TOKENIZED));
    defaultPropertyParseOptions.put("fileName",
            new PropertyIndexOptions(Field.Store.YES,
            Field.Index.UN_TOKENIZED));

  }

  /**
   * Constants controlling waiting for locks
   */
  public static final class LockSettings {

    public static final long time = 60;
    public static final TimeUnit timeUnit = TimeUnit.SECONDS;
  }

  public static Config getConfig() {
    return CONFIG;
  }

  /**
   * Returns the shared mutable map; every IndexableImpl built by the extractor receives this same
   * instance.
   */
  public static Map<String, PropertyIndexOptions> getDefaultPropertyParseOptions() {
    return defaultPropertyParseOptions;
  }

  /**
   * Constants relating to the main text body of the index
   */
  public static final class Text {

    public static final String name = "text";
    /**
     * The body text is indexed but not stored, so it can be searched but not read back from the
     * index.
     */
    public static final Field.Store store = Field.Store.NO;
    public static final Field.Index index = Field.Index.TOKENIZED;
    public static final Float boost = 1.0f;
  }

  /**
   * Constants relating to the document type of the index
   */
  public static final class DocumentType {

    public static final String name = "documentType";
    public static final Field.Store store = Field.Store.YES;
    public static final Field.Index index = Field.Index.UN_TOKENIZED;
  }

  /**
   * Constants relating to the unique object id of the index
   */
  public static final class Id {

    public static final String name = "uniqueObjectId";
    public static final Field.Store store = Field.Store.YES;
    public static final Field.Index index = Field.Index.UN_TOKENIZED;
  }

  private TextSearchConfig() {
  }
}
