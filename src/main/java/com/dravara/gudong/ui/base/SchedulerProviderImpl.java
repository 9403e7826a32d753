/*
 * Maps the three scheduler roles to RxJava's shared computation and IO schedulers and the Android
 * main thread. Each presenter creates one instance and keeps a reference to it.
 */
package com.dravara.gudong.ui.base;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.dravara.common.scheduler.SchedulerProvider;

class SchedulerProviderImpl implements SchedulerProvider {

    final BasePresenter presenter;

    SchedulerProviderImpl(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        // Work observed on this scheduler runs on the main thread, where views can be touched.
        return AndroidSchedulers.mainThread();
    }
}
