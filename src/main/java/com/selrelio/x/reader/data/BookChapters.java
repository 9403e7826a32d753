/*
 * Gson model for a response that carries a list of Chapter objects together with paging and
 * bookshelf values. Each list element is filled through Chapter's own annotations, so its
 * chapterId comes from that element's "id" key and its transient local key stays null. The class
 * is Serializable, so the whole object, list included, can also go through Java serialization.
 */
package com.selrelio.x.reader.data;

import com.google.gson.annotations.SerializedName;

import com.selrelio.reader.data.model.Chapter;

import java.io.Serializable;
import java.util.List;

public class BookChapters implements Serializable {
    /**
     * This top-level value is read from the key "chapterId", whereas inside each Chapter the
     * chapter's number comes from the key "id".
     */
    @SerializedName("chapterId")
    private int chapterId;
    /**
     * The JSON key differs from the field name. If the key is absent from the response, this stays
     * null and getChapters returns null, not an empty list.
     */
    @SerializedName("chaptersContentList")
    private List<Chapter> chapters;
    @SerializedName("fictionModify")
    private String fictionModify;
    @SerializedName("joinBookshelf")
    private int joinBookshelf;
    @SerializedName("newChapterName")
    private String newChapterName;
    @SerializedName("pageNum")
    private int pageNum;
    @SerializedName("whetherRemind")
    private int whetherRemind;

    public int getChapterId() {
        return this.chapterId;
    }

    public List<Chapter> getChapters() {
        return this.chapters;
    }

    public String getFictionModify() {
        return this.fictionModify;
    }

    public int getJoinBookshelf() {
        return this.joinBookshelf;
    }

    public String getNewChapterName() {
        return this.newChapterName;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public int getWhetherRemind() {
        return this.whetherRemind;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public void setFictionModify(String fictionModify) {
        this.fictionModify = fictionModify;
    }

    public void setJoinBookshelf(int joinBookshelf) {
        this.joinBookshelf = joinBookshelf;
    }

    public void setNewChapterName(String newChapterName) {
        this.newChapterName = newChapterName;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setWhetherRemind(int whetherRemind) {
        this.whetherRemind = whetherRemind;
    }

    /**
     * The list is printed through each Chapter's toString, so every chapter's full content text
     * ends up in this string.
     */
    public String toString() {
        return "BookChapters{chapterId=" + this.chapterId + ", chapters=" + this.chapters + ", fictionModify='" + this.fictionModify + "', joinBookshelf=" + this.joinBookshelf + ", newChapterName='" + this.newChapterName + "', pageNum=" + this.pageNum + ", whetherRemind=" + this.whetherRemind + '}';
    }
}
