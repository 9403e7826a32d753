package com.selrelio.reader.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The reader window's brightness, on the system's 0–255 scale.
 */
public class BrightnessHelper {

    /**
     * Sets the window's own brightness; 0 is raised to 1 so the screen never goes fully dark.
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(1, Math.min(255, brightness)) / 255F;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * The system's brightness setting; 125 when it cannot be read.
     */
    public static int getScreenBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /**
     * Lets the window follow the system brightness again.
     */
    public static void setDefaultBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
