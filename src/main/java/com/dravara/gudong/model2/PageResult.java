/*
 * Wraps one page of a list response: the paging counters, a status and message, and a payload of
 * type T. Gson fills data as a concrete T only when the caller parses with a TypeToken that names
 * T, such as PageResult<List<Book>>. Parsing with PageResult.class leaves data as Gson's generic
 * maps and lists.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;

/**
 * Paged response wrapper holding the page info and the data.
 */

public class PageResult<T> {

    /**
     * All paging numbers are ints with no cross-checks: nothing derives pages from counts and
     * pageSize or checks pageNo against pages, and missing keys read as 0.
     */
    @SerializedName("counts")
    private int counts;
    @SerializedName("pages")
    private int pages;
    @SerializedName("startLine")
    private int startLine;
    @SerializedName("pageSize")
    private int pageSize;
    @SerializedName("pageNo")
    private int pageNo;
    /**
     * status and message are read at the same level as the paging fields, not from inside data.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;

    /**
     * Gson leaves null here when the key is missing or null, so getData can return null.
     */
    @SerializedName("data")
    private T data;

    public PageResult() {
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getStartLine() {
        return startLine;
    }

    public void setStartLine(int startLine) {
        this.startLine = startLine;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
