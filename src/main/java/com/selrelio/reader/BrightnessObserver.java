/*
 * Watches system brightness settings and reapplies the system brightness to the activity, but only
 * while the brightness popup exists and is set to follow the system. A change to the brightness
 * setting copies the current screen brightness. A change to the auto-brightness setting restores
 * the default brightness. Both first refresh the value the popup shows.
 */
package com.selrelio.reader;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.selrelio.reader.util.BrightnessHelper;

class BrightnessObserver extends ContentObserver {
    final XReaderActivity activity;

    BrightnessObserver(XReaderActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The one-argument form passes a null URI, which matches neither setting URI below, so
        // that form changes nothing.
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange);
        if (activity.mBrightnessSettingPopup == null) {
            return;
        }
        boolean isFollowAuto = activity.mBrightnessSettingPopup.isBrightFollowSystem();
        // Changes flagged as selfChange are skipped, as are all changes while the popup does not
        // follow the system.
        if (!selfChange &&  isFollowAuto) {
            if(activity.brightnessUri.equals(uri)){
                if (isFollowAuto) {
                    activity.mBrightnessSettingPopup.updateAutoBrightnessValue();
                    BrightnessHelper.setBrightness(activity, BrightnessHelper.getScreenBrightness(activity));
                }
            }else if (activity.autoBrightnessUri.equals(uri)){
                if (isFollowAuto) {
                    activity.mBrightnessSettingPopup.updateAutoBrightnessValue();
                    BrightnessHelper.setDefaultBrightness(activity);
                }
            }
        }
    }
}
