package com.dorvinia.lizhifm.sdk.platformtools.executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs tasks on Rx's io() pool.
 */
class IoThreadExecutor extends RxExecutor {

    @Override
    Scheduler scheduler() {
        return Schedulers.io();
    }
}
