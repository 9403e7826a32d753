/*
 * Describes a book on the user's reading list. The annotated fields come from the server's JSON
 * keys, while chapterName, readingProgress and joinBookshelf have no annotation, so Gson matches
 * them by field name. BookPage carries a list of these as one page of results. bookStatus is a
 * string meant to be compared against the two status constants.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

/**
 * 在读书籍数据
 */

public class ReadingBook extends BaseBean {

    /**
     * These are string values for bookStatus and must be compared with equals; a null bookStatus
     * matches neither of them.
     */
    public static final String BOOK_STATUS_ON = "0";
    public static final String BOOK_STATUS_OFF = "1";

    @SerializedName("bookAuthor")
    private String bookAuthor;
    @SerializedName("bookLogoUrl")
    private String bookLogoUrl;
    @SerializedName("bookName")
    private String bookName;
    @SerializedName("bookStatus")
    private String bookStatus;
    @SerializedName("id")
    private int id;
    /**
     * Both times are kept as the raw strings sent. Nothing here parses them, so any format check
     * is left to the caller.
     */
    @SerializedName("lastReadTime")
    private String lastReadTime;
    @SerializedName("readTime")
    private String readTime;

    private String chapterName;
    /**
     * Stored as a double with no range enforced here.
     */
    private double readingProgress;
    /**
     * Starts at 0. Gson keeps this value when the key is absent, because it builds the object
     * through the implicit no-arg constructor, which runs field initializers.
     */
    private int joinBookshelf = 0;

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getBookLogoUrl() {
        return bookLogoUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getId() {
        return id;
    }

    public int getJoinBookshelf() {
        return joinBookshelf;
    }

    public String getLastReadTime() {
        return lastReadTime;
    }

    public String getReadTime() {
        return readTime;
    }

    public double getReadingProgress() {
        return readingProgress;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setBookLogoUrl(String bookLogoUrl) {
        this.bookLogoUrl = bookLogoUrl;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJoinBookshelf(int joinBookshelf) {
        this.joinBookshelf = joinBookshelf;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setReadingProgress(double readingProgress) {
        this.readingProgress = readingProgress;
    }

    @Override
    public String toString() {
        // The prefix reads WeeklyReadBook, and that label, not the class name, is what appears in
        // logs.
        return "WeeklyReadBook{" +
                "bookAuthor='" + bookAuthor + '\'' +
                ", bookLogoUrl='" + bookLogoUrl + '\'' +
                ", bookName='" + bookName + '\'' +
                ", bookStatus='" + bookStatus + '\'' +
                ", id=" + id +
                ", lastReadTime='" + lastReadTime + '\'' +
                ", readTime='" + readTime + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", joinBookshelf=" + joinBookshelf +
                ", readingProgress=" + readingProgress +
                '}';
    }
}
