/*
 * Carries the bookshelf's books in dataModels, on top of whatever BaseBean holds. This class has
 * no setter for the field.
 */
package com.dravara.gudong.model;

import com.dravara.common.model.BaseBean;
import com.dravara.gudong.model2.BookShelfItem;

import java.util.List;

/**
 * The bookshelf: the books on it.
 */
public class HomeBookInfo extends BaseBean {

    private List<BookShelfItem> dataModels;

    public List<BookShelfItem> getDataModels() {
        return dataModels;
    }
}
