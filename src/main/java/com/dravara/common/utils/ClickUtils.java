package com.dravara.common.utils;

/**
 * Guards against double taps.
 */
public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 800;
    private static long lastClickTime;

    /**
     * True when the previous click was less than 800 ms ago.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
