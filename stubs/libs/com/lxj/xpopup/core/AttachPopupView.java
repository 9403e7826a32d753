package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

/**
 * Stand-in for XPopup's AttachPopupView (com.lxj.xpopup, not served by the registry): the popup
 * that drops below its popupInfo.atView anchor, in a PopupWindow whose content is this view. It
 * lines up with the anchor's left edge, or with its right edge when the anchor sits in the right
 * half of the screen. The back key closes it; it dims nothing behind it.
 */
public abstract class AttachPopupView extends BasePopupView {

    private PopupWindow window;

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    void openWindow() {
        if (window == null) {
            window = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOnDismissListener(this::onWindowClosed);
            // A touch outside closes the window unless popupInfo says otherwise.
            window.setTouchInterceptor((v, event) -> !popupInfo.isDismissOnTouchOutside
                    && (event.getAction() == MotionEvent.ACTION_OUTSIDE
                    || event.getAction() == MotionEvent.ACTION_DOWN
                    && (event.getX() < 0 || event.getY() < 0
                    || event.getX() >= v.getWidth() || event.getY() >= v.getHeight())));
        }
        View anchor = popupInfo.atView;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorCenter = location[0] + anchor.getWidth() / 2;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        window.showAsDropDown(anchor, 0, 0, anchorCenter > screenWidth / 2 ? Gravity.END : Gravity.START);
    }

    @Override
    void closeWindow() {
        window.dismiss();
    }
}
