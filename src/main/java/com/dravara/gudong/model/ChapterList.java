package com.dravara.gudong.model;

import com.selrelio.reader.data.model.Chapter;

import java.util.List;

/**
 * A book's chapters in the server's order, as the catalog tab lists them.
 */
public class ChapterList {

    private List<Chapter> chapters;

    public ChapterList(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }
}
