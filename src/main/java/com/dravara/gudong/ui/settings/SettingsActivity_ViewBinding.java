/*
 * Connects SettingsActivity's fields and clicks to its layout. The constructor looks up three text
 * views and four clickable views, and attaches one debounced listener per clickable view that
 * calls back into onClick. unbind undoes this and may run only once.
 */
package com.dravara.gudong.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    private View logoutView;
    private View clearCacheView;
    private View userAgreementView;
    private View privacyView;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Without an explicit root, lookups start from the activity window's decor view, so the
        // content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from the layout; the quoted text names
        // the field or method in that error.
        target.mCacheHintTv = Utils.findRequiredViewAsType(source, R.id.tv_cache_hint, "field 'mCacheHintTv'", TextView.class);
        target.mCurrentVersionHintTv = Utils.findRequiredViewAsType(source, R.id.tv_current_version_hint, "field 'mCurrentVersionHintTv'", TextView.class);
        // The logout view is both a field and a click target, so it is fetched once untyped and
        // then cast into mLogoutTv.
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mLogoutTv' and method 'onClick'");
        target.mLogoutTv = Utils.castView(view, R.id.tv_logout, "field 'mLogoutTv'", TextView.class);
        logoutView = view;
        view.setOnClickListener(new LogoutClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.item_clear_cache, "method 'onClick'");
        clearCacheView = view;
        view.setOnClickListener(new ClearCacheClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.item_user_agreement, "method 'onClick'");
        userAgreementView = view;
        view.setOnClickListener(new UserAgreementClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.item_privacy, "method 'onClick'");
        privacyView = view;
        view.setOnClickListener(new PrivacyClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first makes a second call throw IllegalStateException. Removing the
        // listeners afterwards stops the views from calling back into the activity.
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCacheHintTv = null;
        target.mCurrentVersionHintTv = null;
        target.mLogoutTv = null;

        logoutView.setOnClickListener(null);
        logoutView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }

}
