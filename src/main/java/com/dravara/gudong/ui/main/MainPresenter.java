/*
 * Presenter contract adding a request for the patch base URL by channel and version.
 */
package com.dravara.gudong.ui.main;

import com.dravara.common.mvp.MvpPresenter;

public interface MainPresenter<V extends MainView> extends MvpPresenter<V> {
    void requestFixZipUrl(String channelCode, String appVersion);
}
