/*
 * Tests RegularExpressionDataTagger, which adds user, tag, IP, e-mail, date and URL entities found
 * by pattern to a Message. tag builds the message from a description and tokens, runs the tagger
 * and lists type:value pairs in the order the entities were added.
 */
package com.quaredex.process;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quaredex.core.entities.Message;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class RegularExpressionDataTaggerTest {

   static List<String> tag(String text, List<String> tokens) {
      Message message = new Message();
      message.setAlertDescription(text);
      message.setTokenList(tokens);
      new RegularExpressionDataTagger().process(message);
      return message.getEntityList().stream().map(e -> e.getType() + ":" + e.getValue()).collect(Collectors.toList());
   }

   @Test
   void addsEntitiesFoundByRegularExpressions() {
      // Found in the description, the user loses its @, and the # and $ tags share one type, with
      // the $ one listed first.
      String text = "Alerta de @cert acesso de 10.0.0.5 por maria@ex.com.br em 25/12/2020 #alerta $BTC";

      assertEquals(Arrays.asList("USER:cert", "Hash/Cash Tag:BTC", "Hash/Cash Tag:alerta", "IP:10.0.0.5", "EMAIL:maria@ex.com.br",
            "Date:25/12/2020"), tag(text, Arrays.asList(text.split(" "))));
   }

   /**
    * With a null description the tagger reads only the tokens; there the user keeps its @ and the
    * URL is followed by an IP entity for its host.
    */
   @Test
   void searchesUrlsAndUsersInTokensWhenThereIsNoText() {
      // 31.04 is no date, and an upper-case address is no e-mail.
      assertEquals(Arrays.asList("URL:http://127.0.0.1/painel", "IP:127.0.0.1", "USER:@joao"),
            tag(null, Arrays.asList("http://127.0.0.1/painel", "@joao", "31.04.2020", "Maria@ex.com")));
   }
}
