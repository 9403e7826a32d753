/*
 * Pairs two NotificationItem summaries from one response, one under JSON key reward and one under
 * sys.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

public class Notifications extends BaseBean {

    /**
     * Either item is null when its key is absent, so check each before reading its count or
     * content.
     */
    @SerializedName("reward")
    private NotificationItem rewardNotification;
    @SerializedName("sys")
    private NotificationItem systemNotification;

    public NotificationItem getRewardNotification() {
        return rewardNotification;
    }

    public NotificationItem getSystemNotification() {
        return systemNotification;
    }

    public void setRewardNotification(NotificationItem rewardNotification) {
        this.rewardNotification = rewardNotification;
    }

    public void setSystemNotification(NotificationItem systemNotification) {
        this.systemNotification = systemNotification;
    }
}
