/*
 * Holds a parsed book detail response: the book as BookDetailInfo, the reading progress as a
 * Bookmark, two lists of BookDetailOtherData and several string keys. Gson fills each field from
 * its annotated key, which differs from the field name for bookInfoDTO and newChapterPos.
 * firstCcName, firstCc and newChapterPos have getters only, so they keep whatever parsing put
 * there.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;
import java.io.Serializable;
import java.util.List;

public class BookDetailData extends BaseBean implements Serializable {

    /**
     * Bound to the key "bookInfo", so the field name can change freely but the annotation value
     * must match the response. A missing key leaves null.
     */
    @SerializedName("bookInfo")
    private BookDetailInfo bookInfoDTO;

    /**
     * Typed as Bookmark, so the pagePos inside this progress is read as text, not as an int.
     */
    @SerializedName("bookReadingProgress")
    private Bookmark bookReadingProgress;

    /**
     * Gson builds both lists from their declared element type. A missing key leaves null rather
     * than an empty list, so a loop over either list needs a null check first.
     */
    @SerializedName("authorOtherBooks")
    private List<BookDetailOtherData> authorOtherBooks;

    @SerializedName("bookReadByOther")
    private List<BookDetailOtherData> bookReadByOther;

    @SerializedName("firstCcName")
    private String firstCcName;

    @SerializedName("firstCc")
    private String firstCc;

    /**
     * Reads the key "lastChapters" into a field named newChapterPos. It stays a String even if the
     * response sends a number, because Gson's string reading accepts numeric tokens.
     */
    @SerializedName("lastChapters")
    private String newChapterPos;

    /**
     * Kept as one string, and nothing here splits it into separate ids.
     */
    @SerializedName("detailIds")
    private String detailIds;

    public BookDetailInfo getBookInfoDTO() {
        return bookInfoDTO;
    }

    public void setBookInfoDTO(BookDetailInfo bookInfoDTO) {
        this.bookInfoDTO = bookInfoDTO;
    }

    public Bookmark getBookReadingProgress() {
        return bookReadingProgress;
    }

    public void setBookReadingProgress(Bookmark bookReadingProgress) {
        this.bookReadingProgress = bookReadingProgress;
    }

    public List<BookDetailOtherData> getAuthorOtherBooks() {
        return authorOtherBooks;
    }

    public void setAuthorOtherBooks(List<BookDetailOtherData> authorOtherBooks) {
        this.authorOtherBooks = authorOtherBooks;
    }

    public List<BookDetailOtherData> getBookReadByOther() {
        return bookReadByOther;
    }

    public void setBookReadByOther(List<BookDetailOtherData> bookReadByOther) {
        this.bookReadByOther = bookReadByOther;
    }

    public String getDetailIds() {
        return detailIds;
    }

    public void setDetailIds(String detailIds) {
        this.detailIds = detailIds;
    }

    public String getFirstCcName() {
        return firstCcName;
    }

    public String getFirstCc() {
        return firstCc;
    }

    public String getNewChapterPos() {
        return newChapterPos;
    }

    /**
     * Prints authorOtherBooks, bookInfoDTO and bookReadByOther as "null" if any of them was
     * absent from the response. bookReadingProgress and the first-chapter fields are not printed.
     */
    @Override
    public String toString() {
        return "BookDetailDataModel{" +
                "authorOtherBooks=" + authorOtherBooks +
                ", bookInfoDTO=" + bookInfoDTO +
                ", bookReadByOther=" + bookReadByOther +
                ", detailIds='" + detailIds + '\'' +
                '}';
    }

}
