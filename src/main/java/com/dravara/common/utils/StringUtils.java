package com.dravara.common.utils;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * The text with every match of the regular expression removed.
     */
    public static String stringFilter(String text, String regEx) {
        return Pattern.compile(regEx).matcher(text).replaceAll("").trim();
    }
}
