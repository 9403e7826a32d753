/*
 * A centered dialog that asks the user to grant the permission eye-protection mode needs. Cancel
 * turns the popup's eye-protection switch back off, and forward opens the eye care manager. Both
 * close the dialog through the popup's shared permissionDialog field.
 */
package com.selrelio.reader.ui.dialog;

import android.app.Activity;
import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.selrelio.reader.R;
import com.selrelio.reader.util.EyeCareManager;

class PermissionRequestPopup extends CenterPopupView {
    final BrightnessSettingPopup popup;

    PermissionRequestPopup(BrightnessSettingPopup popup, Context context) {
        super(context);
        this.popup = popup;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_eye_care_request_permission_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // Unchecking the switch runs the popup's eye-protection listener, which reports the
        // change, saves eye protection as off and notifies the external listener.
        findViewById(R.id.tv_bind_phone_cancel).setOnClickListener(v -> {
            // 关闭护眼开关
            popup.eyeProtectSwitch.setChecked(false);
            // 隐藏请求弹框
            popup.permissionDialog.dismiss();
        });
        // Dismisses first and then opens the eye care manager. The popup's context must be an
        // Activity for the cast to succeed.
        findViewById(R.id.tv_bind_phone_forward).setOnClickListener(v -> {
            // 隐藏请求弹框
            popup.permissionDialog.dismiss();
            EyeCareManager.openManager((Activity) popup.context);
        });
    }
}
