package com.selrelio.x.reader.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes of the display.
 */
public class DisplayUtils {

    /**
     * The screen's width and height in pixels, as {width, height}.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
