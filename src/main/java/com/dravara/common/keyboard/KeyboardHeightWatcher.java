package com.dravara.common.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard with an invisible popup window as tall as the screen that resizes
 * for the keyboard: the part of the screen below the popup's visible frame is the keyboard. The
 * smallest gap seen is what the system bars take, and is not counted. The observer hears of
 * changes only.
 */
public class KeyboardHeightWatcher {

    private final Activity activity;
    private final View parentView;
    private final View popupView;
    private final PopupWindow popupWindow;

    private KeyboardHeightObserver observer;
    private int barHeight = Integer.MAX_VALUE;
    private int keyboardHeight;

    public KeyboardHeightWatcher(Activity activity) {
        this.activity = activity;
        this.parentView = activity.findViewById(android.R.id.content);
        popupView = new FrameLayout(activity);
        popupWindow = new PopupWindow(popupView, 0, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(this::measureKeyboard);
    }

    /**
     * Shows the popup. The activity's window must be attached, so call it from a posted runnable.
     */
    public void start() {
        if (!popupWindow.isShowing() && parentView != null && parentView.getWindowToken() != null) {
            popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void close() {
        observer = null;
        popupWindow.dismiss();
    }

    /**
     * null stops the reports.
     */
    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    private void measureKeyboard() {
        Rect visibleFrame = new Rect();
        popupView.getWindowVisibleDisplayFrame(visibleFrame);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int gap = Math.max(0, screenHeight - visibleFrame.bottom);
        barHeight = Math.min(barHeight, gap);
        int height = gap - barHeight;
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (observer != null) {
                observer.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
            }
        }
    }
}
