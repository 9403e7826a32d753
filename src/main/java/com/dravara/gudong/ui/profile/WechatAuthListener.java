/*
 * Handles the results of the WeChat calls started by ProfileActivity. When a credential delete
 * completes, it starts a new fetch of the user's platform info. When that fetch completes, it
 * passes the name, icon URL, mapped gender and openid to requestBindWechat. Errors, cancels and a
 * null map all show the same failure toast.
 */
package com.dravara.gudong.ui.profile;

import android.text.TextUtils;

import com.dravara.common.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WechatAuthListener implements UMAuthListener {
    private final ProfileActivity activity;

    WechatAuthListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // The flag marks this completion as the end of deleteOauth. It is cleared before the
        // fetch, so the fetch's own completion takes the binding path.
        if (activity.wechatAuthPending) {
            activity.wechatAuthPending = false;
            UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, this);
            return;
        }
        if (map == null) {
            ToastUtils.makeToast("微信授权失败").show();
            return;
        }
        String name = map.get("name");
        String icon = map.get("iconurl");
        String gender = parseGender(map.get("gender"));
        String openId = map.get("openid");
        activity.presenter.requestBindWechat(name, icon, gender, openId);
    }

    private String parseGender(String gender) {
        // Example: null, "" or "0" give "3"; "男" gives "1", "女" gives "2", and any other value
        // gives "3".
        if (TextUtils.isEmpty(gender) || "0".equals(gender)) {
            return "3";
        }
        switch (gender) {
            case "男":
                return "1";
            case "女":
                return "2";
        }
        return "3";
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        ToastUtils.makeToast("微信授权失败").show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        ToastUtils.makeToast("微信授权失败").show();
    }
}
