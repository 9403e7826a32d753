package com.selrelio.reader.util;

import android.icu.text.Transliterator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import base.app.App;

/**
 * Text helpers: resource strings, dates, and simplified/traditional Chinese conversion.
 */
public class ResUtils {

    public static String getString(int resId) {
        return App.getContext().getString(resId);
    }

    public static String dateConvert(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * convertType 0 leaves the text as it is, 1 converts it to traditional characters and 2 to
     * simplified ones.
     */
    public static String convertCC(String input, int convertType) {
        if (input == null || convertType == 0) {
            return input;
        }
        String id = convertType == 1 ? "Hans-Hant" : "Hant-Hans";
        return Transliterator.getInstance(id).transliterate(input);
    }
}
