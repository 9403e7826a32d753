/*
 * Holds the book fields that Gson fills when it parses BookDetailData's "bookInfo" object. Most
 * fields carry no annotation, so they match keys equal to their names under default naming.
 * categoryStr, hotness and hotComment are annotated, and the last two map "hotVolume" and
 * "commentRemark" onto fields with different names. Those three have getters only and are set only
 * by parsing.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;
import java.io.Serializable;

public class BookDetailInfo extends BaseBean implements Serializable {

    private String bookAuthor;

    private int bookFinish;

    private String bookLogoUrl;

    private String bookName;

    /**
     * An int here although Book reads the same key as a double. A whole value such as 120 parses,
     * but 120.5 makes the whole BookDetailData parse throw.
     */
    private int bookNum;

    private float bookScore;

    private String bookSummary;

    private String category;

    @SerializedName("categoryStr")
    private String categoryStr;

    /**
     * hasVideo and videoId come from separate keys, and nothing here ties videoId to hasVideo.
     */
    private int hasVideo;

    private int id;

    /**
     * An int flag from the response that this class never turns into a boolean. ChapterInfo reads
     * a key of the same name.
     */
    private int joinBookshelf;

    private String thirdAccount;

    private int videoId;

    /**
     * Reads "hotVolume" as a float, so a fractional value such as 3.5 is kept here, while Book,
     * which reads that key as an int, would fail on it.
     */
    @SerializedName("hotVolume")
    private float hotness;

    /**
     * Reads "commentRemark", the key that Book stores in a field named commentRemark.
     */
    @SerializedName("commentRemark")
    private String hotComment;

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public int getBookFinish() {
        return bookFinish;
    }

    public void setBookFinish(int bookFinish) {
        this.bookFinish = bookFinish;
    }

    public String getBookLogoUrl() {
        return bookLogoUrl;
    }

    public void setBookLogoUrl(String bookLogoUrl) {
        this.bookLogoUrl = bookLogoUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public float getBookScore() {
        return bookScore;
    }

    public void setBookScore(float bookScore) {
        this.bookScore = bookScore;
    }

    public String getBookSummary() {
        return bookSummary;
    }

    public void setBookSummary(String bookSummary) {
        this.bookSummary = bookSummary;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryStr() {
        return categoryStr;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getJoinBookshelf() {
        return joinBookshelf;
    }

    public void setJoinBookshelf(int joinBookshelf) {
        this.joinBookshelf = joinBookshelf;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public float getHotness() {
        return hotness;
    }

    public String getHotComment() {
        return hotComment;
    }

    /**
     * Prints thirteen fields under the label BookDetailInfoModel and omits categoryStr, hotness
     * and hotComment, so a log line cannot show whether those keys were parsed.
     */
    @Override
    public String toString() {
        return "BookDetailInfoModel{" +
                "bookAuthor='" + bookAuthor + '\'' +
                ", bookFinish=" + bookFinish +
                ", bookLogoUrl='" + bookLogoUrl + '\'' +
                ", bookName='" + bookName + '\'' +
                ", bookNum=" + bookNum +
                ", bookScore=" + bookScore +
                ", bookSummary='" + bookSummary + '\'' +
                ", category='" + category + '\'' +
                ", hasVideo=" + hasVideo +
                ", id=" + id +
                ", joinBookshelf=" + joinBookshelf +
                ", thirdAccount='" + thirdAccount + '\'' +
                ", videoId=" + videoId +
                '}';
    }

}
