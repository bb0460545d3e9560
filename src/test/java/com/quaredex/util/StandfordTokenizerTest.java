/*
 * Tests the shared tokenizer instance from getIstance: tokenizeList splits text into word and
 * punctuation tokens across sentences, and tokenizeString joins the same tokens with single
 * spaces. The second test calls it from two threads at once to check that one call's text never
 * shows up in the other's result.
 */
package com.quaredex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

class StandfordTokenizerTest {

   @Test
   void tokenizesEverySentence() {
      StandfordTokenizer tokenizer = StandfordTokenizer.getIstance();

      assertEquals(Arrays.asList("Ana", "viu", "o", "ataque", ".", "Rui", "saiu", "!"), tokenizer.tokenizeList("Ana viu o ataque. Rui saiu!"));
      assertEquals("Ana viu o ataque . Rui saiu !", tokenizer.tokenizeString("Ana viu o ataque. Rui saiu!"));
      // Empty input gives an empty list and an empty string, not null.
      assertTrue(tokenizer.tokenizeList("").isEmpty());
      assertEquals("", tokenizer.tokenizeString(""));
   }

   @Test
   void keepsTheTextsOfConcurrentCallsApart() {
      StandfordTokenizer tokenizer = StandfordTokenizer.getIstance();
      String text = "Ana viu o ataque. Rui saiu!";
      // The other thread repeats a different sentence and returns false at the first result that
      // differs, which join reports below.
      CompletableFuture<Boolean> other = CompletableFuture.supplyAsync(() -> {
         for (int i = 0; i < 2000; i++) {
            if (!tokenizer.tokenizeString("Houve um vazamento").equals("Houve um vazamento")) {
               return false;
            }
         }
         return true;
      });

      // Two thousand calls on each side make overlapping use of the shared instance likely.
      for (int i = 0; i < 2000; i++) {
         assertEquals(Arrays.asList("Ana", "viu", "o", "ataque", ".", "Rui", "saiu", "!"), tokenizer.tokenizeList(text));
      }
      assertTrue(other.join());
   }
}
