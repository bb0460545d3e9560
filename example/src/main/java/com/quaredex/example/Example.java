/*
 * Runs one tagging pass on text from the command line. The arguments become the alert text of a
 * Message, which also gets the tokens of that text. A ManagerTag, fed three historical rows and
 * five dictionary rows, then processes the message. setResults runs after process, so the result
 * category comes from whatever categories the tagging left. Every list read back is printed by
 * kind, each guarded against null, with the chosen category printed last.
 */
package com.quaredex.example;

import com.quaredex.core.entities.Action;
import com.quaredex.core.entities.Category;
import com.quaredex.core.entities.Entity;
import com.quaredex.core.entities.Message;
import com.quaredex.core.entities.Person;
import com.quaredex.core.entities.Technique;
import com.quaredex.entity.ArtificialMetadata;
import com.quaredex.entity.HistoricalMetadata;
import com.quaredex.manager.ManagerTag;
import com.quaredex.util.StandfordTokenizer;

import java.util.Arrays;
import java.util.List;

/**
 * Tags the alert text given on the command line with a few historical and dictionary rows, and prints what was found.
 */
public class Example {

   public static void main(String[] args) {
      // Arguments are joined with single spaces, so one quoted argument "a b" and the two words a
      // b give the same text.
      String text = String.join(" ", args);

      // location, author, action, technique, target, url, otherTerms, warningAttack, category
      List<HistoricalMetadata> historicalList = Arrays.asList(
            new HistoricalMetadata("Brasilia", "", "DDoS", "", "banco central", "", "", "", "Indisponibilidade"),
            new HistoricalMetadata("", "", "DDoS, invasao", "sql injection", "governo", "", "", "", "Invasao"),
            new HistoricalMetadata("", "", "", "phishing", "", "", "", "", "Fraude"));
      // Each dictionary row pairs a name with the kind of list it belongs to, such as location or
      // person_first_name.
      List<ArtificialMetadata> artificialList = Arrays.asList(
            new ArtificialMetadata("Anonymous", "hacker_group"),
            new ArtificialMetadata("Brasilia", "location"),
            new ArtificialMetadata("Maria", "person_first_name"),
            new ArtificialMetadata("Silva", "person_last_name"),
            new ArtificialMetadata("Windows", "software"));

      Message message = new Message();
      message.setAlertDescription(text);
      message.setTokenList(StandfordTokenizer.getIstance().tokenizeList(text));

      ManagerTag managerTag = new ManagerTag(3, true, false, true, historicalList, artificialList);
      managerTag.process(message);
      message.setResults();

      if (message.getEntityList() != null) {
         for (Entity entity : message.getEntityList()) {
            // Only a Person has a name type; for a Person built without one, the suffix prints as
            // " null".
            String nameType = entity instanceof Person ? " " + ((Person) entity).getNameType() : "";
            System.out.println("Entity: " + entity + nameType);
         }
      }
      if (message.getTechniqueList() != null) {
         for (Technique technique : message.getTechniqueList()) {
            System.out.println("Technique: " + technique.getName());
         }
      }
      if (message.getActionList() != null) {
         for (Action action : message.getActionList()) {
            System.out.println("Action: " + action.getName());
         }
      }
      if (message.getCategoryList() != null) {
         for (Category category : message.getCategoryList()) {
            // getWeight parses the stored weight string on each call, so a weight stored as "0.7"
            // prints as 0.7.
            System.out.println("Category: " + category.getCategory() + " (weight " + category.getWeight() + ")");
         }
      }
      System.out.println("resultCategory: " + message.getResultCategory());
   }
}
