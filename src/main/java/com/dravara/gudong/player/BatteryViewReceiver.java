/*
 * Receives battery broadcasts and swaps the battery image on a VideoPlayerController to match.
 * Charging and full status each get their own icon, and any other status picks one of five level
 * icons from the level-to-scale percentage. The receiver writes the controller's batteryIcon field
 * directly, so that field must be set before a broadcast arrives. Registering and unregistering
 * the receiver is left to its creator.
 */
package com.dravara.gudong.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.qb.gudong.R;

class BatteryViewReceiver extends BroadcastReceiver {
    /**
     * Held as a strong reference, so a registered receiver keeps its controller reachable until it
     * is unregistered.
     */
    final VideoPlayerController controller;

    BatteryViewReceiver(VideoPlayerController videoPlayerController) {
        this.controller = videoPlayerController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing status is unknown and takes the level path.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            this.controller.batteryIcon.setImageResource(R.drawable.battery_charging);
        } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
            this.controller.batteryIcon.setImageResource(R.drawable.battery_full);
        } else {
            // Level as a percent of scale: level 15 of scale 100 gives 15, shown as battery_20. A
            // result above 100 matches no branch and leaves batteryIcon unchanged.
            int batteryPercent = (int) ((((float) intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)) / ((float) intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0))) * 100.0f);
            // Bands include their upper bound: 10 gives battery_10, 11 gives battery_20, and 51
            // gives battery_80.
            if (batteryPercent <= 10) {
                this.controller.batteryIcon.setImageResource(R.drawable.battery_10);
            } else if (batteryPercent <= 20) {
                this.controller.batteryIcon.setImageResource(R.drawable.battery_20);
            } else if (batteryPercent <= 50) {
                this.controller.batteryIcon.setImageResource(R.drawable.battery_50);
            } else if (batteryPercent <= 80) {
                this.controller.batteryIcon.setImageResource(R.drawable.battery_80);
            } else if (batteryPercent <= 100) {
                this.controller.batteryIcon.setImageResource(R.drawable.battery_100);
            }
        }
    }
}
