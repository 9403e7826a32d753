/*
 * Builds a two-button confirmation dialog with an optional message in a fixed theme. Callers
 * collect texts and a listener on Builder, and create copies them into a new dialog through its
 * private chained setters. Outside this class, Builder is the only way to get one, because the
 * constructor is private. onCreate installs the layout. show then finds the buttons and the
 * message view, wires the clicks and applies only non-empty texts. A click reports which button
 * was pressed, read from the view's tag, and then closes the dialog.
 */
package com.dravara.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravara.common.R;

public class PermissionDialog extends Dialog implements View.OnClickListener {
    private ButtonClickListener listener;
    private String negativeTitle, positiveTitle, message;

    private PermissionDialog(@NonNull Context context) {
        super(context, R.style.PermissionAlertDialog);
    }

    /**
     * Gets one call per button press, made before the dialog dismisses itself.
     */
    public interface ButtonClickListener{
        /**
         * 按钮被点击回调
         * @param isPositive true 表示点击了确定按钮，否则是取消
         */
        void onClicked(boolean isPositive);
    }

    private PermissionDialog setListener(ButtonClickListener listener){
        this.listener = listener;
        return this;
    }

    private PermissionDialog setPositiveTitle(String title){
        this.positiveTitle = title;
        return this;
    }

    private PermissionDialog setMessage(String message){
        this.message = message;
        return this;
    }

    private PermissionDialog setNegativeTitle(String title){
        this.negativeTitle = title;
        return this;
    }

    public static class Builder{
        private ButtonClickListener listener;
        private String negativeTitle, positiveTitle, message;

        public Builder() {

        }

        public Builder setButtonClickListener(ButtonClickListener listener){
            this.listener = listener;
            return this;
        }

        public Builder positiveTitle(String positiveTitle){
            this.positiveTitle = positiveTitle;
            return this;
        }

        public Builder negtiveTitle(String negtiveTitle){
            this.negativeTitle = negtiveTitle;
            return this;
        }

        public Builder message(String message){
            this.message = message;
            return this;
        }

        /**
         * Each call makes a fresh dialog from the builder's current values, so one Builder can
         * produce several dialogs. Unset or null values are passed on as they are and later
         * skipped by show.
         */
        public PermissionDialog create(Context context) {
            PermissionDialog dialog = new PermissionDialog(context);
            dialog.setPositiveTitle(positiveTitle)
                  .setListener(listener)
                  .setNegativeTitle(negativeTitle)
                  .setMessage(message);
            return dialog;
        }
    }

    @Override
    public void onClick(View v) {

        // The tag is turned into text and parsed as an int, so the layout must tag the cancel
        // button 0 and the confirm button 1. A numeric tag with any other value matches no case
        // and only dismisses.
        switch (Integer.valueOf(String.valueOf(v.getTag()))){
            case 0://取消按钮被点击
                if (null != listener){
                    listener.onClicked(false);
                }
                break;

            case 1://确定按钮被点击
                if (null != listener){
                    listener.onClicked(true);
                }
        }
        // Dismissal runs for every handled click, after the listener has returned.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the window background cleared, only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.common_permission_dialog);
        // Outside touches are ignored. The back key can still cancel the dialog, and that closes
        // it without calling the listener.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // super.show() must come first, because on the first show it runs onCreate, which sets the
        // layout. Before that, the lookups below would find nothing. Since the views are wired on
        // every show, the texts are applied again each time.
        super.show();
        Button negativeButton, positiveButton;
        TextView messageTV;

        negativeButton = findViewById(R.id.negtive);
        negativeButton.setOnClickListener(this);

        positiveButton = findViewById(R.id.positive);
        positiveButton.setOnClickListener(this);

        messageTV = findViewById(R.id.message);

        // A null or empty string keeps the text defined in the layout, and the same holds for both
        // titles below.
        if (!TextUtils.isEmpty(message))
            messageTV.setText(message);

        if (!TextUtils.isEmpty(positiveTitle))
            positiveButton.setText(positiveTitle);

        if (!TextUtils.isEmpty(negativeTitle))
            negativeButton.setText(negativeTitle);
    }
}
