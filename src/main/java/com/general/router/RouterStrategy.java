package com.general.router;

import android.net.Uri;

import java.util.HashMap;

/**
 * Finds the target of a URI in the mappings, or returns null.
 */
public interface RouterStrategy {

    RouterTarget findTarget(Uri uri, HashMap<String, RouterTarget> simpleMapper, HashMap<String, RouterTarget> regMapper);
}
