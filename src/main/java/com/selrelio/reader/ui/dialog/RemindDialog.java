/*
 * Themes the reading-reminder alert dialog's hint and continue views for night or day mode each
 * time it is shown. The constructor and setNightMode only store the flag, and onCreate binds the
 * two views. show() calls applyNightTheme after the dialog exists, so a mode change between shows
 * is used on the next display.
 */
package com.selrelio.reader.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.selrelio.reader.R;

public class RemindDialog extends AlertDialog {

    private TextView hintView, continueView;
    private Context context;
    private boolean nightMode;


    public RemindDialog(@NonNull Context context, boolean nightMode) {
        super(context);
        this.context = context;
        this.nightMode = nightMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hintView = findViewById(R.id.tv_read_remind_hint);
        continueView = findViewById(R.id.tv_continue_read);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    private void applyNightTheme() {
        // Skips all styling while the dialog has not been created, because the views come from
        // onCreate and are null until the first show. Only hintView is checked, so continueView is
        // taken to be bound whenever hintView is.
        if (null == hintView) return;

        hintView.setBackground(nightMode ? context.getResources().getDrawable(R.drawable.bg_add_shelf_dialog_night) : context.getResources().getDrawable(R.drawable.shape_white_radius_style1));
        hintView.setTextColor(nightMode ? context.getResources().getColor(R.color.color_AFAFAF) : context.getResources().getColor(R.color.color_333333));

        continueView.setBackground(nightMode ?  context.getResources().getDrawable(R.drawable.bg_remind_confirm_night) : context.getResources().getDrawable(R.drawable.bg_remind_confirm_day));
        continueView.setTextColor(nightMode ? context.getResources().getColor(R.color.color_AFAFAF) : context.getResources().getColor(R.color.white));
    }

    @Override
    public void setView(View view) {
        super.setView(view);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), which on the first display runs onCreate and so binds hintView
        // and continueView before they are styled.
        applyNightTheme();
    }
}
