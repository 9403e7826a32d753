/*
 * Binds LoginActivity's views and listeners and undoes the binding. The constructor looks up each
 * required id under a source view, casts it and stores it in the activity's field, and for
 * interactive views attaches a listener object that forwards to onClick or onFocusChange. It also
 * keeps those views so unbind can detach the listeners. unbind clears the activity's fields and
 * listeners and may run once, since a second call finds target null and throws.
 */
package com.dravara.gudong.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind uses that to refuse a second call.
     */
    private LoginActivity target;

    /**
     * Views that got a listener are kept so unbind can remove it; views bound only to a field are
     * not kept.
     */
    private View phoneView;
    private View clearNumberView;
    private View codeView;
    private View getVerifyCodeView;
    private View loginView;
    private View backView;
    private View confirmInviteView;
    private View noInviterView;
    private View wechatIconView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error quoting the description when the id is absent, and
        // castView fails when the view is not an EditText; the same pattern repeats for each view
        // below.
        view = Utils.findRequiredView(source, R.id.edt_phone, "field 'mPhoneEdt' and method 'onFocusChange'");
        target.mPhoneEdt = Utils.castView(view, R.id.edt_phone, "field 'mPhoneEdt'", EditText.class);
        phoneView = view;
        view.setOnFocusChangeListener(new PhoneFocusListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_clear_phone_number, "field 'mClearNumberImg' and method 'onClick'");
        target.mClearNumberImg = Utils.castView(view, R.id.iv_clear_phone_number, "field 'mClearNumberImg'", ImageView.class);
        clearNumberView = view;
        view.setOnClickListener(new ClearNumberClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.edt_verify_code, "field 'mCodeEdit' and method 'onFocusChange'");
        target.mCodeEdit = Utils.castView(view, R.id.edt_verify_code, "field 'mCodeEdit'", EditText.class);
        codeView = view;
        view.setOnFocusChangeListener(new CodeFocusListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_get_verify_code, "field 'mGetVerifyCodeTv' and method 'onClick'");
        target.mGetVerifyCodeTv = Utils.castView(view, R.id.iv_get_verify_code, "field 'mGetVerifyCodeTv'", TextView.class);
        getVerifyCodeView = view;
        view.setOnClickListener(new GetVerifyCodeClickListener(this, target));
        // These three views have no listeners, so a single typed lookup is enough and no reference
        // is kept.
        target.mLoginDescTv = Utils.findRequiredViewAsType(source, R.id.tv_login_desc, "field 'mLoginDescTv'", TextView.class);
        target.mInviteCodeEdt = Utils.findRequiredViewAsType(source, R.id.edt_invite_code, "field 'mInviteCodeEdt'", EditText.class);
        target.mErrorInviteCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_error_invite_code, "field 'mErrorInviteCodeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_login_in, "field 'mLoginTv' and method 'onClick'");
        target.mLoginTv = Utils.castView(view, R.id.tv_login_in, "field 'mLoginTv'", TextView.class);
        loginView = view;
        view.setOnClickListener(new LoginClickListener(this, target));
        // The back, invite, no-inviter and WeChat views only get listeners and are not assigned to
        // activity fields.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new BackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_confirm_invite_code, "method 'onClick'");
        confirmInviteView = view;
        view.setOnClickListener(new ConfirmInviteClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_no_inviter, "method 'onClick'");
        noInviterView = view;
        view.setOnClickListener(new NoInviterClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.login_wechat_icon, "method 'onClick'");
        wechatIconView = view;
        view.setOnClickListener(new WechatClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads and clears target first, so a second unbind throws before touching anything.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneEdt = null;
        target.mClearNumberImg = null;
        target.mCodeEdit = null;
        target.mGetVerifyCodeTv = null;
        target.mLoginDescTv = null;
        target.mInviteCodeEdt = null;
        target.mErrorInviteCodeTv = null;
        target.mLoginTv = null;

        // Detaching listeners drops the references the views hold to this binding and the
        // activity.
        phoneView.setOnFocusChangeListener(null);
        phoneView = null;
        clearNumberView.setOnClickListener(null);
        clearNumberView = null;
        codeView.setOnFocusChangeListener(null);
        codeView = null;
        getVerifyCodeView.setOnClickListener(null);
        getVerifyCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        backView.setOnClickListener(null);
        backView = null;
        confirmInviteView.setOnClickListener(null);
        confirmInviteView = null;
        noInviterView.setOnClickListener(null);
        noInviterView = null;
        wechatIconView.setOnClickListener(null);
        wechatIconView = null;
    }
}
