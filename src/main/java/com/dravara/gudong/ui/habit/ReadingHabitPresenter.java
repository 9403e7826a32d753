/*
 * Requests made by the reading-preference screen; results come back through ReadingHabitView.
 */
package com.dravara.gudong.ui.habit;

import com.dravara.common.mvp.MvpPresenter;

public interface ReadingHabitPresenter<V extends ReadingHabitView> extends MvpPresenter<V> {
    void requestGetReadingPrefs();
    void requestSetReadingPrefs(String prefs);
}
