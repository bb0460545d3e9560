/*
 * Tests Heuristics.process, which filters groups of candidate full-name tags together with the
 * PERF and PERL name tags beside them. group builds one list of FULL tags, giving each the word
 * count of its name. The cases cover names held inside longer names, near-duplicates, names joined
 * by e, trailing prepositions, groups left empty and last-name tags with no kept full name. Both
 * the groups list and the name-tag list are wrapped in ArrayList because process changes them, and
 * the assertions read the name-tag list afterwards.
 */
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
         // A three-word name gets 3 as its first argument.
         group.add(new Tag(name.split(" ").length, "FULL", name));
      }
      return group;
   }

   @Test
   void dropsJoinedContainedAndSimilarNames() {
      List<List<Tag>> groups = new ArrayList<List<Tag>>(Arrays.asList(
            group("Ana Costa", "Ana Costa Lima"),
            group("Ana Cost", "Rui e", "Ana e Maria Silva", "Ana Silva de"),
            group("Bernardo Figueiredo Costa")));
      // One PERF and two PERL tags; process removes entries from this list in place.
      List<Tag> artificial = new ArrayList<Tag>(Arrays.asList(new Tag(1, "PERF", "Ana"), new Tag(1, "PERL", "Silva"), new Tag(1, "PERL", "Costa")));

      List<List<Tag>> result = new Heuristics().process(groups, artificial, true);

      // "Ana Costa Lima" holds "Ana Costa"; "Ana Cost" is similar to it; "Rui e" and "Ana e Maria Silva" join names with "e";
      // "Ana Silva de" ends in a preposition. The emptied group goes.
      assertEquals(Arrays.asList(Arrays.asList("Ana Costa"), Arrays.asList("Bernardo Figueiredo Costa")),
            result.stream().map(g -> g.stream().map(Tag::getContent).collect(Collectors.toList())).collect(Collectors.toList()));
      // A PERL tag that no kept full name holds goes.
      assertEquals(Arrays.asList("PERF:Ana", "PERL:Costa"), artificial.stream().map(t -> t.getMetadata() + ":" + t.getContent()).collect(Collectors.toList()));
   }

   @Test
   void keepsAPrepositionBetweenLastAndFirstNames() {
      List<Tag> artificial = new ArrayList<Tag>(Arrays.asList(new Tag(1, "PERF", "Ana"), new Tag(1, "PERL", "Silva"), new Tag(1, "PERL", "Costa")));
      List<List<Tag>> groups = new ArrayList<List<Tag>>(Arrays.asList(group("Silva de Ana Costa", "Silva de Rui Costa")));

      // Of two nearly identical names only one survives, and the survivor still has de between its
      // last and first names, so a preposition in that position is not cut like a trailing one.
      List<List<Tag>> result = new Heuristics().process(groups, artificial, false);

      assertEquals(1, result.size());
      assertEquals(Arrays.asList("Silva de Rui Costa"), result.get(0).stream().map(Tag::getContent).collect(Collectors.toList()));
   }

   @Test
   void goesOnAfterRemovingAContainedName() {
      List<List<Tag>> groups = new ArrayList<List<Tag>>(Arrays.asList(group("Rui Melo", "Rui Melo Lima", "Tito Souza")));

      // Dropping the longer name in the middle of the group does not end the scan, so the third
      // name is still checked and kept.
      List<List<Tag>> result = new Heuristics().process(groups, new ArrayList<Tag>(Arrays.asList(new Tag(1, "PERF", "Rui"))), false);

      assertEquals(Arrays.asList("Rui Melo", "Tito Souza"), result.get(0).stream().map(Tag::getContent).collect(Collectors.toList()));
   }

   @Test
   void dropsLastNamesWhenNoFullNameIsLeft() {
      List<Tag> artificial = new ArrayList<Tag>(Arrays.asList(new Tag(1, "PERF", "Rui"), new Tag(1, "PERL", "Melo")));

      // The group's only name is joined by e, so the group empties and goes; with no full name
      // left the PERL tag goes while the PERF tag stays.
      List<List<Tag>> result = new Heuristics().process(new ArrayList<List<Tag>>(Arrays.asList(group("Rui e"))), artificial, true);

      assertEquals(0, result.size());
      assertEquals(Arrays.asList("PERF:Rui"), artificial.stream().map(t -> t.getMetadata() + ":" + t.getContent()).collect(Collectors.toList()));
   }
}
