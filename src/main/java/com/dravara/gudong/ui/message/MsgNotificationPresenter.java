/*
 * Contract for the notifications summary presenter: fetch both summaries at once, or only the
 * reward or system summary, for a session id.
 */
package com.dravara.gudong.ui.message;

import com.dravara.common.mvp.MvpPresenter;

public interface MsgNotificationPresenter<V extends MsgNotificationView> extends MvpPresenter<V> {
    void requestMsgNotifications(String sessionId);
    void requestRewardMessagePre(String sessionId);
    void requestSystemMessagePre(String sessionId);
}
