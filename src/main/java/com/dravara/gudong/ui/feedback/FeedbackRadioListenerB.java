/*
 * Checked-change listener that casts the changed button to RadioButton and hands it, with its new
 * checked state, to FeedbackActivity.onRadioButtonChecked.
 */
package com.dravara.gudong.ui.feedback;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.internal.Utils;

class FeedbackRadioListenerB implements CompoundButton.OnCheckedChangeListener {
    final FeedbackActivity_ViewBinding binding;
    final FeedbackActivity activity;
    FeedbackRadioListenerB(FeedbackActivity_ViewBinding binding, FeedbackActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // castParam throws an IllegalStateException naming this method and parameter if the view
        // is not a RadioButton.
        RadioButton button = Utils.castParam(buttonView, "onCheckedChanged", 0, "onRadioButtonChecked", 0, RadioButton.class);
        activity.onRadioButtonChecked(button, isChecked);
    }
}
