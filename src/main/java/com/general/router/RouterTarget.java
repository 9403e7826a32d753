/*
 * Pairs an activity class with an optional map from parameter name to the type it should have.
 * Router calls putExtra once for each query parameter. putExtra parses the string into the
 * declared primitive or boxed type and falls back to the raw string otherwise.
 */
package com.general.router;

import android.content.Intent;

import java.util.HashMap;

/**
 * The activity a URI opens, and the types its query parameters are put into the intent with.
 * A parameter with no declared type goes in as a String.
 */
public class RouterTarget {

    private final Class<?> targetClass;
    private final HashMap<String, Class> params;

    public RouterTarget(Class<?> targetClass, HashMap<String, Class> params) {
        this.targetClass = targetClass;
        this.params = params;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    void putExtra(Intent intent, String name, String value) {
        Class type = params == null ? null : params.get(name);
        try {
            if (type == Integer.TYPE || type == Integer.class) {
                intent.putExtra(name, Integer.parseInt(value));
            } else if (type == Long.TYPE || type == Long.class) {
                intent.putExtra(name, Long.parseLong(value));
            } else if (type == Boolean.TYPE || type == Boolean.class) {
                // parseBoolean never throws: any value other than "true", ignoring case, gives
                // false, so "1" becomes false.
                intent.putExtra(name, Boolean.parseBoolean(value));
            } else if (type == Float.TYPE || type == Float.class) {
                intent.putExtra(name, Float.parseFloat(value));
            } else if (type == Double.TYPE || type == Double.class) {
                intent.putExtra(name, Double.parseDouble(value));
            } else {
                intent.putExtra(name, value);
            }
        } catch (NumberFormatException e) {
            intent.putExtra(name, value);
        }
    }
}
