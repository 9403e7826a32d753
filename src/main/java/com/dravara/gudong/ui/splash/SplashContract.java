package com.dravara.gudong.ui.splash;

import com.dravara.common.mvp.MvpPresenter;

/**
 * Splash Contract.
 */

public interface SplashContract<V extends SplashView> extends MvpPresenter<V> {

    /**
     * 请求接口参数
     */
    void requestInit();

}
