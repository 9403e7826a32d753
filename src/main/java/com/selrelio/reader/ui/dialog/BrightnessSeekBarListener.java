/*
 * Handles the brightness seek bar for the popup, acting only when the user lifts a finger. It
 * turns off follow-system, reports the chosen level, applies it to the activity window and saves
 * it. It reads the popup's package-private switch, presenter and context fields directly.
 */
package com.selrelio.reader.ui.dialog;

import android.app.Activity;
import android.widget.SeekBar;

import com.selrelio.x.reader.data.settings.AppSettings;
import com.selrelio.reader.util.BrightnessHelper;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BrightnessSettingPopup popup;

    BrightnessSeekBarListener(BrightnessSettingPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 滑动中无需处理
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 开始滑动无需处理
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Unchecking the switch fires the popup's checked listener, which reports the change,
        // saves auto brightness as false and applies the current progress before the code below
        // runs.
        if (popup.systemBrightnessSwitch.isChecked()) {
            popup.systemBrightnessSwitch.setChecked(false);
        }
        // Progress runs from 0 to 255, because the popup sets the seek bar's max to 255.
        int brightness = seekBar.getProgress();

        popup.eventReporter.reportClickEvent("亮度调节", String.valueOf(brightness), "");

        if (popup.systemBrightnessSwitch.isChecked()) {
            popup.systemBrightnessSwitch.setChecked(false);
        }
        // 设置亮度
        BrightnessHelper.setBrightness((Activity) popup.context, brightness);
        // 保存亮度
        AppSettings.getInstance().setBrightness(brightness);
    }
}
