package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

/**
 * Stand-in for XPopup's entry point (com.lxj.xpopup, not served by the registry): a builder that
 * collects the settings a popup is shown with and hands them to the popup.
 */
public class XPopup {

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();

        /**
         * The popup view brings its own context, so the builder keeps none.
         */
        public Builder(Context context) {
        }

        /**
         * The view an attached popup drops below.
         */
        public Builder atView(View view) {
            popupInfo.atView = view;
            return this;
        }

        public Builder enableDrag(boolean enableDrag) {
            popupInfo.enableDrag = enableDrag;
            return this;
        }

        /**
         * Gives the popup these settings; it is shown by its own show().
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
