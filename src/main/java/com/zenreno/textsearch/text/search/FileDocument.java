package com.zenreno.textsearch.text.search;

import com.zenreno.textsearch.parse.conf.TextSearchConfig;
import com.zenreno.textsearch.text.search.core.Indexable;
import com.zenreno.textsearch.text.search.core.PropertyIndexOptions;

import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;

/**
 * The FileDocument class is using as a support to create an effective
 * Lucene's Document class based on parsing file - Indexable interface.
 * 
 * @see Indexable
 * 
 */
class FileDocument {

	/**
	 * This class contains only one private constructor.
	 */
	private FileDocument() {

	}

	/**
	 * Method is using to create "easy to use in Lucene" document based on
	 * Indexable class.
	 * 
	 * @param parseImpl
	 *            Object to create "file document"
	 * @return document in format readable by Lucene
	 * @see Indexable
	 */
	public static Document Document(Indexable parseImpl) {

		// make a new, empty document
		Document doc = new Document();

		// A boost of 0 is taken as "not set" and leaves the default document boost.
		if (parseImpl.getBoost() != 0.0F) {
			// Document-level boosting
			doc.setBoost(parseImpl.getBoost());
		}

		Properties prop = parseImpl.getProperties();

		Map<String, PropertyIndexOptions> propertyIndexOptions = parseImpl.getPropertyIndexOptions(); 

		if (prop != null) {

			Field field  = null;
			PropertyIndexOptions ppo = null;
			PropertyIndexOptions defaultppo = new PropertyIndexOptions();
			
			Enumeration enumeration = prop.propertyNames();

			// Add all properties to Document
			while (enumeration.hasMoreElements()) {

				String propName = (String) enumeration.nextElement();
				// get ignores Properties defaults, so a name present only in defaults yields null
				// and is skipped.
				String propValue = (String) prop.get(propName);

				if (propValue != null) {

					if (propertyIndexOptions != null && propertyIndexOptions.get(propName) != null) {
						ppo = propertyIndexOptions.get(propName);
					} else {
						// Properties without their own options use a default PropertyIndexOptions,
						// so ppo is never null past this point.
						ppo = defaultppo;
					}

					field = new Field(propName, propValue, (ppo != null ? ppo.getStore() : Field.Store.NO), (ppo != null ? ppo.getIndex() : Field.Index.UN_TOKENIZED));

					field.setBoost(ppo.getBoost());

					doc.add(field);
				}
			}
		}

		// Add the text of the document to Document
		if (parseImpl.getText() != null) {
			// The main text goes in "text", with store, index and boost taken from configuration.
			Field field = new Field(TextSearchConfig.Text.name, parseImpl.getText(), TextSearchConfig.Text.store, TextSearchConfig.Text.index);

			field.setBoost(TextSearchConfig.Text.boost);

			doc.add(field);
		}

		if (parseImpl.getUniqueObjectId() != null) {
			// "uniqueObjectId" and "documentType" are the fields DeleteDocuments matches on, under
			// the same names from TextSearchConfig.
			doc.add(new Field(TextSearchConfig.Id.name, parseImpl.getUniqueObjectId(), TextSearchConfig.Id.store, TextSearchConfig.Id.index));
		}

		if (parseImpl.getDocumentType() != null) {
			doc.add(new Field(TextSearchConfig.DocumentType.name, parseImpl.getDocumentType(), TextSearchConfig.DocumentType.store, TextSearchConfig.DocumentType.index));
		}

		return doc;
	}
}
