package com.dravara.common.mvp;

/**
 * Presenter contract bound to an MvpView through onAttach and onDetach.
 */
public interface MvpPresenter<V extends MvpView> {

    int STATUS_OK = 1;

    void onAttach(V mvpView);

    void onDetach();
}
