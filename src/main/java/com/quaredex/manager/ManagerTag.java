/*
 * Runs a message through a fixed chain of taggers: history-based tagging with category labelling,
 * list-based entity tagging, name joining, then regular-expression tagging. The constructor builds
 * the two metadata-driven taggers with shared preprocessing settings. The update methods rebuild
 * either tagger when its metadata or settings change.
 */
package com.quaredex.manager;

import com.quaredex.core.entities.Message;
import com.quaredex.entity.ArtificialMetadata;
import com.quaredex.entity.HistoricalMetadata;
import com.quaredex.entity.Tag;
import com.quaredex.process.ArtificialDataTagger;
import com.quaredex.process.HistoricalDataTagger;
import com.quaredex.process.NameJunction;
import com.quaredex.process.RegularExpressionDataTagger;

import java.io.Serializable;
import java.util.List;

public class ManagerTag implements Serializable{
   private static final long serialVersionUID = 1L;
   private HistoricalDataTagger historicalDataTagger;
   private ArtificialDataTagger artificialDataTagger;
   private RegularExpressionDataTagger regularExpressionTag;
   private NameJunction nameJunction;


   /**
    * ngram is the largest n-gram size tried: ArtificialDataTagger checks sizes 1 to ngram and
    * stops once the size exceeds the token count, so ngram 3 on a two-token message checks only 1-
    * and 2-grams.
    */
   public ManagerTag(int ngram, boolean tokenizer, boolean removeSpecialCharacter, boolean applyLowerCase, 
         List<HistoricalMetadata> historicalList, List<ArtificialMetadata> artificialList) {
      historicalDataTagger = new HistoricalDataTagger(historicalList, ngram, tokenizer, removeSpecialCharacter, applyLowerCase);
      artificialDataTagger = new ArtificialDataTagger(artificialList, ngram, tokenizer, removeSpecialCharacter, applyLowerCase);

      regularExpressionTag = new RegularExpressionDataTagger();
      nameJunction = new NameJunction();
   }

   public void updateHistoricalDataTagger(int ngram, boolean tokenizer, boolean removeSpecialCharacter, boolean applyLowerCase, 
         List<HistoricalMetadata> historicalList) {
      // The old tagger is destroyed before the new one is built, so a reference obtained earlier
      // from the getter points to a destroyed instance.
      historicalDataTagger.destroy();
      historicalDataTagger = null;

      historicalDataTagger = new HistoricalDataTagger(historicalList, ngram, tokenizer, removeSpecialCharacter, applyLowerCase);
   }
   
   public void updateArtificialDataTagger(int ngram, boolean tokenizer, boolean removeSpecialCharacter, boolean applyLowerCase, 
         List<ArtificialMetadata> artificialList) {
      // destroy calls destroy on every ArtificialMetadata in the list this tagger was built from,
      // which is the caller's own list, so passing those same objects again supplies metadata that
      // has been through destroy.
      artificialDataTagger.destroy();
      artificialDataTagger = null;

      artificialDataTagger = new ArtificialDataTagger(artificialList, ngram, tokenizer, removeSpecialCharacter, applyLowerCase);
   }

   public void process(Message message){      
      //GERAR TAGS DINAMICAS (NGRAMA DO TOKEN DESCONHECIDA)
      List<Tag> historicalDataTagList = historicalDataTagger.process(message);
      //GERAR OS RÓTULOS DAS CATEGORIAS
      historicalDataTagger.categoryTagger(message, historicalDataTagList);

      //GERAR TAGS ESTATICAS
      List<Tag> artificialDataTagList = artificialDataTagger.process(message);
      // The artificial tagger adds the entities it finds straight to the message and returns only
      // first- and last-name tags (PERF and PERL). Only those tags reach nameJunction, while the
      // historical tags go only to categoryTagger.
      nameJunction.junction(message, artificialDataTagList);
      regularExpressionTag.process(message);
   }
   

   public HistoricalDataTagger getHistoricalDataTagger() {
      return historicalDataTagger;
   }

   public void setHistoricalDataTagger(HistoricalDataTagger historicalDataTagger) {
      this.historicalDataTagger = historicalDataTagger;
   }

   public ArtificialDataTagger getArtificialDataTagger() {
      return artificialDataTagger;
   }

   public void setArtificialDataTagger(ArtificialDataTagger artificialDataTagger) {
      this.artificialDataTagger = artificialDataTagger;
   }

   public RegularExpressionDataTagger getRegularExpressionTag() {
      return regularExpressionTag;
   }

   public void setRegularExpressionTag(RegularExpressionDataTagger regularExpressionTag) {
      this.regularExpressionTag = regularExpressionTag;
   }

   public NameJunction getNameJunction() {
      return nameJunction;
   }

   public void setNameJunction(NameJunction nameJunction) {
      this.nameJunction = nameJunction;
   }
}
