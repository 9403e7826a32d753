/*
 * Themes the add-to-shelf alert dialog for night or day mode each time it is shown. The
 * constructor and setNightMode only store the flag. onCreate binds the container, title, hint,
 * divider, cancel and confirm views. show() then calls applyNightTheme, which gives every bound
 * view a night or a day resource, so the dialog always matches the most recently set mode.
 */
package com.selrelio.reader.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.selrelio.reader.R;

public class AddShelfDialog extends AlertDialog {

    private LinearLayout container;
    private TextView titleView, hintView, cancelView, confirmView;
    private View divider;
    private Context context;
    private boolean nightMode;


    public AddShelfDialog(@NonNull Context context, boolean nightMode) {
        super(context);
        this.context = context;
        this.nightMode = nightMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = findViewById(R.id.ll_dialog_add_shelf);
        titleView = findViewById(R.id.tv_add_shelf_title);
        hintView = findViewById(R.id.tv_add_book_hint);
        divider = findViewById(R.id.divider);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * Every branch reads a field set in onCreate, so this must run only after the dialog has been
     * created; calling it earlier would throw on the null container. Each ternary picks between
     * two resources without affecting the others. For example, with nightMode true the divider
     * gets color_43434D, and with it false the divider gets color_F0F0F0. Resources are fetched
     * through the context given to the constructor.
     */
    private void applyNightTheme() {
        container.setBackground(nightMode ? context.getResources().getDrawable(R.drawable.bg_add_shelf_dialog_night) : context.getResources().getDrawable(R.drawable.shape_white_radius_style1));
        titleView.setTextColor(nightMode ? context.getResources().getColor(R.color.color_AFAFAF) : context.getResources().getColor(R.color.color_333333));
        hintView.setTextColor(nightMode ? context.getResources().getColor(R.color.color_AFAFAF) : context.getResources().getColor(R.color.color_333333));
        divider.setBackgroundColor(nightMode ? context.getResources().getColor(R.color.color_43434D) : context.getResources().getColor(R.color.color_F0F0F0));
        cancelView.setBackground(nightMode ? context.getResources().getDrawable(R.drawable.bg_as_cancel_night) : context.getResources().getDrawable(R.drawable.bg_as_cancel_day));
        cancelView.setTextColor(nightMode ? context.getResources().getColor(R.color.color_AFAFAF) : context.getResources().getColor(R.color.color_666666));
        confirmView.setBackground(nightMode ? context.getResources().getDrawable(R.drawable.bg_as_confirm_night) : context.getResources().getDrawable(R.drawable.bg_as_confirm_day));
        confirmView.setTextColor(nightMode ? context.getResources().getColor(R.color.color_AFAFAF) : context.getResources().getColor(R.color.color_F0F0F0));
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show(), because on the first show that call triggers onCreate and
        // fills the view fields. It runs on every show, so a mode changed through setNightMode
        // between shows is picked up on the next display.
        applyNightTheme();
    }
}
