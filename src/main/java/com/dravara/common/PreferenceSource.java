/*
 * Declares the preference operations that AppPreferences implements, together with PREFS_NAME, the
 * file name it opens. Interface constants are implicitly public static final, so every implementer
 * shares that name.
 */
package com.dravara.common;

import com.dravara.gudong.model2.SearchHistory;

import java.util.List;
import java.util.Set;

public interface PreferenceSource {

    String PREFS_NAME = "mango_pref";

    String getSessionId();

    boolean getFirstEnterReader();

    void putFirstEnterReader(boolean true_or_false);

    boolean getBooleanValue(String key, boolean defaultValue);

    int getIntValue(String key, int defaultValue);

    void putBooleanValue(String key, boolean value);

    void putIntValue(String key, int value);

    void updateSessionId(String sessionid);

    Set<String> getPopularSearchNames();

    void putPopularSearchNames(Set<String> popularSearch);

    /**
     * In AppPreferences this returns an empty list when nothing is stored, but null when the
     * stored text cannot be parsed.
     */
    List<SearchHistory> getHistorySearchNames();

    void putHistorySearchNames(List<SearchHistory> popularSearch);

}
