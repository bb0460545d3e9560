/*
 * Checks that ArtificialDataTagger turns dictionary rows into typed entities in a Message and
 * returns first-name and last-name hits as tags instead. Messages come from
 * HistoricalDataTaggerTest.message, which splits the text on spaces, so offsets match the
 * description.
 */
package com.quaredex.process;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quaredex.core.entities.Entity;
import com.quaredex.core.entities.Location;
import com.quaredex.core.entities.Message;
import com.quaredex.entity.ArtificialMetadata;
import com.quaredex.entity.Tag;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ArtificialDataTaggerTest {

   /**
    * Each row pairs a term with a kind string; the first test's text contains a term from every
    * row except the last.
    */
   static final List<ArtificialMetadata> ROWS = Arrays.asList(new ArtificialMetadata("APT", "abbreviation"),
         new ArtificialMetadata("Raspberry Pi", "hardware"), new ArtificialMetadata("Sao Paulo", "location"),
         new ArtificialMetadata("Petrobras", "organization"), new ArtificialMetadata("Windows", "software"),
         new ArtificialMetadata("Lulz", "hacker"), new ArtificialMetadata("Anonymous", "hacker_group"),
         new ArtificialMetadata("Jose", "person_first_name"), new ArtificialMetadata("Souza", "person_last_name"),
         new ArtificialMetadata("Qualquer", "unknown_type"));

   @Test
   void addsDictionaryEntitiesAndReturnsNameTags() {
      // With a count of 2, the two-word hardware and location terms are found alongside single
      // words.
      ArtificialDataTagger tagger = new ArtificialDataTagger(ROWS, 2, false, false, true);
      String text = "APT Anonymous e Lulz usaram Raspberry Pi com Windows contra a Petrobras em São Paulo segundo José Souza";
      Message message = HistoricalDataTaggerTest.message(text);

      List<Tag> tags = tagger.process(message);

      List<String> entities = message.getEntityList().stream().map(e -> e.getType() + ":" + e.getValue()).collect(Collectors.toList());
      // Single-word entities come first in text order, then the two-word ones; values are
      // lower-cased with accents removed.
      assertEquals(Arrays.asList("ABBREVIATION:apt", "HACKER:anonymous", "HACKER:lulz", "SOFTWARE:windows", "ORGANIZATION:petrobras",
            "HARDWARE:raspberry pi", "LOCATION:sao paulo"), entities);
      Entity location = message.getEntityList().get(6);
      // The offset is looked up before accents are stripped.
      assertEquals(text.indexOf("São Paulo"), location.getStart());
      // The dictionary kind location becomes a Location of type CITY.
      assertEquals(Location.Type.CITY, ((Location) location).getLocationType());
      // First and last names come back as PERF and PERL tags rather than entities, also
      // lower-cased and accent-free.
      assertEquals(Arrays.asList("PERF:jose", "PERL:souza"), tags.stream().map(t -> t.getMetadata() + ":" + t.getContent()).collect(Collectors.toList()));
   }

   @Test
   void stopsAtTheTokenCount() {
      Message message = HistoricalDataTaggerTest.message("Windows");
      // A one-word message with a count of 3 still gets its single word tagged, so the count caps
      // the term length instead of requiring that many tokens.
      new ArtificialDataTagger(ROWS, 3, false, false, true).process(message);
      assertEquals(1, message.getEntityList().size());
   }
}
