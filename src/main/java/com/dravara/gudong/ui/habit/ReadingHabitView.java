/*
 * Callbacks carrying the result of each presenter request: the saved device info, and whether a
 * save succeeded.
 */
package com.dravara.gudong.ui.habit;

import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.model2.DeviceInfo;

public interface ReadingHabitView extends MvpView {
    void onRequestGetReadPrefs(DeviceInfo deviceInfo);
    void onRequestSetReadPrefs(boolean isSuccess);
}
