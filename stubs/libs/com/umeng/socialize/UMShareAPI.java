package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng share's UMShareAPI (com.umeng.socialize, not served by the registry): a plain
 * sign-in service with no WeChat behind it. Every request answers that WeChat is not available
 * (the listener's onError), unless a test has handed it an identity with setTestIdentity: then the
 * identity counts as the signed-in WeChat user, getPlatformInfo completes with its data and
 * isAuthorize answers true until deleteOauth.
 */
public class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI instance = new UMShareAPI();
    private static Map<String, String> identity;
    private static boolean authorized;

    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * Test hook: the WeChat user's data, as getPlatformInfo hands it on (keys such as "openid",
     * "name", "iconurl", "gender"), held as authorized. Null takes it away again.
     */
    public static void setTestIdentity(Map<String, String> data) {
        identity = data == null ? null : new HashMap<>(data);
        authorized = data != null;
    }

    /**
     * Kept for the requests; getPlatformInfo authorizes every time anyway.
     */
    public void setShareConfig(UMShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return identity != null && authorized;
    }

    /**
     * Drops the held authorization.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (identity == null) {
            listener.onError(platform, ACTION_DELETE, notAvailable());
            return;
        }
        authorized = false;
        listener.onComplete(platform, ACTION_DELETE, null);
    }

    /**
     * Authorizes, then hands on the user's info.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (identity == null) {
            listener.onError(platform, ACTION_GET_PROFILE, notAvailable());
            return;
        }
        authorized = true;
        listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(identity));
    }

    /**
     * Results of the WeChat screens come back here; with no WeChat there are none.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Throwable notAvailable() {
        return new IllegalStateException("没有安装应用：微信登录不可用");
    }
}
