package com.zenreno.textsearch.text.search.core;

import java.util.Map;
import java.util.Properties;

/**
 * Interface to transfer all data to be inserted to the lucene documents fields
 *
 */
public interface Indexable 
{
	public String getUniqueObjectId();
	
	public String getDocumentType();
	
	public String getText();
	
	public Properties getProperties();
	
	public Map<String,PropertyIndexOptions> getPropertyIndexOptions();
	
	/**
	 * ParseDocument returns an Indexable only when this status reports success.
	 */
	public ParseStatus getStatus();
	
	public float getBoost();
}
