/*
 * Tests HistoricalDataTagger, which looks up terms from historical rows in a message, records them
 * as entities, authors, actions and techniques, and scores categories by the rows whose filled
 * sides the message matches. In each test process runs first and its tags go to categoryTagger,
 * which also draws on the category structures the tagger built from its rows. row fills the
 * columns these tests use and leaves the two others empty. message splits text on single spaces
 * instead of using a tokenizer, and other tests in the package reuse it.
 */
package com.quaredex.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaredex.core.entities.Action;
import com.quaredex.core.entities.Author;
import com.quaredex.core.entities.IpAddress;
import com.quaredex.core.entities.Location;
import com.quaredex.core.entities.Message;
import com.quaredex.core.entities.Technique;
import com.quaredex.entity.HistoricalMetadata;
import com.quaredex.entity.Tag;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class HistoricalDataTaggerTest {

   static HistoricalMetadata row(String location, String author, String action, String technique, String target, String url, String category) {
      return new HistoricalMetadata(location, author, action, technique, target, url, "", "", category);
   }

   /**
    * Splitting on single spaces leaves punctuation attached to words, so test texts avoid it.
    */
   static Message message(String text) {
      Message message = new Message();
      message.setAlertDescription(text);
      message.setTokenList(Arrays.asList(text.split(" ")));
      return message;
   }

   static List<String> categories(Message message) {
      return message.getCategoryList().stream().map(c -> c.getCategory() + "=" + c.getWeight()).collect(Collectors.toList());
   }

   @Test
   void tagsHistoricalTermsAndScoresTheCategory() {
      // The author cell is wrapped in underscores, which are stripped as in UtilTest's
      // cleanCellModelTwo case, leaving the handle that appears in the message.
      HistoricalMetadata first = row("Recife", "_@hackerx_", "DDoS", "", "banco central", "http://127.0.0.1/painel", "Indisponibilidade");
      HistoricalMetadata second = row("", "", "DDoS", "sql injection", "", "", "Invasao");
      // A repeated row gives no second category structure.
      HistoricalMetadata repeated = row("Recife", "", "DDoS", "", "", "", "Indisponibilidade");
      HistoricalDataTagger tagger = new HistoricalDataTagger(Arrays.asList(first, second, repeated), 3, false, false, true);
      Message message = message("@hackerx derrubou o Banco Central em Recife com DDoS via http://127.0.0.1/painel");

      List<Tag> tags = tagger.process(message);
      tagger.categoryTagger(message, tags);

      // The repeated row shares the first row's action and category and has no technique, so it
      // adds no structure, leaving two.
      assertEquals(2, tagger.getCategoryStructureList().size());
      List<String> entities = message.getEntityList().stream().map(e -> e.getType() + ":" + e.getValue()).collect(Collectors.toList());
      // One-word terms come first, then the two-word target.
      assertEquals(Arrays.asList("LOCATION:recife", "URL:http://127.0.0.1/painel", "IP:127.0.0.1", "TARGET:banco central"), entities);
      // A location taken from historical rows is typed CITY.
      assertEquals(Location.Type.CITY, ((Location) message.getEntityList().get(0)).getLocationType());
      // The IP entity comes from the host inside the URL and parses back to the same dotted
      // address.
      assertEquals("127.0.0.1", ((IpAddress) message.getEntityList().get(2)).getIpAddress().getHostAddress());
      // Only the author from the row is listed, without its underscores.
      assertEquals(Arrays.asList("@hackerx"), message.getAuthorList().stream().map(Author::getAuthor).collect(Collectors.toList()));
      // The action is added once by process and again by categoryTagger.
      assertEquals(Arrays.asList("ddos", "ddos"), message.getActionList().stream().map(Action::getName).collect(Collectors.toList()));
      // Only the action-only structure matches: frequency 1 over 2 structures.
      assertEquals(Arrays.asList("indisponibilidade=0.5"), categories(message));
   }

   @Test
   void findsTheCategoryWithSpecialCharactersRemoved() {
      // Only this test sets the middle flag, and only here is the hyphen dropped from the stored
      // technique.
      HistoricalDataTagger tagger = new HistoricalDataTagger(Arrays.asList(row("", "", "DDoS", "sql-injection", "", "", "Invasion")), 2, false, true, true);
      Message message = message("ataque DDoS com sql-injection");

      List<Tag> tags = tagger.process(message);
      tagger.categoryTagger(message, tags);

      assertEquals(Arrays.asList("sqlinjection", "sqlinjection"), message.getTechniqueList().stream().map(Technique::getName).collect(Collectors.toList()));
      // One structure and one match give a weight of 1.0.
      assertEquals(Arrays.asList("invasion=1.0"), categories(message));
   }

   @Test
   void matchesStructuresByWhichSidesTheMessageHas() {
      // Four rows: action with technique, technique only, action only and an empty row, so each
      // matching structure scores 1 over 4, or 0.25.
      List<HistoricalMetadata> rows = Arrays.asList(row("", "", "DDoS", "sql injection", "", "", "Invasao"),
            row("", "", "", "phishing", "", "", "Fraude"), row("", "", "DDoS", "", "", "", "Indisponibilidade"),
            row("", "", "", "", "", "", "Outros"));
      HistoricalDataTagger tagger = new HistoricalDataTagger(rows, 2, false, false, true);

      // A message with both an action and a technique matches only the structure with both sides
      // filled, not the action-only one.
      Message both = message("DDoS e sql injection");
      tagger.categoryTagger(both, tagger.process(both));
      assertEquals(Arrays.asList("invasao=0.25"), categories(both));

      // With techniques but no action, only the technique-only structure counts, even though sql
      // injection also belongs to the row that needs an action.
      Message techniquesOnly = message("phishing e sql injection");
      tagger.categoryTagger(techniquesOnly, tagger.process(techniquesOnly));
      assertEquals(Arrays.asList("fraude=0.25"), categories(techniquesOnly));

      // With no tags, categoryTagger leaves the category and action lists null rather than empty.
      Message noTags = message("nada aqui");
      tagger.categoryTagger(noTags, tagger.process(noTags));
      assertNull(noTags.getCategoryList());
      assertNull(noTags.getActionList());
   }

   @Test
   void stopsAtTheTokenCount() {
      // A count of 5 over a one-word message still yields one tag, whose metadata names the Action
      // column.
      HistoricalDataTagger tagger = new HistoricalDataTagger(Arrays.asList(row("", "", "DDoS", "", "", "", "X")), 5, false, false, true);
      List<Tag> tags = tagger.process(message("DDoS"));
      assertEquals(1, tags.size());
      assertTrue(tags.get(0).getMetadata().equals("Action"));
   }
}
