/*
 * Gives screen sizes in pixels from a context's display metrics, converts dp to pixels, and reads
 * the status and navigation bar heights from the platform's own dimension resources.
 */
package com.dravara.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp conversion.
 */
public class ScreenUtils {

    public static int dp2px(float dp) {
        // Uses the system density rather than a context's, and rounds to nearest: 10dp at density
        // 2.75 is 27.5, plus 0.5, giving 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return getDimension(activity, "navigation_bar_height");
    }

    /**
     * True when the real screen is taller than the window's display area, i.e. a navigation
     * bar takes part of it.
     */
    public static boolean checkHasNavigationBar(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics shown = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(shown);
        // Either difference counts, so a bar on the side in landscape is found as well as one at
        // the bottom.
        return real.heightPixels - shown.heightPixels > 0 || real.widthPixels - shown.widthPixels > 0;
    }

    private static int getDimension(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, so a missing bar height
        // reads as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
