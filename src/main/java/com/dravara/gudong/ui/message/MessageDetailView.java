/*
 * Callbacks through which the detail presenter hands a successful page of system or reward
 * messages to the screen.
 */
package com.dravara.gudong.ui.message;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.PagedResponse;

public interface MessageDetailView extends MvpView {
    void onRequestSystemMessages(PagedResponse<PagedResponse.ChatMessage> response);
    void onRequestRewardMessages(PagedResponse<PagedResponse.InboxMessage> response);
}
