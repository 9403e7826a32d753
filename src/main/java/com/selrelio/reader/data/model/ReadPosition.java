/*
 * Holds a reading position: a book id string plus two ints, chapter and pagePos. These are set
 * through the three-argument constructor or the setters. An instance made with no arguments starts
 * with a null bookId and both ints at zero.
 */
package com.selrelio.reader.data.model;

public class ReadPosition {
    private String bookId;
    private int chapter;
    private int pagePos;

    public ReadPosition() {
    }

    public ReadPosition(String bookId, int chapter, int pagePos) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.pagePos = pagePos;
    }

    public String getBookId() {
        return this.bookId;
    }

    public int getChapter() {
        return this.chapter;
    }

    public int getPagePos() {
        return this.pagePos;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }
}
