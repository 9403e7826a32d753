/*
 * Presenter contract for a library module: each method requests data for the given module id, and
 * the result goes to the matching LibraryModuleView callback.
 */
package com.dravara.gudong.ui.main.library.viewholder.contract;

import com.dravara.common.mvp.MvpPresenter;

public interface LibraryModulePresenter<V extends LibraryModuleView> extends MvpPresenter<V> {
    void requestRefresh(String moduleId);

    void requestLoadMore(String moduleId);

    void requestVideoModuleData(String moduleId);

    void requestModuleData(String moduleId);
}
