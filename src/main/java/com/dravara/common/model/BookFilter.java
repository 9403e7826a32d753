/*
 * Holds a category-browse filter that AppPreferences saves as Gson JSON, one per gender. The
 * fields are sort order, gender, categories, finish status and length. FINISHED_ALL and LENGTH_ALL
 * are null, so an unset Integer field equals those constants. sort starts as SORT_ALL.
 */
package com.dravara.common.model;

import java.io.Serializable;

public class BookFilter implements Serializable {

    /**
     * 常量
     */
    public static final String SORT_ALL = "1";

    public static final String SORT_SCORE = "2";

    public static final String SORT_LATEST = "3";

    public static final Integer GENDER_MALE = 1;

    public static final Integer GENDER_FEMALE = 2;

    public static final int FINISHED_YES = 0;

    public static final int FINISHED_NO = 1;

    public static final Integer FINISHED_ALL = null;

    public static final Integer LENGTH_ALL = null;

    public static final int LENGTH_BELOW_20 = 1;

    public static final int LENGTH_20_TO_100 = 2;

    public static final int LENGTH_ABOVE_100 = 3;

    /**
     * 过滤参数
     */
    private String sort = SORT_ALL;
    private Integer gender;
    private String categories;
    private Integer bookFinishStatus;
    private Integer bookLength;

    /**
     * Gson calls this no-arg constructor, so JSON without a sort field still leaves sort at
     * SORT_ALL.
     */
    public BookFilter() {
        sort = SORT_ALL;
    }

    public Integer getBookFinishStatus() {
        return bookFinishStatus;
    }

    public Integer getBookLength() {
        return bookLength;
    }

    public String getCategories() {
        return categories;
    }

    public Integer getGender() {
        return gender;
    }

    public String getSort() {
        return sort;
    }

    public void setBookFinishStatus(Integer bookFinishStatus) {
        this.bookFinishStatus = bookFinishStatus;
    }

    public void setBookLength(Integer bookLength) {
        this.bookLength = bookLength;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
