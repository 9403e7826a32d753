/*
 * Builds a plain-text send intent aimed at the package at the given index and starts it from the
 * activity held by the ShareInfo; an index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
 */
package com.dravara.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dravara.common.model.ShareInfo;

/**
 * Shares a link through the platform's send intent: index 0 WeChat, 1 WeChat Moments, 2 QQ,
 * 3 QZone. When that app is not installed, the system chooser opens instead.
 */
public class ShareHelper {

    private static final String[] PACKAGES = {"com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq", "com.qzone"};

    public static void openShare(ShareInfo info, int index) {
        Activity activity = info.getActivity();
        StringBuilder text = new StringBuilder();
        // Title, content and link each go on their own line and empty ones are skipped: title A,
        // empty content and link u give A, a newline, then u.
        for (String part : new String[]{info.getTitle(), info.getContent(), info.getLinkUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, info.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString())
                .setPackage(PACKAGES[index]);
        // The package is cleared before wrapping, so the chooser lists every app that takes the
        // send.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, info.getTitle());
        }
        activity.startActivity(intent);
    }
}
