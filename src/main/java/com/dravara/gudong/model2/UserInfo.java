/*
 * Holds the user's profile and session data as Gson decodes it from a JSON response. Most fields
 * map to keys of the same name, with some exceptions: addBookshelf reads the key addBookself,
 * nickname reads nickName, and isNewUser and preference have no annotation, so Gson uses their
 * field names. A number missing from the response stays 0 and a missing string stays null, so a 0
 * userId or money cannot be told apart from an absent key.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

public class UserInfo extends BaseBean {

    /**
     * The JSON key is spelled addBookself. Unlike the other fields, this one is package-private,
     * so same-package classes can reach it without the getter.
     */
    @SerializedName("addBookself")
    int addBookshelf;
    @SerializedName("birth")
    private String birth;
    @SerializedName("career")
    private String career;
    @SerializedName("city")
    private String city;
    @SerializedName("constellation")
    private String constellation;
    @SerializedName("dealInvitation")
    private String dealInvitation;
    /**
     * This is a long, so ids beyond the int range decode without overflow; with an int field, Gson
     * would throw on such values.
     */
    @SerializedName("userId")
    private long userId;
    @SerializedName("inviteCode")
    private String inviteCode;
    @SerializedName("loginAccount")
    private String loginAccount;
    /**
     * Login and registration times stay as the raw strings from the response; nothing here parses
     * them.
     */
    @SerializedName("loginTime")
    private String loginTime;
    @SerializedName("loginType")
    private int loginType;
    @SerializedName("mobile")
    private String mobile;
    /**
     * Decoded as an int, so Gson rejects a fractional or out-of-range value instead of rounding
     * it.
     */
    @SerializedName("money")
    private int money;
    /**
     * The JSON key is nickName with a capital N, while the Java field is lowercase; the annotation
     * must stay if the field is renamed.
     */
    @SerializedName("nickName")
    private String nickname;
    @SerializedName("openId")
    private String openId;
    @SerializedName("photo")
    private String photo;
    /**
     * Decoded as an int, like money, with the same strict integer parsing.
     */
    @SerializedName("points")
    private int points;
    @SerializedName("registerTime")
    private String registerTime;
    @SerializedName("registerTips")
    private String registerTips;
    @SerializedName("sex")
    private int sex;
    /**
     * The session token as sent by the server. RequestParams has its own sessionId, and nothing
     * here copies one into the other.
     */
    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("wxNickname")
    private String wxNickname;

    /**
     * Has no annotation, so Gson reads it from the key isNewUser; it stays 0 when that key is
     * absent.
     */
    private int isNewUser;

    /**
     * Gson reads this from the key preference. DeviceInfo also carries a preference string, and
     * this class does not link the two.
     */
    private String preference;

    public int getAddBookshelf() {
        return addBookshelf;
    }

    public String getBirth() {
        return birth;
    }

    public String getCareer() {
        return career;
    }

    public String getCity() {
        return city;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getDealInvitation() {
        return dealInvitation;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMoney() {
        return money;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPoints() {
        return points;
    }

    public String getPreference() {
        return preference;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getRegisterTips() {
        return registerTips;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSex() {
        return sex;
    }

    public long getUserId() {
        return userId;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setAddBookshelf(int addBookshelf) {
        this.addBookshelf = addBookshelf;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setDealInvitation(String dealInvitation) {
        this.dealInvitation = dealInvitation;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setRegisterTips(String registerTips) {
        this.registerTips = registerTips;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    @Override
    public String toString() {
        // Prints preference under the label preferences and leaves out constellation and
        // isNewUser, so those two must be read through their getters when debugging.
        return "UserInfo{" +
                "addBookshelf=" + addBookshelf +
                ", birth='" + birth + '\'' +
                ", career='" + career + '\'' +
                ", city='" + city + '\'' +
                ", preferences='" + preference + '\'' +
                ", dealInvitation='" + dealInvitation + '\'' +
                ", userId=" + userId +
                ", inviteCode='" + inviteCode + '\'' +
                ", loginAccount='" + loginAccount + '\'' +
                ", loginTime='" + loginTime + '\'' +
                ", loginType=" + loginType +
                ", mobile='" + mobile + '\'' +
                ", money=" + money +
                ", nickname='" + nickname + '\'' +
                ", openId='" + openId + '\'' +
                ", photo='" + photo + '\'' +
                ", points=" + points +
                ", registerTime='" + registerTime + '\'' +
                ", registerTips='" + registerTips + '\'' +
                ", sex=" + sex +
                ", sessionId='" + sessionId + '\'' +
                ", wxNickname='" + wxNickname + '\'' +
                '}';
    }

}
