/*
 * Carries one document's raw bytes together with its id, file name, extension and document type as
 * the single input a Parser receives.
 */
package com.zenreno.textsearch.text.search.core;

import com.zenreno.textsearch.parse.TextSearchUtils;
import com.zenreno.textsearch.parse.util.StringUtil;

public class Content 
{
   private byte[] content;
   private String fileName;
   private String fileExt;
   private String documentType;
   private String id;
	
   /**
    * The extension falls back to the one in the file name only when the given one is empty and a
    * file name exists; ParseDocument applies a similar fallback before this.
    */
   public Content(byte[] content, String id, String fileName, String fileExt, String documentType)
   {
	   this.content = content;
	   this.id = id;
	   this.documentType = documentType;	
	   this.fileName = fileName;
	   //use given extension if not blank, if no use one from filename
	   this.fileExt = StringUtil.isEmpty(fileExt) && fileName!=null ? TextSearchUtils.getFileExtension(fileName) : fileExt;
   }
   
   public byte[] getContent()
   {
	   return content;
   }
   
   public String getDocumentType()
   {
	   return documentType;
   }

   public String getId()
   {
	   return id;
   }

   public String getFileName()
   {
	   return fileName;
   }
   
   public String getFileExt()
   {
	   return fileExt;
   }
   
}
