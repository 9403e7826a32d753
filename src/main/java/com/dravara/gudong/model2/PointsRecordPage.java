/*
 * Carries the same paging fields as PagedResponse but with the item type fixed to PointsRecord, so
 * Gson reads it from the class alone without a type token. Each PointsRecord holds a creation
 * time, a description and a points amount, and its equality rests on createTime only.
 */
package com.dravara.gudong.model2;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

import java.util.List;
import java.util.Objects;

public class PointsRecordPage extends BaseBean {

    @SerializedName("counts")
    private int counts;
    /**
     * Null when the key is absent; kept and returned by reference.
     */
    @SerializedName("data")
    private List<PointsRecord> data;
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
     * A raw int; this class gives its values no meaning.
     */
    @SerializedName("status")
    private int status;

    public int getCounts() {
        return counts;
    }

    public List<PointsRecord> getData() {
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

    public void setData(List<PointsRecord> data) {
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
     * Non-static inner class, so code building one by hand needs an enclosing page: page.new
     * PointsRecord().
     */
    public class PointsRecord extends BaseBean {

        @SerializedName("createTime")
        private String createTime;
        @SerializedName("desc")
        private String desc;
        @SerializedName("points")
        private int points;

        /**
         * Records are equal when their createTime strings are equal, whatever desc and points
         * hold, and two null times match each other; so records (t, "sign", 5) and (t, "share",
         * 10) count as one entry in a HashSet.
         */
        @Override
        public boolean equals(@Nullable Object obj) {

            return obj instanceof PointsRecord && Objects.equals(((PointsRecord) obj).createTime, createTime);
        }

        /**
         * Hashes only createTime, matching equals; a null time hashes to 0.
         */
        @Override
        public int hashCode() {
            return Objects.hashCode(createTime);
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDesc() {
            return desc;
        }

        public int getPoints() {
            return points;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPoints(int points) {
            this.points = points;
        }
    }
}
