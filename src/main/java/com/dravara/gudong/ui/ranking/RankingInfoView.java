/*
 * Callbacks the presenter makes to the ranking screen with the ranking list and with one ranking's
 * books.
 */
package com.dravara.gudong.ui.ranking;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.RankingData;

import java.util.List;

public interface RankingInfoView extends MvpView {
    void onRequestRankingInfo(List<RankingData> rankingData);
    void onRequestRankingBooks(List<Book> data, String rankId);
}
