package br.com.dralevio.nlcs.facade;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import opennlp.tools.dictionary.Dictionary;
import opennlp.tools.util.StringList;

/**
 * Loads the dictionaries used by the dictionary name finders.
 */
public class NLPDictionary {

    private NLPDictionary() { }

    /**
     * Reads a dictionary from a text file with one entry a line, its tokens separated by white space.
     * @param dictionary_path file path of the dictionary
     * @return the dictionary
     * @throws UncheckedIOException when the file can not be read
     */
    public static Dictionary readFromFile(String dictionary_path) {
        Dictionary dictionary = new Dictionary();
        try {
            for ( String line : Files.readAllLines(Paths.get(dictionary_path), StandardCharsets.UTF_8) ) {
                if ( !line.trim().isEmpty() ) {
                    dictionary.put(new StringList(line.trim().split("\\s+")));
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return dictionary;
    }
}
