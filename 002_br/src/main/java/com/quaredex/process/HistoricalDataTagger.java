/*
 * Builds term dictionaries from historical records, then tags messages by n-gram lookup and scores
 * categories for them. The constructor fills, normalizes and sorts one term list per metadata
 * field and collects the distinct action/technique/category triples seen in the history.
 * process(Message) checks every n-gram of the normalized message against six of those lists, adds
 * matching entities to the message and returns one Tag per hit. categoryTagger then takes that
 * same tag list, counts the triples matching its Action and Technique tags, and adds weighted
 * Category entities. The three flags shape both the dictionaries and message normalization.
 */
package com.quaredex.process;

import com.quaredex.core.entities.Action;
import com.quaredex.core.entities.Author;
import com.quaredex.core.entities.Category;
import com.quaredex.core.entities.IpAddress;
import com.quaredex.core.entities.Location;
import com.quaredex.core.entities.Message;
import com.quaredex.core.entities.Target;
import com.quaredex.core.entities.Technique;
import com.quaredex.core.entities.Url;
import com.quaredex.entity.CategoryFrequency;
import com.quaredex.entity.CategoryStructure;
import com.quaredex.entity.HistoricalMetadata;
import com.quaredex.entity.Tag;
import com.quaredex.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoricalDataTagger implements Serializable {

   private static final long serialVersionUID = 1L;
   private List<HistoricalMetadata> histMetadataList;
   private List<String> locationList;
   private List<String> authorList;
   private List<String> actionList;
   private List<String> techniqueList;
   private List<String> targetList;
   private List<String> urlList;
   private List<String> otherTermsList;
   private List<String> warningAttackList;
   /**
    * Distinct triples from the history, deduplicated through a HashSet, so uniqueness rests on
    * CategoryStructure's equals and hashCode; its size is the denominator of every category
    * weight.
    */
   private List<CategoryStructure> categoryStructureList;// Estrutura de categoria
   /**
    * Largest n-gram size tried by process; a value below 1 makes the loop run zero times, so no
    * tags are produced.
    */
   private int ngram;
   private boolean tokenizer;
   private boolean removeSpecialCharacter;
   private boolean applyLowerCase;

   /**
    * Flags are assigned before the build calls because normalization reads them, and initLists
    * must run before buildList, which appends into the lists.
    */
   public HistoricalDataTagger(List<HistoricalMetadata> histMetadataList, int ngram, boolean tokenizer, boolean removeSpecialCharacter, boolean applyLowerCase) {

      this.ngram = ngram;
      this.tokenizer = tokenizer;
      this.removeSpecialCharacter = removeSpecialCharacter;
      this.applyLowerCase = applyLowerCase;


      this.histMetadataList = histMetadataList;

      initLists();
      buildList();
      buildCategoryList();// Lista de classificadas registradas - Baseline
   }

   private void initLists() {
      locationList = new ArrayList<>();
      authorList = new ArrayList<>();
      actionList = new ArrayList<>();
      techniqueList = new ArrayList<>();
      targetList = new ArrayList<>();
      urlList = new ArrayList<>();
      otherTermsList = new ArrayList<>();
      warningAttackList = new ArrayList<>();
      categoryStructureList = new ArrayList<>();
   }

   /**
    * Each record's cell is handed to a Util cleaning routine that appends into the matching field
    * list; author and target cells go through model two, all others through model one.
    */
   private void buildList() {

      for (HistoricalMetadata metadata : histMetadataList) {

         Util.cleanCellModelOne(metadata.getLocation(), locationList);
         Util.cleanCellModelTwo(metadata.getAuthor(), authorList);
         Util.cleanCellModelOne(metadata.getAction(), actionList);
         Util.cleanCellModelOne(metadata.getTechnique(), techniqueList);
         Util.cleanCellModelTwo(metadata.getTarget(), targetList);
         Util.cleanCellModelOne(metadata.getUrl(), urlList);
         Util.cleanCellModelOne(metadata.getOtherTerms(), otherTermsList);
         Util.cleanCellModelOne(metadata.getWarningAttack(), warningAttackList);
      }

      normalizerList();
   }

   /**
    * Util.normalizer returns a list that replaces the field, so sorting has to come after this
    * step to act on the normalized terms.
    */
   private void normalizerList() {

      locationList = Util.normalizer(locationList, removeSpecialCharacter, applyLowerCase);
      authorList = Util.normalizer(authorList, removeSpecialCharacter, applyLowerCase);
      actionList = Util.normalizer(actionList, removeSpecialCharacter, applyLowerCase);
      techniqueList = Util.normalizer(techniqueList, removeSpecialCharacter, applyLowerCase);
      targetList = Util.normalizer(targetList, removeSpecialCharacter, applyLowerCase);
      urlList = Util.normalizer(urlList, removeSpecialCharacter, applyLowerCase);
      otherTermsList = Util.normalizer(otherTermsList, removeSpecialCharacter, applyLowerCase);
      warningAttackList = Util.normalizer(warningAttackList, removeSpecialCharacter, applyLowerCase);

      sortLists();
   }

   private void sortLists() {

      locationList.sort(String.CASE_INSENSITIVE_ORDER);
      authorList.sort(String.CASE_INSENSITIVE_ORDER);
      actionList.sort(String.CASE_INSENSITIVE_ORDER);
      techniqueList.sort(String.CASE_INSENSITIVE_ORDER);
      targetList.sort(String.CASE_INSENSITIVE_ORDER);
      urlList.sort(String.CASE_INSENSITIVE_ORDER);
      otherTermsList.sort(String.CASE_INSENSITIVE_ORDER);
      warningAttackList.sort(String.CASE_INSENSITIVE_ORDER);
   }

   /**
    * The local actionList and techniqueList shadow the fields and hold one record's comma-split
    * values, normalized by normalizeWord so they compare equal to the tag contents produced later.
    */
   private void buildCategoryList() {

      Set<CategoryStructure> set = new HashSet<>();
      List<String> actionList;
      List<String> techniqueList;
      String category;

      for (HistoricalMetadata metadata : histMetadataList) {

         actionList = createList(metadata.getAction());
         techniqueList = createList(metadata.getTechnique());
         category = normalizeWord(metadata.getCategory());

         buildSet(actionList, techniqueList, category, set);
      }

      categoryStructureList.addAll(set);
   }

   /**
    * An empty string yields an empty list, and a null text throws NullPointerException at equals.
    * Example: " Scan ,Exploit" gives ["scan", "exploit"] when lowercasing is on; String.split
    * drops trailing empty pieces, so "scan," gives only ["scan"], while "a,,b" keeps an empty
    * middle entry.
    */
   private List<String> createList(String text) {

      List<String> list = new ArrayList<>();

      if (!text.equals("")) {
         String[] words = text.split(",");

         for (int i = 0; i < words.length; i++) {
            list.add(normalizeWord(words[i]));
         }
      }
      return list;

   }

   /**
    * Trims first, then optionally strips special characters and lowercases, in that order.
    */
   private String normalizeWord(String word) {

      String result = word;
      result = result.trim();

      if (removeSpecialCharacter) {
         result = Util.removeSpecialCharacter(result);
      }
      if (applyLowerCase) {
         result = result.toLowerCase();
      }

      return result;
   }

   /**
    * Adds the cross product of actions and techniques for one category, putting an empty string on
    * the missing side when only one list has values. Example: actions [a1, a2], techniques [t1],
    * category c gives (a1,t1,c) and (a2,t1,c); with both lists empty only the category constructor
    * is used.
    */
   private void buildSet(List<String> actionList, List<String> techniqueList, String category, Set<CategoryStructure> set) {

      CategoryStructure categoryStructure;

      if (actionList.isEmpty() && techniqueList.isEmpty()) {
         categoryStructure = new CategoryStructure(category);
         set.add(categoryStructure);
      } else if (!actionList.isEmpty() && techniqueList.isEmpty()) {

         for (String action : actionList) {
            categoryStructure = new CategoryStructure(action, new String(), category);
            set.add(categoryStructure);
         }
      } else if (actionList.isEmpty() && !techniqueList.isEmpty()) {

         for (String technique : techniqueList) {
            categoryStructure = new CategoryStructure(new String(), technique, category);
            set.add(categoryStructure);
         }
      } else {

         for (String action : actionList) {

            for (String technique : techniqueList) {
               categoryStructure = new CategoryStructure(action, technique, category);
               set.add(categoryStructure);
            }
         }
      }
      categoryStructure = null;
   }

   /**
    * Sizes run from 1 up to ngram and stop early once a size exceeds the number of space-separated
    * words. Example: "port scan detected" with ngram 5 runs sizes 1, 2 and 3, then breaks at 4.
    * Each n-gram is tested against six lists independently, so one n-gram can yield several tags,
    * and each entry in ngramList yields its own Tag.
    */
   public List<Tag> process(Message message) {

      String msg;
      List<Tag> tagList;
      List<String> ngramList;

      msg = Util.normalizeTokens(message, removeSpecialCharacter, tokenizer, applyLowerCase);

      tagList = new ArrayList<>();

      for (int i = 1; i <= ngram; i++) {

         // msg does not change inside the loop; parts serves only for the word-count check against
         // i.
         String[] parts = msg.split(" ");

         if (i <= parts.length) {

            Tag tag;
            Target target;
            Location location;
            Technique technique;
            Author author;
            Action action;
            Url url;
            IpAddress ipAddress;
            ngramList = Util.ngrams(i, msg);

            for (String content : ngramList) {

               // The Tag records the n-gram size, a label and the matched text; categoryTagger
               // later filters on the "Technique" and "Action" labels.
               if (Util.contains(targetList, content)) {

                  tag = new Tag(i, "Target", content);
                  tagList.add(tag);

                  // Every entity created here carries the same "TAGGER_AND_CLASSIFIER" source
                  // string.
                  target = new Target(content, "TAGGER_AND_CLASSIFIER");
                  message.addEntity(target);
                  target = null;
               }

               if (Util.contains(locationList, content)) {

                  tag = new Tag(i, "Location", content);
                  tagList.add(tag);

                  // Every location hit is given the CITY type, whatever the term denotes.
                  location = new Location(content, Location.Type.CITY, "TAGGER_AND_CLASSIFIER");
                  message.addEntity(location);
                  location = null;
               }

               if (Util.contains(techniqueList, content)) {

                  tag = new Tag(i, "Technique", content);
                  tagList.add(tag);

                  technique = new Technique(content, "TAGGER_AND_CLASSIFIER");
                  message.addTechnique(technique);
                  technique = null;
               }

               if (Util.contains(authorList, content)) {

                  tag = new Tag(i, "Author", content);
                  tagList.add(tag);

                  author = new Author(content, "TAGGER_AND_CLASSIFIER");
                  message.addAuthor(author);
                  author = null;
               }

               if (Util.contains(actionList, content)) {

                  tag = new Tag(i, "Action", content);
                  tagList.add(tag);

                  action = new Action(content, "TAGGER_AND_CLASSIFIER");
                  message.addAction(action);
                  action = null;
               }

               if (Util.contains(urlList, content)) {

                  tag = new Tag(i, "URL", content);
                  tagList.add(tag);

                  url = new Url(content, "TAGGER_AND_CLASSIFIER");
                  // A URL hit also derives an IpAddress from the Url, and both are added to the
                  // message.
                  ipAddress = IpAddress.createIpAddress(url, "TAGGER_AND_CLASSIFIER");
                  message.addEntity(url);
                  message.addEntity(ipAddress);
                  url = null;
                  ipAddress = null;
               }
               tag = null;
            }
            parts = null;
         } else {
            break;
         }
      }

      return tagList;
   }

   /**
    * Expects the list returned by process for the same message; an empty list adds no categories.
    */
   public void categoryTagger(Message message, List<Tag> tagList) {

      if (!tagList.isEmpty()) {
         setCategory(message, tagList);
      }
   }

   /**
    * Only tags labelled "Technique" or "Action" are kept; a list holding only other labels, such
    * as Target, reaches the frequency step with both lists empty and adds nothing.
    */
   private void setCategory(Message message, List<Tag> tags) {

      List<String> techniqueList = new ArrayList<>();
      List<String> actionList = new ArrayList<>();

      for (Tag tag : tags) {
         if (tag.getMetadata().equals("Technique")) {
            techniqueList.add(tag.getContent());
         } else {
            if (tag.getMetadata().equals("Action")) {
               actionList.add(tag.getContent());
            }
         }
      }

      buildCategoryFrequencyList(message, actionList, techniqueList);
   }

   /**
    * When both kinds are present, a triple counts only if its action and technique both match a
    * tag. With actions alone, it counts only triples whose technique is empty, and with techniques
    * alone only triples whose action is empty. Duplicate tags count again. Example: two Action
    * tags "scan" and a triple ("scan", "", "recon") give recon a frequency of 2.
    */
   private void buildCategoryFrequencyList(Message message, List<String> actionList, List<String> techniqueList) {

      List<CategoryFrequency> categoryFrequencyList = new ArrayList<>();
      String catStructAction;
      String catStructTechnique;

      if (!actionList.isEmpty() && !techniqueList.isEmpty()) {

         for (String technique : techniqueList) {

            for (String action : actionList) {

               for (CategoryStructure categoryStructure : categoryStructureList) {

                  catStructAction = categoryStructure.getAction();
                  catStructTechnique = categoryStructure.getTechnique();

                  if (action.equals(catStructAction) && technique.equals(catStructTechnique)) {
                     createUpdateCategoryFrequency(categoryFrequencyList, categoryStructure);
                  }
               }
            }
         }
      } else if (!actionList.isEmpty()) {

         for (String action : actionList) {

            for (CategoryStructure categoryStructure : categoryStructureList) {

               catStructAction = categoryStructure.getAction();
               catStructTechnique = categoryStructure.getTechnique();

               if (action.equals(catStructAction) && catStructTechnique.isEmpty()) {
                  createUpdateCategoryFrequency(categoryFrequencyList, categoryStructure);
               }
            }
         }
      } else {

         for (String technique : techniqueList) {

            for (CategoryStructure categoryStructure : categoryStructureList) {

               catStructAction = categoryStructure.getAction();
               catStructTechnique = categoryStructure.getTechnique();

               if (technique.equals(catStructTechnique) && catStructAction.isEmpty()) {
                  createUpdateCategoryFrequency(categoryFrequencyList, categoryStructure);
               }
            }
         }
      }

      catStructAction = null;
      catStructTechnique = null;

      setCategoryFrequencyWeight(message, categoryFrequencyList);
   }

   /**
    * Weight is frequency divided by the number of stored triples. Example: frequency 2 with 40
    * triples gives 0.05. An empty triple list cannot reach the division because no frequency entry
    * is created then.
    */
   private void setCategoryFrequencyWeight(Message message, List<CategoryFrequency> categoryFrequencyList) {

      for (CategoryFrequency categoryFrequency : categoryFrequencyList) {

         double freq = Double.valueOf(categoryFrequency.getCategoryFrequency());
         double categoryStructureListSize = Double.valueOf(categoryStructureList.size());

         double categoryWeight = freq / categoryStructureListSize;

         categoryFrequency.setCategoryWeight(categoryWeight);

         // Despite the variable name, this holds the category name, which becomes the Category's
         // label.
         String action = categoryFrequency.getCategory();
         String weight = String.valueOf(categoryFrequency.getCategoryWeight());
         String frequency = String.valueOf(categoryFrequency.getCategoryFrequency());
         Category category = new Category(action, "TAGGER_AND_CLASSIFIER", weight, frequency);
         message.addCategory(category);

         // Weight and frequency have already been copied into strings, so releasing the entry here
         // does not affect the Category just added.
         categoryFrequency.destroy();
         categoryFrequency = null;
      }

      String action = null;
      String weight = null;
      String frequency = null;
      Category category = null;
   }

   /**
    * Increments the entry with the same action, technique and category, or adds a new one starting
    * at 1. A triple matched by several tag pairs therefore accumulates in a single entry.
    */
   private void createUpdateCategoryFrequency(List<CategoryFrequency> categoryFrequencyList, CategoryStructure categoryStructure) {

      CategoryFrequency categoryFrequency = getCategoryFrequencyEquals(categoryFrequencyList, categoryStructure);

      if (categoryFrequency != null) {

         categoryFrequency.setCategoryFrequency(categoryFrequency.getCategoryFrequency() + 1);

      } else {

         categoryFrequency = new CategoryFrequency();
         categoryFrequency.setAction(categoryStructure.getAction());
         categoryFrequency.setTechnique(categoryStructure.getTechnique());
         categoryFrequency.setCategory(categoryStructure.getCategory());
         categoryFrequency.setCategoryFrequency(1);

         categoryFrequencyList.add(categoryFrequency);
      }

      categoryStructure = null;
   }

   /**
    * Linear search; all three fields must be equal, and null is returned when nothing matches.
    */
   private CategoryFrequency getCategoryFrequencyEquals(List<CategoryFrequency> categoryFrequencyList, CategoryStructure categoryStructure) {

      for (CategoryFrequency categoryFrequency : categoryFrequencyList) {

         String action = categoryFrequency.getAction();
         String category = categoryFrequency.getCategory();
         String technique = categoryFrequency.getTechnique();

         boolean actionEquals = action.equals(categoryStructure.getAction());
         boolean categoryEquals = category.equals(categoryStructure.getCategory());
         boolean techniqueEquals = technique.equals(categoryStructure.getTechnique());

         action = null;
         category = null;
         technique = null;

         if (actionEquals && categoryEquals && techniqueEquals) {
            return categoryFrequency;
         }
      }

      return null;
   }

   /**
    * process and categoryTagger read the lists set to null here, so this call belongs after the
    * last message. It also calls destroy on the HistoricalMetadata objects passed to the
    * constructor, which are the caller's own instances.
    */
   public void destroy() {

      destroyHistMetadataList();
      destroyCategoryStructure();

      actionList = null;
      authorList = null;
      locationList = null;
      otherTermsList = null;
      targetList = null;
      techniqueList = null;
      urlList = null;
      warningAttackList = null;
   }

   private void destroyHistMetadataList() {

      for (HistoricalMetadata histMetadata : histMetadataList) {
         histMetadata.destroy();
         histMetadata = null;
      }

      histMetadataList = null;
   }

   private void destroyCategoryStructure() {

      for (CategoryStructure catStruct : categoryStructureList) {

         catStruct.destroy();
         catStruct = null;
      }

      categoryStructureList = null;
   }

   /**
    * Setters replace lists as given, without the normalization, sorting or category rebuild the
    * constructor applies.
    */
   public List<HistoricalMetadata> getHistMetadataList() {
      return histMetadataList;
   }

   public void setHistMetadataList(List<HistoricalMetadata> histMetadataList) {
      this.histMetadataList = histMetadataList;
   }

   public List<String> getLocationList() {
      return locationList;
   }

   public void setLocationList(List<String> locationList) {
      this.locationList = locationList;
   }

   public List<String> getAuthorList() {
      return authorList;
   }

   public void setAuthorList(List<String> authorList) {
      this.authorList = authorList;
   }

   public List<String> getActionList() {
      return actionList;
   }

   public void setActionList(List<String> actionList) {
      this.actionList = actionList;
   }

   public List<String> getTechniqueList() {
      return techniqueList;
   }

   public void setTechniqueList(List<String> techniqueList) {
      this.techniqueList = techniqueList;
   }

   public List<String> getTargetList() {
      return targetList;
   }

   public void setTargetList(List<String> targetList) {
      this.targetList = targetList;
   }

   public List<String> getUrlList() {
      return urlList;
   }

   public void setUrlList(List<String> urlList) {
      this.urlList = urlList;
   }

   public List<String> getOtherTermsList() {
      return otherTermsList;
   }

   public void setOtherTermsList(List<String> otherTermsList) {
      this.otherTermsList = otherTermsList;
   }

   public List<String> getWarningAttackList() {
      return warningAttackList;
   }

   public void setWarningAttackList(List<String> warningAttackList) {
      this.warningAttackList = warningAttackList;
   }

   public List<CategoryStructure> getCategoryStructureList() {
      return categoryStructureList;
   }

   public void setCategoryStructureList(List<CategoryStructure> categoryStructureList) {
      this.categoryStructureList = categoryStructureList;
   }

   public int getNgram() {
      return ngram;
   }

   /**
    * Changing ngram or the three flags after construction affects only how later messages are
    * split and normalized; the dictionaries keep the form built in the constructor.
    */
   public void setNgram(int ngram) {
      this.ngram = ngram;
   }

   public boolean isTokenizer() {
      return tokenizer;
   }

   public void setTokenizer(boolean tokenizer) {
      this.tokenizer = tokenizer;
   }

   public boolean isRemoveSpecialCharacter() {
      return removeSpecialCharacter;
   }

   public void setRemoveSpecialCharacter(boolean removeSpecialCharacter) {
      this.removeSpecialCharacter = removeSpecialCharacter;
   }

   public boolean isApplyLowerCase() {
      return applyLowerCase;
   }

   public void setApplyLowerCase(boolean applyLowerCase) {
      this.applyLowerCase = applyLowerCase;
   }
}
