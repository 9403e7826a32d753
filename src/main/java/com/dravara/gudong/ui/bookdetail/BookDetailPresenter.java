/*
 * Contract for what the book-detail screen asks its presenter to do: load book details, video
 * details and the top-10 leaderboard, add a book to the shelf, and send a share.
 */
package com.dravara.gudong.ui.bookdetail;

import com.dravara.common.mvp.MvpPresenter;

public interface BookDetailPresenter<V extends BookDetailView> extends MvpPresenter<V> {

    void requestBookDetail(int id);

    void requestLeaderboardTop10(int bookId);

    void requestAddToShelf(int id);

    void requestSendShare(String content);

    void requestVideoDetail(int bookId);

}
