/*
 * Checks two behaviours of Message. setResults chooses the result category by weight and the
 * result target by count, and destroy releases every list and the objects in them. Messages are
 * built by hand without tagging, so every expected value follows from the rows added here.
 */
package com.quaredex.core.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class MessageTest {

   @Test
   void setResultsPicksTheHighestWeightAndTheMostFrequentTarget() {
      Message message = new Message();
      message.addCategory(new Category("fraude", "T", "0.2", "1"));
      message.addCategory(new Category("invasao", "T", "0.7", "2"));
      // banco appears twice and governo once, so banco becomes the result target; invasao wins the
      // category with 0.7 against 0.2.
      message.setTargetList(new ArrayList<Entity>(Arrays.asList(new Target("banco", "T"), new Target("governo", "T"), new Target("banco", "T"))));

      message.setResults();

      assertEquals("invasao", message.getResultCategory());
      assertEquals("banco", message.getResultTarget());

      // A repeated category weighs the mean of its weights: fraude (0.8 + 0.6) / 2 beats invasao 0.65.
      Message repeated = new Message();
      repeated.addCategory(new Category("fraude", "T", "0.8", "1"));
      repeated.addCategory(new Category("invasao", "T", "0.65", "2"));
      repeated.addCategory(new Category("fraude", "T", "0.6", "3"));
      repeated.setResults();
      assertEquals("fraude", repeated.getResultCategory());

      // A second setResults recomputes from the current lists; with no target list, the result
      // target falls back to Undefined.
      message.setTargetList(null);
      message.setResults();
      assertEquals("Undefined", message.getResultTarget());
   }

   @Test
   void destroyReleasesListsAndTheirElements() {
      Message message = new Message();
      Location location = new Location(0, "recife", Location.Type.CITY, "T");
      Person person = new Person(0, "ana", "T", Person.NameType.FIRSTNAME);
      Url url = new Url(0, "http://127.0.0.1/a");
      User user = new User(0, "@ana", "T");
      user.setAlias("ana");
      Hardware hardware = new Hardware(0, "router", "T");
      Software software = new Software(0, "windows", "T");
      Target target = new Target("banco", "T");
      List<Entity> entities = Arrays.asList(location, person, url, user, hardware, software, target);
      message.addEntity(entities);
      // A null element in the entity list must not stop destroy from releasing the other entities.
      message.addEntity((Entity) null);
      // The same Target sits in both the entity list and the target list, the shared case for
      // which Entity.destroy keeps the type.
      message.setTargetList(new ArrayList<Entity>(Arrays.asList(target)));
      Category category = new Category("fraude", "T", "0.2", "1");
      message.addCategory(category);
      Technique technique = new Technique("phishing", "T");
      message.addTechnique(technique);
      Action action = new Action("ddos", "T");
      message.addAction(action);
      Author author = new Author("@x", "T");
      message.addAuthor(author);
      message.setAlertDescription("texto");

      message.destroy();
      // A second destroy, run after the lists are already null, must not throw.
      message.destroy();

      assertNull(message.getEntityList());
      assertNull(message.getTargetList());
      assertNull(message.getCategoryList());
      assertNull(message.getTechniqueList());
      assertNull(message.getActionList());
      assertNull(message.getAuthorList());
      assertNull(message.getAlertDescription());
      for (Entity entity : entities) {
         assertNull(entity.getValue());
      }
      // Only the subclasses' own destroy overrides clear these fields; Entity.destroy alone leaves
      // them set.
      assertNull(location.getLocationType());
      assertNull(person.getNameType());
      assertNull(url.getExpandedUrl());
      assertNull(user.getAlias());
      assertNull(category.getCategory());
      assertNull(technique.getName());
      assertNull(action.getName());
      assertNull(author.getAuthor());
   }
}
