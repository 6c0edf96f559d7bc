package com.zenreno.textsearch.parse.lib.ms;

import com.zenreno.textsearch.parse.conf.TextSearchConfig;
import com.zenreno.textsearch.parse.util.HttpDateFormat;
import com.zenreno.textsearch.parse.util.ParseUtil;
import com.zenreno.textsearch.parse.util.StringUtil;
import com.zenreno.textsearch.text.search.core.Content;
import com.zenreno.textsearch.text.search.core.Indexable;
import com.zenreno.textsearch.text.search.core.IndexableImpl;
import com.zenreno.textsearch.text.search.core.ParseStatus;
import com.zenreno.textsearch.text.search.core.Parser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.poifs.eventfilesystem.POIFSReader;
import org.apache.poi.poifs.eventfilesystem.POIFSReaderEvent;
import org.apache.poi.poifs.eventfilesystem.POIFSReaderListener;

public abstract class MSExtractor implements Parser {

	protected static final Log LOG = LogFactory.getLog(MSExtractor.class.getName());
	private String text = null;
	private POIFSReader reader = null;
	private PropertiesBroker properties = null;

	protected MSExtractor() {

	}

	public Indexable getParse(Content content, MSExtractor extractor) {
        byte[] raw;
		String text = null;
		Properties properties = null;
        try {
            raw = content.getContent();
            if(raw == null) {
                return new IndexableImpl(text, properties,
                        TextSearchConfig.getDefaultPropertyParseOptions(), content.getId(),
                        content.getDocumentType(), new ParseStatus(2,
                        "Parser can't handle incomplete file."));

            }
            extractor.extract(new ByteArrayInputStream(raw));
            text = extractor.getText();
            properties = extractor.getProperties();
            ParseUtil.addAdditionalProp(content, properties);

        } catch(Exception e) {
            return new IndexableImpl(text, properties,
                    TextSearchConfig.getDefaultPropertyParseOptions(), content.getId(),
                    content.getDocumentType(), new ParseStatus(2,
                    "Can't be handled as micrsosoft document. " + e));

        }
        return new IndexableImpl(text, properties,
                TextSearchConfig.getDefaultPropertyParseOptions(), content.getId(),
                content.getDocumentType(), ParseStatus.STATUS_SUCCESS);

	}

	public void extract(InputStream input) throws Exception {
		reader = new POIFSReader();
		properties = new PropertiesBroker();
		reader.registerListener(new PropertiesReaderListener(properties),
				"\u0005SummaryInformation");
		input.reset();
		// read properties
		if(input.available() > 0)
			reader.read(input);
		input.reset();
		// read content text
		text = extractText(input);
	}

	public void extractAll(File file) {
		String text = null;
		String title = null;
		Properties properties = null;
		if (file == null) {
			MSExtractor.LOG.warn("file is null");
			return;
		}
		byte[] raw = getRawBytes(file);
		try {
			extract(new ByteArrayInputStream(raw));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		text = getText();
		properties = getProperties();
		title = properties.getProperty("title");
		if (text == null)
			text = "";
		if (title == null)
			title = "";

	}

	private byte[] getRawBytes(File f) {
		try {
			if (!f.exists()) {
				return null;
			}
			return Files.readAllBytes(f.toPath());
		} catch (Exception err) {
			err.printStackTrace();
			return null;
		}
	}

	public String toString() {
		String result = "";
		if (text != null) {
			result = result + text + "\n";
		}
		if (properties != null) {
			Enumeration enume = properties.getProperties().propertyNames();
			while (enume.hasMoreElements()) {
				String propName = (String) enume.nextElement();
				String propValue = (String) properties.getProperties().get(
						propName);
				result = result + propName + " = " + propValue + "\n";
			}
		}
		return result;
	}

	protected abstract String extractText(InputStream input) throws Exception;

	public String getText() {
		return this.text;
	}

	public Properties getProperties() {
		return properties.getProperties();
	}

	private class PropertiesReaderListener implements POIFSReaderListener {

		private PropertiesBroker propertiesBroker;
		private Properties metadata = new Properties();

		PropertiesReaderListener(PropertiesBroker broker) {
			this.propertiesBroker = broker;
		}

		public void processPOIFSReaderEvent(POIFSReaderEvent event) {
			if (!event.getName().startsWith("\u0005SummaryInformation")) {
				return;
			}
			try {
				SummaryInformation si = (SummaryInformation) PropertySetFactory
						.create(event.getStream());
				setProperty("title", si.getTitle());
				setProperty("Application-Name", si.getApplicationName());
				setProperty("Author", si.getAuthor());
				setProperty("Character Count", si.getCharCount());
				setProperty("Comments", si.getComments());
				setProperty("date", StringUtil.formatDate(si.getCreateDateTime()));
				setProperty("Last-Modified", si.getLastSaveDateTime());
				setProperty("Keywords", si.getKeywords());
				setProperty("Last-Author", si.getLastAuthor());
				setProperty("Last-Printed", si.getLastPrinted());
				setProperty("Last-Save-Date", si.getLastSaveDateTime());
				setProperty("Page-Count", si.getPageCount());
				setProperty("Revision-Number", si.getRevNumber());
				setProperty("rights", si.getSecurity());
				setProperty("subject", si.getSubject());
				setProperty("Template", si.getTemplate());
				setProperty("Word-Count", si.getWordCount());
			} catch (Exception ex) {
				MSExtractor.LOG.warn("Error reading properties "
						+ ex.getMessage());
			}
			this.propertiesBroker.setProperties(this.metadata);
		}

		private final void setProperty(String property, String value) {
			if (StringUtil.isEmpty(property) || value == null
					|| StringUtil.isEmpty(value)) {
				return;
			}
			this.metadata.setProperty(property, value);
		}

		private final void setProperty(String property, int value) {
			if (value == 0) {
				return;
			}
			setProperty(property, String.valueOf(value));
		}

		private final void setProperty(String property, long value) {
			if (value == 0L) {
				return;
			}
			setProperty(property, String.valueOf(value));
		}

		private final void setProperty(String property, Date value) {
			if (value == null) {
				return;
			}
			setProperty(property, HttpDateFormat.toString(value));
		}
	}

	private final static class PropertiesBroker {
		private final static int TIMEOUT = 2000;
		private Properties properties = null;

		public synchronized Properties getProperties() {
			long start = new Date().getTime();
			long now = start;
			while (this.properties == null && now - start < TIMEOUT) {
				try {
					wait(200L);
				} catch (InterruptedException e) {
				}
				now = new Date().getTime();
			}
			notifyAll();
			return this.properties;
		}

		public synchronized void setProperties(Properties propertiesPar) {
			this.properties = propertiesPar;
			notifyAll();
		}
	}

}
