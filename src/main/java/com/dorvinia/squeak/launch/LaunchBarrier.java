package com.dorvinia.squeak.launch;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.squeak.common.base.LegacyBase;

import java.util.concurrent.CountDownLatch;

@Deprecated
class LaunchBarrier {
    CountDownLatch latch;

    LaunchBarrier(int count) {
        latch = new CountDownLatch(count);
    }

    /**
     * Each task runs on the async executor and counts the latch down once it ends, so await()
     * unblocks only after every started task has finished.
     */
    void runAsync(LegacyBase task) {

        ThreadExecutor.ASYNC.execute(() -> {
            // Counted down whether checkState returns normally or throws, so await() always
            // returns once every task has ended.
            try {
                task.checkState();
            } finally {
                latch.countDown();
            }
        });

    }

    /**
     * An interrupt is only logged, so callers may continue before all tasks have finished.
     */
    void await() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Ln.d(e);
        }
    }

}
