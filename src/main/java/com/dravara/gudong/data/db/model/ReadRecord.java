package com.dravara.gudong.data.db.model;

/**
 * The local reading record of a book (table READ_RECORD), one row per book.
 */
public class ReadRecord {

    private Long id;
    private int bookId;

    public ReadRecord() {
    }

    public ReadRecord(Long id, int bookId) {
        this.id = id;
        this.bookId = bookId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
}
