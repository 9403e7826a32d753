package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Umeng push's InAppMessageManager (com.umeng.message.inapp): the in-app messages
 * come from the push service, which can't be had here, so no card is ever there to show.
 */
public class InAppMessageManager {

    private static InAppMessageManager instance;

    private InAppMessageManager() {
    }

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppMessageManager();
        }
        return instance;
    }

    /**
     * Shows the card message of the label, if one is there: none is, so the callback, if any,
     * hears at once that the card is closed.
     */
    public void showCardMessage(Activity activity, String label, IUmengInAppMsgCloseCallback callback) {
        if (callback != null) callback.onClose();
    }
}
