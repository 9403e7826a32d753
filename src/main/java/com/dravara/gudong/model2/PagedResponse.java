/*
 * Generic page wrapper that Gson reads: a status code and message, paging numbers and the page's
 * items as a List<T>. ChatMessage and InboxMessage are inner item shapes that can serve as T.
 * Because of type erasure, Gson fills data with T objects only when given the full parameterized
 * type, such as a TypeToken for PagedResponse<InboxMessage>; with the raw class the list holds
 * maps instead.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

import java.util.List;

public class PagedResponse<T> extends BaseBean {

    /**
     * counts, pageNo, pageSize, pages and startLine are stored as sent; nothing here checks them
     * against each other or against the size of data.
     */
    @SerializedName("counts")
    private int counts;
    /**
     * Null when the key is absent; the list is kept and returned by reference, so edits through
     * getData change this page.
     */
    @SerializedName("data")
    private List<T> data;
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
    /**
     * A raw int beside message; this class gives its values no meaning.
     */
    @SerializedName("status")
    private int status;

    public int getCounts() {
        return counts;
    }

    public List<T> getData() {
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

    public void setData(List<T> data) {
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

    /**
     * Non-static inner class, so each instance belongs to an enclosing PagedResponse; code
     * building one by hand writes page.new ChatMessage().
     */
    public class ChatMessage {

        @SerializedName("id")
        private int id;
        /**
         * Kept as an int, not a boolean, with no boolean accessor.
         */
        @SerializedName("isDelete")
        private int isDelete;
        @SerializedName("messageContent")
        private String messageContent;
        /**
         * Another bare int; no named send states are defined here.
         */
        @SerializedName("sendStatus")
        private int sendStatus;
        @SerializedName("time")
        private String time;

        public int getId() {
            return id;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public int getSendStatus() {
            return sendStatus;
        }

        public String getTime() {
            return time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public void setSendStatus(int sendStatus) {
            this.sendStatus = sendStatus;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * A second non-static inner item shape, also needing an enclosing page when built by hand,
     * with an accountId and an int isRead in place of isDelete and sendStatus.
     */
    public class InboxMessage {
        @SerializedName("accountId")
        private int accountId;
        @SerializedName("id")
        private int id;
        @SerializedName("isRead")
        private int isRead;
        @SerializedName("msg")
        private String msg;
        @SerializedName("time")
        private String time;

        public int getAccountId() {
            return accountId;
        }

        public int getId() {
            return id;
        }

        public int getIsRead() {
            return isRead;
        }

        public String getMsg() {
            return msg;
        }

        public String getTime() {
            return time;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
