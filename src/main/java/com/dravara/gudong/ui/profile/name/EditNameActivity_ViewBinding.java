/*
 * Connects EditNameActivity's name field and counter field to views found by id under a root view,
 * and clears them again on unbind.
 */
package com.dravara.gudong.ui.profile.name;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

public class EditNameActivity_ViewBinding implements Unbinder {
    private EditNameActivity target;

    @UiThread
    public EditNameActivity_ViewBinding(EditNameActivity target) {
        // Uses the window's decor view as the root, so both ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditNameActivity_ViewBinding(EditNameActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // names the field in the message.
        target.mNameEt = Utils.findRequiredViewAsType(source, R.id.ed_userinfo_name, "field 'mNameEt'", EditText.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'mSizeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditNameActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNameEt = null;
        target.mSizeTv = null;
    }
}
