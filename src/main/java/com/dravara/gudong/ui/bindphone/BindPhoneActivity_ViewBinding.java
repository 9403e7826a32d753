/*
 * Binds BindPhoneActivity's annotated fields to views found in its window, wires their listeners,
 * and undoes all of it in unbind. Each of the five interactive views is looked up as required and
 * cast to its field type. It is kept in a private field and given a listener object that holds
 * this binding and the activity. The error label is only assigned. unbind clears the activity
 * fields and removes each listener, and can succeed only once.
 */
package com.dravara.gudong.ui.bindphone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    private View phoneEdtView;
    private View clearNumberView;
    private View codeEdtView;
    private View getCodeView;
    private View loginView;

    /**
     * Searches the whole decor view, so the activity's content has to be set already.
     */
    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing, the lookup fails with this description, which names the field and
        // method tied to the view.
        view = Utils.findRequiredView(source, R.id.edt_phone, "field 'mPhoneEdt' and method 'onFocusChange'");
        target.mPhoneEdt = Utils.castView(view, R.id.edt_phone, "field 'mPhoneEdt'", EditText.class);
        // The view is kept so unbind can still remove its listener after the activity field is
        // nulled.
        phoneEdtView = view;
        view.setOnFocusChangeListener(new BindPhoneFocusListener(this,target));
        view = Utils.findRequiredView(source, R.id.iv_clear_phone_number, "field 'mClearNumberImg' and method 'onClick'");
        target.mClearNumberImg = Utils.castView(view, R.id.iv_clear_phone_number, "field 'mClearNumberImg'", ImageView.class);
        clearNumberView = view;
        view.setOnClickListener(new BindPhoneClickListener(this,target));
        view = Utils.findRequiredView(source, R.id.edt_verify_code, "field 'mCodeEdit' and method 'onFocusChange'");
        target.mCodeEdit = Utils.castView(view, R.id.edt_verify_code, "field 'mCodeEdit'", EditText.class);
        codeEdtView = view;
        view.setOnFocusChangeListener(new BindPhoneFocusListener2(this,target));
        view = Utils.findRequiredView(source, R.id.iv_get_verify_code, "field 'mGetVerifyCodeTv' and method 'onClick'");
        target.mGetVerifyCodeTv = Utils.castView(view, R.id.iv_get_verify_code, "field 'mGetVerifyCodeTv'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new BindPhoneClickDelegate(this,target));
        view = Utils.findRequiredView(source, R.id.tv_login_in, "field 'mLoginTv' and method 'onClick'");
        target.mLoginTv = Utils.castView(view, R.id.tv_login_in, "field 'mLoginTv'", TextView.class);
        loginView = view;
        view.setOnClickListener(new BindPhoneClickHandler(this,target));
        // Assignment only: this label gets no listener, so unbind just nulls it.
        target.mErrorVerifyTv = Utils.findRequiredViewAsType(source, R.id.bind_phone_verify_error, "field 'mErrorVerifyTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneEdt = null;
        target.mClearNumberImg = null;
        target.mCodeEdit = null;
        target.mGetVerifyCodeTv = null;
        target.mLoginTv = null;
        target.mErrorVerifyTv = null;

        // Removing the listeners from the kept views ends their references to the activity and
        // this binding.
        phoneEdtView.setOnFocusChangeListener(null);
        phoneEdtView = null;
        clearNumberView.setOnClickListener(null);
        clearNumberView = null;
        codeEdtView.setOnFocusChangeListener(null);
        codeEdtView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
