package com.dravara.gudong.ui.answer;

import com.dravara.common.mvp.MvpPresenter;

/**
 * 答题页面 Presenter
 */
public interface AnswerPresenter<V extends AnswerView> extends MvpPresenter<V> {

    /*
     * 上传答题结果
     * */
    void requestSendAnswerQuestion();

}
