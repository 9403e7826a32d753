/*
 * View callback that receives the integer data of a successful feedback response.
 */
package com.dravara.gudong.ui.feedback;

import com.dravara.common.mvp.MvpView;

public interface FeedbackViewContract extends MvpView {
    void onRequestFeedback(int result);
}
