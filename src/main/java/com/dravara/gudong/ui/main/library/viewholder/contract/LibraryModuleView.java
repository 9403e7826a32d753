/*
 * Callbacks through which a library module presenter hands results back. onRequestLoadMore also
 * receives the page count, and a failed request can deliver null data.
 */
package com.dravara.gudong.ui.main.library.viewholder.contract;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.VideoDetail;

import java.util.List;

public interface LibraryModuleView extends MvpView {
    void onRequestRefresh(List<Book> data);

    void onRequestLoadMore(List<Book> data, int allPages);

    void onRequestVideoModuleData(List<VideoDetail> data);

    void onRequestModuleData(List<Book> data);
}
