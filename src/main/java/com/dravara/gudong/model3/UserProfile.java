/*
 * Mutable public-field record of a user's profile plus a session id, with no behavior.
 */
package com.dravara.gudong.model3;

public class UserProfile {
    public String nickname;
    public String birth;
    public String photo;
    public int sex;
    public String constellation;
    public String city;
    public String career;
    public String sessionId;
}
