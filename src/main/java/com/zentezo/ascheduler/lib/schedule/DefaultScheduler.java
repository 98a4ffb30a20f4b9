/*
 * Runs the task directly on the calling thread and returns only after it finishes; a null task is
 * logged and skipped.
 */
package com.zentezo.ascheduler.lib.schedule;

import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class DefaultScheduler implements Scheduler {
    private static final String TAG = "im5.DefaultSheduler";

    @Override
    public void schedule(Runnable runnable) {
        BlockTracer2.begin(12089);
        if (runnable == null) {
            Log.e(TAG, "runnable is null");
            BlockTracer2.end(12089);
            return;
        }

        runnable.run();
        BlockTracer2.end(12089);
    }
}
