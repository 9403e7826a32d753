/*
 * Wraps the support AlertDialog so a caller can give a layout resource as its whole content and
 * have it shown centered with no window background. The inflated view is kept in contentView and
 * applied again in onCreate, after the base onCreate has set up its own content. show centers the
 * window and clears its background only after the base show has run.
 */
package com.dravara.common.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/**
 * 通用的居中显示的AlertDialog。
 */
public class CenterAlertDialog extends AlertDialog {
    private Context context;
    private View contentView;

    public CenterAlertDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public CenterAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setView(@LayoutRes int layoutRes) {
        // With a null root, the layout's root layout params are dropped, so the dialog window
        // decides the view's size.
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        contentView = view;
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != contentView) {
            setContentView(contentView);
        }
    }

    @Override
    public void show() {
        super.show();
        final Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawable(null);
            window.setGravity(Gravity.CENTER);
        }
    }

}
