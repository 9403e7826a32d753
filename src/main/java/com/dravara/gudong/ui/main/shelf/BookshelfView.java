/*
 * Callbacks through which the bookshelf presenter hands results to the view: shelf data, the
 * delete outcome, a page of recommended books and the sign state.
 */
package com.dravara.gudong.ui.main.shelf;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.PageResult;
import com.dravara.gudong.model.HomeBookInfo;

import java.util.List;

/**
 * 书架 的View层
 */
public interface BookshelfView extends MvpView {

    void onRequestBookShelfData(HomeBookInfo bookInfo);

    void onRequestDeleteBookshelf(boolean success);

    void onRequestRecommendBooks(PageResult<List<Book>> pageResult);

    void onRequestSignState(boolean hasSigned);

}
