/*
 * Holds the same reading position data as Bookmark minus fictionModify, with every field, pagePos
 * included, bound to a key by annotation. Gson builds it through the no-arg constructor, so field
 * initializers run before the parsed keys are assigned. Writing it back out with Gson uses the
 * same annotated keys, so a parse and write round trip keeps the key names.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

/**
 * 阅读进度, 页码为整数
 */

public class BookmarkEntry extends BaseBean {


    /**
     * Keys absent from the response leave the primitives at 0 and the strings at their initial
     * values, null for all but chapterName.
     */
    public BookmarkEntry() {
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

    @SerializedName("imei")
    private String imei;

    /**
     * Parsed with Gson's int reading: 12 and "12" both parse, but a fractional value such as 12.5
     * or text such as "p12" throws and fails the whole parse, where Bookmark would store any of
     * them as text.
     */
    @SerializedName("pagePos")
    private int pagePos;

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("status")
    private int status;

    @SerializedName("chapterName")
    private String chapterName = "第一章  这是一个测试的数据";

    /**
     * A missing key reads as 0 for chapterPos or pagePos, and the class does not tell that apart
     * from a real position 0.
     */
    @SerializedName("chapterPos")
    private int chapterPos;

    /**
     * Read as text, so a numeric progress such as 0.5 is kept as the string "0.5".
     */
    @SerializedName("progress")
    private String progress;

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

    public int getPagePos() {
        return pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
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

    /**
     * Shares the BookmarkVO label with Bookmark but also prints pagePos, between imei and
     * sessionId.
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
                ", pagePos=" + pagePos +
                ", sessionId='" + sessionId + '\'' +
                ", status=" + status +
                ", chapterName='" + chapterName + '\'' +
                ", chapterPos=" + chapterPos +
                ", progress='" + progress + '\'' +
                '}';
    }

}
