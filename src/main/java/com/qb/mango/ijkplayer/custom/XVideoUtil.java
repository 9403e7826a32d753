package com.qb.mango.ijkplayer.custom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Locale;

/**
 * Time formatting, the play positions kept per video URL, and the activity behind a context.
 */
public final class XVideoUtil {

    private static final String PREFS_PLAY_POSITION = "x_video_play_position";

    private XVideoUtil() {
    }

    /**
     * "mm:ss", or "HH:mm:ss" from one hour on; "00:00" for zero or less.
     */
    public static String formatTime(long milliseconds) {
        if (milliseconds <= 0) {
            return "00:00";
        }
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        return hours > 0
                ? String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * Keeps where the video at this URL was left, so the next player of it continues there.
     */
    public static void savePlayPosition(Context context, String url, long position) {
        context.getSharedPreferences(PREFS_PLAY_POSITION, Context.MODE_PRIVATE)
                .edit().putLong(url, position).apply();
    }

    /**
     * The position saved for this URL, 0 when none was.
     */
    public static long getSavedPlayPosition(Context context, String url) {
        return context.getSharedPreferences(PREFS_PLAY_POSITION, Context.MODE_PRIVATE).getLong(url, 0);
    }

    /**
     * The activity the context is or wraps, or null.
     */
    static Activity scanForActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
