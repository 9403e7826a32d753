/*
 * Tests each key against the whole query-free URI string with String.matches, which needs a full
 * match, and returns the first hit. HashMap iteration order decides which key wins when several
 * patterns match.
 */
package com.general.router;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Matches the URI, without its query, against the regular-expression keys.
 */
public class RegRouterStrategy implements RouterStrategy {

    @Override
    public RouterTarget findTarget(Uri uri, HashMap<String, RouterTarget> simpleMapper, HashMap<String, RouterTarget> regMapper) {
        String path = uri.buildUpon().clearQuery().build().toString();
        for (Map.Entry<String, RouterTarget> entry : regMapper.entrySet()) {
            if (path.matches(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
}
