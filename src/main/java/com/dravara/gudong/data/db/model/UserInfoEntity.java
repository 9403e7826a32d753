/*
 * Holds one row of USER_INFO_ENTITY, a row id plus three nullable strings, which UserInfoEntityDao
 * reads and writes.
 */
package com.dravara.gudong.data.db.model;

/**
 * The signed-in user kept in the local database (table USER_INFO_ENTITY).
 */
public class UserInfoEntity {

    /**
     * While this is null the DAO leaves the key unbound on insert and then stores the row id the
     * database assigned.
     */
    private Long id;
    private String sessionId;
    private String nickName;
    private String photo;

    public UserInfoEntity() {
    }

    /**
     * The argument order matches the column order the DAO reads: id, session, nickname, photo.
     */
    public UserInfoEntity(Long id, String sessionId, String nickName, String photo) {
        this.id = id;
        this.sessionId = sessionId;
        this.nickName = nickName;
        this.photo = photo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
