package com.dravara.gudong.ui.answer;

import com.dravara.common.mvp.MvpView;

/**
 * 答题页面 View
 */
public interface AnswerView extends MvpView {

    /*
     * 上传答题结果
     * */
    void onRequestSendAnswerQuestion(Integer data);
}
