package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Stand-in for XPopup's PopupInfo (com.lxj.xpopup, not served by the registry): the settings a
 * popup is shown with. They are read each time its window opens.
 */
public class PopupInfo {
    /**
     * The view an attached popup drops below.
     */
    public View atView;
    /**
     * Whether a centred popup dims what lies behind it.
     */
    public boolean hasShadowBg = true;
    /**
     * Whether a touch outside the popup closes it.
     */
    public boolean isDismissOnTouchOutside = true;
    /**
     * Drag-to-close. Centred and attached popups are not dragged, so the value is only kept.
     */
    public boolean enableDrag = true;
    public XPopupCallback xPopupCallback;
}
