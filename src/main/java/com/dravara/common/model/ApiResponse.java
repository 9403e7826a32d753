/*
 * Holds one server reply as Gson parses it: a status code, a message, a payload of caller-chosen
 * type T, and paging fields for count, page number, page size, page count and start line.
 * @SerializedName fixes each JSON name, so renaming a Java field does not change parsing. Gson
 * needs the full generic type, for example through a TypeToken, to build data as T.
 */
package com.dravara.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Extending BaseBean gives each response a beanType, which is 1 unless set.
 */
public class ApiResponse<T> extends BaseBean {

    @SerializedName("counts")
    private int counts;
    @SerializedName("data")
    private T data;
    @SerializedName("status")
    private int status;
    @SerializedName("pageNo")
    private int pageNo;
    @SerializedName("pageSize")
    private int pageSize;
    @SerializedName("pages")
    private int pages;
    @SerializedName("startLine")
    private String startLine;
    @SerializedName("message")
    String message;

    public int getCounts() {
        return counts;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public String getStartLine() {
        return startLine;
    }

    public int getStatus() {
        return status;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setStartLine(String startLine) {
        this.startLine = startLine;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
