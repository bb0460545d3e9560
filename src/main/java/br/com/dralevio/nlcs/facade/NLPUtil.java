package br.com.dralevio.nlcs.facade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Array helpers for the NER operations.
 */
public class NLPUtil {

    private NLPUtil() { }

    /**
     * Puts the tokens of every sentence in one array, in order.
     * @param text_in_tokens tokens by sentence
     * @return the tokens in one array, or null when text_in_tokens is null
     */
    public static String[] twoDimensionalArrayToSimpleArray(String[][] text_in_tokens) {
        if ( text_in_tokens == null ) {
            return null;
        }
        List<String> tokens = new ArrayList<String>();
        for ( String[] sentence : text_in_tokens ) {
            tokens.addAll(Arrays.asList(sentence));
        }
        return tokens.toArray(new String[0]);
    }

    /**
     * Joins arrays into one, in the order given.
     * @param first first array
     * @param rest arrays that follow it
     * @return a new array with every element
     */
    @SafeVarargs
    public static <T> T[] concatAll(T[] first, T[]... rest) {
        int length = first.length;
        for ( T[] array : rest ) {
            length += array.length;
        }
        T[] result = Arrays.copyOf(first, length);
        int offset = first.length;
        for ( T[] array : rest ) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
}
