/*
 * Holds one search hit: the book id, an int bookOwn, the text in contValue and the book's reading
 * volume as a double. None of the fields carry annotations, and the class only stores and prints
 * them.
 */
package com.dravara.gudong.model2;

import com.dravara.common.model.BaseBean;

public class SearchResult extends BaseBean {

    //书id
    private int bookId;
    private int bookOwn;
    private String contValue;
    //书阅读量
    private double realReadingVolume;

    public int getBookId() {
        return bookId;
    }

    public int getBookOwn() {
        return bookOwn;
    }

    public String getContValue() {
        return contValue;
    }

    public double getRealReadingVolume() {
        return realReadingVolume;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookOwn(int bookOwn) {
        this.bookOwn = bookOwn;
    }

    public void setContValue(String contValue) {
        this.contValue = contValue;
    }

    public void setRealReadingVolume(double realReadingVolume) {
        this.realReadingVolume = realReadingVolume;
    }

    @Override
    public String toString() {
        // The prefix reads SearchResultBean, and bookId is printed last, after the other three
        // fields.
        return "SearchResultBean{" +
                "bookOwn=" + bookOwn +
                ", contValue='" + contValue + '\'' +
                ", realReadingVolume=" + realReadingVolume +
                ", bookId=" + bookId +
                '}';
    }
}
