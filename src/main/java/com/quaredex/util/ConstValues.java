package com.quaredex.util;

import java.util.Arrays;
import java.util.List;

public class ConstValues {

    /** Lowercase prepositions that join Portuguese full names */
    public static final List<String> PREPOSITION_LIST = Arrays.asList("da", "de", "do", "das", "dos");

}
