/*
 * Contract for the detail page presenter: read the stored session id, then fetch reward or system
 * messages one page at a time.
 */
package com.dravara.gudong.ui.message;

import com.dravara.common.mvp.MvpPresenter;

public interface MessageDetailPresenter<V extends MessageDetailView> extends MvpPresenter<V> {
    String getSessionId();

    void requestRewardMessages(int currentPage, int pageSize, String sessionId);

    void requestSystemMessages(int currentPage, int pageSize, String sessionId);
}
