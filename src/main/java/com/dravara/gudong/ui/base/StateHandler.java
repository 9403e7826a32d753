/*
 * Bound to the main looper, so showNetworkError runs on the UI thread whichever thread sends the
 * message. Any other what value is ignored.
 */
package com.dravara.gudong.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * BaseStateFragment's handler: message 3 (offline when loading) shows the network-error view.
 */
class StateHandler extends Handler {

    private final BaseStateFragment fragment;

    StateHandler(BaseStateFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            fragment.showNetworkError();
        }
    }
}
