/*
 * View contract adding the callback that receives the patch base URL.
 */
package com.dravara.gudong.ui.main;

import com.dravara.common.mvp.MvpView;

public interface MainView extends MvpView {
    void onRequestFixZipUrl(String url);
}
