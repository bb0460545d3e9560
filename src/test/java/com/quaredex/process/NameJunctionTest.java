/*
 * Tests NameJunction.junction, which takes the first-name and last-name tags that
 * ArtificialDataTagger returns and adds Person entities to the message, joining a first name
 * directly followed by a last name into one full name. Entities are checked by name type, value
 * and start offset in the description.
 */
package com.quaredex.process;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quaredex.core.entities.Message;
import com.quaredex.core.entities.Person;
import com.quaredex.entity.ArtificialMetadata;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class NameJunctionTest {

   @Test
   void joinsConsecutiveNamesIntoFullNames() {
      List<ArtificialMetadata> rows = Arrays.asList(new ArtificialMetadata("Maria", "person_first_name"),
            new ArtificialMetadata("Joao", "person_first_name"), new ArtificialMetadata("Silva", "person_last_name"),
            new ArtificialMetadata("Costa", "person_last_name"));
      Message message = new Message();
      message.setAlertDescription("Maria Silva avisou Joao e Costa e Joao Silva");
      // Tokens are given word by word to match the description, whose character positions the
      // start offsets refer to.
      message.setTokenList(Arrays.asList("Maria", "Silva", "avisou", "Joao", "e", "Costa", "e", "Joao", "Silva"));

      new NameJunction().junction(message, new ArtificialDataTagger(rows, 1, true, false, true).process(message));

      // Results are sorted so the check does not depend on the order in which junction adds
      // entities.
      List<String> people = message.getEntityList().stream().map(e -> ((Person) e).getNameType() + ":" + e.getValue() + "@" + e.getStart())
            .sorted().collect(Collectors.toList());
      // A first name followed by e and then a last name stays two separate entities, since e
      // breaks the adjacency; offsets 0, 19, 26 and 34 are where those words start in the text.
      assertEquals(Arrays.asList("FIRSTNAME:joao@19", "FULLNAME:joao silva@34", "FULLNAME:maria silva@0", "LASTNAME:costa@26"), people);
   }

   @Test
   void looksUpAccentedNamesWithoutTheirAccents() {
      List<ArtificialMetadata> rows = Arrays.asList(new ArtificialMetadata("Maria", "person_first_name"),
            new ArtificialMetadata("Conceicao", "person_last_name"));
      // The dictionary holds the last name without its accents while the text has them; the entity
      // keeps the text's accented spelling, whether joined to a first name or standing alone.
      for (String text : Arrays.asList("Maria Conceição avisou o CERT", "Conceição avisou o CERT")) {
         Message message = new Message();
         message.setAlertDescription(text);
         message.setTokenList(Arrays.asList(text.split(" ")));

         new NameJunction().junction(message, new ArtificialDataTagger(rows, 1, true, false, true).process(message));

         assertEquals(Arrays.asList(text.startsWith("Maria") ? "FULLNAME:maria conceição" : "LASTNAME:conceição"),
               message.getEntityList().stream().map(e -> ((Person) e).getNameType() + ":" + e.getValue()).collect(Collectors.toList()));
      }
   }
}
