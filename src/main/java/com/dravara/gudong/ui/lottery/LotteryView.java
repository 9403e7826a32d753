/*
 * View interface for the lottery page that adds nothing beyond MvpView.
 */
package com.dravara.gudong.ui.lottery;

import com.dravara.common.mvp.MvpView;

public interface LotteryView extends MvpView {
}
