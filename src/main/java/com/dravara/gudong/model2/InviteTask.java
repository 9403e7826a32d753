/*
 * Models an invitation task that Gson reads: a count, an invite code and a list of invited users,
 * each an InvitedUser with a join time, a login type, a mobile number and a nickname. The list is
 * kept and returned by reference, so changes made through getInvitedList show in this object.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

import java.util.List;

public class InviteTask extends BaseBean {
    @SerializedName("invitationCount")
    private int invitationCount;
    @SerializedName("inviteCode")
    private String inviteCode;
    /**
     * Null when the JSON has no such key, so check before iterating.
     */
    @SerializedName("invitedList")
    private List<InvitedUser> invitedList;

    public int getInvitationCount() {
        return invitationCount;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public List<InvitedUser> getInvitedList() {
        return invitedList;
    }

    public void setInvitationCount(int invitationCount) {
        this.invitationCount = invitationCount;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInvitedList(List<InvitedUser> invitedList) {
        this.invitedList = invitedList;
    }


    /**
     * Non-static inner class, so each instance needs an enclosing InviteTask; code building one by
     * hand writes task.new InvitedUser().
     */
    public class InvitedUser extends BaseBean{
        @SerializedName("addTime")
        private String addTime;
        @SerializedName("loginType")
        private int loginType;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("nickname")
        private String nickname;

        public String getAddTime() {
            return addTime;
        }

        public int getLoginType() {
            return loginType;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
