/*
 * Holds seven int statuses for a newcomer task list, each read by Gson from the JSON key matching
 * its field name: invitation, question, registration, sharing, and three named ten, twenty and
 * thirty.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

public class NewbieTask extends BaseBean {

    /**
     * No value set is defined here; each status is a bare int, and an absent key leaves 0, which
     * looks the same as a status sent as 0.
     */
    @SerializedName("invitationStatus")
    private int invitationStatus;
    @SerializedName("questionStatus")
    private int questionStatus;
    @SerializedName("registerStatus")
    private int registerStatus;
    @SerializedName("shareStatus")
    private int shareStatus;
    @SerializedName("tenStatus")
    private int tenStatus;
    @SerializedName("twentyStatus")
    private int twentyStatus;
    @SerializedName("thirtyStatus")
    private int thirtyStatus;

    /**
     * Each accessor only reads or writes its field, with no range check.
     */
    public int getInvitationStatus() {
        return invitationStatus;
    }

    public int getQuestionStatus() {
        return questionStatus;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public int getTenStatus() {
        return tenStatus;
    }

    /**
     * Accessors come in the order ten, thirty, twenty, not the field order.
     */
    public int getThirtyStatus() {
        return thirtyStatus;
    }

    public int getTwentyStatus() {
        return twentyStatus;
    }

    public void setInvitationStatus(int invitationStatus) {
        this.invitationStatus = invitationStatus;
    }

    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setTenStatus(int tenStatus) {
        this.tenStatus = tenStatus;
    }

    public void setThirtyStatus(int thirtyStatus) {
        this.thirtyStatus = thirtyStatus;
    }

    public void setTwentyStatus(int twentyStatus) {
        this.twentyStatus = twentyStatus;
    }
}
