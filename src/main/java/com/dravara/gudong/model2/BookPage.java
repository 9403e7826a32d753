/*
 * Wraps one page of reading-book results. Gson fills the paging counters, status and message from
 * the JSON keys named in the annotations, and data holds that page's ReadingBook entries. Nothing
 * here derives one number from another, so counts, pages, pageNo and pageSize agree only as far as
 * the response does.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;
import java.util.List;

/**
 * 书籍的分页信息
 */

public class BookPage extends BaseBean {

    /**
     * A numeric key missing from the response leaves its int at 0, which cannot be told apart from
     * a real 0.
     */
    @SerializedName("counts")
    private int counts;
    /**
     * This is null, not an empty list, when the response has no data key, so callers must check it
     * before iterating.
     */
    @SerializedName("data")
    private List<ReadingBook> data;
    @SerializedName("message")
    private String message;
    @SerializedName("pageNo")
    private int pageNo;
    @SerializedName("pageSize")
    private int pageSize;
    @SerializedName("pages")
    private int pages;
    @SerializedName("startLine")
    private int startLine;
    @SerializedName("status")
    private int status;

    public int getCounts() {
        return counts;
    }

    public List<ReadingBook> getData() {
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

    public int getStartLine() {
        return startLine;
    }

    public int getStatus() {
        return status;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setData(List<ReadingBook> data) {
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

    public void setStartLine(int startLine) {
        this.startLine = startLine;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
