/*
 * Runs work on the Android main thread: inline when the caller is already there, otherwise posted
 * to the main looper's queue to run later in posting order.
 */
package com.zentezo.im5.executor.schedule;

import com.zentezo.ascheduler.lib.schedule.Scheduler;

import android.os.Handler;
import android.os.Looper;

public class MainThreadScheduler implements Scheduler{
    @Override
    public void schedule(Runnable runnable) {
        if (isMain()) {
            runnable.run();
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    private boolean isMain(){
        return Looper.myLooper() == Looper.getMainLooper();

    }
}
