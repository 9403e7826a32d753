/*
 * Thin wrappers over android.util.Log at verbose, debug, info and error levels; the one-argument
 * forms log under the fixed TAG and the two-argument forms under the caller's tag.
 */
package com.dravara.common.utils;

import android.util.Log;

/**
 * android.util.Log with the app's default tag.
 */
public class LogUtils {

    private static final String TAG = "mango";

    public static void v(String msg) {
        // String.valueOf turns a null message into the text "null", so Log is never handed a null
        // message.
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
