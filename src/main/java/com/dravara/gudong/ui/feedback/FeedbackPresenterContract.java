/*
 * Feedback-screen presenter operations: post a feedback request and fetch an OSS token string for
 * the given content.
 */
package com.dravara.gudong.ui.feedback;

import com.dravara.common.mvp.MvpPresenter;
import com.dravara.gudong.model3.FeedbackRequest;

public interface FeedbackPresenterContract<V extends FeedbackViewContract> extends MvpPresenter<V> {
    void requestFeedback(FeedbackRequest feedbackRequest);
    String requestOssToken(String type);
}
