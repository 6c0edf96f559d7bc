/*
 * Contract each parser implements to turn a Content into an Indexable.
 */
package com.zenreno.textsearch.text.search.core;

public interface Parser 
{
	public Indexable getParse(Content content);
}
