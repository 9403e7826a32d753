/*
 * Reads and writes each reader setting through the shared AppPreferences, with no cached copy in
 * this object, so a value written by one caller is what the next getter sees. Enum settings are
 * stored by constant name and read back with valueOf, while text size is clamped on both write and
 * read.
 */
package com.selrelio.x.reader.data.settings;

import com.dravara.common.AppPreferences;
import com.selrelio.x.reader.widget.page.PageMode;
import com.selrelio.x.reader.widget.page.PageStyle;

/**
 * The reader's settings, kept in the app's preferences so they last across starts: text size
 * (14–26 sp), line spacing (0 large, 1 normal, 2 small), page mode, page style (NIGHT is the
 * night mode), brightness (0–255) or following the system, and eye protection.
 */
public class AppSettings {

    /**
     * Limits in sp, applied by clampTextSize; 20 is also the fallback when no size is stored.
     */
    public static final int MIN_TEXT_SIZE = 14;
    public static final int MAX_TEXT_SIZE = 26;
    public static final int DEFAULT_TEXT_SIZE = 20;

    private static final String KEY_TEXT_INTERVAL = "textInterval";
    private static final String KEY_DEFAULT_TEXT_SIZE = "defaultTextSize";
    private static final String KEY_AUTO_BRIGHTNESS = "autoBrightness";
    private static final String KEY_EYE_PROTECTION = "eyeProtection";

    /**
     * A single shared instance; each accessor fetches AppPreferences anew through prefs().
     */
    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    private AppPreferences prefs() {
        return AppPreferences.getInstance();
    }

    /**
     * Clamped to 14..26 sp.
     */
    public static int clampTextSize(int textSize) {
        return Math.max(MIN_TEXT_SIZE, Math.min(MAX_TEXT_SIZE, textSize));
    }

    public int getTextSize() {
        // Clamping again on read keeps any stored value in range: a stored 30 comes back as 26, a
        // stored 10 as 14.
        return clampTextSize(prefs().getInt(AppPreferences.KEY_FONT_SIZE, DEFAULT_TEXT_SIZE));
    }

    public void setTextSize(int textSize) {
        prefs().putInt(AppPreferences.KEY_FONT_SIZE, clampTextSize(textSize));
    }

    public void setDefaultTextSize(boolean defaultTextSize) {
        prefs().putBoolean(KEY_DEFAULT_TEXT_SIZE, defaultTextSize);
    }

    public int getTextInterval() {
        // 1 is the fallback, which is the normal spacing; setTextInterval stores any int
        // unchecked.
        return prefs().getInt(KEY_TEXT_INTERVAL, 1);
    }

    public void setTextInterval(int textInterval) {
        prefs().putInt(KEY_TEXT_INTERVAL, textInterval);
    }

    public PageMode getPageMode() {
        // valueOf throws IllegalArgumentException for a stored string that is no PageMode constant
        // name, so renaming a constant breaks reading values saved under the old name; COVER is
        // the fallback.
        return PageMode.valueOf(prefs().getString(AppPreferences.KEY_PAGE_MODE, PageMode.COVER.name()));
    }

    public void setPageMode(PageMode pageMode) {
        prefs().putString(AppPreferences.KEY_PAGE_MODE, pageMode.name());
    }

    public PageStyle getPageStyle() {
        // Same rule as getPageMode; BG_1 is the fallback style.
        return PageStyle.valueOf(prefs().getString(AppPreferences.KEY_PAGE_BACKGROUND, PageStyle.BG_1.name()));
    }

    public void setPageStyle(PageStyle pageStyle) {
        prefs().putString(AppPreferences.KEY_PAGE_BACKGROUND, pageStyle.name());
    }

    public boolean isNightMode() {
        // Night mode is not stored separately: choosing the NIGHT style is what turns it on.
        return getPageStyle() == PageStyle.NIGHT;
    }

    public int getBrightness() {
        return prefs().getInt(AppPreferences.KEY_READER_BRIGHTNESS, 125);
    }

    public void setBrightness(int brightness) {
        // Stored unclamped; BrightnessHelper.setBrightness limits a value to 1..255 itself when it
        // applies it.
        prefs().putInt(AppPreferences.KEY_READER_BRIGHTNESS, brightness);
    }

    public boolean isBrightnessAuto() {
        // Following the system brightness is the fallback when nothing is stored.
        return prefs().getBoolean(KEY_AUTO_BRIGHTNESS, true);
    }

    public void setAutoBrightness(boolean autoBrightness) {
        prefs().putBoolean(KEY_AUTO_BRIGHTNESS, autoBrightness);
    }

    public boolean isEyeProtectionMode() {
        return prefs().getBoolean(KEY_EYE_PROTECTION, false);
    }

    public void setEyeProtectionMode(boolean eyeProtectionMode) {
        prefs().putBoolean(KEY_EYE_PROTECTION, eyeProtectionMode);
    }
}
