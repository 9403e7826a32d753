package com.dravara.gudong.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravara.gudong.model2.Book;

/**
 * A book with the item type MultipleItemQuickAdapter lays it out by: 1 the grid cell, 2 the list
 * row.
 */
public class BookWrapper implements MultiItemEntity {

    private final Book book;
    private final int itemType;

    public BookWrapper(Book book, int itemType) {
        this.book = book;
        this.itemType = itemType;
    }

    public Book getBook() {
        return book;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
