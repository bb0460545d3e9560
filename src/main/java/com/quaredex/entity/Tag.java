package com.quaredex.entity;

import java.io.Serializable;

/**
 * 
 * This class represents a Tag, that is, a term of the message found in a list of known terms, with the metadata of that list.
 * 
 * @see Serializable
 */
public class Tag implements Serializable {

   /** Attribute SerialVersionUID */
   private static final long serialVersionUID = 1L;
   /** Attribute with the n-gram size of the term */
   private int ngram;
   /** Attribute with the kind of list that holds the term */
   private String metadata;
   /** Attribute with the term found in the message */
   private String content;

   public Tag(int ngram, String metadata, String content){
      this.ngram = ngram;
      this.metadata = metadata;
      this.content = content;
   }

   /**
    * Returns the metadata attribute.
    * 
    * @return String
    */
   public String getMetadata() {
      return metadata;
   }
   /**
    * Returns the content attribute.
    * 
    * @return String
    */
   public String getContent() {
      return content;
   }
}
