/*
 * Holds one banner entry that Gson decodes from a JSON object, matching each annotated field to
 * the key named in its @SerializedName. The three link constants are the string values that the
 * String type field can be compared against. bgColor has no annotation, so Gson matches it by its
 * own field name and leaves it null when the key is absent.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

public class Banner2 extends BaseBean {

    /**
     * These are strings so that they can be compared with the String type field; compare them with
     * equals rather than ==.
     */
    public static final String LINK_OPEN_BOOK = "0";
    public static final String LINK_OPEN_H5 = "1";
    public static final String LINK_OPEN_APP = "2";

    @SerializedName("bannerLogoUrl")
    private String bannerLogoUrl;
    @SerializedName("bookId")
    private int bookId;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;

    @SerializedName("url")
    private String url;

    private String bgColor;

    public String getBannerLogoUrl() {
        return bannerLogoUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getBookId() {
        return bookId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setBannerLogoUrl(String bannerLogoUrl) {
        this.bannerLogoUrl = bannerLogoUrl;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The prefix reads BannerBean, and bgColor is not printed, so log lines show only the six
        // annotated fields.
        return "BannerBean{" +
                "bannerLogoUrl='" + bannerLogoUrl + '\'' +
                ", bookId=" + bookId +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
