/*
 * Declares the presenter calls for loading rankings and one ranking's books.
 */
package com.dravara.gudong.ui.ranking;

import com.dravara.common.mvp.MvpPresenter;

public interface RankingInfoPresenter<V extends RankingInfoView> extends MvpPresenter<V> {
    void requestRankingInfo();
    void requestRankingBooks(int id);
}
