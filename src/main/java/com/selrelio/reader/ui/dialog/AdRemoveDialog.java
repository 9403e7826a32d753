/*
 * Themes an alert dialog's hint and confirm views for night or day mode each time it is shown. The
 * constructor and setNightMode only record the mode. onCreate looks up the two views, and show()
 * applies the text colours and backgrounds once the dialog exists.
 */
package com.selrelio.reader.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.selrelio.reader.R;

public class AdRemoveDialog extends AlertDialog {

    private TextView hintView, confirmView;
    private Context context;
    private boolean nightMode;


    public AdRemoveDialog(@NonNull Context context, boolean nightMode) {
        super(context);
        this.context = context;
        this.nightMode = nightMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hintView = findViewById(R.id.tv_ad_remove_hint);
        confirmView = findViewById(R.id.tv_ad_remove_confirm);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }


    @Override
    public void show() {
        super.show();
        // Styling must follow super.show(), because Dialog.show() runs onCreate on the first
        // display, so both view fields are null before it. A setNightMode call therefore takes
        // effect only at the next show().
        hintView.setTextColor(ContextCompat.getColor(context, nightMode ? R.color.color_AFAFAF : R.color.color_333333));
        hintView.setBackground(ContextCompat.getDrawable(context, nightMode ? R.drawable.bg_grey_radius_style1 : R.drawable.shape_white_radius_style1));

        confirmView.setTextColor(ContextCompat.getColor(context, nightMode ? R.color.color_AFAFAF : R.color.white));
        confirmView.setBackground(ContextCompat.getDrawable(context, nightMode ? R.drawable.bg_remind_confirm_night : R.drawable.shape_orange2));
    }
}
