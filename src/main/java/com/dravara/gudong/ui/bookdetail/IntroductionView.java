/*
 * Callbacks IntroductionPresenterImpl delivers on the UI thread: the flattened book introduction
 * and a refreshed readers-also-read list.
 */
package com.dravara.gudong.ui.bookdetail;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model.BookDetail;
import com.dravara.gudong.model2.BookDetailOtherData;

import java.util.List;

public interface IntroductionView extends MvpView {
    void onRequestIntroductionInfo(BookDetail bookDetail);
    void onRequestOtherReaderRecommend(List<BookDetailOtherData> list);
}
