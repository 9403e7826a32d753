package com.selrelio.reader.data;

import b.c.a.a.c_2;

import com.selrelio.reader.data.model.Chapter;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping members makes earlier serialized forms unreadable. Serializing also needs the
 * chapters list and every Chapter in it to be serializable.
 */
public class ChapterInfo implements Serializable {
    @c_2("chapterId")
    private int chapterId;
    @c_2("chaptersContentList")
    private List<Chapter> chapters;
    @c_2("fictionModify")
    private String fictionModify;
    @c_2("joinBookshelf")
    private int joinBookshelf;
    @c_2("newChapterName")
    private String newChapterName;
    @c_2("pageNum")
    private int pageNum;
    @c_2("whetherRemind")
    private int whetherRemind;

    public int getChapterId() {
        return this.chapterId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show here; it is null
     * until set.
     */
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
     * Embeds each Chapter's toString, which includes its full content text.
     */
    public String toString() {
        return "ChapterInfo{chapterId=" + this.chapterId + ", chapters=" + this.chapters + ", fictionModify='" + this.fictionModify + "', joinBookshelf=" + this.joinBookshelf + ", newChapterName='" + this.newChapterName + "', pageNum=" + this.pageNum + ", whetherRemind=" + this.whetherRemind + '}';
    }
}
