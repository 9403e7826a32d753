/*
 * Base for presenters that holds the app-wide data source, a scheduler provider and one shared
 * container for subscriptions. The constructor fills all three from the view's application context
 * and then attaches the view. The view is held only through a weak reference. onDetach disposes
 * the shared container and drops that reference.
 */
package com.dravara.gudong.ui.base;

import android.text.TextUtils;

import io.reactivex.disposables.CompositeDisposable;
import com.dravara.common.AppPreferences;
import com.dravara.common.scheduler.SchedulerProvider;
import com.dravara.common.mvp.MvpPresenter;
import com.dravara.common.mvp.MvpView;
import com.dravara.gudong.repository.AppDataSource;
import com.dravara.gudong.repository.AppRepository;
import com.dravara.gudong.ui.login.LoginActivity;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private final AppDataSource dataManager;
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable disposables;
    private WeakReference<V> viewRef;

    protected CompositeDisposable getDisposables() {
        return disposables;
    }

    public BasePresenter(V view) {
        this.dataManager = AppRepository.getInstance(view.getContext().getApplicationContext());
        this.schedulerProvider = new SchedulerProviderImpl(this);
        this.disposables = new CompositeDisposable();
        this.onAttach(view);
    }

    /**
     * Result code -1 counts as an expired session only while a session id is stored. For example,
     * -1 with an empty id returns false and does nothing. -1 with a stored id shows the timeout
     * toast and opens login. Both steps need an attached view.
     */
    protected boolean checkSessionExpired(int resultCode) {
        AppPreferences prefs = AppPreferences.getInstance();
        boolean isSessionExpired = resultCode == -1 && !TextUtils.isEmpty(prefs.getSessionId());
        if (isSessionExpired) {
            getMvpView().toast("登录超时，请重新登录");
            LoginActivity.start(getMvpView().getContext());
        }
        return isSessionExpired;
    }

    protected AppDataSource getDataManager() {
        return dataManager;
    }

    protected SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public V getMvpView() {
        return viewRef.get();
    }

    @Override
    public void onAttach(V view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onDetach() {
        // A disposed CompositeDisposable also disposes anything added to it later, so the
        // container can't be reused after detach.
        disposables.dispose();
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
