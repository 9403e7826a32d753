/*
 * Callbacks the book-detail presenter invokes on the activity with the loaded book data, the
 * leaderboard result, the video detail and whether adding to the shelf succeeded.
 */
package com.dravara.gudong.ui.bookdetail;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.BookDetailData;
import com.dravara.gudong.model2.LeaderboardItem;
import com.dravara.gudong.model2.VideoDetail;

public interface BookDetailView extends MvpView {

    void onRequestBookDetail(BookDetailData bookDetailData);

    void onRequestLeaderboardTop10(LeaderboardItem leaderboardItem);

    void onRequestVideoDetail(VideoDetail videoDetail);

    void onRequestAddToShelf(boolean isSuccess);
}
