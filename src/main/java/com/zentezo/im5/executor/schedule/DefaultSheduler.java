/*
 * Runs each runnable inline on the calling thread, logging and skipping a null one instead of
 * throwing.
 */
package com.zentezo.im5.executor.schedule;

import com.zentezo.ascheduler.lib.schedule.Scheduler;

import com.zentezo.im5.mlog.Logs;

public class DefaultSheduler implements Scheduler {

    private static final String TAG = "im5.DefaultSheduler";
    @Override
    public void schedule(Runnable runnable) {
        if (runnable == null) {
            Logs.e(TAG, "runnable is null");
            return;
        }
        runnable.run();
    }
}
