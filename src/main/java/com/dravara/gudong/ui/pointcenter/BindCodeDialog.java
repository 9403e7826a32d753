/*
 * Centered popup where the user types an invite code. Its confirm button either toasts an error or
 * passes the code and the points center activity's session id to that activity's presenter.
 */
package com.dravara.gudong.ui.pointcenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.lxj.xpopup.core.CenterPopupView;
import com.qb.gudong.R;

/**
 * 积分中心页面中绑定邀请码弹窗
 */

class BindCodeDialog extends CenterPopupView {

    final PointsCenterActivity activity;

    BindCodeDialog(PointsCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bind_code;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        EditText edtInviteCode = findViewById(R.id.edt_invite_code);
        findViewById(R.id.tv_bind_code_cancel).setOnClickListener(view -> dismiss());
        // The check runs in the callback given to dismissWith, so the toast or request comes after
        // the popup closes.
        findViewById(R.id.tv_bind_code_confirm).setOnClickListener(view -> dismissWith(() -> {
            String inviteCode = edtInviteCode.getText().toString();
            // An empty field gets the error toast and no request.
            if (TextUtils.isEmpty(inviteCode)) {
                activity.toast("邀请码错误，请重新输入");
            } else {
                activity.presenter.bindInviteCode(inviteCode, activity.sessionId);
            }
        }));
    }

}
