package com.dorvinia.lizhifm.sdk.platformtools.executor;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main thread, posted to its Looper.
 */
class MainThreadExecutor extends RxExecutor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Scheduler scheduler = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    });

    @Override
    Scheduler scheduler() {
        return scheduler;
    }
}
