/*
 * Stores app settings and caches in one private SharedPreferences file, named by the inherited
 * PreferenceSource.PREFS_NAME, behind a single process-wide instance. Reads take a caller-supplied
 * default. Each write opens its own editor and commits it with apply(). Most accessors map a fixed
 * key to a primitive value, while category filters and search history are stored as JSON strings
 * that Gson writes and parses. Values written with apply() are visible at once to later reads on
 * this instance and reach disk in the background, so getters and setters need no call order.
 */
package com.dravara.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.dravara.common.model.BookFilter;

import com.dravara.gudong.model2.SearchHistory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 配置信息和缓存的统一入口。
 */
public class AppPreferences implements PreferenceSource {

    /**
     * Public keys let other code read and write these entries through the generic getters and
     * putters; changing a key's string value leaves data stored under the old key unreachable.
     */
    public static final String KEY_AD_FREQUENCY = "mg_ad_frequency";
    public static final String KEY_NICKNAME = "NICKNAME"; // 用户 昵称
    public static final String KEY_AVATAR_URL = "PHOTO";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_SESSIONID = "sessionId";
    public static final String KEY_USER_CAREER = "user_career";
    public static final String KEY_PAGE_BACKGROUND = "pageBackground";
    public static final String KEY_FONT_SIZE = "fontSize";
    public static final String KEY_FIRST_READ = "firstRead";//第一次阅读
    public static final String KEY_FIRST_VIEW_VIDEO = "firstViewVideo";
    public static final String KEY_PAGE_MODE = "pageMode";
    public static final String KEY_HIDE_AD = "hide_ad";
    public static final String KEY_IS_USER_BIND_PHONE = "is_bind_phone";
    public static final String KEY_LAST_READ_BOOKID = "last_read_bookId";
    public static final String KEY_FIRST_ENTER_READER = "firstEnterReader";
    public static final String KEY_POPULAR_SERACH = "popularSearch";
    public static final String KEY_HISTORY_SEARCH = "historySearch";
    public static final String KEY_LAST_READ_BOOK_NAME = "last_read_bookName";
    public static final String KEY_LAST_READ_BOOK_THUMB = "last_read_bookThumb";
    public static final String KEY_LAST_READ_CHAPTER_POS = "last_read_chapterPos";
    public static final String KEY_LAST_READ_IN_BOOKSHELF = "last_read_in_bookshelf";
    public static final String KEY_DELETE_ALL_SHELF = "shelf_empty";
    public static final String KEY_LAST_READ_TIME = "last_read_time";
    public static final String KEY_READER_BRIGHTNESS = "reader_brightness";

    
    /**
     * The one backing store that every getter and putter below works on.
     */
    private final SharedPreferences prefs;

    // singleton
    
    private static class SingletonHolder {
        /**
         * The instance is built the first time getInstance touches SingletonHolder, and JVM class
         * initialization guarantees this happens once even with concurrent callers.
         */
        private static AppPreferences instance = new AppPreferences(base.app.App.getContext(), PREFS_NAME);
    }
    
    public static AppPreferences getInstance() {
        return SingletonHolder.instance;
    }

    private AppPreferences(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
    
    // pref

    public boolean getBoolean(String key, boolean defaultValue) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // Each put uses a fresh editor and apply(), so every value is committed on its own rather
        // than batched with other writes.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * 当前书籍分类显示的类型。
     * @return false - 表示是男 | true - 表示是女
     */
    public boolean getCategoryGender() {
        // Defaults to false, the male view per the comment above, until setCategoryGender stores a
        // value.
        return getBoolean("key_category_pref_gender", false);
    }

    public void setCategoryGender(boolean gender) {
        putBoolean("key_category_pref_gender", gender);
    }

    public BookFilter getCategoryPrefFilter(boolean gender) {
        // The gender flag picks one of two keys: true reads "key_category_pref_filter_girl" and
        // false reads "key_category_pref_filter_boy". The setter must use the same mapping.
        String key = gender ? "key_category_pref_filter_girl" : "key_category_pref_filter_boy";
        String value = prefs.getString(key, null);
        // A missing or empty entry returns null, so callers must handle the case where no filter
        // has been saved.
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(value, BookFilter.class);
    }

    public void setCategoryPrefFilter(boolean gender, BookFilter filter) {
        String key = gender ? "key_category_pref_filter_girl" : "key_category_pref_filter_boy";
        SharedPreferences.Editor edit = prefs.edit();
        Gson gson = new Gson();
        // A null filter is written as the JSON text null, which getCategoryPrefFilter reads back
        // as null.
        String value = gson.toJson(filter);
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * 获取上次阅读时间
     */
    public long getLastReadTime() {
        // Returns 0 when no time has been stored. The entry must be written as a long, as
        // putLastReadTime does.
        return prefs.getLong(KEY_LAST_READ_TIME, 0);
    }

    public void putLastReadTime(long time) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(KEY_LAST_READ_TIME, time);
        edit.apply();
    }

    @Override
    public String getSessionId() {
        // Returns an empty string, not null, when no session is stored.
        return prefs.getString(KEY_SESSIONID, "");
    }

    @Override
    public boolean getFirstEnterReader() {
        // Defaults to true, so a read before any putFirstEnterReader call reports a first entry.
        return prefs.getBoolean(KEY_FIRST_ENTER_READER, true);
    }

    @Override
    public void putFirstEnterReader(boolean true_or_false) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(KEY_FIRST_ENTER_READER, true_or_false);
        edit.apply();
    }

    @Override
    public boolean getBooleanValue(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public int getIntValue(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public void putBooleanValue(String key, boolean value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    @Override
    public void putIntValue(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    @Override
    public void updateSessionId(String sessionid) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(KEY_SESSIONID,sessionid);
        edit.apply();
    }

    @Override
    public Set<String> getPopularSearchNames() {
        // Returns a new empty set when the key is absent.
        return prefs.getStringSet(KEY_POPULAR_SERACH,new HashSet<String>());
    }

    @Override
    public void putPopularSearchNames(Set<String> popularSearch) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putStringSet(KEY_POPULAR_SERACH,popularSearch);
        edit.apply();
    }

    @Override
    public void putHistorySearchNames(List<SearchHistory> popularSearch) {
        SharedPreferences.Editor edit = prefs.edit();
        // The whole list is saved as one JSON string, replacing any earlier history. A null list
        // is stored as the text null.
        edit.putString(KEY_HISTORY_SEARCH,new Gson().toJson(popularSearch));
        edit.apply();

    }

    @Override
    public List<SearchHistory> getHistorySearchNames() {
        String value = prefs.getString(KEY_HISTORY_SEARCH,"");
        // When no history is stored, the method returns a new empty list.
        if (TextUtils.isEmpty(value)){
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        List<SearchHistory> history = null;
        try {
            // HistorySearchTypeToken supplies the full generic type, so Gson builds SearchHistory
            // elements. If the JSON is malformed, the exception is swallowed and null is returned,
            // not an empty list; a stored null also yields null.
            history = gson.fromJson(value, new HistorySearchTypeToken(this).getType());
        }catch (Exception e){
        }
        return history;
    }

    public void setUserBindPhone(boolean isBind) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(KEY_IS_USER_BIND_PHONE, isBind);
        edit.apply();
    }

    public boolean isUserBindPhone() {
        // Returns false until setUserBindPhone stores a value.
        return prefs.getBoolean(KEY_IS_USER_BIND_PHONE, false);
    }
}
