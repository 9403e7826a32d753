package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup's XPopupCallback (com.lxj.xpopup, not served by the registry): the stages of
 * a popup's life, in the no-argument form the app overrides.
 */
public interface XPopupCallback {

    /**
     * Once, after the popup's layout is inflated and its content initialised.
     */
    void onCreated();

    /**
     * Each time, just before the popup's window opens.
     */
    void beforeShow();

    /**
     * Each time, once the popup's window is open.
     */
    void onShow();

    /**
     * Each time the popup's window has closed.
     */
    void onDismiss();

    /**
     * On the back key while a centred popup shows; true keeps the popup open.
     */
    boolean onBackPressed();
}
