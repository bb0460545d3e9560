/*
 * Tests NamedEntityRecognition against small OpenNLP models trained at test time, against text
 * dictionaries and against its rule-based finders. train builds a model for one entity type and
 * writes it to the temporary directory. tokens and describe turn sentences into token arrays and
 * entities into comparable TYPE:value@start strings. Each expected list fixes both the order of
 * the found entities and their character offsets.
 */
package br.com.dralevio.nlcs.facade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quaredex.core.entities.Entity;
import com.quaredex.core.entities.Target;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import opennlp.tools.namefind.NameFinderME;
import opennlp.tools.namefind.NameSample;
import opennlp.tools.namefind.TokenNameFinderFactory;
import opennlp.tools.namefind.TokenNameFinderModel;
import opennlp.tools.util.ObjectStreamUtils;
import opennlp.tools.util.TrainingParameters;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NamedEntityRecognitionTest {

   // One template and three names for each type; a model learns the names of its own type only.
   static final String[][] CORPUS = {
         {"location", "houve um ataque em %s ontem .", "Recife", "Natal", "Manaus"},
         {"organization", "a empresa %s confirmou o vazamento .", "Petrobras", "Embraer", "Correios"},
         {"person", "o analista %s avisou a equipe .", "Joana", "Carlos", "Beatriz"},
         {"software", "o programa %s falhou no servidor .", "Apache", "Nginx", "Tomcat"},
         {"hardware", "o roteador %s caiu durante a noite .", "Cisco", "Mikrotik", "Ubiquiti"}};

   /**
    * JUnit gives each test a fresh directory and deletes it afterwards, so the models and
    * dictionaries written here never leak between tests.
    */
   @TempDir
   Path dir;

   /**
    * Builds 45 samples: 3 rounds over 5 rows of 3 names. Only names of the requested type are
    * wrapped in tags, so the other names act as negative examples. For "person" and Joana, the
    * sample is "o analista <START:person> Joana <END> avisou a equipe .".
    */
   String train(String type) throws IOException {
      List<NameSample> samples = new ArrayList<NameSample>();
      for (int round = 0; round < 3; round++) {
         for (String[] row : CORPUS) {
            for (int i = 2; i < row.length; i++) {
               String name = row[0].equals(type) ? "<START:" + type + "> " + row[i] + " <END>" : row[i];
               samples.add(NameSample.parse(String.format(row[1], name), false));
            }
         }
      }
      TrainingParameters params = TrainingParameters.defaultParams();
      // A cutoff of 1 keeps features seen once, and training runs a fixed 50 iterations.
      params.put(TrainingParameters.CUTOFF_PARAM, 1);
      params.put(TrainingParameters.ITERATIONS_PARAM, 50);
      TokenNameFinderModel model = NameFinderME.train("pt", null, ObjectStreamUtils.createObjectStream(samples), params, new TokenNameFinderFactory());
      // The model is saved as <type>.bin and its path returned, because the finders under test
      // take either a file path or a model loaded from one.
      Path path = dir.resolve(type + ".bin");
      try (OutputStream out = Files.newOutputStream(path)) {
         model.serialize(out);
      }
      return path.toString();
   }

   /**
    * Splits on single spaces only, so the punctuation in the sentences is a separate token because
    * it has spaces around it.
    */
   static String[] tokens(String sentence) {
      return sentence.split(" ");
   }

   /**
    * Renders an entity such as the Natal location at offset 19 as "LOCATION:Natal@19".
    */
   static List<String> describe(List<Entity> entities) {
      return entities.stream().map(e -> e.getType() + ":" + e.getValue() + "@" + e.getStart()).collect(Collectors.toList());
   }

   @Test
   void findsNamesWithModelAndDictionaryPaths() throws IOException {
      Path dictionary = dir.resolve("locations.txt");
      // readFromFile skips the blank middle line, and "Porto Alegre" becomes a two-token entry,
      // which is why it matches as one entity.
      Files.write(dictionary, Arrays.asList("Porto Alegre", "", "Belem"));
      Path organizations = Files.write(dir.resolve("organizations.txt"), Arrays.asList("Correios"));
      Path lastNames = Files.write(dir.resolve("last_names.txt"), Arrays.asList("Souza"));
      // The sentences are joined by a space too. "houve um ataque em " is 19 characters, giving
      // Natal@19. The first sentence is 32 characters, so the second starts at 33, and Porto lands
      // at 33 + len("e outro em ") = 44.
      String[][] text = {tokens("houve um ataque em Natal ontem ."), tokens("e outro em Porto Alegre nos Correios por Souza .")};

      // The organization model does not exist, so organizations are found by their dictionary alone, and last names
      // by theirs.
      List<Entity> found = NamedEntityRecognition.nameFinder(null, text, null, train("location"), dir.resolve("none.bin").toString(),
            null, null, null, dictionary.toString(), organizations.toString(), null, lastNames.toString(), null);

      // Positions count the characters of the tokens joined by single spaces.
      assertEquals(Arrays.asList("LOCATION:Natal@19", "LOCATION:Porto Alegre@44", "ORGANIZATION:Correios@61", "PERSON:Souza@74"),
            describe(found));
      // readFromFile wraps the IOException of the missing file in UncheckedIOException, which is a
      // RuntimeException.
      assertThrows(RuntimeException.class, () -> NLPDictionary.readFromFile(dir.resolve("none.txt").toString()));
   }

   @Test
   void findsNamesWithLoadedFinders() throws IOException {
      // Embraer sits at 10, after "a empresa ". The first sentence is 41 characters plus a space,
      // so Beatriz sits at 42 + 11 = 53.
      String[][] text = {tokens("a empresa Embraer confirmou o vazamento ."), tokens("o analista Beatriz avisou a equipe ."),
            tokens("o programa Nginx falhou no servidor ."), tokens("o roteador Mikrotik caiu durante a noite .")};

      List<Entity> found = NamedEntityRecognition.nameFinder(null, text,
            NamedEntityRecognition.getNamedEntityRecognitionModel(train("hardware")), null,
            NamedEntityRecognition.getNamedEntityRecognitionModel(train("organization")),
            NamedEntityRecognition.getNamedEntityRecognitionModel(train("person")),
            NamedEntityRecognition.getNamedEntityRecognitionModel(train("software")), null, null, null, null, null, null);

      // The expected order is not the argument order: the hardware model comes first in the call,
      // but its match is listed last.
      assertEquals(Arrays.asList("ORGANIZATION:Embraer@10", "PERSON:Beatriz@53", "SOFTWARE:Nginx@90", "HARDWARE:Mikrotik@128"), describe(found));
      // Loading a model from a missing file is expected to throw the checked IOException.
      assertThrows(IOException.class, () -> NamedEntityRecognition.getNamedEntityRecognitionModel(dir.resolve("none.bin").toString()));
   }

   @Test
   void findsRuleBasedEntitiesWithoutModels() {
      // The text is the two sentences joined by a space. "#alerta" starts at 27 + 41 = 68, and the
      // expected values drop the leading @ and #. The IP, e-mail and date matches are expected at
      // start 0.
      String text = "de @cert com 192.168.0.1 . ana@ex.com.br em 29/02/2020 e 29/02/2021 #alerta";
      String[][] sentences = {tokens("de @cert com 192.168.0.1 ."), tokens("ana@ex.com.br em 29/02/2020 e 29/02/2021 #alerta")};

      List<Entity> found = NamedEntityRecognition.nameFinder(text, sentences);

      // 2021 is no leap year.
      assertEquals(Arrays.asList("USER:cert@3", "Hash/Cash Tag:alerta@68", "IP:192.168.0.1@0", "EMAIL:ana@ex.com.br@0", "Date:29/02/2020@0"),
            describe(found));
      // URLs written together are separated.
      assertEquals(Arrays.asList("ex.com.br/a", "http://foo.com.br/b"), NamedEntityRecognition.findURLs("Veja ex.com.br/ahttp://foo.com.br/b"));
   }

   /**
    * removeNullEntity drops the single null, leaving 4. removeDuplicate then keeps the first
    * entity for each value, whatever its start or source, so the G targets "a" and "b" go.
    */
   @Test
   void removesDuplicateValuesAndNullEntities() {
      Target first = new Target(1, "a", "F");
      Target second = new Target(2, "b", "F");
      List<Entity> entities = Arrays.asList(first, null, second, new Target(3, "a", "G"), new Target(4, "b", "G"));

      List<Entity> notNull = NamedEntityRecognition.removeNullEntity(entities);

      assertEquals(4, notNull.size());
      assertEquals(Arrays.asList(first, second), NamedEntityRecognition.removeDuplicate(notNull));
   }
}
