package com.umeng.message.inapp;

/**
 * Stand-in for Umeng push's IUmengInAppMsgCloseCallback (com.umeng.message.inapp): told when an
 * in-app card message is closed.
 */
public interface IUmengInAppMsgCloseCallback {
    void onClose();
}
