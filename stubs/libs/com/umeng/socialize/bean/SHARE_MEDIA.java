package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean, not served by the registry):
 * the platforms the app signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
