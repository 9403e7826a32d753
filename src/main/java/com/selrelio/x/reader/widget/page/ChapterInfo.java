package com.selrelio.x.reader.widget.page;

/**
 * One entry of a book's table of contents, as the page loader knows it.
 */
public class ChapterInfo {

    private final int chapterId;
    private String title;

    public ChapterInfo(int chapterId, String title) {
        this.chapterId = chapterId;
        this.title = title;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
