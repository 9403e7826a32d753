/*
 * Marker view contract for the splash screen, adding nothing to MvpView.
 */
package com.dravara.gudong.ui.splash;

import com.dravara.common.mvp.MvpView;

public interface SplashView extends MvpView {

}
