/*
 * Holds a reading position as Gson parses it, including as BookDetailData's bookReadingProgress.
 * Every field except pagePos has a key annotation, and pagePos matches the key "pagePos" under
 * default naming. BookmarkEntry has the same fields except fictionModify and keeps pagePos as an
 * int, so the two classes accept different JSON for that key.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

/**
 * 阅读进度信息
 */
public class Bookmark extends BaseBean {

    /**
     * Gson builds through this constructor, so the initializer on chapterName runs, and a response
     * without a chapterName key keeps that initial value instead of null.
     */
    public Bookmark() {
    }

    @SerializedName("accountId")
    private int accountId;

    @SerializedName("addTime")
    private String addTime;

    @SerializedName("bookId")
    private int bookId;

    @SerializedName("chaptersId")
    private int chaptersId;

    @SerializedName("content")
    private String content;

    @SerializedName("delTime")
    private String delTime;

    @SerializedName("id")
    private int id;

    /**
     * imei and sessionId are plain strings copied from the response, with no format check here.
     */
    @SerializedName("imei")
    private String imei;

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("status")
    private int status;

    /**
     * An explicit JSON null still overwrites the initial value with null, because Gson assigns
     * null to reference fields. Only an absent key keeps it.
     */
    @SerializedName("chapterName")
    private String chapterName = "";

    @SerializedName("chapterPos")
    private int chapterPos;

    /**
     * Kept as a String, unlike BookShelfItem.readingProgress, which is a double. Nothing here
     * parses it.
     */
    @SerializedName("progress")
    private String progress;

    /**
     * The one field that BookmarkEntry lacks. ChapterInfo reads the same key, also as a String.
     */
    @SerializedName("fictionModify")
    private String fictionModify;

    /**
     * An unannotated String, so a numeric pagePos such as 12 in the JSON is accepted and stored as
     * "12".
     */
    private String pagePos;


    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getChaptersId() {
        return chaptersId;
    }

    public void setChaptersId(int chaptersId) {
        this.chaptersId = chaptersId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDelTime() {
        return delTime;
    }

    public void setDelTime(String delTime) {
        this.delTime = delTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public void setChapterPos(int chapterPos) {
        this.chapterPos = chapterPos;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getFictionModify() {
        return fictionModify;
    }

    public void setFictionModify(String fictionModify) {
        this.fictionModify = fictionModify;
    }

    public String getPagePos() {
        return pagePos;
    }

    public void setPagePos(String pagePos) {
        this.pagePos = pagePos;
    }

    /**
     * Uses the label BookmarkVO, the same as BookmarkEntry, and omits fictionModify and pagePos.
     * Because only BookmarkEntry prints pagePos, that field is the one sign in a log of which
     * class produced the line.
     */
    @Override
    public String toString() {
        return "BookmarkVO{" +
                "accountId=" + accountId +
                ", addTime='" + addTime + '\'' +
                ", bookId=" + bookId +
                ", chaptersId=" + chaptersId +
                ", content='" + content + '\'' +
                ", delTime='" + delTime + '\'' +
                ", id=" + id +
                ", imei='" + imei + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", status=" + status +
                ", chapterName='" + chapterName + '\'' +
                ", chapterPos=" + chapterPos +
                ", progress='" + progress + '\'' +
                '}';
    }

}
