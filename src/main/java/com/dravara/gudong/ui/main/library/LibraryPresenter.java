package com.dravara.gudong.ui.main.library;

import com.dravara.common.mvp.MvpPresenter;

/**
 * @desc banner请求
 */

public interface LibraryPresenter<V extends LibraryView> extends MvpPresenter<V> {

    /**
     * 请求广告条数据
     */
    void requestBanner(int pageType);

    /**
     * 请求组件数据
     */
    void requestComponents(String rId);

    /**
     * 是否已登录
     */
    boolean requestLoginStatus();

    /**
     * 请求签到状态
     */
    void requestSignState();
}
