package com.dravara.common.utils;

import android.widget.Toast;

import base.app.App;

/**
 * Short toasts on the application context; the caller shows them.
 */
public class ToastUtils {

    public static Toast makeToast(String msg) {
        return Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(int resId) {
        return Toast.makeText(App.getContext(), resId, Toast.LENGTH_SHORT);
    }
}
