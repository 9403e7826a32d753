/*
 * Maps one book record to and from JSON with Gson. Each annotated field binds to the key in its
 * annotation, and the four unannotated fields at the end bind to keys spelled like their own names
 * under Gson's default field naming. Gson builds the object through the no-arg constructor and
 * then writes fields directly by reflection, not through the setters, so logic added to a setter
 * does not run during parsing. Keys missing from the JSON leave 0 in the numbers and null in the
 * strings.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

public class Book extends BaseBean {

    /**
     * A primitive int, so a record without an "id" key reads as 0, and callers cannot tell a
     * missing id from a real 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("bookAuthor")
    private String bookAuthor;
    /**
     * Read with Gson's int parsing, so a JSON boolean here fails the parse, while a quoted number
     * such as "1" still parses to 1.
     */
    @SerializedName("bookFinish")
    private int bookFinish;
    @SerializedName("bookLogoUrl")
    private String bookLogoUrl;
    @SerializedName("bookName")
    private String bookName;
    /**
     * A double here, while BookDetailInfo reads the same key into an int, so a value such as 12.5
     * survives in Book but fails the parse there.
     */
    @SerializedName("bookNum")
    private double bookNum;
    /**
     * Parsed to float, so a value such as 8.7 is held as the nearest float. realBookScore further
     * down is a separate key kept as a String, and nothing converts between the two.
     */
    @SerializedName("bookScore")
    private float bookScore;
    /**
     * An int here but a String in BookShelfItem, so the JSON value 1 becomes 1 here and "1" there.
     * A non-numeric status such as "done" parses only in BookShelfItem.
     */
    @SerializedName("bookStatus")
    private int bookStatus;
    @SerializedName("bookSummary")
    private String bookSummary;
    /**
     * Two independent keys, and nothing here derives categoryStr from category, so each comes only
     * from the response.
     */
    @SerializedName("category")
    private String category;
    @SerializedName("categoryStr")
    private String categoryStr;
    /**
     * The counters collecteds, comments, numChapters, praises, readingVolume, shares and views are
     * all int, so a count above 2147483647 fails the parse instead of wrapping.
     */
    @SerializedName("collecteds")
    private int collecteds;
    @SerializedName("comments")
    private int comments;
    @SerializedName("createBy")
    private String createBy;
    /**
     * Timestamps stay as the raw strings from the response, and nothing in the class parses or
     * compares them.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("hasTxt")
    private int hasTxt;
    @SerializedName("miguBookId")
    private int miguBookId;
    @SerializedName("numChapters")
    private int numChapters;
    @SerializedName("praises")
    private int praises;
    @SerializedName("readingVolume")
    private int readingVolume;
    @SerializedName("realBookScore")
    private String realBookScore;
    /**
     * A separate key from readingVolume, and the class never derives one from the other.
     */
    @SerializedName("realReadingVolume")
    private int realReadingVolume;
    @SerializedName("shareUrl")
    private String shareUrl;
    @SerializedName("shares")
    private int shares;
    @SerializedName("thirdAccount")
    private String thirdAccount;
    /**
     * hasTxt and txtIsCharge are ints, not booleans, so a JSON true or false in either key fails
     * the parse. The class attaches no meaning to their values.
     */
    @SerializedName("txtIsCharge")
    private int txtIsCharge;
    @SerializedName("updateBy")
    private String updateBy;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("views")
    private int views;

    /**
     * Unannotated, so under default naming Gson matches the key "videoUrl" itself. BookDetailInfo
     * reads "hotVolume" and "commentRemark" into fields with other names and types.
     */
    private String videoUrl;
    private int hotVolume;
    private int studyingVolume;
    private String commentRemark;


    /**
     * Gson creates each Book through this constructor before assigning the keys present in the
     * JSON, so absent keys leave Java defaults.
     */
    public Book() {
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public int getBookFinish() {
        return bookFinish;
    }

    public void setBookFinish(int bookFinish) {
        this.bookFinish = bookFinish;
    }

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

    public double getBookNum() {
        return bookNum;
    }

    public void setBookNum(double bookNum) {
        this.bookNum = bookNum;
    }

    public float getBookScore() {
        return bookScore;
    }

    public void setBookScore(float bookScore) {
        this.bookScore = bookScore;
    }

    public int getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(int bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getBookSummary() {
        return bookSummary;
    }

    public void setBookSummary(String bookSummary) {
        this.bookSummary = bookSummary;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryStr() {
        return categoryStr;
    }

    public void setCategoryStr(String categoryStr) {
        this.categoryStr = categoryStr;
    }

    public int getCollecteds() {
        return collecteds;
    }

    public void setCollecteds(int collecteds) {
        this.collecteds = collecteds;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getHasTxt() {
        return hasTxt;
    }

    public void setHasTxt(int hasTxt) {
        this.hasTxt = hasTxt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMiguBookId() {
        return miguBookId;
    }

    public void setMiguBookId(int miguBookId) {
        this.miguBookId = miguBookId;
    }

    public int getNumChapters() {
        return numChapters;
    }

    public void setNumChapters(int numChapters) {
        this.numChapters = numChapters;
    }

    public int getPraises() {
        return praises;
    }

    public void setPraises(int praises) {
        this.praises = praises;
    }

    public int getReadingVolume() {
        return readingVolume;
    }

    public void setReadingVolume(int readingVolume) {
        this.readingVolume = readingVolume;
    }

    public String getRealBookScore() {
        return realBookScore;
    }

    public void setRealBookScore(String realBookScore) {
        this.realBookScore = realBookScore;
    }

    public int getRealReadingVolume() {
        return realReadingVolume;
    }

    public void setRealReadingVolume(int realReadingVolume) {
        this.realReadingVolume = realReadingVolume;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public int getTxtIsCharge() {
        return txtIsCharge;
    }

    public void setTxtIsCharge(int txtIsCharge) {
        this.txtIsCharge = txtIsCharge;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    /**
     * Returns null unless the JSON had a "videoUrl" key or setVideoUrl was called.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getHotVolume() {
        return hotVolume;
    }

    public void setHotVolume(int hotVolume) {
        this.hotVolume = hotVolume;
    }

    public int getStudyingVolume() {
        return studyingVolume;
    }

    public void setStudyingVolume(int studyingVolume) {
        this.studyingVolume = studyingVolume;
    }

    public String getCommentRemark() {
        return commentRemark;
    }

    public void setCommentRemark(String commentRemark) {
        this.commentRemark = commentRemark;
    }

    /**
     * Lists the annotated fields in alphabetical order of name and leaves out videoUrl, hotVolume,
     * studyingVolume and commentRemark. A null string prints as 'null', the same as the literal
     * text null.
     */
    @Override
    public String toString() {
        return "Book{" +
                "bookAuthor='" + bookAuthor + '\'' +
                ", bookFinish=" + bookFinish +
                ", bookLogoUrl='" + bookLogoUrl + '\'' +
                ", bookName='" + bookName + '\'' +
                ", bookNum=" + bookNum +
                ", bookScore=" + bookScore +
                ", bookStatus=" + bookStatus +
                ", bookSummary='" + bookSummary + '\'' +
                ", category='" + category + '\'' +
                ", categoryStr='" + categoryStr + '\'' +
                ", collecteds=" + collecteds +
                ", comments=" + comments +
                ", createBy='" + createBy + '\'' +
                ", createTime='" + createTime + '\'' +
                ", hasTxt=" + hasTxt +
                ", id=" + id +
                ", miguBookId=" + miguBookId +
                ", numChapters=" + numChapters +
                ", praises=" + praises +
                ", readingVolume=" + readingVolume +
                ", realBookScore='" + realBookScore + '\'' +
                ", realReadingVolume=" + realReadingVolume +
                ", shareUrl='" + shareUrl + '\'' +
                ", shares=" + shares +
                ", thirdAccount='" + thirdAccount + '\'' +
                ", txtIsCharge=" + txtIsCharge +
                ", updateBy='" + updateBy + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", views=" + views +
                '}';
    }

}
