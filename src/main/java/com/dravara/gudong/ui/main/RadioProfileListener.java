/*
 * Relays check changes of the profile tab button to MainActivity.onRadioButtonChecked, together
 * with the new checked state.
 */
package com.dravara.gudong.ui.main;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.internal.Utils;

class RadioProfileListener implements CompoundButton.OnCheckedChangeListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  RadioProfileListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    // castParam throws, naming both methods, if the button is not a RadioButton.
    activity.onRadioButtonChecked(Utils.castParam(button, "onCheckedChanged", 0, "onRadioButtonChecked", 0, RadioButton.class), isChecked);
  }
}
