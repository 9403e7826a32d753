package com.umeng.socialize;

/**
 * Stand-in for Umeng share's UMShareConfig (com.umeng.socialize, not served by the registry): the
 * sign-in settings handed to UMShareAPI.
 */
public class UMShareConfig {

    boolean needAuthOnGetUserInfo;

    /**
     * Whether asking for the user's info authorizes again even when an authorization is held.
     */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        this.needAuthOnGetUserInfo = needAuth;
        return this;
    }
}
