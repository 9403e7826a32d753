/*
 * Links a CustomDialog to its Window and to a ViewHelper, so that text and click listeners can
 * reach views inside the content. DialogParams holds every Builder setting with defaults:
 * wrap-content size, centered, the theme's animation, and cancelable. assemble() is the step that
 * applies these settings to the dialog. getView, setText and setOnClickListener go through the
 * helper set by setHelper, so they need assemble to have run first; before that the helper is
 * null.
 */
package com.dravara.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.StyleRes;

class DialogController {

    private CustomDialog dialog;
    private Window window;
    private ViewHelper viewHelper;
    private ViewHelper helper;

    public DialogController(CustomDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    public CustomDialog getDialog() {
        return dialog;
    }

    /**
     * The cast to T is unchecked; a wrong type surfaces as ClassCastException where the caller
     * assigns the result.
     */
    public <T extends View> T getView(@IdRes int id) {
        return helper.getView(id);
    }

    public Window getWindow() {
        return window;
    }

    public void setHelper(ViewHelper helper) {
        this.helper = helper;
    }

    public void setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        helper.setOnClickListener(id, listener);
    }

    public void setText(@IdRes int id, CharSequence text) {
        helper.setText(id, text);
    }

    public void setViewHelper(ViewHelper helper) {
        this.viewHelper = helper;
    }

    /**
     * 用于存储Dialog参数
     */
    public static class DialogParams {
        public View contentView;
        public int contentViewResId;
        public Context context;
        public int themeResId;

        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int gravity = Gravity.CENTER;
        /**
         * 0 means the window keeps the animations from the dialog theme.
         */
        public int animation = 0;
        public boolean cancelAble = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;

        public SparseArray<CharSequence> textArray = new SparseArray<>();
        public SparseArray<View.OnClickListener> clickArray = new SparseArray<>();

        public DialogParams(Context context, @StyleRes int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * Dialog装配
         *
         * @param controller 用于操作Dialog的Controller
         */
        public void assemble(DialogController controller) {
            int size;
            ViewHelper helper = null;
            // If both fields were set, contentView would win because it is checked second.
            // Builder's setContentView overloads keep only one of them set.
            if (contentViewResId != 0) {
                helper = new ViewHelper(context, contentViewResId);
            }

            if (contentView != null) {
                helper = new ViewHelper();
                helper.setContentView(contentView);
            }

            if (contentView == null && contentViewResId == 0) {
                throw new IllegalArgumentException("Please Call Builder.setContentView method before Builder.assemble!");
            }

            // The content goes into the dialog first, so the texts and listeners below are applied
            // to views found within it.
            controller.getDialog().setContentView(helper.getContentView());
            controller.setViewHelper(helper);
            // setText/setOnClickListener below go through the controller's helper
            controller.setHelper(helper);

            // Texts are applied before click listeners. An id missing from the layout is skipped
            // without error because ViewHelper finds null for it.
            size = textArray.size();
            for (int i = 0; i < size; i++) {
                controller.setText(textArray.keyAt(i), textArray.valueAt(i));
            }

            size = clickArray.size();
            for (int i = 0; i < size; i++) {
                controller.setOnClickListener(clickArray.keyAt(i), clickArray.valueAt(i));
            }

            Window window = controller.getWindow();
            window.setGravity(gravity);
            if (animation != 0) {
                window.setWindowAnimations(animation);
            }

            // Size is written after gravity and applied with setAttributes. For example,
            // fullScreenWidth() alone gives a MATCH_PARENT width and a WRAP_CONTENT height.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
        }

    }

}
