/*
 * Summarizes one notification kind: a count, a time string and content text from JSON, plus a
 * typeName with no explicit key.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

public class NotificationItem extends BaseBean {

    /**
     * An int, so an absent key reads as 0.
     */
    @SerializedName("num")
    private int num;
    @SerializedName("time")
    private String time;
    @SerializedName("content")
    private String content;
    /**
     * Without an annotation Gson maps this field by its own name, typeName.
     */
    private String typeName;

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
