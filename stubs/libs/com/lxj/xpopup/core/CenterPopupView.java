package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * Stand-in for XPopup's CenterPopupView (com.lxj.xpopup, not served by the registry): the popup
 * shown in the middle of the screen, in a Dialog whose content is this view.
 */
public abstract class CenterPopupView extends BasePopupView {

    private Dialog dialog;

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    void openWindow() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setOnDismissListener(d -> onWindowClosed());
            // The callback may keep the popup open on the back key.
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP
                    && popupInfo.xPopupCallback != null
                    && popupInfo.xPopupCallback.onBackPressed());
        }
        dialog.setCanceledOnTouchOutside(popupInfo.isDismissOnTouchOutside);
        Window window = dialog.getWindow();
        if (popupInfo.hasShadowBg) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    void closeWindow() {
        dialog.dismiss();
    }
}
