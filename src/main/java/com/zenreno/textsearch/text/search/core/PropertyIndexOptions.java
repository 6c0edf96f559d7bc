/*
 * Holds the Lucene store, index and boost settings for one property field, as mapped by property
 * name in Indexable.getPropertyIndexOptions.
 */
package com.zenreno.textsearch.text.search.core;

import org.apache.lucene.document.Field;

public class PropertyIndexOptions {
    private Field.Store store;
    private Field.Index index;
    private Float boost;
    
    /**
     * The default indexes the value as a single untokenized term without storing it, with boost
     * 1.0.
     */
    public PropertyIndexOptions() {
    	this.store = Field.Store.NO;
    	this.index = Field.Index.UN_TOKENIZED;
    	this.boost = 1.0f;
    }
    
	public PropertyIndexOptions(Field.Store store, Field.Index index) {
		this.store = store;
		this.index = index;
		this.boost = 1.0f;
	}

	/**
	 * The boost is a boxed Float and is stored as given, including null.
	 */
	public PropertyIndexOptions(Field.Store store, Field.Index index, Float boost) {
		this.store = store;
		this.index = index;
		this.boost = boost;
	}

	public Field.Index getIndex() {
		return index;
	}

	public void setIndex(Field.Index index) {
		this.index = index;
	}

	public Field.Store getStore() {
		return store;
	}

	public void setStore(Field.Store store) {
		this.store = store;
	}

	public Float getBoost() {
		return boost;
	}

	public void setBoost(Float boost) {
		this.boost = boost;
	}
}
