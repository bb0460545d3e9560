/*
 * Static helpers for cleaning token lists and message text, splitting cell values into lists and
 * scoring how alike two strings are. normalizer can strip a fixed set of punctuation characters,
 * then can lowercase and trim, and always ends by removing duplicates into sorted order.
 * normalizeTokens builds one string from a Message, from either its token list or its alert
 * description, and collapses whitespace before the same stripping and optional lowercasing.
 * checkSimilarity compares characters position by position, and passes equal-length pairs to
 * checkSimilaritySameSize. No state is shared, so each method works only on its arguments.
 */
package com.quaredex.util;

import com.quaredex.core.entities.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class Util {

    /**
     * The steps run in a fixed order, with stripping before lowercasing and deduplication last, so
     * tokens that match only after cleaning, like "Foo!" and "foo", end up as one entry.
     */
    public static List<String> normalizer(List<String> Tokens, boolean removeSpecialCharacter, boolean applyLowerCase){

        if(removeSpecialCharacter)
            Tokens = removeSpecialCharacter(Tokens);

        if(applyLowerCase)
            Tokens = convertToLowerCase(Tokens);

        Tokens = withoutDuplicity(Tokens);

        return Tokens;

    }

    private static List<String> withoutDuplicity(List<String> Tokens){

        // The TreeSet drops duplicates and orders elements by String natural order, which is
        // case-sensitive, so "B" sorts before "a".
        final Set<String> withoutDuplicity = new TreeSet<>(Tokens);

        Tokens = new ArrayList<>();

        Tokens.addAll(withoutDuplicity);

        Collections.sort(Tokens);

        return (Tokens);
    }

    private static List<String> convertToLowerCase(List<String> Tokens){

        List<String> listLowerCase = new ArrayList<String>();

        // Each token is trimmed as well as lowercased, so " Ab " becomes "ab".
        for(String s : Tokens)
            listLowerCase.add(s.toLowerCase().trim());

        return listLowerCase;
    }

    private static List<String> removeSpecialCharacter(List<String> Tokens){

        List<String> listWithoutSpecialCharacter = new ArrayList<String>();

        String[] specialCharacter = {"\\", "/", "%", ".", "(", ")", "[", "]", "{", "}", "$", ":", ";", ",", "=", "+", "-", "*", "#", "@",
                "<", ">", "^", "~", "!", "&", "_", "\ufffd", "\ufffd", "\"", "?", "-", "\ufffd"};

        // Each listed symbol is removed wherever it occurs in a token. A token made only of such
        // symbols becomes an empty string and stays in the list.
        for (String s : Tokens) {
            String t = s;
            for (int i = 0; i < specialCharacter.length; i++) {
                t = t.replace(specialCharacter[i], "");
            }
            listWithoutSpecialCharacter.add(t);
        }
        return listWithoutSpecialCharacter;

    }

    /**
     * Applies the same character set as the list version to a single string. Letters, digits and
     * whitespace are left in place.
     */
    public static String removeSpecialCharacter(String Tokens){

        String[] specialCharacter = {"\\", "/", "%", ".", "(", ")", "[", "]", "{", "}", "$", ":", ";", ",", "=", "+", "-", "*", "#", "@",
                "<", ">", "^", "~", "!", "&", "_", "\ufffd", "\ufffd", "\"", "?", "-", "\ufffd"};

        for (int i = 0; i < specialCharacter.length; i++) {
                Tokens = Tokens.replace(specialCharacter[i].trim(), "");
        }

        return Tokens;

    }

    public static String removeWhitespace(String s){

        String result = s.trim();
        // Only runs of two or more whitespace characters become one space, so a single tab or
        // newline is kept as it is.
        result = result.replaceAll("\\s{2,}", " ");

        return result;

    }

    /**
     * Builds word n-grams from a split on single spaces: for "a b c" and n=2 the result is ["a b",
     * "b c"]. When n is one more than the word count the list is empty, and a larger n makes the
     * array size negative and throws. Consecutive spaces produce empty words that are joined into
     * the grams.
     */
    public static List<String> ngrams(int n, String str) {

        List<String> ngrams = new ArrayList<>();

        String[] words = str.split(" ");

        String[] ngram = new String[words.length - n + 1] ;

        for (int i = 0; i < words.length - n + 1; i++) {

            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < n; k++) {
                if (k > 0) {
                    sb.append(' ');
                }
                sb.append(words[i + k]);
            }
            ngram[i] = sb.toString();
        }

        for (int i = 0; i <= ngram.length - 1; i++)
            ngrams.add(ngram[i]);

        return ngrams;
    }

    /**
     * Adds the trimmed comma-separated parts to dataList, so inner empty parts such as the middle
     * of "a,,b" are added as empty strings. A null cell, or an empty cell without commas, adds
     * nothing.
     */
    public static void cleanCellModelOne(String Tokens, List<String> dataList){

        if(Tokens != null){

            if(Tokens.contains(",")){

                String[] valueArray = Tokens.split(",");

                for (int i = 0; i <= valueArray.length-1; i++)
                    dataList.add(valueArray[i].trim());

            } else {

                if(!Tokens.equals(""))
                    dataList.add(Tokens.trim());

            }
        }
    }

    public static void cleanCellModelTwo(String Tokens, List<String> dataList){

        if(Tokens != null){

         if(Tokens.contains(",")){

                String[] valueArray = Tokens.split(",");

                for (int i = 0; i <= valueArray.length-1; i++) {

                    valueArray[i] = valueArray[i].trim();

                    // A value starting with "_@" loses its first and last character, so "_@abc_"
                    // becomes "@abc".
                    if(valueArray[i].startsWith("_@"))
                        valueArray[i] = valueArray[i].substring(1, valueArray[i].length()-1);

                    dataList.add(valueArray[i].trim());

                }
            } else {

                if(!Tokens.equals("")) {

                    Tokens = Tokens.trim();

                    if(Tokens.startsWith("_@"))
                        Tokens = Tokens.substring(1, Tokens.length()-1);

                    dataList.add(Tokens.trim());

                }

            }

        }
    }

    /**
     * Removes every double quote and trims before adding. An empty input adds nothing, but an
     * input made only of quotes adds an empty string.
     */
    public static void cleanCellArtificialData(String Tokens, List<String> dataList){

        if(!Tokens.equals("")) {

            Tokens = Tokens.replaceAll("\"", "");

            dataList.add(Tokens.trim());
        }

    }

    // For strings of different lengths, pads the smaller one with a slice of the bigger one at every
    // position, keeps the best match and subtracts a penalty proportional to the length difference.
    public static float checkSimilarity(String f1, String f2) throws Exception {

        if (f1.length() != f2.length()) {

            int iDiff = Math.abs(f1.length() - f2.length());

            int iLen = Math.max(f1.length(), f2.length());

            String sBigger;

            String sSmaller;

            if (iLen == f1.length()) {

                sBigger = f1;

                sSmaller = f2;

            } else {

                sBigger = f2;

                sSmaller = f1;

            }

            float fMaxSimilarity = Float.MIN_VALUE;

            // Every insertion point from 0 to the smaller length is tried. For "abcd" and "abd",
            // inserting "c" at position 2 gives "abcd" with score 1, so the result is 1 - 1/4 =
            // 0.75.
            for (int i = 0; i <= sSmaller.length(); i++) {

                String sAux;

                sAux = sSmaller.substring(0, i) + sBigger.substring(i, i + iDiff) + sSmaller.substring(i);

                float fSim = checkSimilaritySameSize(sBigger, sAux);

                if (fSim > fMaxSimilarity)
                    fMaxSimilarity = fSim;

            }

            return fMaxSimilarity-(1f*iDiff/iLen);

        } else {

            return checkSimilaritySameSize(f1, f2);

        }
    }

    private static float checkSimilaritySameSize(String f1, String f2) throws Exception {

        if (f1.length() != f2.length()) {

            throw new Exception("Strings devem ter o mesmo tamanho!");

        }

        int iLen = f1.length();

        int iDiffs = 0;

        for (int i=0; i<iLen; i++) {

            if (f1.charAt(i) != f2.charAt(i)) {

                iDiffs++;

            }
        }

        // The score is the share of positions that match: "abcd" against "abxd" gives 1 - 1/4 =
        // 0.75. Two empty strings give 0/0, which is NaN.
        return 1f-(((float)iDiffs)/iLen);

    }

    public static boolean contains(List<String> Tokens, String token){

        // Matching uses exact, case-sensitive equality. All matches are collected, but only
        // whether the set is empty is checked.
        final Set<String> sameToken = Tokens.parallelStream().filter(t -> t.equals(token)).collect(Collectors.toSet());

        if(!sameToken.isEmpty())
            return true;

        return false;
    }

    public static String normalizeTokens(Message m, boolean removeSpecialCharacter, boolean tokenizer, boolean applyLowerCase){

        String msg;

        if(removeSpecialCharacter){
            if(tokenizer){
                // The List toString form "[a, b]" has its brackets and commas removed by the
                // regex, which leaves "a b" with spaces between the tokens.
                String tokens = m.getTokenList().toString().replaceAll("[\\[\\],]*","");
                tokens = removeWhitespace(tokens);
                msg = removeSpecialCharacter(tokens);
            }else {
                msg = removeSpecialCharacter(removeWhitespace(m.getAlertDescription()));
            }

        }else {
            if(tokenizer) {
                String tokens = m.getTokenList().toString().replaceAll("[\\[\\],]*","");
                tokens = removeWhitespace(tokens);
                msg = tokens;
            }else {
                msg = removeWhitespace(m.getAlertDescription());
            }
        }

        // Lowercasing runs last, on whichever text was chosen and after any stripping.
        if(applyLowerCase)
            msg = msg.toLowerCase();

        return msg;

    }
}
