package com.quaredex.entity;

import java.io.Serializable;

/**
 * 
 * This class represents an Artificial Metadata, that is, a dictionary entry: a name and the type of list it belongs to
 * (abbreviation, hardware, location, organization, person_first_name, person_last_name, software, hacker, hacker_group).
 * 
 * @see Serializable
 */
public class ArtificialMetadata implements Serializable {

   /** Attribute SerialVersionUID */
   private static final long serialVersionUID = 1L;
   /** Attribute with the name of the entry */
   private String name;
   /** Attribute with the type of the entry */
   private String type;

   public ArtificialMetadata(String name, String type){
      this.name = name;
      this.type = type;
   }

   /**
    * Releases the attributes of this instance.
    */
   public void destroy(){
      this.name = null;
      this.type = null;
   }

   /**
    * Returns the name attribute.
    * 
    * @return String
    */
   public String getName() {
      return name;
   }
   /**
    * Returns the type attribute.
    * 
    * @return String
    */
   public String getType() {
      return type;
   }
}
