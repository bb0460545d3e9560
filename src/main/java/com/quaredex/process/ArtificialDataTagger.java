package com.quaredex.process;

import com.quaredex.core.entities.Abbreviation;
import com.quaredex.core.entities.Hacker;
import com.quaredex.core.entities.Hardware;
import com.quaredex.core.entities.Location;
import com.quaredex.core.entities.Message;
import com.quaredex.core.entities.Organization;
import com.quaredex.core.entities.Software;
import com.quaredex.entity.ArtificialMetadata;
import com.quaredex.entity.Tag;
import com.quaredex.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * ArtificialTagger is responsible for identifying the entities already classified for a particular base, known or static context.
 * 
 * @see Serializable
 */
public class ArtificialDataTagger implements Serializable{

   /** Attribute SerialVersionUID */
   private static final long serialVersionUID = 1L;
   /** Reposistorio de metadados*/
   private List<ArtificialMetadata> artMetadataList;

   //ARTIFICIAL TAG
   /** Abbreviations list */
   private List<String> abbreviationList;
   /** Hardware list */
   private List<String> hardwareList;
   /** Location list */
   private List<String> locationList;
   /** Organization list*/
   private List<String> organizationList;
   /** First name list*/
   private List<String> firstNameList;
   /** Software list*/
   private List<String> softwareList;
   /** Hacker list*/
   private List<String> hackerList;
   /** Last name list*/
   private List<String> lastNameList;
   /** Hacker group list*/
   private List<String> hackerGroupList;


   /** Ngram value*/
   private int ngram;
   /** Dismember or group value to tokens*/
   private boolean tokenizer;
   /** Flag remove special characters value*/
   private boolean removeSpecialCharacter;
   /** Apply lower case value*/
   private boolean applyLowerCase;

   /**
    * Generates an instance of {@code ArtificialDataTagger}.
    * 
    * @param artMetadataList
    * @param ngram
    * @param tokenizer
    * @param removeSpecialCharacter
    * @param applyLowerCase
    */
   public ArtificialDataTagger(List<ArtificialMetadata> artMetadataList, int ngram, boolean tokenizer, boolean removeSpecialCharacter, boolean applyLowerCase){

      // The flags must be assigned before buildLists(), because normalizerList() reads
      // removeSpecialCharacter and applyLowerCase.
      this.ngram = ngram;
      this.tokenizer = tokenizer;
      this.removeSpecialCharacter = removeSpecialCharacter;
      this.applyLowerCase = applyLowerCase;
      
      // The list is kept by reference, not copied. destroy() later calls destroy() on its items,
      // which the caller also holds.
      this.artMetadataList = artMetadataList;

      // initLists() must run first, because buildLists() adds into the lists it creates.
      initLists();
      buildLists();
   }
   
   /** 
    * Initializes each list of artificial metadata.
    * <p>OBSERVATON:</p>
    * This method must be called always in the constructor of the class and the class should not invoke it directly for other purposes.
    */
   private void initLists(){

      this.abbreviationList = new ArrayList<String>();
      this.hardwareList = new ArrayList<String>();
      this.locationList = new ArrayList<String>();
      this.organizationList = new ArrayList<String>();
      this.firstNameList = new ArrayList<String>();
      this.softwareList = new ArrayList<String>();
      this.hackerList = new ArrayList<String>();
      this.lastNameList = new ArrayList<String>();
      this.hackerGroupList = new ArrayList<String>();

   }

   /**
    * Fills each artificial metadata list with each of the metadata present in the original metadata list.
    * <p>OBSERVATON:</p>
    * This method must be called always in the constructor of the class and the class should not invoke it directly for other purposes.
    */
   private void buildLists(){

      String name = null;
      String type = null;

      // A null list or an item with a null type throws NullPointerException. Types are matched
      // exactly and case-sensitively, unknown types are skipped, and duplicates are kept.
      for(ArtificialMetadata mtd : this.artMetadataList){
         name = mtd.getName();
         type = mtd.getType();
         
         if(type.equals("abbreviation")){
            this.abbreviationList.add(name);
         }else if(type.equals("hardware")){
            this.hardwareList.add(name);
         }else if(type.equals("location")){
            this.locationList.add(name);
         }else if(type.equals("organization")){
            this.organizationList.add(name);
         }else if(type.equals("person_first_name")){
            this.firstNameList.add(name);
         }else if(type.equals("person_last_name")){
            this.lastNameList.add(name);
         }else if(type.equals("software")){
            this.softwareList.add(name);
         }else if(type.equals("hacker")){
            this.hackerList.add(name);
         }else if(type.equals("hacker_group")){
            this.hackerGroupList.add(name);
         }
      }
      
      name = null;
      type = null;

      this.normalizerList();
   }

   /**
    * Normalize or edit each element of the artificial metadata lists.
    */
   private void normalizerList(){
      // Entries are normalized with the same flags used for the message tokens in process(), so
      // list entries and n-grams compare in the same form.
      this.abbreviationList = Util.normalizer(this.abbreviationList, this.removeSpecialCharacter, this.applyLowerCase);
      this.hardwareList = Util.normalizer(this.hardwareList, this.removeSpecialCharacter, this.applyLowerCase);
      this.locationList = Util.normalizer(this.locationList, this.removeSpecialCharacter, this.applyLowerCase);
      this.organizationList = Util.normalizer(this.organizationList, this.removeSpecialCharacter, this.applyLowerCase);
      this.firstNameList = Util.normalizer(this.firstNameList, this.removeSpecialCharacter, this.applyLowerCase);
      this.softwareList = Util.normalizer(this.softwareList, this.removeSpecialCharacter, this.applyLowerCase);
      this.hackerList = Util.normalizer(this.hackerList, this.removeSpecialCharacter, this.applyLowerCase);
      this.lastNameList = Util.normalizer(this.lastNameList, this.removeSpecialCharacter, this.applyLowerCase);
      this.hackerGroupList = Util.normalizer(this.hackerGroupList, this.removeSpecialCharacter, this.applyLowerCase);
      
      this.sortLists();
   }
   
   /**
    * Orders each of the artificial metadata lists by alphabetical order.
    */
   private void sortLists(){
      // List.sort works in place, so every list returned by Util.normalizer must be modifiable, or
      // this throws UnsupportedOperationException.
      this.abbreviationList.sort(String.CASE_INSENSITIVE_ORDER);
      this.hardwareList.sort(String.CASE_INSENSITIVE_ORDER);
      this.locationList.sort(String.CASE_INSENSITIVE_ORDER);
      this.organizationList.sort(String.CASE_INSENSITIVE_ORDER);
      this.firstNameList.sort(String.CASE_INSENSITIVE_ORDER);
      this.softwareList.sort(String.CASE_INSENSITIVE_ORDER);
      this.hackerList.sort(String.CASE_INSENSITIVE_ORDER);
      this.lastNameList.sort(String.CASE_INSENSITIVE_ORDER);
      this.hackerGroupList.sort(String.CASE_INSENSITIVE_ORDER);
   }

   /**
    * It processes each alert message methodically.
    * 
    * @param message
    */
   public List<Tag> process(Message message){

      // Only first-name and last-name matches are returned as tags; every other match is added
      // straight to the message as an entity.
      List<Tag> tagList = new ArrayList<Tag>();

      List<String> ngramList = null;

      String output = Util.normalizeTokens(message, this.removeSpecialCharacter, this.tokenizer, this.applyLowerCase);

      // n runs from 1 to ngram. With ngram of 0 or less, nothing is tagged and an empty list is
      // returned.
      for(int index = 1; index <= this.ngram; index++){
         
         String[] outputTokens = output.split(" ");

         // Stops once n exceeds the token count. For example, 3 tokens with ngram 5 gives n = 1,
         // 2, 3. An empty output still splits into one empty token, so n = 1 runs.
         if(index > outputTokens.length){
            break;
         }
         
         ngramList = Util.ngrams(index, output);

         for(String elem : ngramList){
            // The offset is the first occurrence in the lowercased description, or -1 if the
            // normalized n-gram no longer appears there. Repeated words all get the same offset.
            int start = message.getAlertDescription().toLowerCase().indexOf(elem);
            // Accents are stripped only after the offset lookup. The lookup uses the text as
            // normalized, and list matching uses the stripped form.
            elem = StringUtils.stripAccents(elem);


            //ENTIDADE ABBREVIATION
            if(Util.contains(this.abbreviationList, elem)){
               Abbreviation abbreviation = new Abbreviation(start, elem, "TAGGER_AND_CLASSIFIER");
               message.addEntity(abbreviation);
               abbreviation = null;
            }

            //ENTIDADE HARDWARE
            if(Util.contains(this.hardwareList, elem)){
               Hardware hardware = new Hardware(start, elem, "TAGGER_AND_CLASSIFIER");
               message.addEntity(hardware);
               hardware = null;
            }

            //ENTIDADE LOCATION
            if(Util.contains(this.locationList, elem)){
               // Every location match is recorded as CITY.
               Location location = new Location(start, elem, Location.Type.CITY, "TAGGER_AND_CLASSIFIER");
               message.addEntity(location);
               location = null;
            }

            //ENTIDADE PERSON FIRST NAME
            if(Util.contains(this.firstNameList, elem)){
               // The tag carries the n-gram size, not a character offset.
               Tag tag = new Tag(index, "PERF", elem);
               tagList.add(tag);
            }

            //ENTIDADE ORGANIZATION
            if(Util.contains(this.organizationList, elem)){
               Organization organization = new Organization(start, elem, "TAGGER_AND_CLASSIFIER");
               message.addEntity(organization);
               organization = null;
            }
            
            //ENTIDADE SOFTWARE
            if(Util.contains(this.softwareList, elem)){
               Software software = new Software(start, elem, "TAGGER_AND_CLASSIFIER");
               message.addEntity(software);
               software = null;
            }

            //ENTIDADE HACKER
            if(Util.contains(this.hackerList, elem)){
               Hacker hacker = new Hacker(start, elem, "TAGGER_AND_CLASSIFIER");
               message.addEntity(hacker);
               hacker = null;
            }

            //ENTIDADE HACKER GROUP
            if(Util.contains(this.hackerGroupList, elem)){
               // Hacker-group matches produce the same Hacker entity type as individual hackers.
               Hacker hacker = new Hacker(start, elem, "TAGGER_AND_CLASSIFIER");
               message.addEntity(hacker);
               hacker = null;
            }

            //ENTIDADE PERSON LAST NAME ENTITY
            if(Util.contains(this.lastNameList, elem)){
               Tag tag = new Tag(index, "PERL", elem);
               tagList.add(tag);
            }
            
            elem = null;
         }

      }

      ngramList = null;
      output = null;

      return tagList;
   }

   /**
    * Releases the lists and metadata held by this object.
    */
   public void destroy(){
      // After this call the lists are null, so process() would throw NullPointerException; the
      // instance cannot be reused.
      this.destroyArtificialMetadataList();

      this.abbreviationList = null;
      this.hardwareList = null;
      this.locationList = null;
      this.organizationList = null;
      this.firstNameList = null;
      this.softwareList = null;
      this.hackerList = null;
      this.lastNameList = null;
      this.hackerGroupList = null;
   }

   /**
    * Calls the method of each element of the artificial metadata repository that frees the internal memory
    * objects.
    */
   private void destroyArtificialMetadataList(){
      for(ArtificialMetadata art : this.artMetadataList){
         art.destroy();
         art = null;
      }

      this.artMetadataList = null;
   }

   /**
    * Returns the artificial metadata list.
    * 
    * @return List<ArtificialMetadata>
    */
   public List<ArtificialMetadata> getArtMetadataList() {
      return this.artMetadataList;
   }

   /**
    * Sets an artificial metadata list.
    * 
    * @param artMetadataList
    */
   public void setArtMetadataList(List<ArtificialMetadata> artMetadataList) {
      // Replacing the metadata list does not rebuild the lookup lists; only the constructor builds
      // them.
      this.artMetadataList = artMetadataList;
   }

   /**
    * Returns the abbreviations list.
    * 
    * @return List<String>
    */
   public List<String> getAbbreviationList() {
      return this.abbreviationList;
   }

   /**
    * The list set here is used as is: it is neither normalized nor sorted.
    */
   public void setAbbreviationList(List<String> abbreviationList) {
      this.abbreviationList = abbreviationList;
   }

   /**
    * Returns the hardware list.
    * 
    * @return List<String>
    */
   public List<String> getHardwareList() {
      return this.hardwareList;
   }

   public void setHardwareList(List<String> hardwareList) {
      this.hardwareList = hardwareList;
   }

   /**
    * Returns the location list.
    * 
    * @return List<String>
    */
   public List<String> getLocationList() {
      return this.locationList;
   }

   public void setLocationList(List<String> locationList) {
      this.locationList = locationList;
   }

   /**
    * Returns the list of organizations.
    * 
    * @return List<String>
    */
   public List<String> getOrganizationList() {
      return this.organizationList;
   }

   public void setOrganizationList(List<String> organizationList) {
      this.organizationList = organizationList;
   }

   /**
    * Returns the list of first names.
    * 
    * @return List<String>
    */
   public List<String> getFirstNameList() {
      return this.firstNameList;
   }

   public void setFirstNameList(List<String> firstNameList) {
      this.firstNameList = firstNameList;
   }

   /**
    * Returns the list of softwares.
    * 
    * @return List<String>
    */
   public List<String> getSoftwareList() {
      return this.softwareList;
   }

   public void setSoftwareList(List<String> softwareList) {
      this.softwareList = softwareList;
   }

   /**
    * Returns the list of hackers.
    * 
    * @return List<String>
    */
   public List<String> getHackerList() {
      return this.hackerList;
   }

   public void setHackerList(List<String> hackerList) {
      this.hackerList = hackerList;
   }

   /**
    * Returns the list of last names.
    * 
    * @return List<String>
    */
   public List<String> getLastNameList() {
      return this.lastNameList;
   }

   public void setLastNameList(List<String> lastNameList) {
      this.lastNameList = lastNameList;
   }

   /**
    * Returns the list of hacking groups.
    * 
    * @return List<String>
    */
   public List<String> getHackerGroupList() {
      return this.hackerGroupList;
   }

   public void setHackerGroupList(List<String> hackerGroupList) {
      this.hackerGroupList = hackerGroupList;
   }

   /**
    * Returns the ngram value.
    * 
    * @return int
    */
   public int getNgram() {
      return this.ngram;
   }

   /**
    * Takes effect on the next process() call. Changing the normalization flags the same way
    * affects message tokens only; the lookup lists stay normalized with the flags given to the
    * constructor.
    */
   public void setNgram(int ngram) {
      this.ngram = ngram;
   }

   /**
    * Returns the value of the tokenizer.
    * 
    * @return boolean
    */
   public boolean isTokenizer() {
      return this.tokenizer;
   }

   public void setTokenizer(boolean tokenizer) {
      this.tokenizer = tokenizer;
   }

   /**
    * Returns the flag with the value to remove or not special characters.
    * 
    * @return boolean
    */
   public boolean isRemoveSpecialCharacter() {
      return this.removeSpecialCharacter;
   }

   public void setRemoveSpecialCharacter(boolean removeSpecialCharacter) {
      this.removeSpecialCharacter = removeSpecialCharacter;
   }

   /**
    * Returns the flag with the value to apply or not a lower case.
    * 
    * @return boolean
    */
   public boolean isApplyLowerCase() {
      return this.applyLowerCase;
   }

   public void setApplyLowerCase(boolean applyLowerCase) {
      this.applyLowerCase = applyLowerCase;
   }
}
