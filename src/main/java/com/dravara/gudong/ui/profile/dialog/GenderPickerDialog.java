/*
 * Dialog with three gender radio buttons plus cancel and confirm. The starting value comes from
 * the constructor. Clicking a radio button only updates the held gender. Confirm passes it to the
 * listener, if any, and then dismisses, while cancel dismisses without calling it. Codes are 0
 * secret, 1 male, 2 female and 3 unknown.
 */
package com.dravara.gudong.ui.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.qb.gudong.R;

public class GenderPickerDialog extends Dialog implements View.OnClickListener {

    public static final int GENDER_SECRET = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    public static final int GENDER_UNKNOWN = 3;


    public interface OnGenderConfirmListener {
        void onConfirmed(int selectedGender);
    }

    private OnGenderConfirmListener listener;

    /**
     * The only constructor always overwrites this default. A start value of 3 leaves every button
     * unchecked, and confirming without a click returns 3 unchanged.
     */
    private int gender = GENDER_UNKNOWN;

    public GenderPickerDialog(@NonNull Context context, int gender, OnGenderConfirmListener listener) {
        super(context);
        this.gender = gender;
        this.listener = listener;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gender_picker);
        // Outside taps don't close the dialog, so it closes through cancel, confirm or the back
        // key.
        setCanceledOnTouchOutside(false);

        // Each button starts checked only if it matches the initial gender.
        findViewById(R.id.dialog_gender_man).setOnClickListener(this);
        ((RadioButton) findViewById(R.id.dialog_gender_man)).setChecked(gender == GENDER_MALE);

        findViewById(R.id.dialog_gender_woman).setOnClickListener(this);
        ((RadioButton) findViewById(R.id.dialog_gender_woman)).setChecked(gender == GENDER_FEMALE);

        findViewById(R.id.dialog_gender_unknown).setOnClickListener(this);
        ((RadioButton) findViewById(R.id.dialog_gender_unknown)).setChecked(gender == GENDER_SECRET);

        findViewById(R.id.dialog_gender_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_gender_confirm).setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_gender_cancel:
                dismiss();
                break;
            case R.id.dialog_gender_confirm:
                if (listener != null) {
                    listener.onConfirmed(gender);
                }
                dismiss();
                break;
            case R.id.dialog_gender_man:
                gender = GENDER_MALE;
                break;
            case R.id.dialog_gender_woman:
                gender = GENDER_FEMALE;
                break;
            // The button with id dialog_gender_unknown stores GENDER_SECRET (0), not
            // GENDER_UNKNOWN (3).
            case R.id.dialog_gender_unknown:
                gender = GENDER_SECRET;
                break;
        }
    }
}
