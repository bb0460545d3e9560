package com.quaredex.process;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quaredex.entity.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class HeuristicsTest {

   static List<Tag> group(String... names) {
      List<Tag> group = new ArrayList<Tag>();
      for (String name : names) {
         group.add(new Tag(name.split(" ").length, "FULL", name));
      }
      return group;
   }

   @Test
   void dropsJoinedContainedAndSimilarNames() {
      List<List<Tag>> groups = new ArrayList<List<Tag>>(Arrays.asList(
            group("Ana de", "Ana de Costa de"),
            group("Ana da", "Rui e", "Ana e Maria de", "Ana Silva"),
            group("Pedro Costa de")));
      List<Tag> artificial = new ArrayList<Tag>(Arrays.asList(new Tag(1, "PERF", "Ana"), new Tag(1, "PERL", "Silva"), new Tag(1, "PERL", "de")));

      List<List<Tag>> result = new Heuristics().process(groups, artificial, true);

      // "Ana de Costa de" holds "Ana de"; "Ana da" is similar to it; "Rui e" and "Ana e Maria de" join names with "e";
      // "Ana Silva" does not end in a preposition. The emptied group goes.
      assertEquals(Arrays.asList(Arrays.asList("Ana de"), Arrays.asList("Pedro Costa de")),
            result.stream().map(g -> g.stream().map(Tag::getContent).collect(Collectors.toList())).collect(Collectors.toList()));
      // A PERL tag that no kept full name holds goes.
      assertEquals(Arrays.asList("PERF:Ana", "PERL:de"), artificial.stream().map(t -> t.getMetadata() + ":" + t.getContent()).collect(Collectors.toList()));
   }

   @Test
   void keepsAPrepositionBetweenLastAndFirstNames() {
      List<Tag> artificial = new ArrayList<Tag>(Arrays.asList(new Tag(1, "PERF", "Ana"), new Tag(1, "PERL", "Silva"), new Tag(1, "PERL", "Costa")));
      List<List<Tag>> groups = new ArrayList<List<Tag>>(Arrays.asList(group("Silva de Ana Costa do", "Silva de Rui Costa do")));

      List<List<Tag>> result = new Heuristics().process(groups, artificial, false);

      assertEquals(1, result.size());
      assertEquals(Arrays.asList("Silva de Rui Costa do"), result.get(0).stream().map(Tag::getContent).collect(Collectors.toList()));
   }

   @Test
   void goesOnAfterRemovingAContainedName() {
      List<List<Tag>> groups = new ArrayList<List<Tag>>(Arrays.asList(group("Rui de", "Rui de Melo do", "Tito dos")));

      List<List<Tag>> result = new Heuristics().process(groups, new ArrayList<Tag>(Arrays.asList(new Tag(1, "PERF", "Rui"))), false);

      assertEquals(Arrays.asList("Rui de", "Tito dos"), result.get(0).stream().map(Tag::getContent).collect(Collectors.toList()));
   }
}
