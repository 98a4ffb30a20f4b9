/*
 * Runs a known number of startup tasks on the shared thread pool and lets a caller block until all
 * of them have ended. A CountDownLatch is sized up front for this, and each task's duration is
 * logged after it ends.
 */
package com.dorvinia.squeak.app.startup;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.app.startup.task.base.Task;
import com.dorvinia.squeak.base.base.executor.ThreadExecutor;

import java.util.concurrent.CountDownLatch;

class InitTaskExecutor {
    CountDownLatch doneSignal;

    /**
     * num must equal the number of execute calls that follow. With fewer calls barrier waits
     * forever; with more it returns early.
     */
    InitTaskExecutor(int num) {
        doneSignal = new CountDownLatch(num);
    }

    void execute(final Task task) {
        ThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                try {
                    task.run();
                } finally {
                    // Counted down whether run returns normally or throws, so the latch always
                    // reaches zero once every task has ended.
                    doneSignal.countDown();
                }
                // Skipped when run throws, because the exception leaves the method right after the
                // finally block.
                Ln.d("STEPCOUNT：KEY:%s,TAG:%s,COUNT:%d", 9,
                        "STARTUP_MANGER_init_task_" + task,
                        System.currentTimeMillis() - startTime);
            }
        }, 2);

    }

    void barrier() {
        try {
            // On interruption the exception is logged and barrier returns without waiting any
            // further.
            doneSignal.await();
        } catch (InterruptedException e) {
            Ln.d(e);
        }
    }
}
