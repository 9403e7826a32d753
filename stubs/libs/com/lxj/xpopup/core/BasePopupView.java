package com.lxj.xpopup.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served by the registry): a FrameLayout
 * that holds the popup's own layout and is shown in a real window by its subclass. show() posts
 * the opening to the main looper, so settings written to popupInfo right after show() still
 * apply, as they do with the library.
 */
public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showing;
    private boolean windowOpen;
    private boolean contentCreated;
    private Runnable dismissAction;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * The layout inflated into this view before the popup first shows.
     */
    protected abstract int getImplLayoutId();

    /**
     * Called once, after getImplLayoutId() is inflated. Subclasses look up their views here and
     * call super first.
     */
    protected void initPopupContent() {
    }

    /**
     * Opens the window that shows this view.
     */
    abstract void openWindow();

    /**
     * Closes that window.
     */
    abstract void closeWindow();

    public BasePopupView show() {
        if (showing) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        showing = true;
        handler.post(this::open);
        return this;
    }

    private void open() {
        // Dismissed before the posted opening ran.
        if (!showing || windowOpen) return;
        if (!contentCreated) {
            contentCreated = true;
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            initPopupContent();
            if (callback() != null) callback().onCreated();
        }
        if (callback() != null) callback().beforeShow();
        openWindow();
        windowOpen = true;
        if (callback() != null) callback().onShow();
    }

    /**
     * True from show() until the popup is dismissed.
     */
    public boolean isShow() {
        return showing;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        boolean wasOpen = windowOpen;
        windowOpen = false;
        if (wasOpen) closeWindow();
        finishDismiss(wasOpen);
    }

    /**
     * Dismisses the popup, then runs the action. Nothing runs when the popup is not showing.
     */
    public void dismissWith(Runnable action) {
        if (!showing) return;
        dismissAction = action;
        dismiss();
    }

    /**
     * Called by the subclass when its window closed by itself (back key, touch outside).
     */
    void onWindowClosed() {
        if (!windowOpen) return;
        showing = false;
        windowOpen = false;
        finishDismiss(true);
    }

    private void finishDismiss(boolean wasOpen) {
        if (wasOpen && callback() != null) callback().onDismiss();
        Runnable action = dismissAction;
        dismissAction = null;
        if (action != null) action.run();
    }

    private XPopupCallback callback() {
        return popupInfo.xPopupCallback;
    }
}
