/*
 * Builds dialogs fluently. Builder methods only record settings in a DialogParams. create()
 * constructs the dialog with the chosen theme, lets DialogParams.assemble attach the content view,
 * apply texts and click listeners, and set window gravity, animation and size, then copies the
 * cancel and listener settings onto the dialog. show() calls create() and then displays the result
 * unless its Activity is finishing. A content view must be set before create(), or assembly
 * throws.
 */
package com.dravara.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.dravara.common.R;

public class CustomDialog extends Dialog {

    protected DialogController controller;

    /**
     * Private, so dialogs can only come from Builder. The controller is made after super(), when
     * getWindow() already returns this dialog's window.
     */
    private CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        controller = new DialogController(this, getWindow());
    }

    public static class Builder {
        private DialogController.DialogParams params;

        public Builder(Context context) {
            // Uses the DefaultAppDialog theme when no theme is given.
            this(context, R.style.DefaultAppDialog);
        }

        public Builder(Context context, @StyleRes int themeResId) {
            params = new DialogController.DialogParams(context, themeResId);
        }

        public Builder addDefaultAnim() {
            // Sets the same animation as fromBottom(true) but leaves gravity unchanged.
            params.animation = R.style.dialog_from_bottom_anim;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(params.context, params.themeResId);
            params.assemble(dialog.controller);
            // One flag controls both back-key cancel and outside-touch cancel. When it is false,
            // the dialog closes only from code or through its listeners.
            dialog.setCancelable(params.cancelAble);
            dialog.setCanceledOnTouchOutside(params.cancelAble);
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);
            dialog.setOnKeyListener(params.onKeyListener);
            return dialog;
        }

        /**
         * 使用默认从底部弹出动画
         * @param useDefault 是否使用默认动画
         */
        public Builder fromBottom(boolean useDefault) {
            if (useDefault) {
                params.animation = R.style.dialog_from_bottom_anim;
            }
            // Gravity becomes bottom even when useDefault is false; in that case any animation set
            // earlier is kept.
            params.gravity = Gravity.BOTTOM;
            return this;
        }

        public Builder fullScreenWidth() {
            // Only the width changes; the height stays as set, WRAP_CONTENT by default.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        public Builder setAnim(@StyleRes int animation) {
            params.animation = animation;
            return this;
        }

        public Builder setCancelAble(boolean cancelAble) {
            params.cancelAble = cancelAble;
            return this;
        }

        public Builder setContentView(@LayoutRes int contentViewResId) {
            // The two setContentView overloads clear each other's field, so the last call decides
            // which content is used.
            params.contentView = null;
            params.contentViewResId = contentViewResId;
            return this;
        }

        public Builder setContentView(View contentView) {
            params.contentView = contentView;
            params.contentViewResId = 0;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            params.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnClickListener(@IdRes int id, View.OnClickListener listener) {
            // Keyed by view id, so a second call with the same id replaces the first. Ids not
            // found in the layout are skipped at assembly.
            params.clickArray.put(id, listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            params.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            params.onKeyListener = onKeyListener;
            return this;
        }

        public Builder setText(@IdRes int id, CharSequence text) {
            // Same id-keyed storage as the click listeners: the last text for an id wins.
            params.textArray.put(id, text);
            return this;
        }

        /**
         * 设置Dialog宽度和高度
         */
        public Builder setWidthAndHeight(int width, int height) {
            // Values go straight into the window's LayoutParams as pixels or as MATCH_PARENT or
            // WRAP_CONTENT.
            params.width = width;
            params.height = height;
            return this;
        }

        /**
         * 构建Dialog并显示
         */
        public CustomDialog show() {
            CustomDialog dialog = create();
            // On a finishing Activity the dialog is created but not shown. It is still returned,
            // so callers may get a dialog that is not showing.
            if (params.context instanceof Activity) {
                if (!((Activity) params.context).isFinishing()) {
                    dialog.show();
                }

            } else {
                dialog.show();
            }
            return dialog;
        }

    }



}
