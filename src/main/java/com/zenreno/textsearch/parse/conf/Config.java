package com.zenreno.textsearch.parse.conf;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds the settings read from the XML configuration: index directories keyed by id, the parser
 * list, and Lucene writer tuning numbers. ConfigDigest fills it through the no-arg constructor,
 * addIndexpaths, setParsers and the bean setters. Every numeric setter swaps a non-positive value
 * for a fixed default. Getters return null for settings the file never supplied. toString dumps
 * everything for logging.
 */
public class Config {

  public Config() {
  }

  /**
   * Maps an index id to its directory. A repeated id replaces the earlier entry.
   */
  private Map<String, File> indexpaths = new HashMap<String, File>();
  private Parsers parsers;
  private Long commitLockTimeout;
  private Integer maxBufferedDocs;
  private Integer maxFieldLength;
  private Integer maxMergeDocs;
  private Integer mergeFactor;
  private Integer termIndexInterval;
  private Long writeLockTimeout;

  public void setParsers(Parsers parsers) {
    this.parsers = parsers;
  }

  public Parsers getParsers() {
    return parsers;
  }

  /**
   * The digester calls this with the indexpath element's id attribute and its body text. The path
   * only becomes a File; it is not checked to exist.
   */
  public void addIndexpaths(final String key, final String value) {
    indexpaths.put(key, new File(value));

  }

  /**
   * Returns the map itself, so changes made by a caller are seen by this Config.
   */
  public Map<String, File> getIndexpaths() {

    return indexpaths;
  }

  @Override
  public String toString() {
    final String newline = System.getProperty("line.separator");
    StringBuffer buf = new StringBuffer();
    buf.append("IndexLocation: ").append(newline);

    Iterator<String> it = indexpaths.keySet().iterator();
    while (it.hasNext()) {
      String key = it.next();
      buf.append("key = " + key + " value = " + indexpaths.get(key)).append(newline);
    }
    buf.append("commitLockTimeout: ").append(commitLockTimeout).append(newline);
    buf.append("maxBufferedDocs: ").append(maxBufferedDocs).append(newline);
    buf.append("maxFieldLength: ").append(maxFieldLength).append(newline);
    buf.append("maxMergeDocs: ").append(maxMergeDocs).append(newline);
    buf.append("mergeFactor: ").append(mergeFactor).append(newline);
    buf.append("termIndexInterval: ").append(termIndexInterval).append(newline);
    buf.append("writeLockTimeout: ").append(writeLockTimeout).append(newline);
    buf.append("----Parsers----").append(newline);
    // When no parsers block was parsed, the header is still printed but no entries follow.
    if (parsers!=null)
    for (int i = 0; i < parsers.getParser().size(); i++) {

      buf.append("Parser Name = " + parsers.getParser().elementAt(i).getName()).append(newline);
      buf.append("Extensions: ");
      for (int j = 0; j < parsers.getParser().elementAt(i).getExtensions().size(); j++) {
        buf.append(parsers.getParser().elementAt(i).getExtensions().elementAt(j));
        // A separator goes after every extension but the last, so doc and txt print as "doc, txt".
        if (j != parsers.getParser().elementAt(i).getExtensions().size() - 1) {
          buf.append(", ");

        }
      }
      buf.append(newline).append(newline);
    }
    return buf.toString();
  }

  public Long getCommitLockTimeout() {
    return commitLockTimeout;
  }

  public void setCommitLockTimeout(final Long commitLockTimeout) {
    // Zero or negative means the default, so 0 becomes 10000 while 500 is kept as given.
    if (commitLockTimeout <= 0) {
      this.commitLockTimeout = 10000L;
    } else {
      this.commitLockTimeout = commitLockTimeout;
    }
  }

  public Long getWriteLockTimeout() {
    return writeLockTimeout;
  }

  public void setWriteLockTimeout(final Long writeLockTimeout) {
    // Same rule as the commit timeout, but the fallback is 1000.
    if (writeLockTimeout <= 0) {
      this.writeLockTimeout = 1000L;
    } else {
      this.writeLockTimeout = writeLockTimeout;
    }
  }

  public Integer getMaxBufferedDocs() {
    return maxBufferedDocs;
  }

  public void setMaxBufferedDocs(final Integer maxBufferedDocs) {
    if (maxBufferedDocs <= 0) {
      this.maxBufferedDocs = 10;
    } else {
      this.maxBufferedDocs = maxBufferedDocs;
    }
  }

  public Integer getMaxFieldLength() {
    return maxFieldLength;
  }

  public void setMaxFieldLength(final Integer maxFieldLength) {
    if (maxFieldLength <= 0) {
      this.maxFieldLength = 10000;
    } else {
      this.maxFieldLength = maxFieldLength;
    }
  }

  public Integer getMaxMergeDocs() {
    return maxMergeDocs;
  }

  public void setMaxMergeDocs(final Integer maxMergeDocs) {
    if (maxMergeDocs <= 0) {
      // A non-positive value becomes Integer.MAX_VALUE rather than a small number.
      this.maxMergeDocs = Integer.MAX_VALUE;
    } else {
      this.maxMergeDocs = maxMergeDocs;
    }
  }

  public Integer getMergeFactor() {
    return mergeFactor;
  }

  public void setMergeFactor(final Integer mergeFactor) {
    if (mergeFactor <= 0) {
      this.mergeFactor = 10;
    } else {
      this.mergeFactor = mergeFactor;
    }
  }

  public Integer getTermIndexInterval() {
    return termIndexInterval;
  }

  public void setTermIndexInterval(final Integer termIndexInterval) {

    // For example, -5 becomes 128 and 64 is kept.
    if (termIndexInterval <= 0) {
      this.termIndexInterval = 128;
    } else {
      this.termIndexInterval = termIndexInterval;
    }
  }

}
