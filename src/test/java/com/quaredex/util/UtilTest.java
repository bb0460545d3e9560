/*
 * Tests static helpers in Util: list normalization, word n-grams, string similarity, cell cleaners
 * that append parts to a caller's list, and rebuilding normalized text from a Message.
 */
package com.quaredex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quaredex.core.entities.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class UtilTest {

   @Test
   void normalizerRemovesSpecialCharactersLowersAndDeduplicates() {
      // With both flags on, B-1 becomes b1 and merges with the existing b1, and the spaces around
      // Foo go, so each pair collapses to one value.
      assertEquals(Arrays.asList("b1", "foo"), Util.normalizer(new ArrayList<String>(Arrays.asList("B-1", "b1", " Foo ", "foo")), true, true));
      // With both flags off the values stay as written and only the exact repeat of b1 is removed;
      // the output comes back in string order, B-1 before b1, not in input order.
      assertEquals(Arrays.asList("B-1", "b1"), Util.normalizer(new ArrayList<String>(Arrays.asList("b1", "B-1", "b1")), false, false));
   }

   @Test
   void ngramsSlideOverTheWords() {
      // Windows of n consecutive words slide one word at a time; an n equal to the word count
      // gives the whole text once.
      assertEquals(Arrays.asList("a b", "b c"), Util.ngrams(2, "a b c"));
      assertEquals(Arrays.asList("a b c"), Util.ngrams(3, "a b c"));
   }

   @Test
   void checkSimilarityPenalizesTheLengthDifference() throws Exception {
      // A length-4 and a length-3 string differing by one letter score 0.75 in either argument
      // order; two length-3 strings differing in one letter score 2/3.
      assertEquals(0.75f, Util.checkSimilarity("abcd", "abd"));
      assertEquals(0.75f, Util.checkSimilarity("abd", "abcd"));
      assertEquals(2f / 3f, Util.checkSimilarity("abc", "abd"), 1e-6);
   }

   @Test
   void cleanCellsSplitOnCommas() {
      List<String> list = new ArrayList<String>();
      Util.cleanCellModelOne("a, b ,c", list);
      Util.cleanCellModelOne("", list);
      Util.cleanCellModelOne(null, list);
      Util.cleanCellModelOne(" d ", list);
      // Empty and null cells add nothing; other cells split on commas, with each part trimmed.
      assertEquals(Arrays.asList("a", "b", "c", "d"), list);

      list.clear();
      Util.cleanCellModelTwo("_@abc_, x", list);
      Util.cleanCellModelTwo(" _@def_ ", list);
      Util.cleanCellModelTwo("", list);
      // Model two also strips the underscores around a value while keeping its @.
      assertEquals(Arrays.asList("@abc", "x", "@def"), list);

      list.clear();
      Util.cleanCellArtificialData("\"Foo \"", list);
      Util.cleanCellArtificialData("", list);
      // The artificial-data cleaner drops the surrounding quotes and trims what is inside.
      assertEquals(Arrays.asList("Foo"), list);
   }

   @Test
   void normalizeTokensReadsTokensOrText() {
      Message message = new Message();
      message.setAlertDescription("  Ataque   SQL-injection, em  massa ");
      message.setTokenList(Arrays.asList("Ataque", "SQL-injection", ",", "em", "massa"));

      // The second flag picks tokens over the description: from tokens the lone comma disappears,
      // while from the description it stays unless special characters are removed. With the first
      // and third flags on, the text is lower-cased and the hyphen goes, and runs of spaces
      // collapse to one in every case.
      assertEquals("ataque sqlinjection em massa", Util.normalizeTokens(message, true, true, true));
      assertEquals("Ataque SQL-injection em massa", Util.normalizeTokens(message, false, true, false));
      assertEquals("ataque sqlinjection em massa", Util.normalizeTokens(message, true, false, true));
      assertEquals("Ataque SQL-injection, em massa", Util.normalizeTokens(message, false, false, false));
   }
}
