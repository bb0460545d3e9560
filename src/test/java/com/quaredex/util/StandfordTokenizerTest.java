package com.quaredex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class StandfordTokenizerTest {

   @Test
   void tokenizesEverySentence() {
      StandfordTokenizer tokenizer = StandfordTokenizer.getIstance();

      assertEquals(Arrays.asList("Ana", "viu", "o", "ataque", ".", "Rui", "saiu", "!"), tokenizer.tokenizeList("Ana viu o ataque. Rui saiu!"));
      assertEquals("Ana viu o ataque . Rui saiu !", tokenizer.tokenizeString("Ana viu o ataque. Rui saiu!"));
      assertTrue(tokenizer.tokenizeList("").isEmpty());
      assertEquals("", tokenizer.tokenizeString(""));
   }
}
