/*
 * The fields are set only in this constructor and there are no setters. They carry the summary,
 * the category, the first chapter's title and text, two lists of related books, the source and the
 * bookshelf flag.
 */
package com.dravara.gudong.model;

import com.dravara.gudong.model2.BookDetailOtherData;

import java.util.List;

/**
 * What the introduction tab shows of a book, flattened from the book detail response.
 */
public class BookDetail {

    private String bookSummary;
    private String bookCategory;
    private String firstChapterTitle;
    private String firstChapterContent;
    /**
     * Both lists are stored as passed, not copied. Any change the caller makes to them later shows
     * through the getters.
     */
    private List<BookDetailOtherData> authorOtherBooks;
    private List<BookDetailOtherData> readerOtherBooks;
    private String bookSource;
    private boolean bookshelfFlag;

    /**
     * Keep the argument order at call sites. The four leading parameters are all String, so
     * swapping two of them still compiles.
     */
    public BookDetail(String bookSummary, String bookCategory, String firstChapterTitle, String firstChapterContent,
                      List<BookDetailOtherData> authorOtherBooks, List<BookDetailOtherData> readerOtherBooks,
                      String bookSource, boolean bookshelfFlag) {
        this.bookSummary = bookSummary;
        this.bookCategory = bookCategory;
        this.firstChapterTitle = firstChapterTitle;
        this.firstChapterContent = firstChapterContent;
        this.authorOtherBooks = authorOtherBooks;
        this.readerOtherBooks = readerOtherBooks;
        this.bookSource = bookSource;
        this.bookshelfFlag = bookshelfFlag;
    }

    public String getBookSummary() {
        return bookSummary;
    }

    public String getBookCategory() {
        return bookCategory;
    }

    public String getFirstChapterTitle() {
        return firstChapterTitle;
    }

    public String getFirstChapterContent() {
        return firstChapterContent;
    }

    public List<BookDetailOtherData> getAuthorOtherBooks() {
        return authorOtherBooks;
    }

    public List<BookDetailOtherData> getReaderOtherBooks() {
        return readerOtherBooks;
    }

    public String getBookSource() {
        return bookSource;
    }

    public boolean isBookshelfFlag() {
        return bookshelfFlag;
    }
}
