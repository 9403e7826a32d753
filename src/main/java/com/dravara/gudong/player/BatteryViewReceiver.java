package com.dravara.gudong.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qb.gudong.R;

class BatteryViewReceiver extends BroadcastReceiver {
    final VideoPlayerController holder;

    BatteryViewReceiver(VideoPlayerController videoPlayerController) {
        this.holder = videoPlayerController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Status 2 is charging and 5 is full. A missing status defaults to 1, unknown, and falls
        // to the level path.
        int intExtra = intent.getIntExtra("status", 1);
        if (intExtra == 2) {
            this.holder.playIcon.setImageResource(R.drawable.battery_charging);
        } else if (intExtra == 5) {
            this.holder.playIcon.setImageResource(R.drawable.battery_full);
        } else {
            // Level as a percent of scale: level 15 of scale 100 gives 15, shown as battery_20. A
            // result above 100 matches no branch and leaves playIcon unchanged.
            int intExtra2 = (int) ((((float) intent.getIntExtra("level", 0)) / ((float) intent.getIntExtra("scale", 0))) * 100.0f);
            if (intExtra2 <= 10) {
                this.holder.playIcon.setImageResource(R.drawable.battery_10);
            } else if (intExtra2 <= 20) {
                this.holder.playIcon.setImageResource(R.drawable.battery_20);
            } else if (intExtra2 <= 50) {
                this.holder.playIcon.setImageResource(R.drawable.battery_50);
            } else if (intExtra2 <= 80) {
                this.holder.playIcon.setImageResource(R.drawable.battery_80);
            } else if (intExtra2 <= 100) {
                this.holder.playIcon.setImageResource(R.drawable.battery_100);
            }
        }
    }
}
