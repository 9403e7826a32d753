/*
 * Gives Gson the full generic type List<SearchHistory>, so that deserialized search-history
 * elements become SearchHistory objects.
 */
package com.dravara.common;

import com.google.gson.reflect.TypeToken;
import com.dravara.gudong.model2.SearchHistory;

import java.util.List;

class HistorySearchTypeToken extends TypeToken<List<SearchHistory>> {
    final AppPreferences preferences;

    HistorySearchTypeToken(AppPreferences preferences) {
        this.preferences = preferences;
    }
}
