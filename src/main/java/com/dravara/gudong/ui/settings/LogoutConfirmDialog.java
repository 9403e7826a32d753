/*
 * Centered popup that asks the user to confirm logging out. Cancel only dismisses it, while
 * confirm waits for dismissal and then clears the session, broadcasts the logged-out state and
 * closes the settings screen.
 */
package com.dravara.gudong.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;

import org.greenrobot.eventbus.EventBus;

class LogoutConfirmDialog extends CenterPopupView {

    final SettingsActivity activity;

    LogoutConfirmDialog(SettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_logout_confirm;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        findViewById(R.id.tv_cancel_logout).setOnClickListener(v -> dismiss());

        // These steps run in dismissWith's callback, so they start after the popup has closed. The
        // type-3 event with isLogin false matches what SettingsActivity.onNetworkChanged reads to
        // hide its logout entry.
        findViewById(R.id.tv_confirm_logout).setOnClickListener(v -> dismissWith(() -> {
            AppPreferences.getInstance().updateSessionId("");
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin", false);
            EventBus.getDefault().post(new BusEvent(3, bundle));
            activity.mLogoutTv.setVisibility(View.GONE);
            AppPreferences.getInstance().setUserBindPhone(false);
            activity.finish();
        }));
    }
}
