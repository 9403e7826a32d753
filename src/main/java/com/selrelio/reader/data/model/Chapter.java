/*
 * Chapter is a model of one chapter of a book that Gson fills from JSON and that Java
 * serialization can also write out. Each field is bound to its JSON key by @SerializedName, so the
 * JSON key stays fixed even if a Java field is renamed. Values are read and changed only through
 * the getters, the setters and the full constructor. The transient id field is kept apart from the
 * JSON data and is reached through get_id and set_id. Any key missing from the JSON leaves its int
 * at 0 or its String at null.
 */
package com.selrelio.reader.data.model;

import java.io.Serializable;

public class Chapter implements Serializable {
    /**
     * Keeping this at 1 lets Chapter streams written before a field change still deserialize, with
     * new fields left at their defaults; changing it makes older streams fail with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 1;
    /**
     * Each key in these annotations must match the server's JSON spelling exactly. A key that
     * doesn't match is silently skipped, and the field stays at 0 or null.
     */
    @com.google.gson.annotations.SerializedName("addDate")
    private String addDate;
    @com.google.gson.annotations.SerializedName("bookId")
    private String bookId;
    @com.google.gson.annotations.SerializedName("buyNum")
    private int buyNum;
    @com.google.gson.annotations.SerializedName("chapterBackCounts")
    private int chapterBackCounts;
    @com.google.gson.annotations.SerializedName("chapterBackName")
    private String chapterBackName;
    @com.google.gson.annotations.SerializedName("chapterContent")
    private String chapterContent;
    @com.google.gson.annotations.SerializedName("chapterContentCounts")
    private int chapterContentCounts;
    @com.google.gson.annotations.SerializedName("chapterName")
    private String chapterName;
    @com.google.gson.annotations.SerializedName("chapterOrders")
    private int chapterOrders;
    @com.google.gson.annotations.SerializedName("chapterPrice")
    private int chapterPrice;
    /**
     * The annotation value "id" is on this int field. The String field id below is the local
     * database key, reached only through get_id and set_id; it is transient, so JSON's "id" maps to
     * this field alone.
     */
    @com.google.gson.annotations.SerializedName("id")
    private int chapterId;
    @com.google.gson.annotations.SerializedName("isDelete")
    private int isDelete;
    @com.google.gson.annotations.SerializedName("miguChapterId")
    private String miguChapterId;
    @com.google.gson.annotations.SerializedName("txtIsCharge")
    private int txtIsCharge;
    @com.google.gson.annotations.SerializedName("updateDate")
    private String updateDate;
    /**
     * Java serialization writes nothing for this field either, so a Chapter read back from a
     * stream has get_id() return null until set_id is called again.
     */
    private transient String id;

    /**
     * Gson builds instances with this constructor and then sets the fields by reflection. For
     * example, parsing {"id": 42, "chapterName": "Ch 1"} gives chapterId 42, chapterName "Ch 1",
     * every other int 0, every other String null, and get_id() null.
     */
    public Chapter() {
    }

    /**
     * Arguments are positional and several ints sit next to each other, so swapping two of them
     * compiles but stores wrong values. The local key id comes last, after the server's chapterId.
     */
    public Chapter(String addDate, String bookId, int buyNum, int chapterBackCounts, String chapterBackName, String chapterContent, int chapterContentCounts, String chapterName, int chapterOrders, int chapterPrice, int chapterId, int isDelete, String miguChapterId, int txtIsCharge, String updateDate, String id) {
        this.addDate = addDate;
        this.bookId = bookId;
        this.buyNum = buyNum;
        this.chapterBackCounts = chapterBackCounts;
        this.chapterBackName = chapterBackName;
        this.chapterContent = chapterContent;
        this.chapterContentCounts = chapterContentCounts;
        this.chapterName = chapterName;
        this.chapterOrders = chapterOrders;
        this.chapterPrice = chapterPrice;
        this.chapterId = chapterId;
        this.isDelete = isDelete;
        this.miguChapterId = miguChapterId;
        this.txtIsCharge = txtIsCharge;
        this.updateDate = updateDate;
        this.id = id;
    }

    public String getAddDate() {
        return this.addDate;
    }

    public String getBookId() {
        return this.bookId;
    }

    public int getBuyNum() {
        return this.buyNum;
    }

    public int getChapterBackCounts() {
        return this.chapterBackCounts;
    }

    public String getChapterBackName() {
        return this.chapterBackName;
    }

    public String getChapterContent() {
        return this.chapterContent;
    }

    public int getChapterContentCounts() {
        return this.chapterContentCounts;
    }

    public int getChapterId() {
        return this.chapterId;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public int getChapterOrders() {
        return this.chapterOrders;
    }

    public int getChapterPrice() {
        return this.chapterPrice;
    }

    public int getIsDelete() {
        return this.isDelete;
    }

    public String getMiguChapterId() {
        return this.miguChapterId;
    }

    public int getTxtIsCharge() {
        return this.txtIsCharge;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    /**
     * Returns the local key, not the server's chapterId. It stays null unless set_id or the full
     * constructor supplied it.
     */
    public String get_id() {
        return this.id;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setChapterBackCounts(int chapterBackCounts) {
        this.chapterBackCounts = chapterBackCounts;
    }

    public void setChapterBackName(String chapterBackName) {
        this.chapterBackName = chapterBackName;
    }

    public void setChapterContent(String chapterContent) {
        this.chapterContent = chapterContent;
    }

    public void setChapterContentCounts(int chapterContentCounts) {
        this.chapterContentCounts = chapterContentCounts;
    }

    /**
     * This is the value Gson writes back under the JSON key "id".
     */
    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterOrders(int chapterOrders) {
        this.chapterOrders = chapterOrders;
    }

    public void setChapterPrice(int chapterPrice) {
        this.chapterPrice = chapterPrice;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setMiguChapterId(String miguChapterId) {
        this.miguChapterId = miguChapterId;
    }

    public void setTxtIsCharge(int txtIsCharge) {
        this.txtIsCharge = txtIsCharge;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void set_id(String id) {
        this.id = id;
    }

    /**
     * The local id is left out, and the whole chapterContent text is included, so the string can
     * be as long as the chapter itself.
     */
    public String toString() {
        return "Chapter{addDate='" + this.addDate + "', bookId=" + this.bookId + ", buyNum=" + this.buyNum + ", chapterBackCounts=" + this.chapterBackCounts + ", chapterBackName='" + this.chapterBackName + "', chapterContent='" + this.chapterContent + "', chapterContentCounts=" + this.chapterContentCounts + ", chapterName='" + this.chapterName + "', chapterOrders=" + this.chapterOrders + ", chapterPrice=" + this.chapterPrice + ", chapterId=" + this.chapterId + ", isDelete=" + this.isDelete + ", miguChapterId='" + this.miguChapterId + "', txtIsCharge=" + this.txtIsCharge + ", updateDate='" + this.updateDate + "'}";
    }
}
