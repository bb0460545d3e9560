/*
 * Holds the nine cells of one historical alert row: location, author, action, technique, target,
 * url, otherTerms, warningAttack and category, in that constructor order. Nothing is checked or
 * parsed, so an empty cell stays an empty string, as Example passes for unused columns. Every
 * getter returns its cell unchanged until destroy nulls all nine.
 */
package com.quaredex.entity;

import java.io.Serializable;

/**
 * 
 * This class represents a Historical Metadata, that is, one row of historical alerts. Each cell may hold several
 * comma-separated terms.
 * 
 * @see Serializable
 */
public class HistoricalMetadata implements Serializable {

   /** Attribute SerialVersionUID */
   private static final long serialVersionUID = 1L;
   private String location;
   private String author;
   private String action;
   private String technique;
   private String target;
   private String url;
   private String otherTerms;
   private String warningAttack;
   private String category;

   /**
    * All nine parameters are Strings, so two swapped arguments still compile; callers must keep
    * the order the fields list.
    */
   public HistoricalMetadata(String location, String author, String action, String technique, String target, String url,
         String otherTerms, String warningAttack, String category){
      this.location = location;
      this.author = author;
      this.action = action;
      this.technique = technique;
      this.target = target;
      this.url = url;
      this.otherTerms = otherTerms;
      this.warningAttack = warningAttack;
      this.category = category;
   }

   /**
    * Releases the attributes of this instance.
    */
   public void destroy(){
      // After this every getter returns null, so a later call of a String method on any cell
      // throws NullPointerException.
      this.location = null;
      this.author = null;
      this.action = null;
      this.technique = null;
      this.target = null;
      this.url = null;
      this.otherTerms = null;
      this.warningAttack = null;
      this.category = null;
   }

   public String getLocation() {
      return location;
   }

   public String getAuthor() {
      return author;
   }

   public String getAction() {
      return action;
   }

   public String getTechnique() {
      return technique;
   }

   public String getTarget() {
      return target;
   }

   public String getUrl() {
      return url;
   }

   public String getOtherTerms() {
      return otherTerms;
   }

   public String getWarningAttack() {
      return warningAttack;
   }

   public String getCategory() {
      return category;
   }
}
