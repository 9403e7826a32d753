package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push's PushAgent (com.umeng.message): the push service can't be had here (its
 * library carries native code the JVM can't load), so this agent connects to nothing.
 */
public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Reports an app start to the push service; with no service there is nothing to report.
     */
    public void onAppStart() {
    }
}
