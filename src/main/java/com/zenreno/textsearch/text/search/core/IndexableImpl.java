/*
 * Implements Indexable as a mutable holder that returns the text, properties, per-property index
 * options, id, document type, parse status and boost it was built with or later given through its
 * setters.
 */
package com.zenreno.textsearch.text.search.core;

import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

public class IndexableImpl implements Indexable 
{
   private String text;
   private Properties properties;
   private Map<String,PropertyIndexOptions> propertyIndexOptions;
   private String id;
   private String documentType;
   private ParseStatus status;
   /**
    * Document-level boost; 1.0 leaves scoring unchanged.
    */
   private float boost;
	
   /**
    * Leaves every reference field null and the boost at 0.0, unlike the other constructors, which
    * set the boost to 1.0 or to the given value.
    */
   public IndexableImpl(){
	   
   }
   
   /**
    * Copies values from another Indexable through its getters but not its boost, which is reset to
    * 1.0; the Properties and options map are kept as the references the getters return.
    */
   public IndexableImpl(Indexable parsable)
   {
	   this(parsable.getText(), parsable.getProperties(), parsable.getPropertyIndexOptions(), parsable.getUniqueObjectId(),
			   parsable.getDocumentType(), parsable.getStatus());   
   }
   
   public IndexableImpl(String text, Properties properties, Map<String,PropertyIndexOptions> propertyIndexOptions, String id, String documentType, ParseStatus status)
   {
	   this.text = text;
	   this.properties = properties;
	   this.propertyIndexOptions = propertyIndexOptions;
	   this.id = id;
	   this.documentType = documentType;
	   this.status=status;
	   this.boost=1.0f;
   }
   
   public IndexableImpl(String text, Properties properties, Map<String,PropertyIndexOptions> propertyIndexOptions, String id, String documentType, ParseStatus status, float boost)
   {
	   this.text = text;
	   this.properties = properties;
	   this.propertyIndexOptions = propertyIndexOptions;
	   this.id = id;
	   this.documentType = documentType;
	   this.status=status;
	   this.boost=boost;
   }
   
   @Override
   public Map<String,PropertyIndexOptions> getPropertyIndexOptions()
   {
	   return propertyIndexOptions;
   }
   
   @Override
   public String getText()
   {
	   return text;
   }
   
   @Override
   public Properties getProperties()
   {
	   return properties;
   }
   
   
   
   public ParseStatus getStatus() {
	return status;
}
   
   @Override
   public String getDocumentType()
   {
	   return documentType;
   }
   
   /**
    * Replaces the value returned by getDocumentType.
    */
   public void setDocument(String document){
	   this.documentType=document;
   }
   
   @Override
   public String getUniqueObjectId()
   {
	   return id;
   }
   
   public void setId(String id){
	   this.id=id;
   }

   /**
    * Builds the text on its own line, followed by one "name = value" line per property name; with
    * no text and no properties the result is an empty string.
    */
   public String toString()
   {
	   String result="";
	   if(text!=null)
		   result+=text+"\n";
	   if(properties!=null){
		    Enumeration enume =  properties.propertyNames();
		    while (enume.hasMoreElements()) {
			    String propName = (String) enume.nextElement();
			    String propValue = (String) properties.get(propName);
			    result+=propName+" = "+propValue+"\n";
		    }
	   }
	   
	   
	   return result;
   }

public float getBoost() {
	return boost;
}

public void setBoost(float boost) {
	this.boost = boost;
}
   
}
