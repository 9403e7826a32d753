/*
 * Forwards system broadcasts to the activity's page loader. A battery-changed intent passes its
 * level extra, defaulting to 0 when the extra is missing, and a time-tick intent triggers a clock
 * refresh. Any other action is ignored.
 */
package com.selrelio.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryTimeReceiver extends BroadcastReceiver {

    final XReaderActivity activity;

    BatteryTimeReceiver(XReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while the activity has no page loader are dropped.
        if (activity.pageLoader == null) return;
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int level = intent.getIntExtra("level", 0);
            activity.pageLoader.updateBattery(level);
        } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            activity.pageLoader.updateTime();
        }
    }
}
