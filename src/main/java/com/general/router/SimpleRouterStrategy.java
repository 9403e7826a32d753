package com.general.router;

import android.net.Uri;

import java.util.HashMap;

/**
 * Looks the URI up by its "scheme://host/path", without the query.
 */
public class SimpleRouterStrategy implements RouterStrategy {

    @Override
    public RouterTarget findTarget(Uri uri, HashMap<String, RouterTarget> simpleMapper, HashMap<String, RouterTarget> regMapper) {
        return simpleMapper.get(uri.getScheme() + "://" + uri.getAuthority() + (uri.getPath() == null ? "" : uri.getPath()));
    }
}
