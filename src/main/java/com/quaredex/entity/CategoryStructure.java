package com.quaredex.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * 
 * This class represents a Category Structure, that is, an action and technique pair seen with a category in the
 * historical data. A missing side is an empty string.
 * 
 * @see Serializable
 */
public class CategoryStructure implements Serializable {

   /** Attribute SerialVersionUID */
   private static final long serialVersionUID = 1L;
   /** Attribute with the action represented as attack vector or category of impact */
   private String action;
   /** Attribute with the action represented as attack technique*/
   private String technique;
   /** Attribute with the category */
   private String category;

   public CategoryStructure(String category){
      this("", "", category);
   }

   public CategoryStructure(String action, String technique, String category){
      this.action = action;
      this.technique = technique;
      this.category = category;
   }

   /**
    * Releases the attributes of this instance.
    */
   public void destroy(){
      this.action = null;
      this.technique = null;
      this.category = null;
   }

   public String getAction() {
      return action;
   }

   public String getTechnique() {
      return technique;
   }

   public String getCategory() {
      return category;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof CategoryStructure)) {
         return false;
      }
      CategoryStructure other = (CategoryStructure) obj;
      return Objects.equals(action, other.action) && Objects.equals(technique, other.technique)
            && Objects.equals(category, other.category);
   }

   @Override
   public int hashCode() {
      return Objects.hash(action, technique, category);
   }
}
