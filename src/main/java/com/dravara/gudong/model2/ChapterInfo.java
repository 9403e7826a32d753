package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;
import com.selrelio.reader.data.model.Chapter;
import java.util.List;

public class ChapterInfo extends BaseBean {

    @SerializedName("chapterId")
    private int chapterId;

    /**
     * Reads the "chaptersContentList" key. The element type comes from the field's declared
     * List<Chapter>, so Gson builds Chapter objects without a TypeToken. A missing key
     * leaves null, not an empty list.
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
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public String getFictionModify() {
        return fictionModify;
    }

    public void setFictionModify(String fictionModify) {
        this.fictionModify = fictionModify;
    }

    public int getJoinBookshelf() {
        return joinBookshelf;
    }

    public void setJoinBookshelf(int joinBookshelf) {
        this.joinBookshelf = joinBookshelf;
    }

    public String getNewChapterName() {
        return newChapterName;
    }

    public void setNewChapterName(String newChapterName) {
        this.newChapterName = newChapterName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getWhetherRemind() {
        return whetherRemind;
    }

    public void setWhetherRemind(int whetherRemind) {
        this.whetherRemind = whetherRemind;
    }

    /**
     * String concatenation prints a null chapters list as "null", so this never throws for a
     * missing list. A present list prints each Chapter through its own toString.
     */
    @Override
    public String toString() {
        return "ChapterInfo{" +
                "chapterId=" + chapterId +
                ", chapters=" + chapters +
                ", fictionModify='" + fictionModify + '\'' +
                ", joinBookshelf=" + joinBookshelf +
                ", newChapterName='" + newChapterName + '\'' +
                ", pageNum=" + pageNum +
                ", whetherRemind=" + whetherRemind +
                '}';
    }
}
