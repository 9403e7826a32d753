/*
 * Centered popup asking the user to bind a phone number; cancel closes the fragment's popupView,
 * forward opens BindPhoneActivity.
 */
package com.dravara.gudong.ui.main.mine;

import android.content.Context;
import android.content.Intent;

import com.lxj.xpopup.core.CenterPopupView;
import com.qb.gudong.R;
import com.dravara.gudong.ui.bindphone.BindPhoneActivity;

class BindPhoneDialog extends CenterPopupView {

    final MineFragment fragment;

    BindPhoneDialog(MineFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bind_phone;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        // Dismisses the popup held in the fragment's popupView field, not this dialog through its
        // own dismiss call.
        findViewById(R.id.tv_bind_phone_cancel).setOnClickListener(v -> fragment.popupView.dismiss());

        findViewById(R.id.tv_bind_phone_forward).setOnClickListener(v ->
                dismissWith(() -> {
                    Intent intent = new Intent();
                    intent.setClass(fragment.activity, BindPhoneActivity.class);
                    fragment.startActivity(intent);
                    fragment.popupView.dismiss();
                }));
    }

}
