package com.dravara.common.mvp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * BaseActivity's handler: message 3 (offline when loading) shows the network-error view.
 */
class ActivityHandler extends Handler {

    private final BaseActivity activity;

    ActivityHandler(BaseActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            activity.showNetworkError();
        }
    }
}
