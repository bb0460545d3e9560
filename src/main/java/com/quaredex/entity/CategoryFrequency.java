package com.quaredex.entity;

import java.io.Serializable;

/**
 * 
 * This class represents a Category Frequency, that is, each category that is part of the description and title of an alert message is
 * counted.
 * 
 * @see Serializable
 */
public class CategoryFrequency implements Serializable {

   /** Attribute SerialVersionUID */
   private static final long serialVersionUID = 1L;
   /** Attribute with the action represented as attack vector or category of impact */
   private String action;
   /** Attribute with the action represented as attack technique*/
   private String technique;
   /** Attribute with the category present in description and title of alert*/
   private String category;
   /** Attribute of the frequency category present in all the alerts*/
   private int categoryFrequency;
   /** Attribute of the category frequency normalized*/
   private double categoryWeight;

   /**
    * Releases the text attributes of this instance.
    */
   public void destroy(){
      // Only the text fields are cleared. Frequency and weight keep their values, and the getters
      // return null for the cleared fields afterwards.
      this.action = null;
      this.technique = null;
      this.category = null;
   }

   /**
    * Returns the action attribute.
    * 
    * @return String
    */
   public String getAction() {
      return action;
   }
   /**
    * Sets the action attribute.
    * 
    * @param action
    */
   public void setAction(String action) {
      this.action = action;
   }
   /**
    * Returns the attack technique attribute 
    * 
    * @return String
    */
   public String getTechnique() {
      return technique;
   }
   /**
    * Sets the technique attribute.
    * 
    * @param technique
    */
   public void setTechnique(String technique) {
      this.technique = technique;
   }
   /**
    * Returns the category attribute.
    *
    * @return String
    */
   public String getCategory() {
      return category;
   }
   /**
    * Sets the category attribute.
    * 
    * @param category
    */
   public void setCategory(String category) {
      this.category = category;
   }
   /**
    * Returns the category frequency attribute.
    * 
    * @return int
    */
   public int getCategoryFrequency(){
      return categoryFrequency;
   }
   /**
    * Sets the category frequency attribute.
    * 
    * @param categoryFrequency
    */
   public void setCategoryFrequency(int categoryFrequency){
      // No range check is made; any int, including a negative one, is stored.
      this.categoryFrequency = categoryFrequency;
   }
   /**
    * Returns the category weight attribute.
    * 
    * @return double
    */
   public double getCategoryWeight(){
      return categoryWeight;
   }
   /**
    * Sets the category weight attribute.
    * 
    * @param categoryWeight
    */
   public void setCategoryWeight(double categoryWeight){
      // Stored as given; this class does no normalization itself, so the caller supplies the
      // normalized value.
      this.categoryWeight = categoryWeight;
   }

   /**
    * Returns instance attributes for textual format.
    * 
    * @return String
    */
   @Override
   public String toString() {
      // Cleared or unset text fields print as "null".
      return "CategoryFrequency [action=" + action + ", technique=" + technique + ", category=" + category + 
            ", categoryFrequency=" + categoryFrequency + ", categoryWeight=" + categoryWeight + "]";
   }
}
