/*
 * Looks up the views of FreshBindPhoneActivity, stores them in the activity's fields and attaches
 * listeners that pass focus changes and clicks to the activity. The two-argument constructor
 * searches under a given root view; the one-argument form uses the window's decor view. Each view
 * that gets a listener is also kept here so unbind can detach it. unbind nulls the activity fields
 * and may run only once.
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

public class FreshBindPhoneActivity_ViewBinding implements Unbinder
{
	private FreshBindPhoneActivity target;

	private View phoneEditView;
	private View clearNumberView;
	private View codeEditView;
	private View getVerifyCodeView;
	private View loginView;
	private View skipBindView;

	@UiThread
	public FreshBindPhoneActivity_ViewBinding(FreshBindPhoneActivity target)
	{
		// Searches under the whole window, so the content layout must already be set when this
		// runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public FreshBindPhoneActivity_ViewBinding(FreshBindPhoneActivity target, View source)
	{
		this.target = target;

		View view;
		// The description string is used in the error thrown when the id is missing from the
		// layout.
		view = Utils.findRequiredView(source, R.id.edt_phone, "field 'mPhoneEdt' and method 'onFocusChange'");
		target.mPhoneEdt = Utils.castView(view, R.id.edt_phone, "field 'mPhoneEdt'", EditText.class);
		phoneEditView = view;
		view.setOnFocusChangeListener(new BindingFocusForwarder(this, target));
		view = Utils.findRequiredView(source, R.id.iv_clear_phone_number, "field 'mClearNumberImg' and method 'onClick'");
		target.mClearNumberImg = Utils.castView(view, R.id.iv_clear_phone_number, "field 'mClearNumberImg'", ImageView.class);
		clearNumberView = view;
		view.setOnClickListener(new FreshBindPhoneClickForwarder(this, target));
		view = Utils.findRequiredView(source, R.id.edt_verify_code, "field 'mCodeEdit' and method 'onFocusChange'");
		target.mCodeEdit = Utils.castView(view, R.id.edt_verify_code, "field 'mCodeEdit'", EditText.class);
		codeEditView = view;
		view.setOnFocusChangeListener(new ActivityFocusForwarder(this, target));
		view = Utils.findRequiredView(source, R.id.iv_get_verify_code, "field 'mGetVerifyCodeTv' and method 'onClick'");
		target.mGetVerifyCodeTv = Utils.castView(view, R.id.iv_get_verify_code, "field 'mGetVerifyCodeTv'", TextView.class);
		getVerifyCodeView = view;
		view.setOnClickListener(new FreshBindPhoneClickForwarderAlt(this, target));
		view = Utils.findRequiredView(source, R.id.tv_login_in, "field 'mLoginTv' and method 'onClick'");
		target.mLoginTv = Utils.castView(view, R.id.tv_login_in, "field 'mLoginTv'", TextView.class);
		loginView = view;
		view.setOnClickListener(new FreshBindClickForwarder(this, target));
		// The error label gets no listener, so no view reference needs keeping for unbind.
		target.mErrorVerifyTv = Utils.findRequiredViewAsType(source, R.id.bind_phone_verify_error, "field 'mErrorVerifyTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.skip_bind, "field 'skipBind' and method 'onClick'");
		target.skipBind = Utils.castView(view, R.id.skip_bind, "field 'skipBind'", TextView.class);
		skipBindView = view;
		// The debounced listener passes accepted clicks to the activity's onClick, which routes
		// them by view id.
		view.setOnClickListener(new SkipBindClickListener(this, target));
	}

	@CallSuper
	@Override
	public void unbind()
	{
		FreshBindPhoneActivity target = this.target;
		// A second call throws, because the first call clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPhoneEdt = null;
		target.mClearNumberImg = null;
		target.mCodeEdit = null;
		target.mGetVerifyCodeTv = null;
		target.mLoginTv = null;
		target.mErrorVerifyTv = null;
		target.skipBind = null;

		// Detaching the listeners drops their references to the activity.
		phoneEditView.setOnFocusChangeListener(null);
		phoneEditView = null;
		clearNumberView.setOnClickListener(null);
		clearNumberView = null;
		codeEditView.setOnFocusChangeListener(null);
		codeEditView = null;
		getVerifyCodeView.setOnClickListener(null);
		getVerifyCodeView = null;
		loginView.setOnClickListener(null);
		loginView = null;
		skipBindView.setOnClickListener(null);
		skipBindView = null;
	}
}
