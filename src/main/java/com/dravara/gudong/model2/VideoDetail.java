/*
 * Holds one video entry tied to a book. It carries the book's id, name, summary, author, cover and
 * category, plus the video's address, cover, share page and default image, and a watched
 * indicator. It implements Serializable, so instances can go through Java object serialization.
 * bookAuthor and bookLogoUrl are declared after the first setters, which Java allows, because
 * field order inside a class does not limit access from its methods.
 */
package com.dravara.gudong.model2;

import com.dravara.common.model.BaseBean;
import java.io.Serializable;

public class VideoDetail extends BaseBean implements Serializable {

    private int bookId;
    private String bookName;
    private String bookSummary;
    private String category;
    /**
     * Kept as a separate string next to category; no method here derives one from the other.
     */
    private String categoryStr;
    private int id;
    /**
     * An int rather than a boolean, and nothing here limits it to 0 or 1.
     */
    private int isWatched;
    private String videoUrl;
    private String videoLogoUrl;
    private String videoSharePage;
    private String videoDefaultImg;

    public String getVideoDefaultImg() {
        return videoDefaultImg;
    }

    public void setVideoDefaultImg(String videoDefaultImg) {
        this.videoDefaultImg = videoDefaultImg;
    }

    /**
     * Writes bookAuthor, which is declared just below; this setter and getBookAuthor work on that
     * same field.
     */
    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    private String bookAuthor;
    private String bookLogoUrl;

    public String getBookAuthor() {
        return bookAuthor;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookLogoUrl() {
        return bookLogoUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookSummary() {
        return bookSummary;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryStr() {
        return categoryStr;
    }

    public int getId() {
        return id;
    }


    public int getIsWatched() {
        return isWatched;
    }


    public String getVideoLogoUrl() {
        return videoLogoUrl;
    }

    public String getVideoSharePage() {
        return videoSharePage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookLogoUrl(String bookLogoUrl) {
        this.bookLogoUrl = bookLogoUrl;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookSummary(String bookSummary) {
        this.bookSummary = bookSummary;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryStr(String categoryStr) {
        this.categoryStr = categoryStr;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setIsWatched(int isWatched) {
        this.isWatched = isWatched;
    }

    public void setVideoLogoUrl(String videoLogoUrl) {
        this.videoLogoUrl = videoLogoUrl;
    }

    public void setVideoSharePage(String videoSharePage) {
        this.videoSharePage = videoSharePage;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // The prefix reads VideoListDetailModel, and bookAuthor, bookLogoUrl and videoDefaultImg
        // are not printed, so they do not show in logs.
        return "VideoListDetailModel{" +
                "bookId=" + bookId +
                ", bookName='" + bookName + '\'' +
                ", bookSummary='" + bookSummary + '\'' +
                ", category='" + category + '\'' +
                ", categoryStr='" + categoryStr + '\'' +
                ", id=" + id +
                ", isWatched=" + isWatched +
                ", videoLogoUrl='" + videoLogoUrl + '\'' +
                ", videoSharePage='" + videoSharePage + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }
}
