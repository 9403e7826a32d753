/*
 * Gathers one account's task data: points, a signDays count and two int markers, plus nested
 * DailyTask, InviteTask and NewbieTask objects that Gson fills from keys ending in DTO. Each
 * nested object is null when its key is absent, so check it before reading its fields.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

public class TaskInfo extends BaseBean {

    @SerializedName("accountId")
    private int accountId;
    /**
     * Field names differ from these keys, so the annotations keep the JSON mapping intact if a
     * field is renamed.
     */
    @SerializedName("dailyTaskDTO")
    private DailyTask dailyTask;
    @SerializedName("invitationTaskDTO")
    private InviteTask inviteTask;
    /**
     * isDoSign and isNewbie are ints, not booleans; no meaning is given to their values here.
     */
    @SerializedName("isDoSign")
    private int isDoSign;
    @SerializedName("isNewbie")
    private int isNewbie;
    /**
     * Spelled newBieTask, matching getNewBieTask and setNewBieTask.
     */
    @SerializedName("newbieTaskDTO")
    private NewbieTask newBieTask;
    @SerializedName("points")
    private int points;
    @SerializedName("signDays")
    private int signDays;

    public int getAccountId() {
        return accountId;
    }

    public DailyTask getDailyTask() {
        return dailyTask;
    }

    public InviteTask getInviteTask() {
        return inviteTask;
    }

    public int getIsDoSign() {
        return isDoSign;
    }

    public int getIsNewbie() {
        return isNewbie;
    }

    public NewbieTask getNewBieTask() {
        return newBieTask;
    }

    public int getPoints() {
        return points;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setDailyTask(DailyTask dailyTask) {
        this.dailyTask = dailyTask;
    }

    public void setInviteTask(InviteTask inviteTask) {
        this.inviteTask = inviteTask;
    }

    public void setIsDoSign(int isDoSign) {
        this.isDoSign = isDoSign;
    }

    public void setIsNewbie(int isNewbie) {
        this.isNewbie = isNewbie;
    }

    public void setNewBieTask(NewbieTask newBieTask) {
        this.newBieTask = newBieTask;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }
}
