package com.dravara.common.scheduler;

import io.reactivex.Scheduler;

/**
 * The schedulers presenters subscribe and observe on.
 */
public interface SchedulerProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler ui();
}
