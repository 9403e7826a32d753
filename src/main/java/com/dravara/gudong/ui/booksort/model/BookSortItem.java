/*
 * Plain data holder for one book category entry: a main name, a sub name and a drawable resource
 * id, each read and written through its own accessor with no checks.
 */
package com.dravara.gudong.ui.booksort.model;

public class BookSortItem {
    private String mainSortName;
    private String subSortName;
    /**
     * Stays 0 until setDrawableResId is called.
     */
    private int drawableResId;

    public int getDrawableResId() {
        return drawableResId;
    }

    public String getMainSortName() {
        return mainSortName;
    }

    public String getSubSortName() {
        return subSortName;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public void setMainSortName(String mainSortName) {
        this.mainSortName = mainSortName;
    }

    public void setSubSortName(String subSortName) {
        this.subSortName = subSortName;
    }
}
