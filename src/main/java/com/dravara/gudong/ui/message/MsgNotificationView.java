/*
 * Callbacks for the summary screen: both summaries at once, or only the reward or system row. The
 * activity hides any row whose item is null.
 */
package com.dravara.gudong.ui.message;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.Notifications;
import com.dravara.gudong.model2.NotificationItem;

public interface MsgNotificationView extends MvpView {
    void onRequestRewardMessagePre(NotificationItem notification);
    void onRequestSystemMessagePre(NotificationItem notification);
    void onRequestMsgNotifications(Notifications notifications);
}
