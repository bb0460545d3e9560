/*
 * Exercises ManagerTag, which runs the taggers over a Message, on one sample alert text with small
 * historical and artificial dictionaries. process builds a Message from the text and its tokenizer
 * tokens, hands it to ManagerTag and then calls setResults before the result category is read. The
 * tests cover the combined order of entities from all taggers, replacing the historical and
 * artificial taggers after construction, and reusing a ManagerTag read back through Java
 * serialization.
 */
package com.quaredex.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaredex.core.entities.Action;
import com.quaredex.core.entities.Message;
import com.quaredex.core.entities.Person;
import com.quaredex.entity.ArtificialMetadata;
import com.quaredex.entity.HistoricalMetadata;
import com.quaredex.util.StandfordTokenizer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ManagerTagTest {

   static final String TEXT = "Anonymous atacou o banco central em Brasilia com DDoS; Maria Silva avisou por maria@ex.com.br e @cert em 25/12/2020 #alerta";

   /**
    * The first row ties the DDoS action and a target to one category, and the second ties the
    * phishing technique to another; empty strings fill the unused columns.
    */
   static List<HistoricalMetadata> historical() {
      return Arrays.asList(new HistoricalMetadata("", "", "DDoS", "", "banco central", "", "", "", "Indisponibilidade"),
            new HistoricalMetadata("", "", "", "phishing", "", "", "", "", "Fraude"));
   }

   /**
    * Each row pairs a word with a kind; the first-name and last-name rows let the two adjacent
    * names in TEXT become one full-name Person.
    */
   static List<ArtificialMetadata> artificial() {
      return Arrays.asList(new ArtificialMetadata("Anonymous", "hacker_group"), new ArtificialMetadata("Brasilia", "location"),
            new ArtificialMetadata("Maria", "person_first_name"), new ArtificialMetadata("Silva", "person_last_name"));
   }

   static Message process(ManagerTag managerTag, String text) {
      Message message = new Message();
      message.setAlertDescription(text);
      message.setTokenList(StandfordTokenizer.getIstance().tokenizeList(text));
      managerTag.process(message);
      message.setResults();
      return message;
   }

   static List<String> entities(Message message) {
      return message.getEntityList().stream().map(e -> e.getType() + ":" + e.getValue()).collect(Collectors.toList());
   }

   @Test
   void processRunsEveryTagger() {
      // The constructor takes a token count, three flags and the two dictionaries; the updater
      // methods below take the same leading values.
      Message message = process(new ManagerTag(3, true, false, true, historical(), artificial()), TEXT);

      // The list pins the order in which entities land: the target first, then dictionary
      // entities, then user, tag, e-mail and date found by pattern, all values lower-cased.
      assertEquals(Arrays.asList("TARGET:banco central", "HACKER:anonymous", "LOCATION:brasilia", "PERSON:maria silva", "USER:cert",
            "Hash/Cash Tag:alerta", "EMAIL:maria@ex.com.br", "Date:25/12/2020"), entities(message));
      assertEquals(Person.NameType.FULLNAME, ((Person) message.getEntityList().get(3)).getNameType());
      // DDoS appears twice, as in the historical tagger test, where process and categoryTagger
      // each add the action once.
      assertEquals(Arrays.asList("ddos", "ddos"), message.getActionList().stream().map(Action::getName).collect(Collectors.toList()));
      assertEquals("indisponibilidade", message.getResultCategory());
   }

   @Test
   void updateReplacesTheTaggers() {
      ManagerTag managerTag = new ManagerTag(3, true, false, true, historical(), artificial());

      // After both updates the historical data knows only phishing and the dictionary only one
      // hacker, so the target in the new text is no longer tagged and the category follows
      // phishing.
      managerTag.updateHistoricalDataTagger(2, true, false, true,
            Arrays.asList(new HistoricalMetadata("", "", "", "phishing", "", "", "", "", "Fraude")));
      managerTag.updateArtificialDataTagger(2, true, false, true, Arrays.asList(new ArtificialMetadata("Lulz", "hacker")));
      Message message = process(managerTag, "Lulz usou phishing contra o banco central");

      assertEquals(Arrays.asList("HACKER:lulz"), entities(message));
      assertEquals("fraude", message.getResultCategory());
   }

   @Test
   void survivesSerialization() throws Exception {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
         // Writing the whole ManagerTag needs it and everything it holds to be Serializable;
         // otherwise writeObject throws here.
         out.writeObject(new ManagerTag(3, true, false, true, historical(), artificial()));
      }
      ManagerTag read;
      try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
         read = (ManagerTag) in.readObject();
      }

      // The read instance must still hold its dictionaries, since both the full-name join and the
      // category depend on them.
      Message message = process(read, TEXT);

      assertTrue(entities(message).contains("PERSON:maria silva"));
      assertEquals("indisponibilidade", message.getResultCategory());
   }
}
