/*
 * Holds one bookshelf entry parsed by Gson, plus two unannotated flags, editMode and selected,
 * that start false. Gson skips the static ITEM_IN_TOP and ITEM_IN_LIST constants. Because the two
 * flags are plain instance fields, both Gson and Java serialization write them out, and Gson would
 * read them from keys of the same names.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;
import java.io.Serializable;

/**
 * 书架书籍信息
 */
public class BookShelfItem extends BaseBean implements Serializable {

    @SerializedName("bookId")
    private int bookId;
    @SerializedName("bookLogoUrl")
    private String bookLogoUrl;
    @SerializedName("bookName")
    private String bookName;
    /**
     * A String here while Book reads "bookStatus" as an int, so a numeric status 1 arrives as "1"
     * and is compared as text, not as a number.
     */
    @SerializedName("bookStatus")
    private String bookStatus;
    @SerializedName("chaptersId")
    private int chaptersId;
    @SerializedName("id")
    private int id;
    /**
     * A double with no range check, and nothing here clamps or rescales it.
     */
    @SerializedName("readingProgress")
    private double readingProgress;
    @SerializedName("realReadtime")
    private String realReadtime;
    @SerializedName("chapterPos")
    private int chapterPos;
    /**
     * A String, as in Bookmark, while BookmarkEntry reads "pagePos" as an int. chapterPos is an
     * int in all three classes.
     */
    @SerializedName("pagePos")
    private String pagePos;

    /**
     * Static, so Gson leaves these out of both parsing and writing.
     */
    public static final int ITEM_IN_TOP = 1;
    public static final int ITEM_IN_LIST = 2;

    /**
     * The initializers run because Gson builds the object through the implicit no-arg constructor,
     * so a response without these keys leaves both false.
     */
    private boolean editMode = false;
    private boolean selected = false;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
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

    public String getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public int getChaptersId() {
        return chaptersId;
    }

    public void setChaptersId(int chaptersId) {
        this.chaptersId = chaptersId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getReadingProgress() {
        return readingProgress;
    }

    public void setReadingProgress(double readingProgress) {
        this.readingProgress = readingProgress;
    }

    public String getRealReadtime() {
        return realReadtime;
    }

    public void setRealReadtime(String realReadtime) {
        this.realReadtime = realReadtime;
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public void setChapterPos(int chapterPos) {
        this.chapterPos = chapterPos;
    }

    public String getPagePos() {
        return pagePos;
    }

    public void setPagePos(String pagePos) {
        this.pagePos = pagePos;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Prints editMode under the name isEditMode and leaves out selected, realReadtime, chapterPos
     * and pagePos.
     */
    @Override
    public String toString() {
        return "BookShelfDataModel{" +
                "bookId=" + bookId +
                ", bookLogoUrl='" + bookLogoUrl + '\'' +
                ", bookName='" + bookName + '\'' +
                ", bookStatus='" + bookStatus + '\'' +
                ", chaptersId=" + chaptersId +
                ", id=" + id +
                ", readingProgress=" + readingProgress +
                ", isEditMode=" + editMode +
                '}';
    }

}
