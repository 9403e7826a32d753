/*
 * Requests for the introduction tab: the full book introduction, and a new readers-also-read list.
 */
package com.dravara.gudong.ui.bookdetail;

import com.dravara.common.mvp.MvpPresenter;

public interface IntroductionPresenter<V extends IntroductionView> extends MvpPresenter<V> {
    void requestIntroductionInfo(int bookId);
    void requestOtherReaderRecommend(int bookId, String bookCategory);
}
