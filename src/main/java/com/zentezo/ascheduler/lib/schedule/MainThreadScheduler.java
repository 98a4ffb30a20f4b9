/*
 * Runs the task on the Android main thread. When already there it runs synchronously; otherwise it
 * is posted to the main Looper, so the caller returns before the task runs.
 */
package com.zentezo.ascheduler.lib.schedule;

import android.os.Handler;
import android.os.Looper;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class MainThreadScheduler implements Scheduler {
    private boolean isMainThread() {
        BlockTracer2.begin(12136);
        boolean isMain = Looper.myLooper() == Looper.getMainLooper();
        BlockTracer2.end(12136);
        return isMain;
    }
    @Override
    public void schedule(final Runnable runnable) {
        BlockTracer2.begin(12134);
        if (isMainThread()) {
            runnable.run();
        } else {
            // A new Handler is built per call, but all of them post to the same main queue.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
        BlockTracer2.end(12134);
    }
}
