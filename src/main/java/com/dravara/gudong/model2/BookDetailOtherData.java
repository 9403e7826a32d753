/*
 * Holds the logo URL, name and id that Gson reads for each element of BookDetailData's
 * authorOtherBooks and bookReadByOther lists.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;
import java.io.Serializable;

public class BookDetailOtherData extends BaseBean implements Serializable {

    @SerializedName("bookLogoUrl")
    private String bookLogoUrl;

    @SerializedName("bookName")
    private String bookName;

    /**
     * A missing id reads as 0, so a real id of 0 cannot be told apart from an absent one.
     */
    @SerializedName("id")
    private int id;

    public String getBookLogoUrl() {
        return bookLogoUrl;
    }

    public void setBookLogoUrl(String bookLogoUrl) {
        this.bookLogoUrl = bookLogoUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Uses the label BookDetailOtherDataModel, which is how these items appear inside
     * BookDetailData's own toString output.
     */
    @Override
    public String toString() {
        return "BookDetailOtherDataModel{" +
                "bookLogoUrl='" + bookLogoUrl + '\'' +
                ", bookName='" + bookName + '\'' +
                ", id=" + id +
                '}';
    }
}
