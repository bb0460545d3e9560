package com.quaredex.process;

import com.quaredex.entity.Tag;
import com.quaredex.util.ConstValues;
import com.quaredex.util.Util;

import java.io.Serializable;
import java.util.List;
import java.util.ListIterator;

public class Heuristics implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<List<Tag>> fullNamesTagList;
    private List<Tag> tagsFromArtificialData;
    boolean heuPERL;

    /**
     * Applies the heuristics to the given groups of full name tags
     */
    public List<List<Tag>> process(List<List<Tag>> fullNamesTagList, List<Tag> tagsFromArtificialData, boolean heuPERL) {
        // Each call overwrites these fields, so one instance must not serve two calls at the same
        // time.
        this.fullNamesTagList = fullNamesTagList;
        this.tagsFromArtificialData = tagsFromArtificialData;
        this.heuPERL = heuPERL;
        return firstNamesSeqCatchGreater();
    }

    /**
     * Search for first names from  a string with two or more names
     */
    private List<List<Tag>> firstNamesSeqCatchGreater() {
        for (ListIterator<List<Tag>> tagListIterator = fullNamesTagList.listIterator(); tagListIterator.hasNext(); ) {
            int indexTagList = tagListIterator.nextIndex();
            List<Tag> tagList = tagListIterator.next();
            for (ListIterator<Tag> tagIterator = tagList.listIterator(); tagIterator.hasNext(); ) {
                boolean removedTag = false;
                int index = tagIterator.nextIndex();
                Tag tag = tagIterator.next();
                //Get all the full name
                String fullName = tag.getContent().trim();
                //Split into single words
                String[] nameArray = fullName.split(" ");
                for (int i = 0; i < nameArray.length; i++) {
                    //Remove the tag when the "e" or preposition rule matches
                    if (equalsE(tag, nameArray, i) || isPreposition(tag, nameArray, i)) {
                        // Removing through the iterator keeps the loop valid, and one matching
                        // word is enough to drop the tag.
                        tagIterator.remove();
                        removedTag = true;
                        break;
                    }
                }
                // The artificial-data, containment and similarity heuristics run only for tags
                // that survived the word rules.
                if (!removedTag) {
                    artificialDataProcess(fullName);
                    fullNameContainsEquals(index, tagList);
                    // The contained names are gone, so the loop goes on from the tag after index.
                    tagIterator = tagList.listIterator(index + 1);
                    removeFullNameSimiliarityOtherGroups(fullName, indexTagList);
                }
            }
            // Emptied groups are dropped, so the returned list holds no empty group.
            if (tagList.isEmpty()) {
                tagListIterator.remove();
            }
        }
        heuristic();
        // The caller's list is changed in place and returned as the same instance.
        return fullNamesTagList;
    }

    /**
     * Removes PERL tags from the artificial data that are not words of the full name
     *
     * @param fullName
     */
    private void artificialDataProcess(String fullName) {
        ListIterator<Tag> tag = this.tagsFromArtificialData.listIterator();

        while (tag.hasNext()) {
            Tag t = tag.next();
            // Words are compared exactly and case-sensitively, so "silva" does not keep a PERL tag
            // "Silva".
            if (t.getMetadata().equals("PERL") && !contains(fullName, t.getContent()))
                tag.remove();
        }
    }

    /**
     * When heuPERL is set and no full name groups are left, removes all PERL tags
     */
    private void heuristic() {
        ListIterator<Tag> tag = this.tagsFromArtificialData.listIterator();
        if (this.heuPERL) {
            while (tag.hasNext()) {
                Tag t = tag.next();
                if (t.getMetadata().equals("PERL") && fullNamesTagList.size() == 0)
                    tag.remove();
            }
        }
    }

    /**
     * Search for the term "e" and verify if it joins first names
     */
    private boolean equalsE(Tag tag, String[] nameArray, int i) {
        if ((nameArray[i]).toLowerCase().equals("e")) {
            // True when "e" has a word before it and at least two after it, e.g. "Ana e Maria
            // Silva" with "e" at 1 of 4.
            if (i - 1 >= 0 && i + 1 < nameArray.length && i + 2 < nameArray.length) {
                return true;
            } else if (i == nameArray.length - 1) {
                return true;
            } else if (nameArray.length == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if the word at i is a preposition between a PERL, followed by a PERF and a PERL,
     * or if the last word is a preposition
     */
    private boolean isPreposition(Tag tag, String[] nameArray, int i) {
        if (ConstValues.PREPOSITION_LIST.contains((nameArray[i]).toLowerCase())) {
            // Needs one word before and two after the preposition, e.g. PERL "Silva", then "de",
            // PERF "Ana", PERL "Costa".
            if (i - 1 >= 0 && i + 1 < nameArray.length && i + 2 < nameArray.length && verifyPERL(nameArray[i - 1]) && verifyPERF(nameArray[i + 1]) && verifyPERL(nameArray[i + 2])) {
                return true;
            } else if (i == nameArray.length - 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true / false if the term is marked as PERF
     *
     * @param firstName
     */
    private boolean verifyPERF(String firstName) {
        for (Tag e : tagsFromArtificialData) {
            if (e.getMetadata().equals("PERF") && e.getContent().equals(firstName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true / false if the term is marked as PERL
     *
     * @param lastName
     */
    private boolean verifyPERL(String lastName) {
        for (Tag tag : tagsFromArtificialData) {
            if (tag.getMetadata().equals("PERL") && tag.getContent().equals(lastName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true / false if a space separated string contains a word
     */
    private boolean contains(String s1, String s2) {
        for (String word : s1.split(" ")) {
            if (word.equals(s2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the tags after index whose full name equals or contains the full name at index
     */
    private void fullNameContainsEquals(int index, List<Tag> tagList) {
        if (!tagList.isEmpty()) {
            Tag tag = tagList.get(index);
            String fullName = tag.getContent();
            ListIterator<Tag> tagIterator = tagList.listIterator(index + 1);
            while (tagIterator.hasNext()) {
                Tag tagNext = tagIterator.next();
                String fullNameNextTag = tagNext.getContent();
                // Substring match, so "Ana Silva" also removes "Ana Silva Costa".
                if (fullNameNextTag.equals(fullName) || fullNameNextTag.contains(fullName)) {
                    tagIterator.remove();
                }
            }
        }
    }

    /**
     * Removes tags of the following groups whose full name is at least 50% similar to the given one
     */
    private void removeFullNameSimiliarityOtherGroups(String fullName, int indexTagList) {
        // Only later groups are compared, so earlier groups are never changed here.
        for (int i = indexTagList + 1; i < fullNamesTagList.size(); i++) {
            List<Tag> fullNameNextList = fullNamesTagList.get(i);
            for (ListIterator<Tag> tagIterator = fullNameNextList.listIterator(); tagIterator.hasNext(); ) {
                Tag tag = tagIterator.next();
                String fullNameOtherList = tag.getContent();
                float degreeSimilarity = 0;
                // If the similarity check throws, the score stays 0 and the tag is kept.
                try {
                    degreeSimilarity = Util.checkSimilarity(fullName, fullNameOtherList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The 0.5 threshold is inclusive.
                if (degreeSimilarity >= 0.5)
                    tagIterator.remove();
            }
        }
    }

}
