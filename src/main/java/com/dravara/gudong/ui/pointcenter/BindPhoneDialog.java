/*
 * Centered popup asking the user to bind a phone number. Cancel closes it, and forward closes it
 * and then opens the bind phone screen from the points center activity.
 */
package com.dravara.gudong.ui.pointcenter;

import android.content.Context;
import android.content.Intent;

import com.lxj.xpopup.core.CenterPopupView;
import com.qb.gudong.R;
import com.dravara.gudong.ui.bindphone.BindPhoneActivity;

/**
 * 积分中心中进行绑定手机号操作的弹窗
 */

class BindPhoneDialog extends CenterPopupView {

    final PointsCenterActivity activity;

    BindPhoneDialog(PointsCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bind_phone;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        // Cancel closes the popup held in the activity's bindPhonePopup field rather than calling
        // this dialog's own dismiss, so the dialog expects to be the popup stored there.
        findViewById(R.id.tv_bind_phone_cancel).setOnClickListener(view ->
                activity.bindPhonePopup.dismiss()
        );

        findViewById(R.id.tv_bind_phone_forward).setOnClickListener(view ->
                dismissWith(() -> {
                    Intent intent = new Intent();
                    intent.setClass(activity, BindPhoneActivity.class);
                    activity.startActivity(intent);
                    // The stored popup is dismissed again after the screen is started.
                    activity.bindPhonePopup.dismiss();
                })
        );

    }

}
